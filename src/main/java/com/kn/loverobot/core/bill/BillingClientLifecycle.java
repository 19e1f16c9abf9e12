package com.kn.loverobot.core.bill;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.kn.loverobot.app.LoveRobotGameApp;
import com.kn.loverobot.contants.Defines;
import com.kn.loverobot.ui.controller.Controller;
import com.kn.loverobot.ui.controller.GameController;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Owns the Play billing client for the lifecycle that observes it: onCreate connects, onDestroy
 * ends the connection. Once connected it loads the details of the premium subscriptions into
 * skusWithSkuDetails and reports the owned purchases. Purchases go to
 * LoveRobotGameApp.getControllerPurchase() as message 28 with the list; the receiver decides
 * what counts as bought.
 */
public class BillingClientLifecycle implements DefaultLifecycleObserver, PurchasesUpdatedListener,
        BillingClientStateListener {

    private static final String TAG = BillingClientLifecycle.class.getSimpleName();
    // the premium subscriptions the game sells
    private static final List<String> LIST_SKU = Arrays.asList(Defines.PRE_WEEK_SKU, Defines.PRE_MONTH_SKU);

    /**
     * volatile so the double-checked getInstance never hands another thread a partly built
     * instance.
     */
    private static volatile BillingClientLifecycle instance;

    private final Application app;
    private BillingClient billingClient;

    /**
     * SkuDetails by sku id; it has no value until the store has answered.
     */
    public final MutableLiveData<Map<String, SkuDetails>> skusWithSkuDetails = new MutableLiveData<>();

    private BillingClientLifecycle(Application app) {
        this.app = app;
    }

    /**
     * One instance per application (a new Application, as each test run has, gets a new one).
     */
    public static BillingClientLifecycle getInstance(Application app) {
        // Checked outside the lock and again inside it, so two threads asking at once still build
        // only one instance per Application.
        if (instance == null || instance.app != app) {
            synchronized (BillingClientLifecycle.class) {
                if (instance == null || instance.app != app) {
                    instance = new BillingClientLifecycle(app);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        Log.d(TAG, "ON_CREATE");
        // an ended client cannot connect again, so each create builds a new one
        billingClient = BillingClient.newBuilder(app)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        if (!billingClient.isReady()) {
            Log.d(TAG, "BillingClient: Start connection...");
            billingClient.startConnection(this);
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        Log.d(TAG, "ON_DESTROY");
        // Only a ready client is ended; a client that never connected, or one still connecting, is
        // left as it is.
        if (billingClient != null && billingClient.isReady()) {
            Log.d(TAG, "BillingClient can only be used once -- closing connection");
            billingClient.endConnection();
        }
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        Log.d(TAG, "onBillingSetupFinished: " + responseCode + " " + billingResult.getDebugMessage());
        // Details and owned purchases are queried only after a successful setup; after a failed
        // one nothing loads until a new onCreate connects again.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            querySkuDetails();
            queryPurchases();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // the next onCreate connects again
        Log.d(TAG, "onBillingServiceDisconnected");
    }

    private void querySkuDetails() {
        billingClient.querySkuDetailsAsync(
                SkuDetailsParams.newBuilder()
                        .setType(BillingClient.SkuType.SUBS)
                        .setSkusList(LIST_SKU)
                        .build(),
                (billingResult, skuDetailsList) -> {
                    Log.d(TAG, "onSkuDetailsResponse: " + billingResult.getResponseCode());
                    // On an error or a null list the previous map stays. postValue lets this
                    // callback run on any thread.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                            && skuDetailsList != null) {
                        Map<String, SkuDetails> newSkusDetailList = new HashMap<>();
                        for (SkuDetails skuDetails : skuDetailsList) {
                            // Keyed by sku id; a sku the store does not return is simply missing
                            // from the map.
                            newSkusDetailList.put(skuDetails.getSku(), skuDetails);
                        }
                        skusWithSkuDetails.postValue(newSkusDetailList);
                    }
                });
    }

    /**
     * Reports the subscriptions the store says are owned.
     */
    private void queryPurchases() {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, (billingResult, purchases) -> {
            // On an error nothing is sent, so the receiver keeps what it had.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                processPurchases(purchases);
            }
        });
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        Log.d(TAG, "onPurchasesUpdated: " + responseCode + " " + billingResult.getDebugMessage());
        // A cancelled or failed purchase, or a null list, sends nothing to the receiver.
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            processPurchases(purchases);
        }
    }

    /**
     * Sends the purchases as message 28. A purchase the store reports as bought but not yet
     * acknowledged is acknowledged, then the owned purchases are read and sent again.
     */
    private void processPurchases(List<Purchase> purchases) {
        Controller controller = LoveRobotGameApp.getInstance().getControllerPurchase();
        // With no purchase screen open, the purchases go to the game's controller.
        if (controller == null) {
            controller = GameController.getInstance();
        }
        // Sent before any acknowledge, so the receiver also sees pending and unacknowledged
        // purchases and must check their state itself.
        controller.handleMessage(28, purchases);
        if (billingClient == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            // Pending purchases are not acknowledged here. Play refunds a purchase that stays
            // unacknowledged, so a bought one is acknowledged at once.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                billingClient.acknowledgePurchase(params, result -> {
                    Log.d(TAG, "acknowledgePurchase: " + result.getResponseCode());
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // The re-query sends message 28 again, now with the acknowledged state.
                        queryPurchases();
                    }
                });
            }
        }
    }

    /**
     * Launches the store's purchase screen; returns the billing response code.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (billingClient == null) {
            Log.e(TAG, "launchBillingFlow: BillingClient is not created");
            // No client yet, as before onCreate: reported as SERVICE_DISCONNECTED without asking
            // the store.
            return BillingClient.BillingResponseCode.SERVICE_DISCONNECTED;
        }
        // Not ready only logs; the flow is still launched and the client's response code goes back
        // to the caller.
        if (!billingClient.isReady()) {
            Log.e(TAG, "launchBillingFlow: BillingClient is not ready");
        }
        BillingResult billingResult = billingClient.launchBillingFlow(activity, params);
        int responseCode = billingResult.getResponseCode();
        Log.d(TAG, "launchBillingFlow: BillingResponse " + responseCode + " " + billingResult.getDebugMessage());
        return responseCode;
    }
}
