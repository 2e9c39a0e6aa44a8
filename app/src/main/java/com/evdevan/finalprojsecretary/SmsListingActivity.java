/*
 * Shows the stored SMS rows in a ListView, with an ad banner and an orange action bar. onCreate
 * takes the OrmLite helper, reads every SmsTB row through its DAO and hands them to
 * RecordListingAdapter with the two status icons. onDestroy releases the helper. onContentChanged
 * attaches the empty view so a table with no rows shows a placeholder.
 */
package com.evdevan.finalprojsecretary;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.elvator.databases.SecretaryOpenDBHelper;
import com.elvator.databases.SmsTB;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;

/**
 * Lists every SMS record in reverse query order with its sent or pending icon.
 */
public class SmsListingActivity extends AppCompatActivity {

    private AdView mAdView;

    /**
     * Obtained in onCreate and released in onDestroy. OrmLite's OpenHelperManager counts users, so
     * each getHelper must be matched by one releaseHelper.
     */
    private SecretaryOpenDBHelper secDB;
    private Dao<SmsTB, Long> smsDao;
    ListView lvSms;

    /**
     * Order is fixed by RecordListingAdapter: [0] is drawn for sent rows, [1] for the rest.
     */
    Integer[] statusIcons = new Integer[] {
            R.drawable.statussent,
            R.drawable.statuspending,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_listing);
        // Change the color of action bar
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FD8C1D")));
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        MobileAds.initialize(this, getString(R.string.adMobAPPID));
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        try {
            secDB = OpenHelperManager.getHelper(this, SecretaryOpenDBHelper.class);
            smsDao = secDB.getSmsDao();
            lvSms = (ListView) findViewById(R.id.lvSms);
            // The adapter is built with an ArrayList, so the List from queryForAll is cast to that
            // type.
            lvSms.setAdapter(new RecordListingAdapter(this, (ArrayList<SmsTB>) smsDao.queryForAll(), statusIcons));
        } catch (Exception e) {
            // Any failure in the block, whether opening the helper or querying, ends up as a long
            // toast with the exception message. The list is then left without an adapter and shows
            // only its empty view.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with getHelper in onCreate. This call still runs if the try block failed after
        // getHelper returned.
        OpenHelperManager.releaseHelper();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        View empty = findViewById(R.id.empty);
        ListView list = (ListView) findViewById(R.id.lvSms);
        list.setEmptyView(empty);
    }
}
