/*
 * Contract for registering and unregistering database change listeners.
 */
package com.kn.libsupport.database.tracking;

public interface DatabaseEasyObservable<T>{
    void addListener(OnChangeListener<T> listener);
    void removeListener(OnChangeListener<T> listener);
}
