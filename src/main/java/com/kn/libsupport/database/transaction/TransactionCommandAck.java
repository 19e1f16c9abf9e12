/*
 * Ack whose return object is a ReturnUpdatedInfo, created in the constructor.
 */
package com.kn.libsupport.database.transaction;

import java.util.Date;

public class TransactionCommandAck extends TransactionAck<ReturnUpdatedInfo> {
    /**
     * The timestamp is the construction time, and recordAffected starts at -1, which is below any
     * real row count.
     */
    public TransactionCommandAck() {
        this.returnObject = new ReturnUpdatedInfo();
        this.returnObject.updatedTimestamp = new Date(System.currentTimeMillis());
        this.returnObject.recordAffected = -1;

    }
}
