/*
 * Settings file and key names, plus sound indices. The three event sounds are numbered right after
 * the background tracks.
 */
package com.kn.loverobot.contants;

public class Constant {
    public static final String FILE_SETTING = "FILE_SETTING";
    public static final String KEY_SETTING_SOUND = "KEY_SETTING_SOUND";
    public static final String KEY_SETTING_MUSIC = "KEY_SETTING_MUSIC";

    public static final int NUMBER_SOUND_BG = 6;
    /**
     * The background tracks stay below NUMBER_SOUND_BG, so loading is 6, lose is 7 and win is 8.
     */
    public static final int SOUND_LOADING = NUMBER_SOUND_BG;
    // sound lose in game
    public static final int SOUND_LOSE = NUMBER_SOUND_BG + 1;
    // sound win in game
    public static final int SOUND_WIN = NUMBER_SOUND_BG + 2;
}
