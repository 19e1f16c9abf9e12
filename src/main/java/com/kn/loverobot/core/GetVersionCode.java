package com.kn.loverobot.core;

import android.os.AsyncTask;
import android.util.Log;

import com.kn.loverobot.app.LoveRobotGameApp;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the version the store lists for this app and logs it beside the installed one. The
 * update itself is offered by LoveRobotActivity.checkAppUpdate. Without network or store page the
 * store version is null and nothing else happens.
 */
public class GetVersionCode extends AsyncTask<Void, Void, String> {

    private static final String TAG = GetVersionCode.class.getSimpleName();
    private static final int TIMEOUT = 5000;
    // the store page lists the version as [[["1.0.9"]]
    private static final Pattern VERSION = Pattern.compile("\\[\\[\\[\"(\\d+(?:\\.\\d+)+)\"\\]\\]");

    @Override
    protected String doInBackground(Void... voids) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL("https://play.google.com/store/apps/details?id="
                    + LoveRobotGameApp.getContext().getPackageName() + "&hl=en");
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            StringBuilder page = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    page.append(line);
                }
            }
            Matcher matcher = VERSION.matcher(page);
            return matcher.find() ? matcher.group(1) : null;
        } catch (Exception e) {
            Log.i(TAG, "store version not read: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String onlineVersion) {
        String currentVersion = null;
        try {
            currentVersion = LoveRobotGameApp.getContext().getPackageManager()
                    .getPackageInfo(LoveRobotGameApp.getContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            Log.i(TAG, "installed version not read: " + e);
        }
        Log.d(TAG, "Current version " + currentVersion + " store version " + onlineVersion);
    }
}
