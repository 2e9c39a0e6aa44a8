/*
 * Starts ElvatorServiceClass the way the launcher does and lets its AsyncTask run on a real daemon
 * thread, while the test polls the database. Each test stores call or SMS rows due now, later or
 * in the past, then waits until the task has touched a known row. It then checks each row's
 * status, the clips that played, the SMS sent and the screen the notification opens. The task is
 * interrupted after every test.
 */
package com.evdevan.finalprojsecretary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import com.elvator.databases.CallTB;
import com.elvator.databases.SmsTB;
import com.j256.ormlite.dao.Dao;
import com.services.background.ElvatorServiceClass;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Callable;

/** The service the launcher starts, and its endless task, which runs on a thread of the test's. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * 24 × 3600 × 1000 ms is one day ahead, so these rows are never due during a test.
     */
    private final Date tomorrow = new Date(System.currentTimeMillis() + 24 * 3600 * 1000L);
    private Thread task;

    /** A pass matches rows due in its own minute: rows made now fall in the pass's minute. */
    private Date now() throws InterruptedException {
        while (Calendar.getInstance().get(Calendar.SECOND) > 50) Thread.sleep(500);
        // The loop gives at least nine seconds before the minute ends for the rows to be made and
        // the first pass to run.
        return new Date();
    }

    private void startService() {
        // Each AsyncTask gets its own daemon thread instead of Robolectric's paused executor. The
        // background loop really runs, and a task still alive at the end cannot keep the JVM open.
        ShadowPausedAsyncTask.overrideExecutor(r -> {
            task = new Thread(r);
            task.setDaemon(true);
            task.start();
        });
        // Setting up MainActivity runs onCreate, which calls startService. The next line picks up
        // the intent that was recorded.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent start = shadowOf(app).getNextStartedService();
        // The service is created with the launcher's own intent and given one start command, with
        // flags 0 and start id 1.
        Robolectric.buildService(ElvatorServiceClass.class, start).create().startCommand(0, 1);
    }

    /**
     * Checks the condition every 100 ms. It fails once 20 seconds pass without the condition
     * holding.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            assertTrue("the task did not get there", System.currentTimeMillis() < end);
            Thread.sleep(100);
        }
    }

    private String notificationTarget() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by id 9999, the id the test expects the task to use.
        Notification n = shadowOf(nm).getNotification(9999);
        Intent[] stack = shadowOf(n.contentIntent).getSavedIntents();
        // The last intent in the PendingIntent's saved stack is the screen a tap opens.
        return stack[stack.length - 1].getComponent().getClassName();
    }

    @After
    public void stopTask() throws InterruptedException {
        // An interrupt in the sleep between passes ends the task.
        while (task != null && task.isAlive()) {
            // One interrupt can land outside the sleep, so the loop keeps interrupting and joining
            // in 100 ms steps until the thread has ended.
            task.interrupt();
            task.join(100);
        }
    }

    @Test
    public void dueAndOverdueCallsAreAlertedAndOneNotDueStaysPending() throws Exception {
        Dao<CallTB, Long> calls = db().getCallDao();
        CallTB due = CallListingActivityTest.call("+442", 1, now());
        CallTB later = CallListingActivityTest.call("+443", 1, tomorrow);
        // Due while no pass ran, as when the phone was off.
        CallTB missed = CallListingActivityTest.call("+444", 1, new Date(System.currentTimeMillis() - 3600 * 1000L));
        calls.create(due);
        calls.create(later);
        calls.create(missed);
        startService();

        // Waiting on the missed row's update time treats it as the last row the pass handles.
        await(() -> calls.queryForId(missed.getId()).getLastUpdatedOn() != null);
        // The due and missed calls are moved from 1 to 2; the call due tomorrow stays at 1.
        assertEquals(2, (int) calls.queryForId(due.getId()).getSchedulingStatus());
        assertEquals(1, (int) calls.queryForId(later.getId()).getSchedulingStatus());
        assertEquals(2, (int) calls.queryForId(missed.getId()).getSchedulingStatus());
        // Two calls were alerted, so two clips played, the first being the call-alert clip.
        assertEquals(2, played.size());
        assertEquals(clip(R.raw.femalecallalertsir), played.get(0));
        assertEquals(CallListingActivity.class.getName(), notificationTarget());
    }

    @Test
    public void dueSmsIsSentAndOneNotDueIsLeft() throws Exception {
        Dao<SmsTB, Long> sms = db().getSmsDao();
        SmsTB due = SmsListingActivityTest.sms("Ada", "Running late", 1, false);
        due.setActivityDateTime(now());
        SmsTB later = SmsListingActivityTest.sms("Bob", "Happy birthday", 1, false);
        later.setActivityDateTime(tomorrow);
        sms.create(due);
        sms.create(later);
        startService();

        // Row 1 is the one due tomorrow. Once its update time is set, the pass has handled both
        // rows, although that row is not sent.
        await(() -> sms.queryForAll().get(1).getLastUpdatedOn() != null);
        assertTrue(sms.queryForAll().get(0).isSent());
        assertFalse(sms.queryForAll().get(1).isSent());
        // The number sent to is Contacts.NUMBER, which the test contacts provider returns for Ada.
        assertEquals("+447700900123", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("Running late", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        assertEquals(clip(R.raw.femalesmssentsir), played.get(0));
        assertEquals(SmsListingActivity.class.getName(), notificationTarget());
    }

    @Test
    public void aClipThatWillNotPlayStopsNeitherTheSmsNorTheRowsAfterIt() throws Exception {
        // A provider that returns null media info makes every clip fail to play.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> null);
        Dao<SmsTB, Long> sms = db().getSmsDao();
        Dao<CallTB, Long> calls = db().getCallDao();
        SmsTB due = SmsListingActivityTest.sms("Ada", "Running late", 1, false);
        due.setActivityDateTime(now());
        sms.create(due);
        CallTB call = CallListingActivityTest.call("+442", 1, now());
        calls.create(call);
        startService();

        // The call still reaches status 2 after the failed clip, and the SMS is still marked sent.
        await(() -> calls.queryForId(call.getId()).getSchedulingStatus() == 2);
        assertTrue(sms.queryForAll().get(0).isSent());
    }
}
