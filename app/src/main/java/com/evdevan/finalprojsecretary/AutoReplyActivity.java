/*
 * Shows the stored SMS records whose SMSType column is 2, newest first, with a banner ad above the
 * list. onCreate loads the rows through the shared database helper, hands them to
 * RecordListingAdapter and registers the list for a long-press context menu. The menu's single
 * option shows the selected record's message text in a toast. The helper obtained in onCreate is
 * released in onDestroy, and the options menu opens the profile or about screen.
 */
package com.evdevan.finalprojsecretary;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.com.common.utils.Logger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.elvator.databases.SecretaryOpenDBHelper;
import com.elvator.databases.SmsTB;

import java.util.ArrayList;

public class AutoReplyActivity extends AppCompatActivity {

    private AdView mAdView;

    RecordListingAdapter adapter;

    ArrayList<SmsTB> listSMS;

    private SecretaryOpenDBHelper secDB;

    private Dao<SmsTB, Long> smsDao;
    ListView lvAutoRep;
    private static String MODULE_NAME = "AutoReplyActivity";

    Logger logger;

    /**
     * Order matters: RecordListingAdapter uses the first icon for records whose isSent is true and
     * the second for all others.
     */
    Integer[] statusIcons = new Integer[] {

            R.drawable.statussent,
            R.drawable.statuspending,

    }; // Drawable ids for the sent and pending status

    /**
     * Context menu item ids are indexes into this array, which is how onContextItemSelected maps a
     * chosen item back to its text.
     */
    String[] listOptionArray = new String[1];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_reply);
        // Created before the try block so that the catch below can write the failure to the log
        // file.
        logger = new Logger();
        listOptionArray[0] = getString(R.string.menuOptionViewMessage);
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
            // Each getHelper call here is balanced by releaseHelper in onDestroy; removing either
            // one leaves the helper's use count out of step.
            secDB = OpenHelperManager.getHelper(this, SecretaryOpenDBHelper.class);
            smsDao = secDB.getSmsDao();

            // Query only SMS type 2 (auto reply sms)
            listSMS = (ArrayList<SmsTB>)smsDao.queryForEq("SMSType", 2);
            //================Custom List ========================
            lvAutoRep = (ListView)findViewById(R.id.lvAutoRep);
            // The adapter reverses listSMS in place, so row positions in the list view are also
            // indexes into listSMS. onContextItemSelected depends on this.
            adapter = new RecordListingAdapter(this, listSMS, statusIcons);
            lvAutoRep.setAdapter(adapter);

            // Without this registration a long press on the list never reaches
            // onCreateContextMenu.
            registerForContextMenu(lvAutoRep);
        }
        catch (Exception e){
            // When loading fails, the error goes to the log file and the screen stays open with no
            // rows loaded.
            logger.Error(MODULE_NAME, "onCreate", e);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OpenHelperManager.releaseHelper();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        // onContentChanged runs when setContentView installs the layout, so the empty view is
        // attached before any data loads and shows whenever the adapter has no rows.
        View empty = findViewById(R.id.empty);
        ListView list = (ListView)findViewById(R.id.lvAutoRep);
        list.setEmptyView(empty);
        }
/*
**************************************************************************************************************************************
*****************************************************CONTEXT MENU FOR THE LIST VIEW ITEM**********************************************
**************************************************************************************************************************************
*/

    @Override
    // Handles the context menu that will show when long clicking an item on the list view
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Only the auto-reply list builds this menu; long presses on other views get no items.
        if (v.getId()==R.id.lvAutoRep) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            menu.setHeaderTitle(getString(R.string.OptionsText));
            for (int i = 0; i < listOptionArray.length; i++) {
                // Each item's id and order equal its array index, so item 0 maps back to
                // listOptionArray[0].
                menu.add(Menu.NONE, i, i, listOptionArray[i]);
            }
        }

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        int menuItemIndex = item.getItemId();
        String listItemName = listOptionArray[menuItemIndex];
        try {
            if(listItemName.equals(getString(R.string.menuOptionViewMessage)))
            // Toasts Message
            {
                // info.position is the long-pressed row, which is the same index in the reversed
                // listSMS, so the toast shows that row's message.
                Toast.makeText(this, listSMS.get(info.position).getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        catch (Exception ex){

            // Any failure while handling the choice is shown to the user as a toast rather than
            // closing the screen.
            Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
        // Returns true for every item, so the selection is always treated as handled here.
        return true;
    }
/********************************************************************************************************************************************
 *************************************************Menu Overrides Section **************************************************************
 ********************************************************************************************************************************************
 ********************************************************************************************************************************************
* Menu commands to load up form
*/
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

        // Items not matched above fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
