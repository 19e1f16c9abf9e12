/*
 * Frame indices for timer digits, where each F_ digit constant equals its digit, so digit d maps
 * to frame d. F_SYSBOL follows at 10.
 */
package com.kn.loverobot.contants.sprite;

public class SpriteNumberTimer {
    public static final  byte F_0=0;
    public static final  byte F_1=1;
    public static final  byte F_2=2;
    public static final  byte F_3=3;
    public static final  byte F_4=4;
    public static final  byte F_5=5;
    public static final  byte F_6=6;
    public static final  byte F_7=7;
    public static final  byte F_8=8;
    public static final  byte F_9=9;
    public static final  byte F_SYSBOL=10;
}
