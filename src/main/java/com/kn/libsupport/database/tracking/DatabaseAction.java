/*
 * Kinds of change reported to OnChangeListener.
 */
package com.kn.libsupport.database.tracking;

public enum DatabaseAction {
    Add,
    Edit,
    Delete
}
