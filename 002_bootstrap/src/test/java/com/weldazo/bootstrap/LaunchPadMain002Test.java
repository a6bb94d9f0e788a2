package com.weldazo.bootstrap;

/**
 * The common start of LaunchPad, through 002's LaunchPadMain, SequenceLoader and SequenceManager
 */
class LaunchPadMain002Test extends LaunchPadMainTest {
}
