/*
 * Observable that subclasses can make log each change through registry.
 */
package com.kn.libsupport.database.tracking;

import android.util.Log;

public class DatabaseTracking<T> extends DatabaseSimpleObservable<T> {
    private static final String TAG = DatabaseTracking.class.getName();
    /**
     * Each call adds another logging listener, so calling it twice logs every change twice.
     */
    protected void registry(){
       addListener(new OnChangeListener<T>() {
           @Override
           public void onChange(T obj, DatabaseAction action) {
               Log.i(TAG,"[tracking][onChange] - action: "+action.name());
               Log.i(TAG,"[tracking][onChange] - class: "+obj.getClass().getSimpleName());
           }
       });
    }
}
