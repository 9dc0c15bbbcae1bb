package com.jaldevan.smartapps;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started after every watch request and kept running, so that the process, and with it the
 * adapters' state and cursors, lives on between requests.
 */
public class MyService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
