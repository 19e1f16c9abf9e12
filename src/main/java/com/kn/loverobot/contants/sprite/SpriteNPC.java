package com.kn.loverobot.contants.sprite;

/**
 * Byte index constants for the NPC sprite, numbered 0 to 9 with no gaps. A_BEFORE_EXPLODE takes 9
 * even though A_EXPLODE is 6.
 */
public class SpriteNPC {
    public static final byte A_STAND =0;

    public static final byte A_SHOCK_RIGHT =1;
    public static final byte A_MOVE_RIGHT =2;
    public static final byte A_SHOCK_LEFT =3;
    public static final byte A_MOVE_LEFT =4;
    public static final byte A_ACTION =5;
    public static final byte A_EXPLODE =6;
    public static final byte A_DIE =7;
    public static final byte A_REVIVE =8;
    public static final byte A_BEFORE_EXPLODE =9;
}
