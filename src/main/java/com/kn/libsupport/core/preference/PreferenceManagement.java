/*
 * Gives callers the same stored values as Preference through a facade that creates one Preference
 * from the given context and forwards each getter and setter to it. Defaults and storage format
 * are exactly those of Preference. The facade passes its own stored context into the token setter,
 * so callers supply only the token. Because each set commits synchronously to the shared default
 * preferences, a value written through one instance can be read back through another in the same
 * process.
 */
package com.kn.libsupport.core.preference;

import android.content.Context;

import java.util.Date;

public class PreferenceManagement {
    private Context mContext;
    private Preference preference;

    /**
     * The context is kept only to hand to Preference's token setter. Construction opens the
     * preferences and an editor but reads no values.
     */
    public PreferenceManagement(Context context) {
        mContext = context;
        preference = new Preference(mContext);
    }

    public String getFcmToken() {
        return preference.getFcmToken();
    }

    /**
     * Forwards the stored context along with the token, so callers never pass one themselves.
     */
    public void setFcmToken(String token) {
        preference.setFcmToken(mContext, token);
    }

    public void setFirstTime(boolean firsttime) {
        preference.setFirstTime(firsttime);
    }

    /**
     * Reads true when the flag has never been written.
     */
    public boolean getFirstTime() {
        return preference.getFirstTime();
    }

    public void setAnalysisProcess(boolean analysisProcess) {
        preference.setAnalysisProcess(analysisProcess);
    }

    public boolean getAnalysisProcess() {
        return preference.getAnalysisProcess();
    }

    public void setHelpVote(boolean helpvote) {
        preference.setHelpVote(helpvote);
    }

    public boolean getHelpVote() {
        return preference.getHelpVote();
    }

    public void setEndTrial(boolean endtrial) {
        preference.setEndTrial(endtrial);
    }

    public boolean getEndTrial() {
        return preference.getEndTrial();
    }

    public void setDateEndTrial(Date endTrial) {
        preference.setDateEndTrial(endTrial);
    }

    /**
     * Returns null if no date is stored or the stored text cannot be parsed.
     */
    public Date getDateEndTrial() {
        return preference.getDateEndTrial();
    }

    public void setShowFirstHelp(boolean showfirsthelp) {
        preference.setShowFirstHelp(showfirsthelp);
    }

    public boolean getShowFirstHelp() {
        return preference.getShowFirstHelp();
    }

    public void setShowFirstIntro(boolean showFirstIntro) {
        preference.setShowFirstIntro(showFirstIntro);
    }

    public boolean getShowFirstIntro() {
        return preference.getShowFirstIntro();
    }

    public void setLevelUnLocked1(int levelUnLocked) {
        preference.setLevelUnLocked1(levelUnLocked);
    }

    /**
     * Returns 1 when the counter is unset, as do the other three level getters.
     */
    public int getLevelUnLocked1() {
        return preference.getLevelUnLocked1();
    }

    public void setLevelUnLocked2(int levelUnLocked) {
        preference.setLevelUnLocked2(levelUnLocked);
    }

    public int getLevelUnLocked2() {
        return preference.getLevelUnLocked2();
    }


    public void setLevelUnLocked3(int levelUnLocked) {
        preference.setLevelUnLocked3(levelUnLocked);
    }

    public int getLevelUnLocked3() {
        return preference.getLevelUnLocked3();
    }


    public void setLevelUnLocked4(int levelUnLocked) {
        preference.setLevelUnLocked4(levelUnLocked);
    }

    public int getLevelUnLocked4() {
        return preference.getLevelUnLocked4();
    }
}
