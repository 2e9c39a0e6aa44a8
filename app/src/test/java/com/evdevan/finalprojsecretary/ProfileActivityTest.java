/*
 * Checks that the profile screen shows the stored genders. It then saves edited names and genders
 * through the Save menu item and checks the stored row, the saved toast and that the screen
 * closes.
 */
package com.evdevan.finalprojsecretary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.RadioButton;

import com.com.common.utils.Keys;
import com.elvator.databases.SettingsTB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest extends AppTest {

    @Test
    public void showsTheSettingsRowAndSaveStoresTheEdits() throws Exception {
        ProfileActivity p = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // With default settings, the user's male and the secretary's female radio buttons start
        // checked.
        assertTrue(((RadioButton) p.findViewById(R.id.rbdGenMale)).isChecked());
        assertTrue(((RadioButton) p.findViewById(R.id.rbdSecFemale)).isChecked());

        ((EditText) p.findViewById(R.id.etUserName)).setText(" John ");
        ((EditText) p.findViewById(R.id.etSecretaryName)).setText("Eva");
        ((RadioButton) p.findViewById(R.id.rbdGenFemale)).setChecked(true);
        ((RadioButton) p.findViewById(R.id.rbdSecMale)).setChecked(true);
        // Saving happens only through the action_Save menu item, and it writes to the one settings
        // row.
        shadowOf(p).clickMenuItem(R.id.action_Save);

        SettingsTB s = db().getSettingDao().queryForAll().get(0);
        assertEquals("John", s.getUserName());
        assertEquals("Eva", s.getSecretaryName());
        assertEquals(Keys.FEMALE, s.getGender());
        assertEquals(Keys.MALE, s.getSecretaryGender());
        assertEquals(p.getString(R.string.ChangesHasBeenSavedMsg), ShadowToast.getTextOfLatestToast());
        // Once saved, the screen finishes itself.
        assertTrue(p.isFinishing());
    }
}
