/*
 * Layout, timing and store values for the game. They cover the 800x480 default screen, pixel
 * positions and offsets for menus, dialogs, buttons and intro pages, tile size, frame rate,
 * premium subscription product ids and help tutorial coordinates. Most layout fields are static
 * but not final, so any code can reassign them at run time. The ad and trial counts depend on
 * LoveRobotGameApp.isDebug.
 */
package com.kn.loverobot.contants;

import android.graphics.Color;
import android.graphics.Point;

import com.kn.loverobot.app.LoveRobotGameApp;

public class Defines {
    public static final String PRE_MONTH_SKU = "premium_month";
    public static final String PRE_WEEK_SKU = "premium_week";
    public static final int SCREEN_W_DEFAULT = 800;
    public static final int SCREEN_H_DEFAULT = 480;
    /**
     * Unlike the _DEFAULT pair, these are not final: they start at 800x480 and can be reassigned.
     */
    public static int SCREEN_W = 800;
    public static int SCREEN_H = 480;
    public static int SCREEN_H_GP = 480;
    public static int SCREEN_W_OTHER = 800;

    /**
     * BUTTON_X can be reassigned, while BUTTON_Y and the sizes and spacings below are final.
     */
    public static int BUTTON_X = 220;
    public static final int BUTTON_Y = 155;

    public static final int BUTTON_W = 90;
    public static final int BUTTON_H = 121;
    public static final int BUTTON_SPACE_X = 8;
    public static final int BUTTON_SPACE_Y = 27;

    public static final int TILESET_W = 60;
    public static final int TILESET_H = 60;

    // sac mau
    public static final int COLOR_FILL = Color.rgb(135, 206, 235);
    /**
     * 10 equals the length of Data.m_arrayPathLevel1; the other three chapters use 2.
     */
    public static final int FREE_CHAP_1 = 10;
    public static final int FREE_CHAP_234 = 2;

    /**
     * At 20 frames per second, one frame lasts 1000 / 20 = 50 ms.
     */
    public static final int FPS = 20;
    public static final int REQUEST_CODE_UPDATE_APP = 1001;
    /**
     * Both fields are package-private. lGetNodes has two rows of NumberNodes = 6 (dx, dy) offsets,
     * and each coordinate is -1, 0 or 1.
     */
    final static int NumberNodes = 6;
    final static Point lGetNodes[][] = {
            //y chan
            {
                    new Point(0, -1), new Point(1, 0), new Point(0, 1), new Point(-1, 1),
                    new Point(-1, 0), new Point(-1, -1)
            },
            {
                    new Point(1, -1), new Point(1, 0), new Point(1, 1), new Point(0, 1),
                    new Point(-1, 0), new Point(0, -1)
            }};
    public static final int STEP_W = 2;

    public static int BT_BACK_X = 50;
    public static int BT_BACK_OY = 40;

    public static int LIGHT1_X = 342;
    public static int LIGHT_Y = 260;
    public static int LIGHT2_X = 460;

    public static int ITEM_START_Y = 280;
    public static int ITEM_INFO_X = 30;
    public static int ITEM_INFO_OY = 66;
    public static int ITEM_OPTION_OY = 86;
    public static int ITEM_QUIT_OX = 40;
    public static int ITEM_QUIT_OY = 46;
    public static int ITEM_SWAP_OX = 30;
    public static int ITEM_SWAP_OY = 30;

    public static int DL_PAUSE_OX = -65;

    public static int GUIDE_OX = 5;
    public static int GUIDE_OY = 27;

    public static int FAIL_BUTTON_OY = 80;
    public static int FAIL_BUTTON_OX = 40;
    public static int FAIL_ACTOR_OY = 20;

    public static int BG_OPTION_W = 420;
    public static int BG_OPTION_H = 270;
    public static int OPTION_ROW_OY = 70;
    public static int OPTION_BT_W = 110;
    public static int OPTION_BT_H = 37;

    public static int BT_NEXT_W = 55;

    public static int INTRO_BG_OY = 34;
    public static int INTRO_TEXT_OY = 45;
    public static int INTRO_TEXT_OY1 = 45;
    public static int BG_INTRO_W = 630;
    public static int BG_INTRO_H = 400;
    public static int TEXT_INTRO_W = 505;
    public static int TEXT_INTRO_H = 300;

    public static int SPEED_Y = 15;
    public static int TIME_DELAY_SPEED = 50;
    public static int CHAP_OY = 28;
    public static int GUIDE_CHOICE_OY = 0;
    public static int SPEED_OX = 10;
    public static int BG_PAUSE = 250;
    public static int SOUND_OX = 20;
    public static int PAUSE_SOUND_OX = 65;
    public static int SPEED_BULLET = 10;
    /**
     * Set from LoveRobotGameApp.isDebug: 1 in debug builds and 3 otherwise, as is
     * NUMBER_DATE_TRIAL.
     */
    public static final int MAX_WINNER_SHOW_ADS = LoveRobotGameApp.isDebug ? 1 : 3;
    public static final int NUMBER_DATE_TRIAL = LoveRobotGameApp.isDebug ? 1 : 3;

    public static final int LIGHT_NPC_OH = 12;
    public static final int LIGHT_NPC_ALPHA = 40;
    public static final int Size_L = 40;
    public static final int Size_M = 30;
    public static final int Size_S = 25;
    public static final int DROP_H = 20;
    public static final byte SWAP = 4;
    // phuc vu cho help menu
    public static final int[] helpFirstPlayX = new int[]{
            90, 210, 210, 270, 330, 390, 390, 390, 390, 450, 510, 570, 570, 30, 264
            , 330, 390, 390, 390, 390, 450, 510, 570, 510, 570, 630, 630, 760, 760
    };
    public static final int[] helpFirstPlayY = new int[]{
            420, 420, 360, 300, 420, 350, 300, 240, 180, 180, 420, 420, 420, 420, 300
            , 420, 350, 300, 240, 180, 180, 360, 420, 420, 420, 420, 420, 420, 420
    };

}
