/*
 * Base result fields shared by the transaction acknowledgement classes.
 */
package com.kn.libsupport.database.transaction;

/**
 * Base transaction Ack
 */
public class Ack {
    public boolean isSuccess;
    public String message;
    public Object returnValue;
    public int numOfEffect;
}
