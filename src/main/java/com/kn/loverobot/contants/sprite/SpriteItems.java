/*
 * Byte index constants for the item sprite. All A_ values are even numbers from 0 to 24, though
 * they are not declared in numeric order. F_ values run 0 to 4, then jump to 21 and 22.
 */
package com.kn.loverobot.contants.sprite;

public class SpriteItems {
    public static final byte A_PAUSE = 0;
    public static final byte A_CONTINUE = 4;
    public static final byte A_HINT = 2;
    public static final byte A_QUIT = 8;
    public static final byte A_RESTART = 6;
    public static final byte A_PLAY_GAME =10;
    public static final byte A_MUSIC =14;
    public static final byte A_QUIT1 =12;
    public static final byte A_SOUND =16;
    public static final byte A_PREV =18;
    public static final byte A_NEXT =20;
    public static final byte A_CLOSE =22;
    public static final byte A_SKIP = 24;
    public static final byte F_LEVEL =0;
    public static final byte F_SHOW_LEVEL =1;
    public static final byte F_PAUSE =2;
    public static final byte F_TIMELINE =3;
    public static final byte F_TIMELINE_RUN =4;
    public static final byte F_SHOW_SCORE =21;
    public static final byte F_BH_HELP =22;
}
