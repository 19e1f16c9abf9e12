package com.kn.loverobot.contants;

//phuc vu cho bt game
public interface StatusButton {
    /**
     * CLOCKED is 0, so a zeroed byte reads as that state.
     */
    byte CLOCKED = 0;
    byte OPENED = 1;
    byte PLAYED = 2;
}
