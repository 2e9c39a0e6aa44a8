/*
 * Edits the auto reply settings. onCreate loads the first settings row into the enable and footer
 * checkboxes, the message field and the four mode radio buttons, and enables or disables the
 * inputs to match the stored flag. The Save menu action reads the form back, writes it into that
 * same row object, updates the row and closes the screen. The database helper is taken in onCreate
 * and released in onDestroy. If no settings row exists, settings stays null, so saving fails in
 * PersistValues and the screen stays open.
 */
package com.evdevan.finalprojsecretary;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.com.common.utils.DateHelper;
import com.com.common.utils.Keys;
import com.com.common.utils.Logger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.elvator.databases.SecretaryOpenDBHelper;
import com.elvator.databases.SettingsTB;

import java.util.List;

public class SetMood extends AppCompatActivity {
    private static String MODULE_NAME = "SetMood";
    private SecretaryOpenDBHelper secDB;
    private Dao<SettingsTB, Long> settingDao;
    private SettingsTB settings;
    Logger logger;

    /**
     * These widgets are bound in onCreate and read directly when saving, so they must be found
     * before any listener or save runs.
     */
    RadioButton rdbAway, rdbBusy, rdbDriving, rdbSleeping;
    TextView tvModeDefaultText;
    EditText txtTemplate;
    CheckBox cboxEnableMode, cboxSecFooter;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_mood);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FD8C1D")));
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        // Ads are initialized and a banner requested each time the screen is created, outside the
        // try block that covers the database.
        MobileAds.initialize(this, getString(R.string.adMobAPPID));
        mAdView = (AdView )findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // Any failure while binding or loading shows the general error toast and leaves the form
        // as far as it was filled.
        try{
            rdbAway =(RadioButton)findViewById(R.id.rdbAway);
            rdbBusy =(RadioButton) findViewById(R.id.rdbBusy);
            rdbDriving =(RadioButton)findViewById(R.id.rdbDriving);
            rdbSleeping =(RadioButton)findViewById(R.id.rdbSleeping);
            tvModeDefaultText =(TextView) findViewById(R.id.tvSetModeText);
            txtTemplate =(EditText)findViewById(R.id.etModeText);
            cboxEnableMode = (CheckBox)findViewById(R.id.cboxEnableMode);
            cboxSecFooter =(CheckBox)findViewById(R.id.cboxEnableSecFooter);

            secDB = OpenHelperManager.getHelper(this, SecretaryOpenDBHelper.class);
            settingDao = secDB.getSettingDao();
            List<SettingsTB> setList = settingDao.queryForAll();
            if (setList != null && setList.size() > 0 )
            {
                this.settings = setList.get(0);
                // The checkbox and the enabled state both come from the stored flag, so a disabled
                // form matches a saved "off" setting.
                cboxEnableMode.setChecked(this.settings.getAutoReplyEnabled());
                if(this.settings.getAutoReplyEnabled())
                    EnableControls(true);
                else
                    EnableControls(false);
                cboxSecFooter.setChecked(settings.getMentionSecretary());

                // A null stored message is shown as an empty field.
                txtTemplate.setText(settings.getAutoReplyMessage() == null ? "" : settings.getAutoReplyMessage());
                // Each button is checked only when the stored mode equals its key, so a mode
                // matching none of the four leaves all of them unchecked.
                rdbAway.setChecked(settings.getSelectedMode().equals(Keys.AWAY));
                rdbBusy.setChecked(settings.getSelectedMode().equals(Keys.BUSY));
                rdbDriving.setChecked(settings.getSelectedMode().equals(Keys.DRIVING));
                rdbSleeping.setChecked(settings.getSelectedMode().equals(Keys.SLEEPING));
            }

            // Toggling only enables or disables the inputs; nothing is stored until the Save
            // action.
            cboxEnableMode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(cboxEnableMode.isChecked())
                        EnableControls(true);
                    else
                        EnableControls(false);
                }
            });

        }catch(Exception ex){
            Toast.makeText(this, getString(R.string.AppGeneralError), Toast.LENGTH_LONG).show();
        }



    }

    /**
     * Disabling keeps the current values, and PersistValues still reads and saves them.
     */
    private void EnableControls(Boolean isEnable) {
        txtTemplate.setEnabled(isEnable);
        rdbAway.setEnabled(isEnable);
        rdbBusy.setEnabled(isEnable);
        rdbDriving.setEnabled(isEnable);
        rdbSleeping.setEnabled(isEnable);
        cboxSecFooter.setEnabled(isEnable);
    }

    /**
     * Returns Keys.NONE when no radio button is checked, and that is stored as the mode.
     */
    private Integer GetSelectedModeValue() {
        Integer value = Keys.NONE;

        // The checks run in the order Away, Busy, Driving, Sleeping, and the first checked button
        // decides the mode.
        if(rdbAway.isChecked()) value = Keys.AWAY;
        else if(rdbBusy.isChecked()) value = Keys.BUSY;
        else if(rdbDriving.isChecked()) value = Keys.DRIVING;
        else if(rdbSleeping.isChecked()) value = Keys.SLEEPING;

        return value;
    }

    /**
     * Writes into the row loaded in onCreate and updates that same row. Returns false after a
     * failure, which is reported by toast here, so the caller keeps the screen open.
     */
    private Boolean PersistValues(Integer mode, String text) {
        try {
            // Values come straight from the widgets, so the enable flag and footer choice are
            // saved even when the inputs are disabled.
            settings.setAutoReplyEnabled(cboxEnableMode.isChecked());
            settings.setMentionSecretary(cboxSecFooter.isChecked());
            settings.setAutoReplyMessage(text);
            settings.setSelectedMode(mode);
            settings.setLastUpdatedOn(new DateHelper().GetCurrentDate());

            // update writes back the same object loaded in onCreate, so its row identity is kept.
            settingDao.update(settings);
            return true;
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.AppGeneralError), Toast.LENGTH_LONG).show();
            return false;
        }
    }


    private void saveMode() {
        try {
            Integer mode = GetSelectedModeValue();
            // The text is trimmed, so an all-space entry is saved as an empty message.
            String modeText = txtTemplate.getText().toString().trim();
            if (!PersistValues(mode,modeText)) return;
            Toast.makeText(this, R.string.ChangesHasBeenSavedMsg, Toast.LENGTH_SHORT).show();

            // The screen closes only after a successful save; a failed save returns early and
            // keeps the user's edits on screen.
            finish();
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.AppGeneralError), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This releases the helper acquired in onCreate.
        OpenHelperManager.releaseHelper();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_set_mood, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Only action_Save is handled here; every other item goes to the default handling.
        if (id == R.id.action_Save) {

            saveMode();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
