package com.kn.loverobot.contants;

/**
 * DROPPED is 5 and PUSHED is 4, so the order in this list does not follow the numbers.
 */
public interface NPCAction {
    byte STAND = 0; //trang thai dung
    byte MOVE = 1; //Actor dang di chuyen
    byte JUMP = 2;
    byte SHOCK = 3;
    byte DROPPED = 5;//Actor dang roi xuong
    byte PUSHED = 4;//robot bi day ra xa
    byte AUTO = 6;//robot tu di chuyen
    byte BEFORE_EXPLODE = 7;//khong phat no
    byte EXPLODE = 8;
    byte DIE = 9;
    byte REVIVE = 10;

}
