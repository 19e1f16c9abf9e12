/*
 * Keeps app-wide state for the game: it records whether this is the first launch, sets up and
 * checks a free trial held in PreferenceManagement, stores flags and unlocked levels, and runs app
 * open ads. onCreate must run first, since it sets the static instance and the preference store
 * that nearly every other method reads. initAds registers this object for both activity and
 * process lifecycle callbacks. onActivityStarted records the foreground activity, and onStart asks
 * AppOpenAdManager to load an ad with it. showAdIfAvailable hands the display of that ad to the
 * same manager.
 */
package com.kn.loverobot.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.kn.libsupport.core.preference.PreferenceManagement;
import com.kn.loverobot.R;
import com.kn.loverobot.contants.Defines;
import com.kn.loverobot.core.bill.BillingClientLifecycle;
import com.kn.loverobot.dto.SystemSettingDto;
import com.kn.loverobot.ui.controller.Controller;

import java.util.Calendar;
import java.util.Date;

public class LoveRobotGameApp extends Application implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    private final static String TAG = LoveRobotGameApp.class.getCanonicalName();
    public static boolean isDebug;
    /**
     * Set only in onCreate, so getInstance and getContext return null or fail before the
     * application object is created.
     */
    private static LoveRobotGameApp instance;
    private PreferenceManagement preferenceManagement;

    /**
     * Held only in memory: setPremium writes this field and nothing persists it, so it starts
     * false again on each process start.
     */
    public boolean isPremium = false;
    public boolean isEndTrial = false;
    public boolean isFirstOpen;
    public boolean isShowFirstHelp = false;
    /**
     * In-memory only, unlike the help flags kept in preferences, so it resets to false each time
     * the process starts.
     */
    public boolean isShowHelpVoteToday = false;
    public static SystemSettingDto systemSettingDto;
    public Controller mControllerPurchase;


    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "[onCreate]");
        // The static reference must be set before anything calls getContext, including the
        // PreferenceManagement constructor on the next line.
        instance = this;
        preferenceManagement = new PreferenceManagement(getContext());
        // Must come before checkApp, which branches on isFirstOpen, and must be called only once,
        // because firstLaunch clears the stored flag.
        isFirstOpen = firstLaunch();
        checkApp();
        initAds();
    }

    public static LoveRobotGameApp getInstance() {
        return instance;
    }

    /**
     * On a first launch it stores a trial end date of now plus Defines.NUMBER_DATE_TRIAL days. On
     * later launches, debug builds mark the trial ended at once. Other builds mark it ended only
     * when a stored end date exists and lies before the current time.
     */
    public void checkApp() {
        Calendar calendar = Calendar.getInstance();
        if (isFirstOpen) {
            calendar.add(Calendar.DATE, Defines.NUMBER_DATE_TRIAL);
            preferenceManagement.setDateEndTrial(calendar.getTime());
        } else {
            if (IsEndTrial() == false) {
                if (isDebug) {
                    Log.i(TAG, "checkApp: Check EndTrial");
                    setEndTrial(true);
                } else {
                    Date dateEndTrial = getDateEndTrial();
                    // A null date, meaning none was ever stored, leaves the trial flag untouched
                    // rather than ending the trial.
                    if (dateEndTrial != null && dateEndTrial.getTime() < calendar.getTimeInMillis()) {
                        setEndTrial(true);
                    }
                }
            }
        }
    }

    /**
     * Reads the stored first-time flag and clears it at once, so it returns true on the first
     * launch with fresh preferences and false on every later call.
     */
    private boolean firstLaunch() {
        boolean firstTime = preferenceManagement.getFirstTime();
        if (firstTime) {
            preferenceManagement.setFirstTime(false);
            return true;
        }
        return false;
    }

    public boolean IsPremium() {
        return isPremium;
    }

    public void setPremium(boolean premium) {
        isPremium = premium;
    }

    public boolean IsEndTrial() {
        isEndTrial = preferenceManagement.getEndTrial();
        return false;
    }

    public void setEndTrial(boolean endTrial) {
        preferenceManagement.setEndTrial(endTrial);
    }

    public Date getDateEndTrial() {
        return preferenceManagement.getDateEndTrial();
    }

    public void setShowFirstHelp(boolean first) {
        preferenceManagement.setShowFirstHelp(first);
    }

    public boolean getShowFirstHelp() {
        isShowFirstHelp = preferenceManagement.getShowFirstHelp();
        return isShowFirstHelp;
    }

    public void setShowFirstIntro(boolean first) {
        preferenceManagement.setShowFirstIntro(first);
    }

    public boolean getShowFirstIntro() {
        isShowFirstHelp = preferenceManagement.getShowFirstIntro();
        return isShowFirstHelp;
    }

    public void setDateEndTrial(Date date) {
        preferenceManagement.setDateEndTrial(date);
    }

    public boolean getHelpVote() {
        return preferenceManagement.getHelpVote();
    }

    public void setHelpVote(boolean isSet) {
        preferenceManagement.setHelpVote(isSet);
    }

    public boolean IsShowHelpVoteToday() {
        return isShowHelpVoteToday;
    }

    public void setShowHelpVoteToday(boolean isShowHelpVoteToday) {
        this.isShowHelpVoteToday = isShowHelpVoteToday;
    }

    /**
     * Throws a NullPointerException if called before onCreate has assigned instance.
     */
    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public Controller getControllerPurchase() {
        return mControllerPurchase;
    }

    public void setControllerPurchase(Controller mControllerPurchase) {
        this.mControllerPurchase = mControllerPurchase;
    }


    // an Activity reference
    private Activity currentActivity;

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // While an ad is on screen the started activity is not recorded, so an activity started by
        // the ad does not replace the app's own activity. Nothing is recorded until initAds has
        // created the manager.
        if (this.appOpenAdManager != null && !appOpenAdManager.isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }


    @Override
    public void onActivityStopped(Activity activity) {

    }


    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Shows an app open ad.
     *
     * @param activity                 the activity that shows the app open ad
     * @param onShowAdCompleteListener the listener to be notified when an app open ad is complete
     */
    public void showAdIfAvailable(
            @NonNull final Activity activity,
            @NonNull OnShowAdCompleteListener onShowAdCompleteListener) {
        // If the manager has not been created, nothing happens and the listener is not called.
        if (appOpenAdManager != null)
            appOpenAdManager.showAdIfAvailable(activity, onShowAdCompleteListener);
    }


    public void initAds() {
        // Registering here, before the manager exists, is why onActivityStarted checks
        // appOpenAdManager for null.
        registerActivityLifecycleCallbacks(this);
        Log.d(TAG, "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // The completion listener is empty, so no code waits for the SDK to finish initialising
        // before ads are requested.
        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                    }
                });
        // From now on onStart runs each time the whole app comes to the foreground, not once per
        // activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        appOpenAdManager = new AppOpenAdManager();
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        // An app has moved to the foreground
        Log.i(TAG, "onStart App Open");
        DefaultLifecycleObserver.super.onStart(owner);
        appOpenAdManager.loadAd(currentActivity);
    }


    /**
     * Checks only that an ad object is held, without the four-hour age limit that isAdAvailable
     * applies.
     */
    public boolean isLoadOpenAppAds() {
        return appOpenAdManager != null && appOpenAdManager.isAdsLoaded();
    }

    private AppOpenAdManager appOpenAdManager;

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }
    public Activity getCurrentActivity(){return this.currentActivity; }

    /**
     * Inner class that loads and shows app open ads.
     */
    public class AppOpenAdManager {

        private final String TAG = AppOpenAdManager.class.toString();
        /**
         * Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.
         */
        private long loadTime = 0;
        /**
         * Set by a successful load and cleared after the ad is dismissed or fails to show, so a
         * non-null value means an unused ad.
         */
        private AppOpenAd appOpenAd = null;
        /**
         * Guards against a second request while one is pending. Both load callbacks reset it.
         */
        private boolean isLoadingAd = false;
        /**
         * Read by the outer class in onActivityStarted, which Java allows for a private member of
         * an inner class.
         */
        private boolean isShowingAd = false;

        /**
         * Check if ad exists and can be shown.
         */
        public boolean isAdAvailable() {
            Log.d(TAG, "appOpenAd. " + appOpenAd);
            // An ad counts as available only if it is held and younger than four hours. For
            // example, an ad loaded three hours ago passes, and one loaded five hours ago does
            // not.
            return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
        }

        public boolean isAdsLoaded() {
            return appOpenAd != null;
        }

        /**
         * Check if ad was loaded more than n hours ago.
         */
        private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
            // Compares elapsed milliseconds with numHours times 3600000. With numHours 4 the limit
            // is 14,400,000 ms, so a gap of 10,800,000 ms (three hours) returns true.
            long dateDifference = (new Date()).getTime() - this.loadTime;
            long numMilliSecondsPerHour = 3600000;
            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }

        /**
         * Request an ad.
         */
        public void loadAd(Context context) {
            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoadingAd || isAdAvailable()) {
                return;
            }

            // Set before the asynchronous request so that calls arriving before a callback return
            // early.
            isLoadingAd = true;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                    context, context.getString(R.string.openAppId), request,
                    2,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            // Called when an app open ad has loaded.
                            Log.d(TAG, "Ad was loaded. " + ad);
                            appOpenAd = ad;
                            isLoadingAd = false;
                            // Recording the load time is what allows isAdAvailable to reject an ad
                            // older than four hours.
                            loadTime = (new Date()).getTime();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Called when an app open ad has failed to load.
                            Log.d(TAG, loadAdError.getMessage());
                            // The ad stays null here, so the next loadAd call retries the request.
                            isLoadingAd = false;
                        }
                    });

        }

        /**
         * Shows the ad if one isn't already showing.
         */
        private void showAdIfAvailable(final Activity activity) {
            // Passes an empty listener for callers that do not need to know when the ad ends.
            showAdIfAvailable(
                    activity,
                    new OnShowAdCompleteListener() {
                        @Override
                        public void onShowAdComplete() {
                        }
                    });
        }

        /**
         * Shows the ad if one isn't already showing.
         */
        public void showAdIfAvailable(
                final Activity activity,
                @NonNull final OnShowAdCompleteListener onShowAdCompleteListener) {
            // If the app open ad is already showing, do not show the ad again.
            if (isShowingAd) {
                Log.d(TAG, "The app open ad is already showing.");
                return;
            }

            // If the app open ad is not available yet, invoke the callback then load the ad.
            if (!isAdAvailable()) {
                Log.d(TAG, "The app open ad is not ready yet.");
                // The listener fires at once so the caller can go on without an ad, and a load
                // starts for the next chance to show one.
                onShowAdCompleteListener.onShowAdComplete();
                loadAd(activity);
                return;
            }

            // The callback must be attached before show so that dismissal or failure clears the
            // ad, resets isShowingAd, notifies the listener and preloads a replacement.
            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            // Set the reference to null so isAdAvailable() returns false.
                            Log.d(TAG, "Ad dismissed fullscreen content.");
                            // Clearing the reference makes isAdAvailable false, so the same ad is
                            // never shown twice, and lets loadAd request a new one.
                            appOpenAd = null;
                            isShowingAd = false;

                            onShowAdCompleteListener.onShowAdComplete();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            // Set the reference to null so isAdAvailable() returns false.
                            Log.d(TAG, adError.getMessage());
                            appOpenAd = null;
                            isShowingAd = false;

                            onShowAdCompleteListener.onShowAdComplete();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.d(TAG, "Ad showed fullscreen content.");
                        }
                    });
            // Set before show, so a call made while the ad is opening returns early instead of
            // showing it again.
            isShowingAd = true;
            appOpenAd.show(activity);
        }
    }


    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    /**
     * In debug builds the text appears as a long toast. In other builds it only goes to the log
     * under the given tag.
     */
    public void showToastWithText(String tag, String text) {
        if (isDebug) {
            Toast.makeText(this, text, Toast.LENGTH_LONG).show();
        } else {
            Log.i(tag, text);
        }
    }


    /**
     * Each of the four unlocked-level slots reads and writes its own value in
     * PreferenceManagement.
     */
    public void setLevelUnLocked1(int level){
        preferenceManagement.setLevelUnLocked1(level);
    }

    public int getLevelUnLocked1(){
        return preferenceManagement.getLevelUnLocked1();}

    public void setLevelUnLocked2(int level){
        preferenceManagement.setLevelUnLocked2(level);
    }

    public int getLevelUnLocked2(){
        return preferenceManagement.getLevelUnLocked2();}

    public void setLevelUnLocked3(int level){
        preferenceManagement.setLevelUnLocked3(level);
    }

    public int getLevelUnLocked3(){
        return preferenceManagement.getLevelUnLocked3();}

    public void setLevelUnLocked4(int level){
        preferenceManagement.setLevelUnLocked4(level);
    }

    public int getLevelUnLocked4(){
        return preferenceManagement.getLevelUnLocked4();}

    /**
     * Passes this application object to BillingClientLifecycle.getInstance on every call, and
     * nothing is cached here.
     */
    public BillingClientLifecycle getBillingClientLifecycle(){
        return BillingClientLifecycle.getInstance(this);
    }

}
