/*
 * Byte codes for in-game buttons. CONTINUE takes 0, below RESTART, so each value from 0 to 15 is
 * used once.
 */
package com.kn.loverobot.contants;

public interface ButtonAction {
    //phuc vu man choi
    byte RESTART = 1;
    byte QUIT = 2;
    byte HINT = 3;
    byte HELP = 4;
    byte PAUSE = 5;
    byte PLAY = 6;
    byte SOUND = 7;
    byte MUSIC = 8;
    byte YES = 9;
    byte NO = 10;
    byte PREV = 11;
    byte NEXT = 12;
    byte CLOSE = 13;
    byte SKIP = 14;
    byte OPTION = 15;
    byte CONTINUE = 0;

}
