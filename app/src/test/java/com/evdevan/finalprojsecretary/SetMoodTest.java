/*
 * Drives the auto-reply settings screen in Robolectric. Ticking the enable box turns the busy
 * option, message field and footer box on, and unticking turns them off. The Save menu item then
 * writes the chosen values to the settings table, which the test reads back through db(), and
 * closes the screen.
 */
package com.evdevan.finalprojsecretary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.com.common.utils.Keys;
import com.elvator.databases.SettingsTB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetMoodTest extends AppTest {

    @Test
    public void autoReplyTickGreysOrFreesTheModeControlsAndSaveStoresThem() throws Exception {
        SetMood m = Robolectric.buildActivity(SetMood.class).setup().get();
        CheckBox enable = m.findViewById(R.id.cboxEnableMode);
        RadioButton busy = m.findViewById(R.id.rdbBusy);
        EditText text = m.findViewById(R.id.etModeText);
        CheckBox footer = m.findViewById(R.id.cboxEnableSecFooter);
        // The mode controls start disabled while the enable box is unticked.
        assertFalse(busy.isEnabled());

        enable.performClick();
        assertTrue(busy.isEnabled() && text.isEnabled() && footer.isEnabled());
        enable.performClick();
        assertFalse(busy.isEnabled() || text.isEnabled() || footer.isEnabled());

        enable.performClick();
        busy.setChecked(true);
        // The spaces around the message are expected to be trimmed before it is stored.
        text.setText("  Back at five ");
        footer.setChecked(true);
        shadowOf(m).clickMenuItem(R.id.action_Save);

        // Only the first settings row is read, so the check relies on that row holding the values
        // this save wrote.
        SettingsTB s = db().getSettingDao().queryForAll().get(0);
        assertTrue(s.getAutoReplyEnabled());
        assertEquals(Keys.BUSY, s.getSelectedMode());
        assertEquals("Back at five", s.getAutoReplyMessage());
        assertTrue(s.getMentionSecretary());
        assertTrue(m.isFinishing());
    }
}
