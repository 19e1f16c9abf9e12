/*
 * Keeps an ArrayList of change listeners, guarded by locking on the list itself. Subclasses call
 * notifyObservers to send an object and a DatabaseAction to every registered listener.
 */
package com.kn.libsupport.database.tracking;

import java.util.ArrayList;

public class DatabaseSimpleObservable<T> implements DatabaseEasyObservable<T>{
    private final ArrayList<OnChangeListener<T>> listeners = new ArrayList<>();

    public DatabaseSimpleObservable() {
    }

    public void addListener(OnChangeListener<T> toAdd) {
        synchronized (listeners) {
            listeners.add(toAdd);
        }
    }

    public void removeListener(OnChangeListener<T> toRemove) {
        synchronized (listeners) {
            listeners.remove(toRemove);
        }
    }

    /**
     * Listeners run in the order they were added, and all of them run while the lock is held. A
     * listener added twice is called twice, and remove drops only one copy.
     */
    protected void notifyObservers(T obj, DatabaseAction action) {
        synchronized (listeners) {
            for (OnChangeListener<T> listener : listeners)
                listener.onChange(obj,action);
        }
    }
}
