/*
 * Stand-in for com.google.android.gms.gcm.GcmListenerService of Google Play services GCM
 * (play-services-gcm, not served by any registry). Only the members the app calls.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Service that receives push messages. A message is an intent (action
 * com.google.android.c2dm.intent.RECEIVE, or none) whose extras are the message's key/value pairs
 * plus "from", the sender. Each one is handed to onMessageReceived during onStartCommand, and the
 * service then stops itself.
 */
public abstract class GcmListenerService extends Service {

    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    private static final String EXTRA_FROM = "from";

    /**
     * @param from sender id of the message
     * @param data all extras of the message intent, "from" included
     */
    public abstract void onMessageReceived(String from, Bundle data);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && (intent.getAction() == null || ACTION_RECEIVE.equals(intent.getAction()))) {
            Bundle data = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
            onMessageReceived(data.getString(EXTRA_FROM), data);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
