/*
 * Copies one fixed database file between the device data directory and the root of external
 * storage, in either direction. Both methods build the same two paths. They differ only in which
 * file is read and which is written. Each reports the result with a Toast carrying the caller's
 * message.
 */
package com.kn.libsupport.core;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public class DbUtils {
    /**
     * Export reads the data-directory file and writes the external file. FileOutputStream creates
     * the external file or truncates an existing one. Any exception, such as a missing source or
     * denied storage access, shows failMsg and logs the exception text under the tag "Main".
     */
    public static void exportDatabase(Context context, String successMsg, String failMsg) {
        try {
            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();

            String currentDBPath = "/data/com.kn.personalfinance/databases/dbWhoviewed.db";
            String backupDBPath = "dbPersonalFinance.db";
            File currentDB = new File(data, currentDBPath);
            File backupDB = new File(sd, backupDBPath);

            // try-with-resources closes both channels even if transferFrom throws. The copy starts
            // at position 0 and requests src.size() bytes.
            try (FileChannel src = new FileInputStream(currentDB).getChannel();
                 FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                dst.transferFrom(src, 0, src.size());
            }
            Toast.makeText(context, successMsg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(context, failMsg, Toast.LENGTH_SHORT).show();
            Log.d("Main", e.toString());
        }
    }

    /**
     * Import runs the same copy in reverse, so the database file is overwritten by the external
     * copy. Its success toast is long, unlike the short one in export, and failures show failMsg
     * without logging anything.
     */
    public static void importDatabase(Context context, String successMsg, String failMsg) {
        try {
            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();

            String currentDBPath = "/data/com.kn.personalfinance/databases/dbWhoviewed.db";
            String backupDBPath = "dbPersonalFinance.db";
            File currentDB = new File(data, currentDBPath);
            File backupDB = new File(sd, backupDBPath);

            try (FileChannel src = new FileInputStream(backupDB).getChannel();
                 FileChannel dst = new FileOutputStream(currentDB).getChannel()) {
                dst.transferFrom(src, 0, src.size());
            }
            Toast.makeText(context, successMsg, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(context, failMsg, Toast.LENGTH_SHORT).show();
        }
    }
}
