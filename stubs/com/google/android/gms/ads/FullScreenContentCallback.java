// Stand-in for the Google Mobile Ads service: no ad service is called.
package com.google.android.gms.ads;

/**
 * Events of a full screen ad; the stand-in never shows one, so none is called.
 */
public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
