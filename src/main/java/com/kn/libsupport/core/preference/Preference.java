/*
 * Keeps app flags, a trial end date, four integer level counters and a token string in the
 * context's default SharedPreferences. Every setter puts one key through the single editor held by
 * the object and commits synchronously. Every getter reads that key back with a fixed default when
 * it is absent. The trial date is stored as a fixed-pattern string and parsed on read. The static
 * join helper does not touch storage.
 */
package com.kn.libsupport.core.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

public class Preference {
    /**
     * These strings are the stored keys, so changing one leaves data written under the old key
     * unreachable.
     */
    private String FCM_TOKEN = "FCM_TOKEN";
    private String IS_REGISTER = "IS_REGISTER";
    private String FIRST_TIME = "FIRST_TIME";
    private String HELP_VOTE = "HELP_VOTE";
    private String SHOW_FIRST_HELP = "SHOW_FIRST_HELP";
    private String SHOW_FIRST_INTRODUCE = "SHOW_FIRST_INTRODUCE";
    private String ANALYSIS_PROCESS = "ANALYSIS_PROCESS";
    private String END_TRIAL = "END_TRIAL";
    private String DATE_END_TRIAL = "DATE_END_TRIAL";
    private String LEVEL_UNLOCKED = "LEVEL_UNLOCKED";
    private String LEVEL_UNLOCKED2 = "LEVEL_UNLOCKED2";
    private String LEVEL_UNLOCKED3 = "LEVEL_UNLOCKED3";
    private String LEVEL_UNLOCKED4 = "LEVEL_UNLOCKED4";
    private Context mContext;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    /**
     * The editor is created once and reused by every setter, so all writes from this object go
     * through the same Editor instance.
     */
    public Preference(Context context) {
        mContext = context;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        editor = sharedPreferences.edit();
    }

    public void setFirstTime(boolean firstTime) {
        editor.putBoolean(FIRST_TIME, firstTime);
        // commit() writes synchronously and returns whether the write succeeded; that result is
        // discarded by every setter here.
        editor.commit();
    }

    public boolean getFirstTime() {
        // This is the only boolean that defaults to true, so it reads true until
        // setFirstTime(false) is committed. The other flags read false until set.
        return sharedPreferences.getBoolean(FIRST_TIME, true);
    }

    public void setHelpVote(boolean helpvote) {
        editor.putBoolean(HELP_VOTE, helpvote);
        editor.commit();
    }

    public boolean getHelpVote() {
        return sharedPreferences.getBoolean(HELP_VOTE, false);
    }

    public void setShowFirstHelp(boolean showfirsthelp) {
        editor.putBoolean(SHOW_FIRST_HELP, showfirsthelp);
        editor.commit();
    }

    public boolean getShowFirstHelp() {
        return sharedPreferences.getBoolean(SHOW_FIRST_HELP, false);
    }

    public void setShowFirstIntro(boolean showFirstIntro) {
        editor.putBoolean(SHOW_FIRST_INTRODUCE, showFirstIntro);
        editor.commit();
    }

    public boolean getShowFirstIntro() {
        return sharedPreferences.getBoolean(SHOW_FIRST_INTRODUCE, false);
    }

    public void setAnalysisProcess(boolean analysisProcess) {
        editor.putBoolean(ANALYSIS_PROCESS, analysisProcess);
        editor.commit();
    }

    public boolean getAnalysisProcess() {
        return sharedPreferences.getBoolean(ANALYSIS_PROCESS, false);
    }

    public void setEndTrial(boolean endTrial) {
        editor.putBoolean(END_TRIAL, endTrial);
        editor.commit();
    }

    public boolean getEndTrial() {
        return sharedPreferences.getBoolean(END_TRIAL, false);
    }

    /**
     * The date is stored as a 14-digit string, year down to seconds, in the default time zone.
     * Milliseconds are dropped and no zone is recorded.
     */
    public void setDateEndTrial(Date endTrial) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        editor.putString(DATE_END_TRIAL, simpleDateFormat.format(endTrial));
        editor.commit();
    }

    /**
     * Returns null when the key was never written or the stored string fails to parse; a parse
     * failure is logged at verbose level. Parsing uses the current default time zone, so a zone
     * change between write and read shifts the result.
     */
    public Date getDateEndTrial() {
        String end = sharedPreferences.getString(DATE_END_TRIAL, null);
        Date now = null;
        if (end != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            try {
                now = simpleDateFormat.parse(end);
            } catch (ParseException e) {
                Log.v("Exception", e.getLocalizedMessage());
            }
        }

        return now;
    }

    public void setLevelUnLocked1(int levelUnLocked) {
        editor.putInt(LEVEL_UNLOCKED, levelUnLocked);
        editor.commit();
    }


    public int getLevelUnLocked1() {
        // All four level counters read 1 until a value is stored.
        return sharedPreferences.getInt(LEVEL_UNLOCKED, 1);
    }

    public void setLevelUnLocked2(int levelUnLocked) {
        editor.putInt(LEVEL_UNLOCKED2, levelUnLocked);
        editor.commit();
    }


    public int getLevelUnLocked2() {
        return sharedPreferences.getInt(LEVEL_UNLOCKED2, 1);
    }

    public void setLevelUnLocked3(int levelUnLocked) {
        editor.putInt(LEVEL_UNLOCKED3, levelUnLocked);
        editor.commit();
    }


    public int getLevelUnLocked3() {
        return sharedPreferences.getInt(LEVEL_UNLOCKED3, 1);
    }

    public void setLevelUnLocked4(int levelUnLocked) {
        editor.putInt(LEVEL_UNLOCKED4, levelUnLocked);
        editor.commit();
    }


    public int getLevelUnLocked4() {
        return sharedPreferences.getInt(LEVEL_UNLOCKED4, 1);
    }

    /**
     * Stores the string as given under FCM_TOKEN; getFcmToken returns an empty string until this
     * is called.
     */
    public void setFcmToken(Context context, String str) {
        editor.putString(FCM_TOKEN, str);
        editor.commit();
    }

    public String getFcmToken() {
        return sharedPreferences.getString(FCM_TOKEN, "");
    }

    /**
     * Stores true under IS_REGISTER every time it is called.
     */
    public void setRegisterTokenFcm(Context context) {
        editor.putBoolean(IS_REGISTER, true);
        editor.commit();
    }

    /**
     * The separator goes after every element except the last, found by counting against size().
     * For example, ["a","b","c"] with "," gives "a,b,c", and an empty collection gives "".
     */
    public static String join(Collection<String> collection, String separator) {
        StringBuilder out = new StringBuilder();
        int i = 0;
        for (String str : collection) {
            out.append(str);
            i++;
            if (i < collection.size()) {
                out.append(separator);
            }
        }
        return out.toString();
    }
}
