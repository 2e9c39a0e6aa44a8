/*
 * Runs as a background task that loops for the life of the process. On each pass it reads the
 * first settings row and loads calls whose SchedulingStatus is 1 and SMS rows whose IsSent is
 * false. It then handles each row whose activity time is due: it sends the text or moves the call
 * to status 2, plays a voice clip and posts a notification that opens the matching listing screen.
 * The constructor must obtain the DAOs before execute runs doInBackground. The settings and list
 * fields are overwritten on every pass.
 */
package com.services.background;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.telephony.SmsManager;
import android.util.Log;
import android.widget.Toast;

import com.com.common.utils.DateHelper;
import com.com.common.utils.Keys;
import com.com.common.utils.Logger;
import com.evdevan.finalprojsecretary.CallListingActivity;
import com.evdevan.finalprojsecretary.R;
import com.evdevan.finalprojsecretary.SmsListingActivity;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.elvator.databases.CallTB;
import com.elvator.databases.SecretaryOpenDBHelper;
import com.elvator.databases.SettingsTB;
import com.elvator.databases.SmsTB;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/*
Polls the database for unsent SMS and scheduled calls whose activity date time matches the current date time,
sends the due SMS messages and alerts the user about due calls with a sound and a notification.
*/

public class DBMultiTaskerClass extends AsyncTask<String, Void, Void> {

    Context context;
    /**
     * Database helper obtained in the constructor; all three DAOs come from it.
     */
    final SecretaryOpenDBHelper secDB;
    private Dao<SmsTB, Long> smsDao;
    private Dao<CallTB, Long> callDao;
    private Dao<SettingsTB, Long> settingDao;
    private List<SmsTB> smsList;
    private List<CallTB> callList;
    /**
     * Assigned only when the settings table has a row, so an empty table keeps the previous pass's
     * value, or null before the first row is seen.
     */
    private SettingsTB settings;
    private Logger logger;
    String contact = "";
    private static String MODULE_NAME = "DBMultiTaskerClass";
    SmsManager smsMgr;
    DateHelper dateHelper;

    /**
     * Runs on the caller's thread, where the Toast is shown; if a DAO lookup throws, the later
     * DAOs stay null and every pass then fails in doInBackground's outer catch.
     */
    public DBMultiTaskerClass(Context context) {
        this.context = context;
        logger = new Logger();

        smsMgr = SmsManager.getDefault();
        secDB = OpenHelperManager.getHelper(this.context, SecretaryOpenDBHelper.class);
        dateHelper = new DateHelper();

        try {
            smsDao = secDB.getSmsDao();
            callDao = secDB.getCallDao();
            settingDao = secDB.getSettingDao();

        }catch (Exception e)
        {
            Toast.makeText(this.context,e.getMessage(),Toast.LENGTH_LONG).show();
            logger.Error(MODULE_NAME,"Logger",e);
        }
    }

    /**
     * The title is the secretary name when it is non-blank, else the app name; the body fills
     * NotifySMSDetailMsg with a space plus the user name, or with an empty string.
     */
    private void showSMSNotification(SettingsTB settings)
    {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_sec);
        builder.setContentTitle(settings != null && settings.getSecretaryName()!= null && settings.getSecretaryName().trim().length() > 0? settings.getSecretaryName(): context.getResources().getString(R.string.app_name));
        builder.setContentText(settings != null && settings.getUserName()!= null && settings.getUserName().trim().length() > 0 ? String.format(context.getResources().getString(R.string.NotifySMSDetailMsg)," " + settings.getUserName()): String.format(context.getResources().getString(R.string.NotifySMSDetailMsg),""));
        builder.setAutoCancel(true);
        builder.setGroup(context.getResources().getText(R.string.NOTIFICATION_GROUP_KEY).toString());
        // Marked as the group summary under NOTIFICATION_GROUP_KEY, and auto-cancel removes it
        // once tapped.
        builder.setGroupSummary(true);
        Intent intent = new Intent(context, SmsListingActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // The parent stack from the manifest is added so that Back from SmsListingActivity leads
        // to its declared parent.
        stackBuilder.addParentStack(SmsListingActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The call notification uses the same id, 9999, so each notification replaces whichever of
        // the two was shown last.
        notificationManager.notify(9999, builder.build());
    }

    private void showCallNotification(SettingsTB settings)
    {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_sec);
        builder.setContentTitle(settings != null && settings.getSecretaryName()!= null && settings.getSecretaryName().trim().length() > 0 ? settings.getSecretaryName(): context.getResources().getString(R.string.app_name));
        // Built the same way as the SMS body but with NotifyCallDetailMsg, and the notification
        // opens CallListingActivity.
        builder.setContentText(settings != null && settings.getUserName()!= null && settings.getUserName().trim().length() > 0 ? String.format(context.getResources().getString(R.string.NotifyCallDetailMsg)," " + settings.getUserName()): String.format(context.getResources().getString(R.string.NotifyCallDetailMsg),""));
        builder.setAutoCancel(true);
        builder.setGroup(context.getResources().getText(R.string.NOTIFICATION_GROUP_KEY).toString());
        builder.setGroupSummary(true);
        Intent intent = new Intent(context, CallListingActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(CallListingActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(9999, builder.build());
    }
    /**
     * Picks one of four raw clips from the pair of user gender and secretary gender: the clip's
     * prefix matches the secretary gender and its sir/maam suffix matches the user gender. A
     * gender that matches neither key, or an activity type that is neither SMS nor CALL, plays
     * nothing.
     */
    private void PlaySecretarySound(int activityType, SettingsTB settings)
    {
        try {
            if(activityType == Keys.SMS.intValue()) {
                // A null settings object or a null gender throws here and ends up in the catch
                // below, so no clip plays.
                if (settings.getGender().equals(Keys.MALE) && settings.getSecretaryGender().equals(Keys.FEMALE))
                    MediaPlayer.create(context, R.raw.femalesmssentsir).start();
                else if (settings.getGender().equals(Keys.MALE) && settings.getSecretaryGender().equals(Keys.MALE))
                    MediaPlayer.create(context, R.raw.malesmssentsir).start();
                else if (settings.getGender().equals(Keys.FEMALE) && settings.getSecretaryGender().equals(Keys.MALE))
                    MediaPlayer.create(context, R.raw.malesmssentmaam).start();
                else  if (settings.getGender().equals(Keys.FEMALE) && settings.getSecretaryGender().equals(Keys.FEMALE))
                    MediaPlayer.create(context, R.raw.femalesmssentmaam).start();
            }
            else if(activityType == Keys.CALL.intValue())
            {
                if (settings.getGender().equals(Keys.MALE) && settings.getSecretaryGender().equals(Keys.FEMALE))
                    MediaPlayer.create(context, R.raw.femalecallalertsir).start();
                else if (settings.getGender().equals(Keys.MALE) && settings.getSecretaryGender().equals(Keys.MALE))
                    MediaPlayer.create(context, R.raw.malecallalertsir).start();
                else if (settings.getGender().equals(Keys.FEMALE) && settings.getSecretaryGender().equals(Keys.MALE))
                    MediaPlayer.create(context, R.raw.malecallalertmaam).start();
                else  if (settings.getGender().equals(Keys.FEMALE) && settings.getSecretaryGender().equals(Keys.FEMALE))
                    MediaPlayer.create(context, R.raw.femalecallalertmaam).start();
            }
        } catch (Exception e) {
            // Shown through the main thread's looper, so this thread goes on with the row.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show());
        }
    }

    /*
    String... stringlist
    stringlist[0]  -  Gender
    stringlist[1]  -  SecType
     */
    @Override
    protected Void doInBackground(String... stringlist)
    {
        // Returns only when its thread is interrupted; else it polls for as long as the process lives.
        while (true) {
            try {
                // Only the first settings row is used, whatever other rows the table holds.
                List<SettingsTB> settingList = settingDao.queryForAll();
                if (settingList != null && settingList.size() > 0)
                {
                    settings = settingList.get(0);
                }

                // Handled calls are set to status 2 below, so this query drops them on the next
                // pass.
                callList = callDao.queryForEq("SchedulingStatus",1);
                // Sent rows are marked true and saved below, so this query does not return them
                // again.
                smsList = smsDao.queryForEq("IsSent",false);

                // With nothing pending, this sleep and the one at the end of the pass add up to 10
                // seconds between queries.
                if(callList.size() == 0 && smsList.size() == 0 )
                    Thread.sleep(5000);

                // Formatting and parsing both times with this pattern cuts them to its precision,
                // so the comparison only sees the fields it keeps. If the pattern stops at
                // minutes, 10:15:07 and 10:15:42 compare equal. A row is handled by the first pass
                // that falls in its unit or after it.
                SimpleDateFormat format = new SimpleDateFormat(dateHelper.PROCESS_FORMAT);
                if(smsList.size() > 0) {
                    for (SmsTB sms : smsList) {
                        try {
                            Log.d("SMS Loop Iteration: ", "Begin");
                            // The current time is read again for each row, so the 2-second pause
                            // after each handled row moves it forward during a long pass.
                            Date currentDate = format.parse(format.format(dateHelper.GetCurrentDate()));
                            Date activityDate = format.parse(format.format(sms.getActivityDateTime()));

                            if (activityDate.compareTo(currentDate) <= 0) {
                                Log.d("Match Found!", "");
                                //sending sms
                                smsMgr.sendTextMessage(sms.getContactNumber(),
                                        null,
                                        sms.getMessage(),
                                        null,
                                        null);

                                // The change exists only in memory until smsDao.update below
                                // writes it.
                                sms.setSent(true);
                                PlaySecretarySound(Keys.SMS,settings);
                                // Each due row holds the loop for 2 seconds between its sound and
                                // its notification, which delays every row after it.
                                Thread.sleep(2000);
                                showSMSNotification(settings);
                            }
                            else
                            {
                                Log.d("Current DateTime: ",currentDate.toString());
                                Log.d("Activity DateTime: ",activityDate.toString());
                            }
                            // Every row is stamped and written, due or not, so a pending row is
                            // rewritten on each pass.
                            sms.setLastUpdatedOn(dateHelper.GetCurrentDate());
                            smsDao.update(sms);
                            Log.d("SMS Loop Iteration: ", "End");
                        } catch (Exception e) {
                            // A failure in one row, such as a parse, send or update error, is only
                            // logged; the loop goes on with the next row, and the row stays
                            // pending for the next pass.
                            Log.d("SMS Error: ", e.getMessage());
                        }
                    }
                }

                if(callList.size() > 0) {
                    for (CallTB call : callList) {
                        try {
                            Date currentDate = format.parse(format.format(dateHelper.GetCurrentDate()));
                            Date activityDate = format.parse(format.format(call.getActivityDateTime()));

                            if (activityDate.compareTo(currentDate) <= 0) {
                                Log.d("Match Found!", "");
                                // Status 2 takes the call out of the SchedulingStatus = 1 query;
                                // no call is placed, and the user is only alerted.
                                call.setSchedulingStatus(2);
                                PlaySecretarySound(Keys.CALL,settings);
                                Thread.sleep(2000);
                                showCallNotification(settings);
                            }
                            else
                            {
                                Log.d("Current DateTime: ",currentDate.toString());
                                Log.d("Activity DateTime: ",activityDate.toString());
                            }

                            call.setLastUpdatedOn(dateHelper.GetCurrentDate());

                            // As with SMS, the status change and the stamp reach the database only
                            // through this update.
                            callDao.update(call);
                        } catch (Exception e) {
                            Log.d("Call Error: ", e.getMessage());
                        }
                    }
                }

                //after processing, sleep for 5 seconds more;
                Thread.sleep(5000);
            } catch (Exception e) {
                // Shown through the main thread's looper, so this thread polls again after the
                // usual pause.
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show());
                try {
                    // An interrupt raised by a sleep outside the per-row catches ends the task
                    // instead of starting another pass.
                    if (e instanceof InterruptedException) return null;
                    Thread.sleep(5000);
                } catch (InterruptedException stop) {
                    return null;
                }
            }
        }//while with true ends here

    }

}
