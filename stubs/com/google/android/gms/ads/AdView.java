package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for Google Mobile Ads' banner view, which is not served here: a plain empty view that
 * takes the banner's place in the layouts and loads no ad.
 */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This method is empty here, while the real AdView starts loading an ad.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
