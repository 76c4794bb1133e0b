/*
 * Stand-in for com.google.android.gms.iid.InstanceIDListenerService of Google Play services
 * Instance ID (play-services-iid, not served by any registry). Only the members the app calls.
 */
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service told when the app's tokens must be fetched again: a start with the action
 * com.google.android.gms.iid.InstanceID (or none) calls onTokenRefresh, then the service stops.
 */
public abstract class InstanceIDListenerService extends Service {

    static final String ACTION_INSTANCE_ID = "com.google.android.gms.iid.InstanceID";

    public abstract void onTokenRefresh();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && (intent.getAction() == null || ACTION_INSTANCE_ID.equals(intent.getAction()))) {
            onTokenRefresh();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
