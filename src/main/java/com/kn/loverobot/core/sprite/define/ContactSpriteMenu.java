/*
 * Animation ids for menu button sprites. Several names share a value: START_GAME and SWAP are 0,
 * INFO and BACK 2, PAUSE and OPTION 4.
 */
package com.kn.loverobot.core.sprite.define;

public interface ContactSpriteMenu {
    /**
     * anim_id
     */
    byte A_START_GAME = 0;
    
    byte A_SWAP = 0;
    
    byte A_PAUSE = 4;
    
    byte A_INFO = 2;

    byte A_BACK = 2;

    byte A_OPTION = 4;

    byte A_MENU = 6;

    byte A_RESTART = 8;

    byte A_PLAY = 10;

    byte A_NEXT = 12;

    byte A_PREV = 14;

    byte A_QUIT = 16;

    byte A_REMOVE_ADS = 18;
}
