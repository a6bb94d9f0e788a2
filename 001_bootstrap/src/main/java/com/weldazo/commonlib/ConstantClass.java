package com.weldazo.commonlib;

import java.awt.Font;

/**
 * Constants shared by the LaunchPad application
 */
public class ConstantClass {

    /*Files written by the installer in the installation directory*/
    public static final String Install4J_PRE_JRE_PATH = ".install4j/pref_jre.cfg";
    /**
     * These paths are relative to the working directory, so the application must run from the
     * installation directory to find the installer's files.
     */
    public static final String Install4J_JRE_PATH = ".install4j/inst_jre.cfg";
    public static final String Install4J_INSTALLATION_LOG = ".install4j/installation.log";

    /*Fonts of the screens, set at start-up from Fonts.properties*/
    public static Font T1FONT = null;
    /**
     * These stay null until start-up sets them. A Swing component given a null font takes its
     * parent's font instead.
     */
    public static Font T2FONT = null;
    public static Font T2FONT_BOLD = null;
    public static Font T3FONT = null;
    public static Font T3FONT_BOLD = null;
    public static Font T4FONT = null;
    public static Font T5FONT = null;
    public static Font T5FONT_BOLD = null;

    /**
     * This class holds only static members, so it is never instantiated.
     */
    private ConstantClass(){}
}
