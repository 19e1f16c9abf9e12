// Stand-in for the Google Mobile Ads service: no ad service is called.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * An interstitial ad. None is ever made: a load always ends in onAdFailedToLoad.
 */
public abstract class InterstitialAd {

    /**
     * The unit id and request are ignored.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            final InterstitialAdLoadCallback loadCallback) {
        // no fill (code 3), delivered later on the main thread as the service does
        final LoadAdError error = new LoadAdError(3, "No ad available (ads stand-in)",
                "com.google.android.gms.ads");
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdFailedToLoad(error));
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
