/*
 * Index values that line up with Data's arrays: IM_ with m_arrayImage, SP_ and SPA_ with the
 * sprite path lists, and S_ with the sound lists.
 */
package com.kn.loverobot.contants;

public interface DefineData {
    int IM_SPLASH = 0;
    int IM_START_SCREEN_BG = 1;
    int IM_CLOUD_STRIP = 2;
    int IM_LOGO = 3;
    int IM_BG_GAME = 4;
    int IM_CHOICE = 5;
    int IM_INFO = 6;

    //        Defines game
    int SP_MENU = 0;
    int SP_MENU_GAME = 1;
    int SP_CHOICE = 2;
    int SPA_LOGO = 3;
    int SPA_BUTTON = 4;
    int SP_BG_MENU = 5;
    int SP_OPTION = 6;

    int SP_HAND = 7;

    /**
     * From here on the indices follow m_arrayPathObject instead of m_arrayPathOther, so the same
     * number can name a different sprite.
     */
    int SP_NINA = 1;
    int SP_MIKA = 2;
    int SP_ROBOT = 4;
    int SPA_LIGHT = 6;
    int SPA_FOCUS = 7;
    int SP_LIGHT_NPC = 8;
    int SP_ROBOT_DIE = 11;
    int SP_BRICK_EXPLODE = 12;

    int M_LEVEL1 = 0;
    int L_LEVEL1 = 0;
    int COUNT_IMAGE = 7;

    int S_MBG1 = 0;
    int S_MBG2 = 1;
    /**
     * These index LIST_SOUND_EVENT, not LIST_SOUND_BG, which is why their values repeat the ones
     * above.
     */
    int S_CLICK = 0;
    int S_DOOR_END = 1;
    int S_GUN = 2;
    int S_ROBOT_MISS = 3;
    int S_MTITLE = 2;
    int S_MWIN = 3;
    int S_MLOSE = 4;

}
