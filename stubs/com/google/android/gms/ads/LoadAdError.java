// Stand-in for the Google Mobile Ads service: no ad service is called.
package com.google.android.gms.ads;

/**
 * The error a load gets; in the stand-in every load gets one.
 */
public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
