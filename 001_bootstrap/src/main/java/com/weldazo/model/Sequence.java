package com.weldazo.model;

import java.util.List;

/**
 * A command sequence: the commands sent to the UT, in order, under the sequence's reference name
 */
public interface Sequence {

    /**
     * The commands come in file order, as the sequence reader added them.
     */
    List<CommandActionBO> getCommandActionBOList();

    String getSequenceRef();
}
