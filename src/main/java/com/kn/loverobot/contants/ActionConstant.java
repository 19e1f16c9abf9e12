/*
 * Integer codes from 1 to 32, each used once, for app actions and responses: exit and destroy,
 * dialogs, level and score updates, banner and full-screen ads, and premium purchases. All fields
 * are static final int literals, so they are compile-time constants and can serve as case labels
 * in a switch.
 */
package com.kn.loverobot.contants;

public class ActionConstant {
    public final static int ACTION_EXIT = 1;
    public final static int ACTION_DESTROY = 2;

    // game
    public final static int ACTION_SHOW_DIALOG_IN_GAME = 3;
    public final static int ACTION_HIDE_DIALOG = 4;
    public final static int ACTION_SHOW_DIALOG_HELP_VOTE = 5;
    public final static int ACTION_SHOW_DIALOG_UPGRADE = 6;
    public final static int ACTION_SHOW_DIALOG_UPGRADE_ADS = 7;
    public final static int ACTION_SHOW_DIALOG_EXIT = 8;
    public final static int ACTION_HIDE_DIALOG_APP = 9;
    public final static int ACTION_SHOW_DIALOG_OPTION = 10;
    public final static int ACTION_HIDE_DIALOG_OPTION = 11;
    public final static int ACTION_UPDATE_GAME_LEVEL = 12;
    public final static int ACTION_CHANGE_STATE_CHOICE = 13;
    public final static int ACTION_RESET_LEVEL = 14;
    public final static int ACTION_REFRESH_HIGH_SCORE = 15;
    public final static int ACTION_SHOW_IN_REVIEW_APP = 16;
    public final static int ACTION_HIDE_BANNER_TOP = 17;
    public final static int ACTION_SHOW_BANNER_TOP = 18;
    public final static int ACTION_LOAD_OPEN_APP_ADS = 19;
    public final static int ACTION_LOAD_OPEN_APP_ADS_FINISHED = 20;
    public final static int ACTION_REQUEST_CHECK_SHOW_INTER_ADS = 21;
    public final static int ACTION_REQUEST_SHOW_INTER_ADS = 22;
    /**
     * The RESPONSE_ codes continue the same numbering as the ACTION_ codes. A new code of either
     * kind needs a number that is still free.
     */
    public final static int RESPONSE_LOAD_OPEN_APP_ADS_FINISHED = 23;
    public final static int RESPONSE_LOAD_OPEN_APP_ADS_FAIL = 24;
    public final static int ACTION_DISMISSED_SHOW_INTER_ADS = 25;
    public final static int ACTION_SHOW_INTER_ADS_FAIL = 26;
    public final static int ACTION_SHOW_BUY_PREMIUM = 27;
    /**
     * This numbering is separate from MessageConstant, where the same purchase results use the
     * codes 1 and 2.
     */
    public final static int ACTION_RESPONSE_UPDATE_PURCHASED = 28;
    public final static int ACTION_RESPONSE_PURCHASE_FINISHED = 29;
    public final static int ACTION_UPDATE_PREMIUM = 30;
    public final static int ACTION_SHOW_PURCHASE = 31;
    public final static int ACTION_SHOW_INFO_FREE = 32;
}
