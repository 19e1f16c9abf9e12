/*
 * Byte codes from 0 to 11 for screen states, one value per state, from splash through gameplay to
 * ad removal.
 */
package com.kn.loverobot.contants;

public interface DSTATE {

    byte STATE_SPLASH = 0;

    byte STATE_LOADING = 1;

    byte STATE_MENU = 2;

    byte STATE_CHOICE = 3;

    byte GAME_PLAY = 4;

    byte INSTRUCTIONS = 5;

    byte HIGH_SCORE = 6;

    byte OPTION = 7;

    byte HELP = 8;

    byte INFO = 9;

    byte QUIT = 10;

    byte REMOVE_ADS = 11;
}
