/*
 * Exercises the call-scheduling screen end to end. A contact is typed or picked from the contacts
 * app, and a date and time are set through picker dialogs or typed as text. The Save menu item
 * then either flags an empty field, or stores one call row, plays a clip, shows a toast and closes
 * the screen. Each test first answers the READ_CONTACTS request: granted in the picking test,
 * denied where the number is typed.
 */
package com.evdevan.finalprojsecretary;

import static android.Manifest.permission.READ_CONTACTS;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.EditText;

import com.elvator.databases.CallTB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SetupcallActivityTest extends AppTest {

    /**
     * Builds the activity and answers its permission request with request code 10, so each test
     * controls whether contacts may be read.
     */
    private SetupcallActivity open(int permission) {
        SetupcallActivity s = Robolectric.buildActivity(SetupcallActivity.class).setup().get();
        s.onRequestPermissionsResult(10, new String[]{READ_CONTACTS}, new int[]{permission});
        return s;
    }

    /**
     * Idling the main looper after the positive click runs any posted work, so the picked value is
     * in its field before the next step.
     */
    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typedNumberWithPickedDateAndTimeIsSavedAsAPendingCall() throws Exception {
        SetupcallActivity s = open(PERMISSION_DENIED);
        ((EditText) s.findViewById(R.id.etContact)).setText("+447700900999");
        s.findViewById(R.id.etDate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from zero, so 2027, 0, 5 is 5 January 2027, which the later assertion
        // parses from 05/01/2027.
        date.updateDate(2027, 0, 5);
        ok(date);
        s.findViewById(R.id.etTime).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hour 9 and minute 5 must come back as 09:05 in the stored date-time.
        time.updateTime(9, 5);
        ok(time);
        shadowOf(s).clickMenuItem(R.id.action_Save);

        List<CallTB> calls = db().getCallDao().queryForAll();
        assertEquals(1, calls.size());
        assertEquals("+447700900999", calls.get(0).getContactNumber());
        assertEquals(1, (int) calls.get(0).getSchedulingStatus());
        assertEquals(new SimpleDateFormat("dd/MM/yyyy HH:mm").parse("05/01/2027 09:05"), calls.get(0).getActivityDateTime());
        // The first clip recorded as played must be the femalenotedsir raw resource.
        assertEquals(clip(R.raw.femalenotedsir), played.get(0));
        assertEquals(s.getString(R.string.SuccessfullyNoted), ShadowToast.getTextOfLatestToast());
        assertTrue(s.isFinishing());
    }

    @Test
    public void emptyContactOrDateShowsTheFieldErrorAndStoresNothing() throws Exception {
        SetupcallActivity s = open(PERMISSION_DENIED);
        EditText contact = s.findViewById(R.id.etContact);
        EditText date = s.findViewById(R.id.etDate);
        // Save checks the contact before the date. With both fields empty only the contact error
        // is asserted, and the date error is checked once a number is typed.
        shadowOf(s).clickMenuItem(R.id.action_Save);
        assertEquals("Cannot be empty", contact.getError().toString());

        contact.setText("+447700900999");
        shadowOf(s).clickMenuItem(R.id.action_Save);
        assertEquals("Enter Date", date.getError().toString());
        assertEquals(0, db().getCallDao().countOf());
        assertFalse(s.isFinishing());
    }

    @Test
    public void pickedContactIsWhatTheCallStores() throws Exception {
        // With the permission granted, tapping the contact field launches a pick on the contacts
        // URI.
        SetupcallActivity s = open(PERMISSION_GRANTED);
        EditText contact = s.findViewById(R.id.etContact);
        contact.performClick();
        Intent pick = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());
        // The returned contact URI ends in id 7, and the field then shows the name and number
        // joined by " : ".
        shadowOf(s).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals(Contacts.NAME + " : " + Contacts.NUMBER, contact.getText().toString());

        ((EditText) s.findViewById(R.id.etDate)).setText("05/01/2027");
        ((EditText) s.findViewById(R.id.etTime)).setText("9:05");
        shadowOf(s).clickMenuItem(R.id.action_Save);
        CallTB call = db().getCallDao().queryForAll().get(0);
        // The call keeps the number and the name in separate fields, not the combined display
        // text.
        assertEquals(Contacts.NUMBER, call.getContactNumber());
        assertEquals(Contacts.NAME, call.getContactName());
    }
}
