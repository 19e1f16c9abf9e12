package com.kn.loverobot.contants;

import android.graphics.Point;

/**
 * State codes are bytes; NONE is -1, so code that checks for a state must not treat negative
 * values as out of range.
 */
public interface ActorAction {
    byte STAND = 0; //trang thai dung
    byte MOVE = 1; //Actor dang di chuyen
    byte JUMP = 2;
    byte SHOOT = 3; //Actor dang ban
    /**
     * 4 is not used here, so DROPPED is 5 and the list jumps over one value.
     */
    byte DROPPED = 5;//Actor dang roi xuong
    byte UP_FLY = 6;
    byte DIE = 7;//Actor ngun
    byte JUMP_UP = 8;//Actor nhay cao
    byte INTO_GATE = 9;//Actor o trang thai di vao cua
    byte SCROLL_H = 10;//Actor o trang thai di chuyen theo ban do
    byte NONE = -1;// trang thai khong co gi
    /**
     * Ten steps of 6 each, so one horizontal scroll covers 60 in total, the same as TILESET_W.
     */
    int[] LScrollH = { 6, 6, 6, 6, 6, 6, 6, 6, 6, 6};
    //pointjump
    Point[] LJumpUp = new Point[]{
            new Point(1, -7), new Point(1, -7), new Point(2, -7), new Point(2, -7), new Point(3, -7)
            , new Point(3, -7), new Point(4, -7), new Point(4, -7), new Point(5, -7), new Point(5, -7), new Point(6, 1)
            , new Point(6, 1), new Point(6, 2), new Point(6, 3), new Point(6, 3)};
}
