/*
 * Checks that the auto-reply screen lists only some SMS rows, newest first, with the sent icon. A
 * long press opens an options dialog whose first item shows the message in a toast.
 */
package com.evdevan.finalprojsecretary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AutoReplyActivityTest extends AppTest {

    @Test
    public void listsAutoRepliesNewestFirstAndLongPressViewsTheMessage() throws Exception {
        db().getSmsDao().create(SmsListingActivityTest.sms("Ada", "first reply", 2, true));
        db().getSmsDao().create(SmsListingActivityTest.sms("Bob", "not a reply", 1, false));
        // Two rows are built with 2 and true, and one with 1 and false. The list counts two, so
        // the third row is left out.
        db().getSmsDao().create(SmsListingActivityTest.sms("Cy", "second reply", 2, true));

        AutoReplyActivity a = Robolectric.buildActivity(AutoReplyActivity.class).setup().get();
        ListView list = a.findViewById(R.id.lvAutoRep);
        assertEquals(2, list.getAdapter().getCount());
        // Cy was created after Ada, so Cy is row 0. The newest row comes first.
        SmsListingActivityTest.assertRow(list, 0, "Cy", R.drawable.statussent);
        SmsListingActivityTest.assertRow(list, 1, "Ada", R.drawable.statussent);

        // Lays out the list's child views so getChildAt returns a view that can be long-pressed.
        shadowOf(list).populateItems();
        list.getChildAt(1).performLongClick();
        // Running the main looper lets the long click post its dialog before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.OptionsText), shadowOf(menu).getTitle().toString());
        assertEquals(a.getString(R.string.menuOptionViewMessage), menu.getListView().getAdapter().getItem(0).toString());
        // Choosing the first option shows the message of the row pressed, "first reply", in a
        // toast.
        shadowOf(menu).clickOnItem(0);
        assertEquals("first reply", ShadowToast.getTextOfLatestToast());
    }
}
