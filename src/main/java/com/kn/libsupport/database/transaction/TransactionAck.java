package com.kn.libsupport.database.transaction;

/**
 * ReturnObject can be an entity
 * or is the ReturnUpdatedInfo
 * Then use isSuccess to check
 */
public class TransactionAck<ReturnObject> extends Ack {
    /**
     * Read only after checking isSuccess.
     */
    public ReturnObject returnObject;
}
