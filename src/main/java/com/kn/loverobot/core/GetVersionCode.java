package com.kn.loverobot.core;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.kn.loverobot.app.LoveRobotGameApp;

/**
 * Reads the installed version off the main thread and logs it. Updates themselves are offered by
 * LoveRobotActivity.checkAppUpdate through the store's update manager.
 */
public class GetVersionCode extends AsyncTask<Void, Void, String> {

    private static final String TAG = GetVersionCode.class.getSimpleName();

    @Override
    protected String doInBackground(Void... voids) {
        try {
            Context context = LoveRobotGameApp.getContext();
            // Flag 0 asks for no extra package info; only versionName is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Log.i(TAG, "version not read: " + e);
            // A null result still reaches onPostExecute, where the log shows the text null.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String version) {
        Log.d(TAG, "Current version " + version);
    }
}
