/*
 * Message codes for purchase results, numbered from 1 independently of ActionConstant.
 */
package com.kn.loverobot.contants;

public class MessageConstant {
    public final static int MESSAGE_RESPONSE_UPDATE_PURCHASED = 1;
    public final static int MESSAGE_RESPONSE_PURCHASE_FINISHED = 2;

}
