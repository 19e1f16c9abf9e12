/*
 * Byte index constants for the loading sprite; the one A_ constant and the first F_ constant share
 * index 0.
 */
package com.kn.loverobot.contants.sprite;

public class SpriteItemLoading {
    public static final byte A_SHIRT_LOADING =0;
    public static final byte F_BORDER_LOADING =0;
    public static final byte F_RUN_LOADING =1;
}
