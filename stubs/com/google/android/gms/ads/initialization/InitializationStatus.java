// Stand-in for the Google Mobile Ads service: no ad service is called.
package com.google.android.gms.ads.initialization;

/**
 * The status passed when initialising completes; it holds nothing.
 */
public interface InitializationStatus {
}
