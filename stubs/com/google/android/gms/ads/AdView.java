/*
 * Stand-in for the ad service's banner view (no ad package is served here): an empty View that
 * layouts can hold. It shows no ads and calls nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
