/*
 * Byte index constants for the options sprite. The A_ values are 0, 2 and 4. The F_ values run 0
 * to 7, with the on/off button frames at 5 and 6 kept separate from the on/off frames at 2 and 3.
 */
package com.kn.loverobot.contants.sprite;

public class SpriteOption {
    public static final byte A_BT_HELP =0;

    public static final byte A_BT_OFF =2;
    public static final byte A_BT_ON =4;

    public static final byte F_BT_OFF=5;
    public static final byte F_BT_ON=6;

    public static final byte F_ON =2;
    public static final byte F_OFF =3;

    public static final byte F_MUSIC =7;
    public static final byte F_SOUND_MUSIC=0;
    public static final byte F_SOUND_SFX=1;
}
