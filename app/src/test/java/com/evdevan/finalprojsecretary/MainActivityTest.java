/*
 * Checks the launcher: it starts the background service, requests the four permissions in order,
 * and each button opens its screen. It also checks the settings row a new database is created
 * with.
 */
package com.evdevan.finalprojsecretary;

import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.RECEIVE_SMS;
import static android.Manifest.permission.SEND_SMS;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;

import com.com.common.utils.Keys;
import com.elvator.databases.SettingsTB;
import com.services.background.ElvatorServiceClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    @Test
    public void launcherStartsTheServiceAsksForPermissionsAndOpensEachScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // onCreate's startService is recorded rather than run, so the next started service can be
        // read here.
        assertEquals(ElvatorServiceClass.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedService().getComponent().getClassName());
        // The order must match the array in MainActivity.onCreate, since assertArrayEquals
        // compares position by position.
        assertArrayEquals(new String[]{RECEIVE_SMS, SEND_SMS, READ_CONTACTS, WRITE_EXTERNAL_STORAGE},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // getGlobalVisibleRect returns true only if the button is at least partly on screen after
        // layout.
        assertTrue(main.findViewById(R.id.btnSetMood).getGlobalVisibleRect(new Rect()));

        // buttons and screens are parallel arrays: the button at index i must open the screen at
        // index i.
        int[] buttons = {R.id.btnSetMood, R.id.btnSetupCall, R.id.btnCalls, R.id.btnAutoReplies, R.id.btnSms};
        Class<?>[] screens = {SetMood.class, SetupcallActivity.class, CallListingActivity.class,
                AutoReplyActivity.class, SmsListingActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // performClick runs the layout's android:onClick handler, openScreen, and the recorded
            // intent is then checked.
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void newDatabaseHoldsOneSettingsRowWithDefaults() throws Exception {
        // No row is inserted, so the single row must come from creating the database through the
        // helper.
        List<SettingsTB> rows = db().getSettingDao().queryForAll();
        assertEquals(1, rows.size());
        SettingsTB s = rows.get(0);
        assertEquals(Keys.MALE, s.getGender());
        assertEquals(Keys.FEMALE, s.getSecretaryGender());
        assertEquals(Keys.NONE, s.getSelectedMode());
        assertFalse(s.getAutoReplyEnabled());
        assertFalse(s.getMentionSecretary());
        assertEquals("", s.getAutoReplyMessage());
    }
}
