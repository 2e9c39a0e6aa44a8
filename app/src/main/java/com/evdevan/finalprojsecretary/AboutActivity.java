/*
 * Builds the about screen. It inflates activity_about, paints the action bar orange with the title
 * shown and the home icon hidden, then starts the mobile ads SDK with the app id from string
 * resources and loads one banner.
 */
package com.evdevan.finalprojsecretary;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * Shows the app's name and what it does.
 */
public class AboutActivity extends AppCompatActivity {

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Change the color of action bar
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FD8C1D")));
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        MobileAds.initialize(this, getString(R.string.adMobAPPID));
        // The cast needs activity_about to hold an AdView with this id; setContentView above must
        // run first, or the lookup returns null.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
