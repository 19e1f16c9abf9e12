/*
 * Asset names and static caches for the game. String arrays list sprite, map, level, guide, intro
 * and chapter files, and drawable and raw sound ids come from R. The Asprite and cAspriteMap
 * arrays are sized from their path arrays, so slot i of each cache pairs with file i.
 */
package com.kn.loverobot.contants;

import android.graphics.Bitmap;

import com.kn.loverobot.R;
import com.kn.loverobot.core.sprite.Asprite;
import com.kn.loverobot.core.sprite.cAspriteMap;
import com.kn.loverobot.game.objectscroll.IBaseScroll;

public class Data {
    /**
     * These hold the same names and values as the keys in Constant.
     */
    public static final String FILE_SETTING = "FILE_SETTING";
    public static final String KEY_SETTING_SOUND = "KEY_SETTING_SOUND";
    public static final String KEY_SETTING_MUSIC = "KEY_SETTING_MUSIC";

    /**
     * These are file-name strings, unlike the int resource ids from R.drawable below.
     */
    public static final String IM_CHOICE = "choice.png";
    public static final String IM_BG_TURIAL = "bgturial.png";
    public static final String IM_INFO = "bginfo.png";


    public static final int IM_SPLASH = R.drawable.splash;
    public static final int IM_START_SCREEN_BG = R.drawable.startscreenbg;
    public static final int IM_CLOUD_STRIP = R.drawable.cloudstrip;
    public static final int IM_LOGO = R.drawable.logo;

    /**
     * Entry order matters because DefineData's indices line up with it: SP_ROBOT = 4 is "robot
     * anim.bsprite" and SP_BRICK_EXPLODE = 12 is "brickexplode.bsprite".
     */
    public static String m_arrayPathObject[] = {
            "actor.bsprite", "nina.bsprite", "mika.bsprite", "cong_dich_chuyen.bsprite", "robot anim.bsprite",
            "tileset.bsprite", "lights.bsprite", "focus.bsprite", "light_npc.bsprite", "robot_1anim.bsprite",
            "robot_2anim.bsprite", "robot_die.bsprite", "brickexplode.bsprite", "water.bsprite"
    };
    /**
     * The SP_MENU to SP_HAND indices in DefineData follow this order, for example SPA_BUTTON = 4
     * is "button.bsprite" and SP_HAND = 7 is "hand.bsprite".
     */
    public static String m_arrayPathOther[] = {
            "menu.bsprite", "menugame.bsprite", "choice.bsprite", "logo.bsprite", "button.bsprite"
            , "bg_menu.bsprite", "option.bsprite", "hand.bsprite"
    };
    /**
     * There are 33 map files, the same count as the 10 + 10 + 10 + 3 entries in the four level
     * lists below.
     */
    public static String m_arrayPathMap[] = {
            "Map_levelH.bin", "Map_level2.bin", "Map_level3.bin", "Map_level4.bin", "Map_level5.bin",
            "Map_level6.bin", "Map_level7.bin", "Map_level8.bin", "Map_level9.bin", "Map_level10.bin",
            "Map_level11.bin",
            "Map_level12.bin", "Map_level13.bin", "Map_level14.bin", "Map_level15.bin", "Map_level16.bin",
            "Map_level17.bin",
            "Map_level18.bin", "Map_level19.bin", "Map_level20.bin", "Map_level21.bin", "Map_level22.bin",
            "Map_level23.bin",
            "Map_level24.bin", "Map_level25.bin", "Map_level26.bin", "Map_level27.bin", "Map_level28.bin",
            "Map_level29.bin",
            "Map_level30.bin", "Map_level31.bin", "Map_level32.bin", "Map_level33.bin"
    };
    /**
     * Each slot starts null and stays null until something assigns it.
     */
    public static Asprite[] m_arraySpriteObject = new Asprite[m_arrayPathObject.length];
    public static Asprite[] m_arraySpriteOther = new Asprite[m_arrayPathOther.length];
    public static cAspriteMap m_arrayMap[] = new cAspriteMap[m_arrayPathMap.length];

    /**
     * Levels are split into four lists of 10, 10, 10 and 3 files, one list for each of the four
     * chapter images in m_arrayPathChap.
     */
    public static String m_arrayPathLevel1[] = {
            "LevelH.bin", "Level2.bin", "Level3.bin", "Level4.bin", "Level5.bin", "Level6.bin"
            , "Level7.bin", "Level8.bin", "Level9.bin", "Level10.bin"
    };
    public static String m_arrayPathLevel2[] = {
            "Level11.bin", "Level12.bin", "Level13.bin", "Level14.bin", "Level15.bin"
            , "Level16.bin", "Level17.bin", "Level18.bin", "Level19.bin", "Level20.bin"
    };
    public static String m_arrayPathLevel3[] = {
            "Level21.bin", "Level22.bin", "Level23.bin", "Level24.bin", "Level25.bin"
            , "Level26.bin", "Level27.bin", "Level28.bin", "Level29.bin", "Level30.bin"
    };
    public static String m_arrayPathLevel4[] = {
            "Level31.bin", "Level32.bin", "Level33.bin"
    };
    public static String m_arrayPathGuide1[] = {
            "stt1.jpg", "stt2.jpg", "stt3.jpg", "stt3_1.jpg", "stt3_2.jpg", "stt4.jpg", "stt5.jpg", "stt6.jpg", "stt7.jpg", "stt8.jpg"
    };
    public static String m_arrayPathIntroduce[] = {
            "info.jpg", "Intro0.jpg", "Intro1.jpg", "Intro3.jpg"
    };
    public static String m_arrayPathChap[] = {
            "chap1.png", "chap2.png", "chap3.png", "chap4.png"
    };
    /**
     * It has 7 slots, matching DefineData.COUNT_IMAGE and its IM_ indices 0 to 6.
     */
    public static Bitmap m_arrayImage[] = new Bitmap[7];

    public static String[] m_arrayPathSmoke = {"khoi1.png", "khoi2.png", "khoi3.png"};
    /**
     * This is null until assigned.
     */
    public static IBaseScroll scrollSmoke;


    /**
     * The position of each id matches DefineData: S_MBG1 = 0, S_MBG2 = 1, S_MTITLE = 2, S_MWIN = 3
     * and S_MLOSE = 4.
     */
    public static final int[] LIST_SOUND_BG = {
            R.raw.bg_song1, R.raw.bg_song2, R.raw.m_title, R.raw.m_win, R.raw.m_lose
    };
    /**
     * S_CLICK through S_ROBOT_MISS in DefineData index these four ids, from 0 to 3.
     */
    public static final int[] LIST_SOUND_EVENT = {
            R.raw.click, R.raw.door_end, R.raw.gun, R.raw.sfx_explode
    };
    /**
     * Looping flags by position: entries 0 to 2 are true and entry 3 is false.
     */
    public static final boolean loop_bg[] = new boolean[]{
            true, true, true, false
    };
}
