/*
 * Lists every stored call record, newest first, with a banner ad above the list. Tapping a row
 * reads the record id from that row's tvRecordId text and reloads the record. If its status is not
 * 1, the record is marked 3 and the dialer opens with its number; status 1 only shows a pending
 * message. onResume rebuilds the list from the database each time, so status changes appear on
 * return, and the database helper taken in onCreate is released in onDestroy.
 */
package com.evdevan.finalprojsecretary;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.elvator.databases.CallTB;
import com.elvator.databases.SecretaryOpenDBHelper;

import java.util.ArrayList;

public class CallListingActivity extends AppCompatActivity {

    private AdView mAdView;

    private ArrayList<CallTB> callList; // This is where I will store list content

    // All these are for the listview of the calls
    private SecretaryOpenDBHelper secDB;
    private Dao<CallTB, Long> callDao;
    ListView lvCalls;
    CallRecordListingAdapter adapter;
    /**
     * CallRecordListingAdapter picks these by status: 1 uses the first icon, 2 the second, 3 the
     * third. Any other status leaves the row's icon unset.
     */
    Integer[] sentOptions = new Integer[]{
            R.drawable.statuspending,
            R.drawable.statussent,
            R.drawable.callattempted
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_listing);
        // Change the color of action bar
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FD8C1D")));
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        // Add Advertisement in main menu screen
        MobileAds.initialize(this, getString(R.string.adMobAPPID));
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        try{
            secDB = OpenHelperManager.getHelper(this, SecretaryOpenDBHelper.class);
            callDao = secDB.getCallDao();

            lvCalls = (ListView)findViewById(R.id.listCalls);
            // The adapter reverses this list in place, so the newest stored record ends up at the
            // top.
            callList = (ArrayList<CallTB>)callDao.queryForAll();

            adapter = new CallRecordListingAdapter(this, callList, sentOptions);
            lvCalls.setAdapter(adapter);
            lvCalls.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // The record is found by the id shown in the row, not by its position, so
                        // the lookup does not depend on list order.
                        TextView recordId = (TextView) view.findViewById(R.id.tvRecordId);
                        String recId = recordId.getText().toString();
                        // Text that is not a number throws here; the catch below turns that into a
                        // toast.
                        Long contactRecordId = Long.parseLong(recId);
                        CallTB callTB = callDao.queryForId(contactRecordId);

                        // A record deleted since the list was built returns null and the tap is
                        // ignored.
                        if (callTB!=null) {
                            if (callTB.getSchedulingStatus() != 1) {
                                Intent intent = new Intent (Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:"+callTB.getContactNumber()));
                                // The status is saved as 3 before the dialer starts, so the
                                // onResume reload on return shows the third icon for this row.
                                // ACTION_DIAL only opens the dialer with the number filled in; it
                                // does not place the call.
                                callTB.setSchedulingStatus(3);
                                callDao.update(callTB);
                                startActivity(intent);
                            } else {
                                Toast.makeText(getApplicationContext(), getString(R.string.CallSchedulingPendingMessage), Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception ex) {
                        Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
        catch (Exception e){
            // Setup failures are shown as a toast; the list stays empty.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        try {
            // Also runs right after onCreate, so the first display queries twice. If onCreate
            // failed, callDao is still null here and the general error toast is shown.
            callList = (ArrayList<CallTB>) callDao.queryForAll();
            adapter = new CallRecordListingAdapter(this, callList, sentOptions);
            lvCalls.setAdapter(adapter);
        } catch (Exception ex) {
            Toast.makeText(this, R.string.AppGeneralError, Toast.LENGTH_SHORT).show();
        }
    }
        @Override
    public void onContentChanged() {
        super.onContentChanged();

        // Attached once the layout is installed, so the empty view shows whenever the call list
        // has no rows.
        View empty = findViewById(R.id.empty);
        ListView list = (ListView)findViewById(R.id.listCalls);
        list.setEmptyView(empty);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the getHelper call in onCreate.
        OpenHelperManager.releaseHelper();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.no_action_item, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item opens the profile editor.
            startActivity(new Intent(this, ProfileActivity.class));
            return true;
        }
        else if (id == R.id.action_about) {
            startActivity(new Intent(this, AboutActivity.class));
            return true;
        }

        // Items not matched above get the default handling.
        return super.onOptionsItemSelected(item);
    }
}
