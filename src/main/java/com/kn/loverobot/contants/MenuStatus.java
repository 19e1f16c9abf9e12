package com.kn.loverobot.contants;

//phuc vu cho menu
public interface MenuStatus {
    /**
     * MenuStatus has no OPENED state, unlike ButtonStatus.
     */
    byte NORMAL = 0;
    byte OPENNING = 1;
    byte CLOSING = 2;

}
