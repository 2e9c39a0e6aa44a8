/*
 * Opens the about screen from the call list's options menu, then checks that the screen's third
 * view shows the about_text string.
 */
package com.evdevan.finalprojsecretary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest extends AppTest {

    @Test
    public void aboutOpensFromAListsMenu() {
        CallListingActivity list = Robolectric.buildActivity(CallListingActivity.class).setup().get();
        // Clicking a menu item in Robolectric records the started intent rather than launching it,
        // so the next line reads the intent back.
        shadowOf(list).clickMenuItem(R.id.action_about);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        // The first child of android.R.id.content is the root of activity_about. The about text is
        // expected at child index 2.
        ViewGroup layout = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(about.getString(R.string.about_text), ((TextView) layout.getChildAt(2)).getText().toString());
    }
}
