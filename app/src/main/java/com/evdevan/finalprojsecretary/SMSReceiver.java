/*
 * Answers an incoming SMS broadcast with an automatic reply when the first settings row has auto
 * reply turned on. The receiver rebuilds the message parts from the intent's "pdus" extra and
 * takes the sender and a contact name from the first part. It then builds the reply from a mode
 * template, the stored message and an optional footer, and sends it only when the sender address
 * is longer than eight characters. Each sent reply is stored as an SmsTB row before a notification
 * is posted. The database helper is acquired at the start and released in the finally block, so
 * early returns release it too.
 */
package com.evdevan.finalprojsecretary;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Log;
import android.widget.Toast;

import com.com.common.utils.DateHelper;
import com.com.common.utils.Keys;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.elvator.databases.SecretaryOpenDBHelper;
import com.elvator.databases.SettingsTB;
import com.elvator.databases.SmsTB;

import java.util.List;

public class SMSReceiver extends BroadcastReceiver {

    /**
     * These fields carry state between the steps of a single onReceive call; GetSelectedModeText
     * and showNotification are given the settings row as an argument.
     */
    SecretaryOpenDBHelper secDB;
    Dao<SmsTB, Long> smsDao;
    Dao<SettingsTB, Long> settingDao;
    SettingsTB settings;
    String OriginAddress = "";
    String MessageBody = "";
    String ContactName="";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("tag", "onReceive Called!");

        try {

            secDB = OpenHelperManager.getHelper(context, SecretaryOpenDBHelper.class);
            smsDao = secDB.getSmsDao();
            settingDao = secDB.getSettingDao();

            // Only the first settings row is used. A null or empty list ends processing with no
            // reply, no record and no notification.
            List<SettingsTB> setList = settingDao.queryForAll();
            if (setList == null || setList.size() <= 0) return;

            settings = setList.get(0);
            if (!(settings.getAutoReplyEnabled())) return;

            Bundle bundle = intent.getExtras();
            SmsMessage[] msgs =null;
            // str collects the sender address followed by the body of every part in order, so
            // address A with parts "Hi " and "there" gives "AHi there"; the loop guard below
            // searches this text.
            String str ="";
            if (bundle != null) {
                //---retrieve the SMS message received---
                Object[] pduObjs = (Object[]) bundle.get("pdus");

                // Each PDU is one part of a possibly multipart message, and each part is decoded
                // separately.
                msgs = new SmsMessage[pduObjs.length];
                for (int i=0; i<msgs.length; i++) {
                    msgs[i] = SmsMessage.createFromPdu((byte[]) pduObjs[i]);
                    // Only the first part supplies the sender and MessageBody, so MessageBody
                    // holds just the first part's text.
                    if(i==0) {
                        str += msgs[i].getOriginatingAddress();
                        OriginAddress = msgs[i].getOriginatingAddress();
                        MessageBody = msgs[i].getMessageBody();

                        Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                                Uri.encode(OriginAddress));
                        Cursor cursor = context.getContentResolver().query(lookupUri,  new String[]{ContactsContract.Data.DISPLAY_NAME}, null, null, null);

                        // When no contact matches, moveToFirst fails and getString throws, so the
                        // catch stores the localized Unknown text as the name instead.
                        try {
                            cursor.moveToFirst();
                            ContactName = cursor.getString(0);

                        } catch (Exception ex) {
                            ContactName = context.getResources().getString(R.string.Unknown);
                        }finally{
                            cursor.close();
                        }
                    }
                    str += msgs[i].getMessageBody().toString();

                }
                //---log the new SMS message---
                Log.d("str",str);
                SmsManager smsManager = SmsManager.getDefault();
                // Senders with eight or fewer address characters fall through with no reply,
                // record or notification.
                if(OriginAddress.length()>8) {

                    String selectedMode = GetSelectedModeText(context, settings);
                    // Removing the braces turns "{SELECTED_MODE}" into the bare placeholder, which
                    // then takes the lowercase mode name. The trailing space separates this prefix
                    // from the user's message.
                    String defaultMsg = context.getResources().getString(R.string.tv_set_mode_text)
                            .replace("{", "")
                            .replace("}", "")
                            .replace("SELECTED_MODE", selectedMode) + " ";

                    // Don't answer our own auto reply
                    if (str.contains(defaultMsg))
                    {
                        Toast.makeText(context,defaultMsg,Toast.LENGTH_LONG).show();
                        return;
                    }

                    // The reply is ordered as mode prefix, stored message, then the footer after a
                    // space only when mention-secretary is set.
                    defaultMsg += settings.getAutoReplyMessage();

                    defaultMsg += !(settings.getMentionSecretary()) ? "" : " " + context.getResources().getString(R.string.autoReplyBySecretaryMsg) ;

                    // The null sent and delivery intents mean no status callbacks are received for
                    // this message.
                    smsManager.sendTextMessage(OriginAddress, null, defaultMsg, null, null);


                    DateHelper dateHelper = new DateHelper();

                    // The stored row keeps the exact text sent, the sender number and the
                    // looked-up contact name, with type 2 and the sent flag set.
                    SmsTB smsTB = new SmsTB();
                    smsTB.setActivityDateTime(dateHelper.GetCurrentDate());
                    smsTB.setMessage(defaultMsg);
                    smsTB.setContactNumber(OriginAddress);
                    smsTB.setSMSType(2);
                    smsTB.setSent(true);
                    smsTB.setContactName(ContactName);
                    smsTB.setCreatedOn(dateHelper.GetCurrentDate());
                    smsDao.create(smsTB);
                    context.getResources().getString(R.string.SirText);
                    context.getResources().getString(R.string.MaamText);



                    // The notification is posted only after the row is created. A failing create
                    // jumps to the catch, so no notification appears.
                    showNotification(context, settings);

                }
            }

        } catch (Exception e) {
            Log.d("Error",e.getMessage());
            e.printStackTrace();
        } finally {
            // This pairs with getHelper above and runs on every exit path, including the early
            // returns.
            OpenHelperManager.releaseHelper();
        }
    }

    /**
     * Maps the stored mode to its lowercase localized name. A mode matching none of the four keys
     * yields an empty string, so the placeholder is simply removed from the template.
     */
    private String GetSelectedModeText(Context context, SettingsTB settings) {
        String selectedMode="";
        if(settings.getSelectedMode().equals(Keys.AWAY)) {
            selectedMode = context.getResources().getString(R.string.tv_mode_Away).toLowerCase();
        }
        else if(settings.getSelectedMode().equals(Keys.BUSY)) {
            selectedMode = context.getResources().getString(R.string.tv_mode_Busy).toLowerCase();
        }
        else if(settings.getSelectedMode().equals(Keys.DRIVING) ){
            selectedMode = context.getResources().getString(R.string.tv_mode_Driving).toLowerCase();
        }
        else if(settings.getSelectedMode().equals(Keys.SLEEPING)) {
            selectedMode = context.getResources().getString(R.string.tv_mode_Sleeping).toLowerCase();
        }

        return selectedMode;
    }

    private void showNotification(Context context, SettingsTB setting) {
        // Define notification builder
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);

        notificationBuilder.setSmallIcon(R.drawable.ic_sec);
        // A name that is null or only whitespace falls back to the app name; otherwise the
        // untrimmed secretary name is the title.
        String notificationTitle = setting.getSecretaryName()!= null && setting.getSecretaryName().trim().length() > 0 ?
                setting.getSecretaryName() : context.getResources().getString(R.string.app_name);
        notificationBuilder.setContentTitle(notificationTitle);
        // The user name is passed with a leading space so the format string reads naturally with
        // or without it; a blank name passes an empty string.
        String notificationText = setting.getUserName()!= null && setting.getUserName().trim().length() > 0
                ? String.format(context.getResources().getString(R.string.NotifyAutoRepDetailMsg)," " + setting.getUserName())
                : String.format(context.getResources().getString(R.string.NotifyAutoRepDetailMsg),"");
        notificationBuilder.setContentText(notificationText);
        notificationBuilder.setAutoCancel(true);
        // Set notification group
        notificationBuilder.setGroup(context.getResources().getText(R.string.NOTIFICATION_GROUP_KEY).toString());
        // The notification is marked as the group summary for the group key from resources.
        notificationBuilder.setGroupSummary(true);
        // Define Intent
        Intent notificationIntent = new Intent(context,AutoReplyActivity.class );
        // Attach pending intent to notification builder
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // The parent stack lets Back from AutoReplyActivity return to its declared parent instead
        // of leaving the app.
        stackBuilder.addParentStack(AutoReplyActivity.class);
        stackBuilder.addNextIntent(notificationIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras on each reply.
        PendingIntent notificationPendingIntent = stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(notificationPendingIntent);

        // Notify notification builder
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id makes each new reply replace the previous notification rather than add
        // another.
        notificationManager.notify(9199, notificationBuilder.build());
    }

}
