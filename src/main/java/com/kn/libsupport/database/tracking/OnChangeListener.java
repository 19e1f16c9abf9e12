/*
 * Receives a changed object together with the DatabaseAction applied to it.
 */
package com.kn.libsupport.database.tracking;

public interface OnChangeListener<T>  {
    void onChange(T obj, DatabaseAction action);
}
