/*
 * Schedules a call to a contact. The user sets the contact, a date from a date dialog and a
 * 24-hour time from a time dialog. READ_CONTACTS is requested on each create, and the answer
 * decides whether tapping the contact field opens the contacts picker or the field accepts a typed
 * phone number. The Save menu action validates the fields, parses date and time into one Date,
 * stores a CallTB row and plays a spoken confirmation chosen by the genders in the first settings
 * row, then closes. The database helper is taken in onCreate and released in onDestroy.
 */
package com.evdevan.finalprojsecretary;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import com.com.common.utils.DateHelper;
import com.com.common.utils.Keys;
import com.com.common.utils.Logger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.elvator.databases.CallTB;
import com.elvator.databases.SecretaryOpenDBHelper;
import com.elvator.databases.SettingsTB;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SetupcallActivity extends AppCompatActivity {
    /**
     * This request code is matched in onRequestPermissionsResult, and PICK_CONTACT below is
     * matched in onActivityResult.
     */
    private int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 10;
    private static final int PICK_CONTACT = 1;
    private static String MODULE_NAME = "SetupcallActivity";
    private SecretaryOpenDBHelper secDB;
    private Dao<CallTB, Long> callDao;
    private Dao<SettingsTB, Long> settingDao;
    private SettingsTB settings;
    Logger logger;
    private AdView mAdView;

    /**
     * These fields are set only by the contacts picker. An empty contactNumber tells saveCall to
     * use the typed field text instead.
     */
    private String contactNumber = "";
    private String contactName = "";

    EditText etContact,etTime,etDate;

    /**
     * myCalendar holds the chosen date and starts at the current moment. The date listener writes
     * into it and showDate seeds the dialog from it, so reopening the dialog shows the last
     * choice.
     */
    Calendar myCalendar = Calendar.getInstance();

    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            // DatePicker months and Calendar.MONTH are both zero-based, so the value passes
            // through unchanged.
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_activity);

        contactNumber ="";
        contactName="";

        etContact =(EditText)findViewById(R.id.etContact);
        etDate  =(EditText)findViewById(R.id.etDate);
        etTime  =(EditText)findViewById(R.id.etTime);

        try{
            // The logger is created first inside the try block so the catch can report later
            // failures through it.
            logger =  new Logger();
            secDB = OpenHelperManager.getHelper(this, SecretaryOpenDBHelper.class);
            callDao = secDB.getCallDao();
            settingDao = secDB.getSettingDao();
            List<SettingsTB> setList = settingDao.queryForAll();
            if (setList != null && setList.size() > 0 )
            {
                // When the table is empty, settings stays null, and the voice selection in
                // saveCall reads it.
                this.settings = setList.get(0);
            }

            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FD8C1D")));
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(false);

            MobileAds.initialize(this, getString(R.string.adMobAPPID));
            mAdView = (AdView )findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);



            // The result, granted or not, arrives in onRequestPermissionsResult, which sets up the
            // contact field.
            ActivityCompat.requestPermissions(SetupcallActivity.this,
                    new String[]{Manifest.permission.READ_CONTACTS},
                    MY_PERMISSIONS_REQUEST_READ_CONTACTS);

            etTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Calendar mcurrentTime = Calendar.getInstance();
                    // The time dialog opens at the current hour and minute in 24-hour mode.
                    int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                    int minute = mcurrentTime.get(Calendar.MINUTE);
                    TimePickerDialog mTimePicker;
                    mTimePicker = new TimePickerDialog(SetupcallActivity.this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                            // Minutes are not zero-padded, so 9:05 is written as "9:5". saveCall
                            // splits on the colon and rejoins the two parts.
                            etTime.setText( selectedHour + ":" + selectedMinute);
                        }
                    }, hour, minute, true);//Yes 24 hour time
                    mTimePicker.setTitle("Select Time");
                    mTimePicker.show();

                }
            });
        }
        catch(Exception ex){
            logger.Error(MODULE_NAME,"onCreate",ex);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == MY_PERMISSIONS_REQUEST_READ_CONTACTS) {
            // When permission is granted, the field is made non-focusable so tapping opens the
            // picker instead of a keyboard. When it is refused, the field takes a typed phone
            // number.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i("TAG", "MY_PERMISSIONS_REQUEST_READ_CONTACTS --> YES");

                etContact.setFocusable(false);
                etContact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);

                        startActivityForResult(intent, PICK_CONTACT);
                    }
                });
            } else {
                etContact.setFocusable(true);
                etContact.setInputType(InputType.TYPE_CLASS_PHONE);
            }
        }
    }


    /**
     * Opens the date dialog at the date currently held in myCalendar.
     */
    public void showDate(View v) {
        new DatePickerDialog(SetupcallActivity.this, date, myCalendar.get(Calendar.YEAR),
                myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public void updateLabel() {
        // Locale.US keeps ASCII digits in the day/month/year text whatever the device locale is,
        // so day 5 of month index 2 prints as "05/03/" followed by the four-digit year.
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        etDate.setText(sdf.format(myCalendar.getTime()));
    }


    /**
     * Validation checks the contact first, then the date; the first empty field gets an error and
     * nothing is saved. The time field is not checked: an empty time leaves parts with one
     * element, so parts[1] throws and the catch shows the exception message.
     */
    public void saveCall(MenuItem ignoredItem) throws SQLException {
        try{
        if(etContact.length() == 0)
        {
            etContact.setError("Cannot be empty");
        }
        else if(etDate.length() == 0)
        {
            etDate.setError("Enter Date");
        }
        else{
            CallTB call = new CallTB();
            String timeString = etTime.getText().toString().trim();
            String[] parts = timeString.split(":");

            DateHelper dateHelper = new DateHelper();
            // The date text and the time pieces are joined with a space and parsed with
            // DateHelper.PROCESS_FORMAT. A parse failure is caught below and its message is shown.
            Date callSchedTime = new SimpleDateFormat(dateHelper.PROCESS_FORMAT).parse(etDate.getText().toString()+" "+parts[0]+":"+parts[1]);

            call.setActivityDateTime(callSchedTime);
            // The picker sets contactNumber; without READ_CONTACTS the number is typed in the field.
            call.setContactNumber(contactNumber.isEmpty() ? etContact.getText().toString().trim() : contactNumber);
            // contactName stays empty when the number was typed.
            call.setContactName(contactName);
            call.setCreatedOn(dateHelper.GetCurrentDate());
            call.setSchedulingStatus(1);
            // The row is created before the voice clip is chosen, so a failure in the code that
            // follows still leaves the call saved while the screen stays open.
            this.callDao.create(call);

            // Four clips cover the combinations of secretary gender and user gender. Any other
            // combination falls through to the final else.
            if(settings.getSecretaryGender().equals(Keys.FEMALE) && settings.getGender().equals(Keys.MALE)){
                MediaPlayer mp = MediaPlayer.create(this, R.raw.femalenotedsir);
                // Each player releases itself when playback completes, so no reference needs to be
                // kept.
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
            }
            else
            if(settings.getSecretaryGender().equals(Keys.FEMALE) && settings.getGender().equals(Keys.FEMALE)){

                MediaPlayer mp = MediaPlayer.create(this, R.raw.femalenotedmaam);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
            }
            else
            if(settings.getSecretaryGender().equals(Keys.MALE) && settings.getGender().equals(Keys.MALE)){

                MediaPlayer mp = MediaPlayer.create(this, R.raw.malenotedsir);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
            }
            else
            if(settings.getSecretaryGender().equals(Keys.MALE) && settings.getGender().equals(Keys.FEMALE)){

                MediaPlayer mp = MediaPlayer.create(this, R.raw.malenotedmaam);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
            }
            else{

                // Unmatched gender values get the same clip as the male-secretary, male-user case.
                MediaPlayer mp = MediaPlayer.create(this, R.raw.malenotedsir);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
            }
            Toast.makeText(this,R.string.SuccessfullyNoted,Toast.LENGTH_SHORT).show();

            // The screen closes only after the row is stored and the clip has started.
            finish();
        }
        }
        catch(Exception e){
            // Any failure from validation onward, including parsing or database errors, is
            // reported by its message, and the form stays open for correction.
            Toast.makeText(this,e.getMessage(),Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        switch (reqCode) {
            case (PICK_CONTACT):
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    // The picked contact's URI gives its id and the has-phone flag. A phone number
                    // is looked up only when that flag is "1".
                    Cursor pickedContact  = managedQuery(contactData, null, null, null, null);
                    if (pickedContact.moveToFirst()) {

                        // Get data from the contact
                        String contactId = pickedContact.getString(pickedContact.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                        final String hasPhone = pickedContact.getString(pickedContact.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        if (hasPhone.equalsIgnoreCase("1"))
                        {
                            Cursor phones = getContentResolver().query(
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                            // Only the first phone row is read, so a contact with several numbers
                            // contributes the first one returned.
                            phones.moveToFirst();
                            contactNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            contactName = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                            phones.close();
                            // The field shows "name : number" for the user, but saveCall stores
                            // contactNumber rather than this text.
                            etContact.setText(contactName + " : " + contactNumber);
                        }

                    }
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        OpenHelperManager.releaseHelper();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.setupcall, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.action_Save) {
            // saveCall declares SQLException, so the call must be wrapped; that error is shown
            // briefly and the item counts as handled.
            try{
                this.saveCall(item);
            }
            catch(SQLException ex){
                Toast.makeText(this,ex.getMessage(),Toast.LENGTH_SHORT).show();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
