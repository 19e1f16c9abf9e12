/*
 * Ack that also carries a list of returned objects.
 */
package com.kn.libsupport.database.transaction;

import java.util.List;

public class TransactionAckResultList<ReturnObjects> extends Ack {
    public List<ReturnObjects> returnObjects;
}
