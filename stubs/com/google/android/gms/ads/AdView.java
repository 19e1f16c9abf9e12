// Stand-in for the Google Mobile Ads service: no ad service is called.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A banner view that stays empty: a load never delivers an ad.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the request, unlike the real view, which loads an ad.
     */
    public void loadAd(AdRequest adRequest) {
        // no ad service: the banner stays empty
    }
}
