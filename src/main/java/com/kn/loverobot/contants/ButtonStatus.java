package com.kn.loverobot.contants;

//phuc vu cho map choi
public interface ButtonStatus {
    /**
     * OPENED is 3 here but 1 in StatusDialog, so these two sets of codes must not be mixed.
     */
    byte NORMAL = 0;
    byte OPENNING = 1;
    byte CLOSING = 2;
    byte OPENED = 3;

}
