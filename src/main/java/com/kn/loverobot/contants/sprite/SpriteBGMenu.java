/*
 * Frame index constants for the background menu sprite, one for options and one for pause.
 */
package com.kn.loverobot.contants.sprite;

public class SpriteBGMenu {
    public static final byte F_BG_OPTION =0;
    public static final byte F_BG_PAUSE =1;
}
