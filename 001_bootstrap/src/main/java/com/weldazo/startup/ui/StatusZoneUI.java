package com.weldazo.startup.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.startup.event.SearchAgainAction;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import java.awt.BorderLayout;

/**
 * The status zone of the main window: the status of the UT search and the Search Again button
 */
public class StatusZoneUI extends JPanel {

    /**
     * These are static, so setStatus updates the last panel built.
     */
    private static JLabel m_lblStatus = null;

    private static JButton m_btnSearchAgain = null;

    public StatusZoneUI(){
        super(new BorderLayout(10, 10));
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        m_lblStatus = new JLabel(" ");
        // The fonts must be set in ConstantClass before the panel is built; a null font falls back
        // to the parent's.
        m_lblStatus.setFont(ConstantClass.T2FONT_BOLD);
        m_btnSearchAgain = new JButton("Search Again");
        m_btnSearchAgain.setFont(ConstantClass.T3FONT);
        m_btnSearchAgain.addActionListener(new SearchAgainAction());
        add(m_lblStatus, BorderLayout.CENTER);
        add(m_btnSearchAgain, BorderLayout.EAST);
    }

    public static JButton getSearchAgainButton(){
        return m_btnSearchAgain;
    }

    /**
     * Shows the status, and enables Search Again unless a search is running
     * @param strStatus
     * @param bSearching
     */
    public static void setStatus(String strStatus, boolean bSearching){
        // The update is queued on the event thread, so the search thread can call this. A panel
        // must have been built first.
        SwingUtilities.invokeLater(() -> {
            m_lblStatus.setText(strStatus);
            m_btnSearchAgain.setEnabled(!bSearching);
        });
    }
}
