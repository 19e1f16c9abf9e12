/*
 * Byte codes for dialog results, with NONE at 0 and the rest from 1 to 6.
 */
package com.kn.loverobot.contants;

public interface DefineConfig {
    byte NONE = 0;
    byte YES = 1;
    byte NO = 2;
    byte PREV = 3;
    byte NEXT = 4;
    byte CLOSE_DIALOG = 5;
    byte SKIP = 6;

}
