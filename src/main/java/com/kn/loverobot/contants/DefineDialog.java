/*
 * Byte ids 0 to 2 for the new-game, save-game and help dialogs.
 */
package com.kn.loverobot.contants;

public interface DefineDialog {
    byte DL_NEW_GAME = 0;
    byte DL_SAVE_GAME = 1;
    byte DL_HELP = 2;
}
