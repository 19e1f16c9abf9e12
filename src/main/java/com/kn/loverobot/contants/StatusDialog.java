/*
 * Dialog states 0 to 3: opening, opened, closing, closed. MenuStatus numbers opening as 1.
 */
package com.kn.loverobot.contants;

public interface StatusDialog {
    byte OPENNING = 0;
    byte OPENED = 1;
    byte CLOSING = 2;
    byte CLOSED = 3;
}
