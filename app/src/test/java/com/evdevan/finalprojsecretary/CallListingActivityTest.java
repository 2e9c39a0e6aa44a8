/*
 * Checks the call list: rows appear newest first, with an icon by scheduling status. Tapping a
 * status-2 row marks it 3 and opens the dialer; tapping a pending row only shows a toast.
 */
package com.evdevan.finalprojsecretary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.elvator.databases.CallTB;
import com.j256.ormlite.dao.Dao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CallListingActivityTest extends AppTest {

    /**
     * Builds an unsaved call row named Ada with the given number, status and date.
     * BackgroundTaskTest uses it too.
     */
    static CallTB call(String number, int status, Date when) {
        CallTB c = new CallTB();
        c.setContactName("Ada");
        c.setContactNumber(number);
        c.setSchedulingStatus(status);
        c.setActivityDateTime(when);
        return c;
    }

    private static void tap(ListView list, int position) {
        // The list is never laid out, so the adapter builds the row's view here and the click is
        // fired with that view. The id passed is the position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void listsCallsNewestFirstAndDialsOnlyThoseNoLongerPending() throws Exception {
        Dao<CallTB, Long> calls = db().getCallDao();
        calls.create(call("+441", 1, new Date()));
        CallTB due = call("+442", 2, new Date());
        calls.create(due);
        calls.create(call("+443", 3, new Date()));

        CallListingActivity a = Robolectric.buildActivity(CallListingActivity.class).setup().get();
        ListView list = a.findViewById(R.id.listCalls);
        // Rows come newest first: status 3 shows callattempted, status 2 statussent and status 1
        // statuspending.
        SmsListingActivityTest.assertRow(list, 0, "Ada", R.drawable.callattempted);
        SmsListingActivityTest.assertRow(list, 1, "Ada", R.drawable.statussent);
        SmsListingActivityTest.assertRow(list, 2, "Ada", R.drawable.statuspending);

        // Tapping the status-2 row stores status 3 and starts ACTION_DIAL with a tel: URI of the
        // row's number.
        tap(list, 1);
        assertEquals(3, (int) calls.queryForId(due.getId()).getSchedulingStatus());
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+442", dial.getDataString());

        // The status-1 row starts no activity and shows CallSchedulingPendingMessage instead.
        tap(list, 2);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(a.getString(R.string.CallSchedulingPendingMessage), ShadowToast.getTextOfLatestToast());
    }
}
