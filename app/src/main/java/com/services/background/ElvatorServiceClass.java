/*
 * Starts the database polling task on each start command and passes the Gender and SecType values
 * from the "settings" preferences, each defaulting to "Male".
 */
package com.services.background;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

public class ElvatorServiceClass extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        SharedPreferences sharedPreferences = getSharedPreferences("settings",MODE_PRIVATE);

        String gender = sharedPreferences.getString("Gender", "Male");
        String secType = sharedPreferences.getString("SecType", "Male");
        DBMultiTaskerClass dbMultiTaskerClass = new DBMultiTaskerClass(getApplicationContext());
        dbMultiTaskerClass.execute(gender,secType);
        // START_STICKY asks the system to recreate the service after it kills it, and the new
        // start command launches a fresh task.
        return START_STICKY;
    }

}
