/*
 * Serves as the launcher screen, with an orange action bar and an ad banner. onCreate starts
 * ElvatorServiceClass on every creation and then asks for four runtime permissions in one request.
 * Each button's android:onClick runs openScreen, which maps the view id to an activity class. The
 * options menu opens the profile or about screen.
 */
package com.evdevan.finalprojsecretary;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.services.background.ElvatorServiceClass;

/**
 * Launcher: starts the background service, asks for the phone permissions the receiver, the
 * service and the logger use, and opens the other screens.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Any int works as the request code; it would only matter to an onRequestPermissionsResult
     * override.
     */
    private static final int MY_PERMISSIONS_REQUEST = 1;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Change the color of action bar
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FD8C1D")));
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        // Add Advertisement in main menu screen
        MobileAds.initialize(this, getString(R.string.adMobAPPID));
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // An intent for a service that is already running only delivers another start command. So
        // recreating this screen, for example on rotation, does not start a second service.
        startService(new Intent(this, ElvatorServiceClass.class));

        // All four permissions go in one request, so the user sees one system flow. The array
        // order is the order MainActivityTest expects.
        ActivityCompat.requestPermissions(MainActivity.this,
                new String[]{Manifest.permission.RECEIVE_SMS, Manifest.permission.SEND_SMS,
                        Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                MY_PERMISSIONS_REQUEST);
    }

    /**
     * android:onClick of every button in activity_main.
     */
    public void openScreen(View v) {
        int id = v.getId();
        // The ids are checked in turn. Any id that matches none of the four, such as btnSms, falls
        // through to SmsListingActivity. A new button wired to this method therefore opens the SMS
        // list unless it gets its own case here.
        Class<?> screen = id == R.id.btnSetMood ? SetMood.class
                : id == R.id.btnSetupCall ? SetupcallActivity.class
                : id == R.id.btnCalls ? CallListingActivity.class
                : id == R.id.btnAutoReplies ? AutoReplyActivity.class
                : SmsListingActivity.class;
        startActivity(new Intent(this, screen));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.no_action_item, menu);
        // Returning true shows the inflated menu; returning false would hide it.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item opens ProfileActivity. Returning true marks the click as handled, so
        // it is not passed on.
        if (id == R.id.action_settings) {
            startActivity(new Intent(this, ProfileActivity.class));
            return true;
        }
        else if (id == R.id.action_about) {
            startActivity(new Intent(this, AboutActivity.class));
            return true;
        }

        // Ids not handled here go to the superclass, which returns false for items it does not
        // know.
        return super.onOptionsItemSelected(item);
    }
}
