/*
 * The three main-menu entries, built once into a shared ItemMenu array when the interface loads.
 */
package com.kn.loverobot.contants;

import com.kn.loverobot.game.menu.ItemMenu;

public interface ContactMenu {
    ItemMenu[] MainMenu = new ItemMenu[]{
            new ItemMenu(0, (byte) 0, (byte) 4),
            new ItemMenu(0, (byte) 2, (byte) 5),
            new ItemMenu(0, (byte) 4, (byte) 6)
    };
}
