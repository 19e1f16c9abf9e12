package com.kn.libsupport.database.transaction;

import java.util.Date;

/**
 * Used to get updated info
 * including: timestamp and num of effected rows
 */
public class ReturnUpdatedInfo {
    /**
     * Time and row count of a write.
     */
    public Date updatedTimestamp;
    public int recordAffected;
}
