/*
 * Stand-in for the ad service's banner view (Google Mobile Ads), which is not rebuilt here: a plain
 * empty View that the layouts can hold, so that the screens run. It fetches and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** There is no ad service to send the request to, so the banner stays empty. */
    public void loadAd(AdRequest request) {
    }
}
