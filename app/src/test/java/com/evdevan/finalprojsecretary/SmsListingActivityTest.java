/*
 * Checks that the SMS list screen shows one row per stored message, newest first, each with a
 * contact name and a status icon. The rows are built straight from the list adapter.
 */
package com.evdevan.finalprojsecretary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvator.databases.SmsTB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SmsListingActivityTest extends AppTest {

    /**
     * Builds an unsaved message with a fixed number and the current time, so only the name, text,
     * type and sent flag vary between rows.
     */
    static SmsTB sms(String name, String text, int type, boolean sent) {
        SmsTB s = new SmsTB();
        s.setContactName(name);
        s.setContactNumber("+447700900123");
        s.setMessage(text);
        s.setSMSType(type);
        s.setSent(sent);
        s.setActivityDateTime(new Date());
        return s;
    }

    static void assertRow(ListView list, int position, String name, int icon) {
        // A null convert view makes the adapter inflate a fresh row, and the icon is checked by
        // the drawable resource it was created from.
        View row = list.getAdapter().getView(position, null, list);
        assertEquals(name, ((TextView) row.findViewById(R.id.tvContactName)).getText().toString());
        assertEquals(icon, shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void listsEverySmsNewestFirstWithItsIcon() throws Exception {
        db().getSmsDao().create(sms("Ada", "first", 2, true));
        db().getSmsDao().create(sms("Bob", "second", 1, false));

        SmsListingActivity a = Robolectric.buildActivity(SmsListingActivity.class).setup().get();
        ListView list = a.findViewById(R.id.lvSms);
        assertEquals(2, list.getAdapter().getCount());
        // Bob is stored after Ada, so newest first puts him at position 0. His unsent type-1
        // message shows the pending icon, and Ada's sent type-2 message shows the sent icon.
        assertRow(list, 0, "Bob", R.drawable.statuspending);
        assertRow(list, 1, "Ada", R.drawable.statussent);
    }
}
