/*
 * Hosts the game screen. It adds a cGame view to the layout, fixes a logical screen size from the
 * display, and acts as the UI side of a GameController, whose outbox Handler delivers action codes
 * to handleMessage. From there control goes to dialogs, banner, interstitial and app-open ads, the
 * in-app review flow, billing and game-state changes. Ad and review callbacks report back by
 * posting further codes to GameController. The static instance and static mGame let other classes
 * reach the current activity and game. initUI has to run before initApp, and the update listener
 * registered in checkAppUpdate is unregistered in onDestroy.
 */
package com.kn.loverobot.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.kn.loverobot.R;
import com.kn.loverobot.app.LoveRobotGameApp;
import com.kn.loverobot.contants.ActionConstant;
import com.kn.loverobot.contants.DSTATE;
import com.kn.loverobot.contants.Data;
import com.kn.loverobot.contants.Defines;
import com.kn.loverobot.core.GetVersionCode;
import com.kn.loverobot.core.SoundManager;
import com.kn.loverobot.core.bill.BillingClientLifecycle;
import com.kn.loverobot.core.cGame;
import com.kn.loverobot.ui.controller.Controller;
import com.kn.loverobot.ui.controller.GameController;
import com.kn.loverobot.ui.dialog.DialogExit;
import com.kn.loverobot.ui.dialog.DialogHelpVote;
import com.kn.loverobot.ui.dialog.DialogUpgrade;
import com.kn.loverobot.ui.dialog.DialogUpgradeAds;
import com.kn.loverobot.ui.model.Subscription;

import java.util.List;
import java.util.Map;

public class LoveRobotActivity extends AppCompatActivity implements Handler.Callback {

    /**
     * Class.toString prefixes the name with "class ", so log lines carry a tag like "class
     * com.kn.loverobot.ui.activity.LoveRobotActivity".
     */
    private static final String TAG = LoveRobotActivity.class.toString();
    private Controller mController;
    /**
     * Set at the start of onCreate and never cleared in this class, so getInstance returns the
     * most recently created activity.
     */
    private static LoveRobotActivity instance;
    private Handler mHandler;
    /**
     * Static, and replaced by a new cGame each time initUI runs.
     */
    private static cGame mGame;
    private String[] introduceTexts, introduceTitles;
    private boolean isShowDialogHelpVote;
    private InterstitialAd mInterstitialAd;
    /**
     * True from a successful show until the dismiss or fail-to-show callback, so showInterstitial
     * cannot show the same ad twice.
     */
    private boolean interAdsShowed;
    /**
     * Counts checkShowAds calls for non-premium users; an interstitial is tried only when the
     * count is a multiple of MAX_WINNER_SHOW_ADS.
     */
    private int numberInsert = 0;

    // for Billing
    private BillingClientLifecycle billingClientLifecycle;

    // for Review app
    private ReviewManager manager;
    /**
     * Null until requestReviewFlow succeeds; while it is null, startReviewFlow only clears the
     * dialog flag.
     */
    private ReviewInfo reviewInfo;

    // for AdView
    private AdView mAdView;

    //for update app
    private AppUpdateManager appUpdateManager;
    /**
     * Kept in a field so onDestroy can unregister the same listener object.
     */
    private InstallStateUpdatedListener listener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so code reached from the init calls below can already find this activity
        // through getInstance.
        instance = LoveRobotActivity.this;
        hideSystemUI();
        setContentView(R.layout.activity_loverobot);
        mGame.m_bIndexMiniGame = 0;

        // initUI must come before initApp, because initApp posts through mController and loads the
        // banner into mAdView, both assigned in initUI.
        initUI();
        initApp();
        checkAppUpdate();
        // SoundManager is initialized only when no instance exists yet, so a recreated activity
        // reuses the existing one; it is given the app context rather than this activity.
        if (SoundManager.getInstance() == null) {
            SoundManager.initSoundManager(LoveRobotGameApp.getContext(), Data.LIST_SOUND_BG, Data.LIST_SOUND_EVENT);
        }
        new GetVersionCode().execute();

    }

    public static LoveRobotActivity getInstance() {
        return instance;
    }

    public void initUI() {
        LinearLayout layout = findViewById(R.id.parent);
        // Reads the raw display size, then derives a logical size whose height is fixed at
        // SCREEN_H_DEFAULT and whose width follows the display's aspect ratio. For instance, with
        // a default height of 480, a 2400x1080 display gives 2400*480/1080, about 1066 logical
        // units wide. SCREEN_H_GP is the mirror value, with the width fixed at SCREEN_W_DEFAULT.
        cGame.SCREEN_H = getWindowManager().getDefaultDisplay().getHeight();
        cGame.SCREEN_W = getWindowManager().getDefaultDisplay().getWidth();
        Defines.SCREEN_W_OTHER = cGame.SCREEN_W * Defines.SCREEN_H_DEFAULT / cGame.SCREEN_H;
        Defines.SCREEN_H_GP = cGame.SCREEN_H * Defines.SCREEN_W_DEFAULT / cGame.SCREEN_W;
        Defines.SCREEN_W = Defines.SCREEN_W_OTHER;
        Defines.SCREEN_H = Defines.SCREEN_H_DEFAULT;
        Log.i(TAG, "onCreate: GW: " + cGame.SCREEN_W + " GH: " + cGame.SCREEN_H + " DW: " + Defines.SCREEN_W + " DH: " + Defines.SCREEN_H);
        introduceTexts = getResources().getStringArray(R.array.list_introduce_continue);
        introduceTitles = getResources().getStringArray(R.array.list_title_introduce);
        mController = new GameController();
        // The Handler is bound to this thread with this activity as its callback; registering it
        // as the controller's outbox is what routes the controller's action codes into
        // handleMessage.
        mController.addOutboxHandler(mHandler = new Handler(this));
        // mGame is assigned here and immediately added to the layout.
        layout.addView(mGame = new cGame(this));

        mAdView = findViewById(R.id.adViewTop);

    }

    public void initApp() {
        // for Review app
        if (!LoveRobotGameApp.getInstance().getHelpVote()) {
            // Review info is prefetched only for users who have not voted yet, so startReviewFlow
            // can launch without waiting for it.
            activateReviewInfo();
        }

        //for ads
        updateBannerAds();

        // MobileAds is initialized before the first interstitial load; the load does not wait for
        // initialization to complete.
        initInterstitialAds();
        loadInterstitialAds();
        // waits for the app-open ad (ACTION_LOAD_OPEN_APP_ADS), which is shown on RESPONSE_LOAD_OPEN_APP_ADS_FINISHED
        mController.handleMessage(ActionConstant.ACTION_LOAD_OPEN_APP_ADS);

        // for Billing
        billingClientLifecycle = LoveRobotGameApp.getInstance().getBillingClientLifecycle();
        // As a lifecycle observer, the billing client shared through the app follows this
        // activity's lifecycle events.
        getLifecycle().addObserver(billingClientLifecycle);

    }

    //update app
    public void checkAppUpdate() { // for App Update

        // The listener is registered before update info is requested, so progress of a flexible
        // download started below is reported.
        appUpdateManager = AppUpdateManagerFactory.create(LoveRobotActivity.this);

        // Only DOWNLOADING and DOWNLOADED are acted on: the first is logged, and the second raises
        // the restart snackbar; other install states are ignored.
        listener = state -> {
            if (state.installStatus() == InstallStatus.DOWNLOADING) {
                Log.i(TAG, "checkAppUpdate: DOWNLOADING");
                long bytesDownloaded = state.bytesDownloaded();
                long totalBytesToDownload = state.totalBytesToDownload();

            }
            // Log state or install the update.
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                Log.i(TAG, "checkAppUpdate: DOWNLOADED");
                // After the update is downloaded, show a notification
                // and request user confirmation to restart the app.
                popupSnackbarForCompleteUpdate();
            }
        };
        appUpdateManager.registerListener(listener);
        // Checks that the platform will allow the specified type of update.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {

            // Flexible is preferred, and immediate is requested only when flexible is not allowed;
            // nothing happens when no update is available.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {

                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    Log.d("App update A", "Flexible");
                    // Request the update.

                    requestUpdate(appUpdateInfo, AppUpdateType.FLEXIBLE);
                } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    Log.d("App update B", "IMMEDIATE");

                    // Request the update.
                    requestUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE);
                }
            }
        });
    }


    private void requestUpdate(AppUpdateInfo appUpdateInfo, int appUpdateType) {
        try {
            // The outcome comes back through onActivityResult under REQUEST_CODE_UPDATE_APP; a
            // SendIntentException is only printed, and the request is not retried.
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,                  // the result returned by calling getAppUpdateInfo().
                    appUpdateType,
                    this,                // the current activity making the update request.
                    Defines.REQUEST_CODE_UPDATE_APP);         // Include a request code to later monitor this update request.

        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both outcomes are only logged; a cancelled or failed update is not requested again here.
        if (requestCode == Defines.REQUEST_CODE_UPDATE_APP) {
            if (resultCode != RESULT_OK) {
                Log.i(TAG, "Update flow failed! Result code: " + resultCode);
                // If the update is cancelled or fails,
                // you can request to start the update again.
            } else {
                Log.i(TAG, "Update success! Result code: " + resultCode);
            }
        }
    }

    private void popupSnackbarForCompleteUpdate() {
        // LENGTH_INDEFINITE keeps the bar up until RESTART is pressed, which calls completeUpdate
        // to install the downloaded update and restart the app.
        Snackbar snackbar =
                Snackbar.make(
                        findViewById(R.id.activity_main_layout),
                        "An update has just been downloaded.",
                        Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("RESTART", view -> appUpdateManager.completeUpdate());
        snackbar.setActionTextColor(
                getResources().getColor(R.color.gray));
        snackbar.show();
    }


    public void updateBannerAds() {
        // A new banner request is made on every call, even for premium users. The view is then
        // hidden for premium users, and otherwise its visibility is left unchanged.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        if (LoveRobotGameApp.getInstance().IsPremium()) {
            mAdView.setVisibility(View.GONE);
        }

    }

    public String[] getIntroduceTexts() {
        return introduceTexts;
    }

    public String[] getIntroduceTitles() {
        return introduceTitles;
    }

    /**
     * Plain immersive flags are cleared once the user swipes the system bars in, so onCreate and
     * onResume both reapply them.
     */
    private void hideSystemUI() {
        // Enables regular immersive mode.
        // For "lean back" mode, remove SYSTEM_UI_FLAG_IMMERSIVE.
        // Or for "sticky immersive," replace it with SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                // Hide the nav bar and status bar
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSystemUI();
        // After initUI, SCREEN_H is the default height and SCREEN_W the scaled width, so this
        // holds when the display is at least as tall as it is wide. initUI then recomputes the
        // sizes and also builds a new controller, handler and cGame.
        if (Defines.SCREEN_H >= Defines.SCREEN_W) {
            initUI();
        }
        if (mGame != null)
            mGame.onResume();
        // Focus is restored on every resume, including the return from BuyPremiumActivity, which
        // cleared it.
        cGame.setFocus(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause: ");
        if (mGame != null) {
            // The game and the background music are paused together whenever the activity leaves
            // the foreground.
            mGame.onPause();
        }
        if(SoundManager.getInstance()!=null){
            SoundManager.getInstance().pauseBackgroundSound();
        }

    }

    @Override
    public void onDestroy() {
        // the update listener registered in checkAppUpdate goes with this activity
        appUpdateManager.unregisterListener(listener);
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case ActionConstant.ACTION_EXIT:
                onExit();
                break;
            case ActionConstant.ACTION_DESTROY:
                destroy();
                break;
            case ActionConstant.ACTION_SHOW_DIALOG_HELP_VOTE:
                showDialogHelpVote();
                break;
            case ActionConstant.ACTION_SHOW_DIALOG_UPGRADE:
                showDialogUpgrade();
                break;
            case ActionConstant.ACTION_SHOW_DIALOG_UPGRADE_ADS:
                showDialogUpgradeAds();
                break;
            case ActionConstant.ACTION_SHOW_DIALOG_EXIT:
                showDialogExit();
                break;
            case ActionConstant.ACTION_SHOW_IN_REVIEW_APP:
                startReviewFlow();
                break;
            case ActionConstant.ACTION_REQUEST_CHECK_SHOW_INTER_ADS:
                checkShowAds();
                break;
            case ActionConstant.ACTION_REQUEST_SHOW_INTER_ADS:
                requestShowInterstitialAds();
                break;
            case ActionConstant.ACTION_HIDE_BANNER_TOP:
                mAdView.setVisibility(View.GONE);
                break;
            case ActionConstant.ACTION_SHOW_BANNER_TOP:
                updateBannerAds();
                break;
            case ActionConstant.ACTION_SHOW_PURCHASE:
                onCallPurchase((Subscription) msg.obj);
                break;
            // Raw code 28 carries a List of Purchase in msg.obj, and code 30 asks the game to
            // refresh its level.
            case 28:
                updatePurchased((List<Purchase>) msg.obj);
                break;
            case 30:
                mGame.updateGameLevel();
                break;
            // Both cases clear the game's interstitial flag and give focus back, whether the ad
            // was dismissed, failed to show or failed to load.
            case ActionConstant.ACTION_DISMISSED_SHOW_INTER_ADS:
            case ActionConstant.ACTION_SHOW_INTER_ADS_FAIL:
                // interstitial dismissed, or failed to load or show
                mGame.setShowInterstitialAds(false);
                cGame.setFocus(true);
                break;
            case ActionConstant.RESPONSE_LOAD_OPEN_APP_ADS_FINISHED:
                Log.i(TAG, "Show Open App Ads");
                // The game is flagged before the open-app ad is shown; stopShowOpenAppAds, passed
                // as the completion callback, clears the flag again.
                mGame.setShowOpenAppAds(true);
                LoveRobotGameApp.getInstance().showAdIfAvailable(
                        LoveRobotActivity.this,
                        LoveRobotActivity.this::stopShowOpenAppAds);

                break;
            case ActionConstant.ACTION_SHOW_BUY_PREMIUM:
                changeBuyPremium();
                break;
            case ActionConstant.ACTION_HIDE_DIALOG_APP:
                mGame.setShowDialogApp(false);
                break;
            case ActionConstant.ACTION_CHANGE_STATE_CHOICE:
                // Only a game in GAME_PLAY switches to STATE_CHOICE; in any other state the code
                // is ignored.
                if (mGame.getCurrentState() == DSTATE.GAME_PLAY) {
                    cGame.changeState(DSTATE.STATE_CHOICE);

                }
        }
        return false;
    }

    public void changeBuyPremium() {
        Intent intent = new Intent(this, BuyPremiumActivity.class);
        startActivity(intent);
        // Input focus is withdrawn while the premium screen is in front and given back in
        // onResume.
        cGame.setFocus(false);
    }

    public void stopShowOpenAppAds() {
        mGame.setShowOpenAppAds(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Music is paused only when it is enabled, and onRestoreInstanceState replays it only if
        // no dialog is showing.
        if (SoundManager.getInstance() != null && cGame.isMusic) {
            SoundManager.getInstance().pauseBackgroundSound();
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (SoundManager.getInstance() != null && cGame.isMusic) {
            if (!cGame.isShowDialog) {
                SoundManager.getInstance().replayBackgroundSound();
            }
        }
    }

    public void onExit() {
        // The dismiss listener calls onContinue after yes, no and back-cancel alike. Yes also
        // posts ACTION_DESTROY through the controller, which reaches destroy() via handleMessage.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.make_sure_exit))
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mGame.onContinue();
                    }
                })
                .setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                    dialog.dismiss();
                    GameController.getInstance().handleMessage(ActionConstant.ACTION_DESTROY);
                })
                .setNegativeButton(getString(R.string.no), (dialog, which) -> dialog.dismiss())
                .show();
    }

    public void destroy() {
        // The handler is detached before dispose, so no further action codes reach this activity
        // while it finishes.
        if (mController != null) {
            mController.removeOutboxHandler(mHandler);
            mController.dispose();
        }
        // the exit dialog's dismissal (9) comes after the outbox is cleared: clear its flag here,
        // or a game started again in this process would still see a dialog up
        mGame.setShowDialogApp(false);
        mGame.onDestroy();
        finish();
    }

    void showDialogUpgrade(){
        Log.i(TAG, "showDialogUpgrade: ");
        DialogUpgrade dialogUpgrade = DialogUpgrade.newInstance();
        dialogUpgrade.show(getFragmentManager(), "dialogUpgrade");
        // Each dialog method sets the game's dialog flag; it is cleared later by
        // ACTION_HIDE_DIALOG_APP, by startReviewFlow or by destroy.
        mGame.setShowDialogApp(true);
    }
    void showDialogUpgradeAds(){
        Log.i(TAG, "showDialogUpgradeAds: ");
        DialogUpgradeAds dialogUpgrade = DialogUpgradeAds.newInstance();
        dialogUpgrade.show(getFragmentManager(), "dialogUpgradeAds");
        mGame.setShowDialogApp(true);
    }

    void showDialogExit(){
        DialogExit dialogExit = DialogExit.newInstance();
        dialogExit.show(getFragmentManager(), "dialogUpgradeAds");
        mGame.setShowDialogApp(true);
    }
    void showDialogHelpVote(){
        DialogHelpVote dialogHelpVote = DialogHelpVote.newInstance();
        dialogHelpVote.show(getFragmentManager(), "dialogHelpVote");
        // Marking help-vote as shown today keeps checkShowAds, which reads isShowHelpVoteToday,
        // from offering it again, so ad pacing takes over.
        LoveRobotGameApp.getInstance().setShowHelpVoteToday(true);
        mGame.setShowDialogApp(true);
    }




    //for Review App

    public void activateReviewInfo() {
        Log.i(TAG, "activateReviewInfo");
        // The manager is kept in a field because startReviewFlow launches with it; on failure,
        // reviewInfo stays null and a toast is shown.
        manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task1 -> {
            if (task1.isSuccessful()) {
                reviewInfo = task1.getResult();
            } else {
                LoveRobotGameApp.getInstance().showToastWithText(TAG, "Review failed to start");
            }

        });
    }


    public void startReviewFlow() {
        Log.i(TAG, "startReviewFlow: ");
        if (reviewInfo != null) {

            // The completion listener runs whether or not the flow succeeded, and the review API
            // does not report whether a rating was given. So every completed flow marks the user
            // as having voted and clears the dialog flag.
            Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
            flow.addOnCompleteListener(task1 -> {
                LoveRobotGameApp.getInstance().showToastWithText(TAG, "Rating is completed");
                LoveRobotGameApp.getInstance().setHelpVote(true);
                mGame.setShowDialogApp(false);
            });
        } else {
            // no review to show (no store): the game goes on
            mGame.setShowDialogApp(false);
        }
    }

    // for Inter ads

    public void initInterstitialAds() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
    }

    public void loadInterstitialAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous: mInterstitialAd keeps its old value until onAdLoaded replaces
        // it or onAdFailedToLoad nulls it.
        InterstitialAd.load(this, getString(R.string.InterAdsId), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                        LoveRobotGameApp.getInstance().showToastWithText(TAG, ("onAdLoaded()"));

                        // Dismissal and show failure both drop the reference, clear interAdsShowed
                        // and post a code so the game resets its interstitial state and focus.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                interAdsShowed = false;
                                GameController.getInstance().handleMessage(ActionConstant.ACTION_DISMISSED_SHOW_INTER_ADS);
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                interAdsShowed = false;
                                GameController.getInstance().handleMessage(ActionConstant.ACTION_SHOW_INTER_ADS_FAIL);
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(TAG, loadAdError.getMessage());
                        mInterstitialAd = null;

                        String error =
                                String.format(
                                        "domain: %s, code: %d, message: %s",
                                        loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());

                        // A failed load posts the same code as a failed show, so the game's
                        // interstitial flag and focus are reset in either case.
                        GameController.getInstance().handleMessage(ActionConstant.ACTION_SHOW_INTER_ADS_FAIL);
                        LoveRobotGameApp.getInstance().showToastWithText(TAG, "onAdFailedToLoad() with error: " + error);
                    }
                });
    }

    public boolean showInterstitial() {
        // Returns true only when an ad is loaded and not already showing; otherwise it toasts,
        // restores focus and returns false.
        if (mInterstitialAd != null && !interAdsShowed) {
            mInterstitialAd.show(LoveRobotActivity.this);
            interAdsShowed = true;
            mGame.setShowInterstitialAds(true);
            return true;
        } else {
            LoveRobotGameApp.getInstance().showToastWithText(TAG, "Ad did not load");
            cGame.setFocus(true);
            return false;
        }
    }

    public void checkShowAds() {
        // The help-vote dialog comes first for users who have not voted and were not asked today;
        // otherwise only non-premium users are counted toward ads.
        if (!LoveRobotGameApp.getInstance().getHelpVote() && !LoveRobotGameApp.getInstance().isShowHelpVoteToday) {
            mController.handleMessage(ActionConstant.ACTION_SHOW_DIALOG_HELP_VOTE);
        } else if (!LoveRobotGameApp.getInstance().IsPremium()) {
            numberInsert++;
            // With MAX_WINNER_SHOW_ADS of 3, calls 1 and 2 do nothing and call 3 tries to show. If
            // no ad was ready, the count drops back to 2, so call 4 tries again. A reload is
            // started after every attempt.
            if ((numberInsert % Defines.MAX_WINNER_SHOW_ADS) == 0) {
                if (!showInterstitial()) {
                    numberInsert--;
                }
                loadInterstitialAds();
            }

        }
    }

    public void requestShowInterstitialAds() {
        // Skips both the help-vote check and the counter: shows at once if an ad is ready, then
        // starts a new load.
        showInterstitial();
        loadInterstitialAds();

    }

    //for Billing; purchases go to the purchase controller (BuyPremiumActivity's while it is open,
    // else GameController)
    public void onCallPurchase(Subscription subscription) {
        final String skuID = subscription.getProductId();
        // Nothing happens for a null or empty product id, or before SKU details have been fetched;
        // the details are looked up by product id in the billing client's cached map.
        if (skuID != null && !skuID.isEmpty()) {
            MutableLiveData<Map<String, SkuDetails>> skusWithSkuDetails = LoveRobotGameApp
                    .getInstance().getBillingClientLifecycle()
                    .skusWithSkuDetails;
            if (skusWithSkuDetails != null && skusWithSkuDetails.getValue() != null) {
                SkuDetails skuDetails = skusWithSkuDetails.getValue().get(skuID);
                BillingFlowParams billingFlowParams =
                        BillingFlowParams.newBuilder()
                                .setSkuDetails(skuDetails)
                                .build();
                int responseCode =
                        LoveRobotGameApp.getInstance().getBillingClientLifecycle()
                                .launchBillingFlow(this, billingFlowParams);
                // An OK code only means the purchase screen was launched; the purchase result is
                // not handled in this method.
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.i(TAG, "Call Purchase: Ok");

                }
            }
        }
    }

    public void updatePurchased(List<Purchase> listPuschased) {
        Log.i(TAG, "Update Purchased");
        // Premium is granted as soon as one acknowledged purchase is found. An empty list, or one
        // holding only unacknowledged purchases, leaves the premium flag unchanged.
        if (listPuschased.size() > 0) {
            for (Purchase purchase : listPuschased) {
                if (purchase.isAcknowledged()) {
                    Log.i(TAG, "Update Purchased : ok");
                    LoveRobotGameApp.getInstance().setPremium(true);
                    break;
                }
            }
        }
    }

}
