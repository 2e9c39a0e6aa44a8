/*
 * Edits the user's name, the secretary's name and a gender for each, using the first stored
 * settings row. onCreate fills the two text fields and two radio pairs from that row. The Save
 * action writes the values back to the same row and closes the screen. No row is ever inserted
 * here: with no stored settings, saving does nothing. The database helper taken in onCreate is
 * released in onDestroy.
 */
package com.evdevan.finalprojsecretary;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.com.common.utils.DateHelper;
import com.com.common.utils.Keys;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.elvator.databases.SecretaryOpenDBHelper;
import com.elvator.databases.SettingsTB;

import java.util.List;

public class ProfileActivity extends AppCompatActivity {

    private AdView mAdView;

    EditText etUserName;
    EditText etSecName;
    RadioButton rbSecMale;
    RadioButton rbSecFemale;
    RadioButton rbGenMale;
    RadioButton rbGenFemale;

    private SecretaryOpenDBHelper secDB;
    private Dao<SettingsTB, Long> settingDao;
    private SettingsTB settings;
    Boolean userWantToSave = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Change the color of action bar
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FD8C1D")));
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        // Add Advertisement in main menu screen
        MobileAds.initialize(this, getString(R.string.adMobAPPID));
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        try {
            rbSecMale = (RadioButton) findViewById(R.id.rbdSecMale);
            rbSecFemale = (RadioButton) findViewById(R.id.rbdSecFemale);

            rbGenMale = (RadioButton) findViewById(R.id.rbdGenMale);
            rbGenFemale = (RadioButton) findViewById(R.id.rbdGenFemale);

            etUserName = (EditText) findViewById(R.id.etUserName);
            etSecName = (EditText) findViewById(R.id.etSecretaryName);


            secDB = OpenHelperManager.getHelper(this, SecretaryOpenDBHelper.class);
            settingDao = secDB.getSettingDao();
            // Check if there are already settings set up.
            List<SettingsTB> sets = settingDao.queryForAll();
            // Only the first row is used; any other rows are ignored.
            if (sets != null && sets.size() > 0) {
                settings = sets.get(0);
                // Integer.equals means a stored value other than MALE or FEMALE leaves both
                // buttons unchecked. A null gender throws and ends up in the general error toast.
                rbGenMale.setChecked(settings.getGender().equals(Keys.MALE));
                rbGenFemale.setChecked(settings.getGender().equals(Keys.FEMALE));
                rbSecMale.setChecked(settings.getSecretaryGender().equals(Keys.MALE));
                rbSecFemale.setChecked(settings.getSecretaryGender().equals(Keys.FEMALE));
                // Null names become empty fields, and stored names are shown trimmed.
                etUserName.setText(settings.getUserName() != null ? settings.getUserName().trim() : "");
                etSecName.setText(settings.getSecretaryName() != null ? settings.getSecretaryName().trim() : "");
            }
        } catch (Exception ex) {
            Toast.makeText(this,getString(R.string.AppGeneralError), Toast.LENGTH_LONG).show();
        }
    } // End OnCreate

    /**
     * Copies the form into the loaded settings row, stamps the update time, saves it, confirms
     * with a toast and closes the screen.
     */
    public void saveChanges() {
        try {
            // settings is null when no row was found or loading failed; nothing is saved then, no
            // message appears, and the screen stays open.
            if (settings != null) {
                // Any state other than the male button checked is stored as FEMALE, including when
                // neither button is checked.
                settings.setSecretaryGender(rbSecMale.isChecked() ? Keys.MALE : Keys.FEMALE);
                settings.setGender(rbGenMale.isChecked() ? Keys.MALE : Keys.FEMALE);
                settings.setUserName(etUserName.getText().toString().trim());
                settings.setSecretaryName(etSecName.getText().toString().trim());
                settings.setLastUpdatedOn(new DateHelper().GetCurrentDate());
                // Updates the existing row by its id; the changes are written only here.
                settingDao.update(settings);
                Toast.makeText(this, R.string.ChangesHasBeenSavedMsg, Toast.LENGTH_SHORT).show();
                // The screen closes only after a successful update; on failure the catch shows an
                // error and the screen stays open.
                finish();
            }
        }catch (Exception ex){
            Toast.makeText(this,getString(R.string.AppGeneralError), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Shows columns 0, 1 and 2 of the cursor's current row as id, name and email in a toast. The
     * cursor must already point at a row.
     */
    public void DisplayContact(Cursor cursor) {
        Toast.makeText(this,
                "id: " + cursor.getString(0) + "\n" +
                        "Name: " + cursor.getString(1) + "\n" +
                        "Email:  " + cursor.getString(2), Toast.LENGTH_LONG).show();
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
        getMenuInflater().inflate(R.menu.profile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // The Save item saves the form and, on success, closes the screen.
        if (id == R.id.action_Save) {
            saveChanges();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
