// Stand-in for the Google Mobile Ads service: no ad service is called.
package com.google.android.gms.ads;

/**
 * An ad request; it carries nothing, since no ad is ever served.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
