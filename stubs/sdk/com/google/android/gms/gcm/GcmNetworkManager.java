/*
 * Stand-in for com.google.android.gms.gcm.GcmNetworkManager of Google Play services GCM
 * (play-services-gcm, not served by any registry). Only the members the app calls.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs scheduled tasks on their GcmTaskService. A task starts its service once the execution
 * window opens and its network and charging needs are met; the service then runs onRunTask on a
 * background thread. RESULT_RESCHEDULE runs the task again after a growing back-off (30 s, 60 s,
 * ... at most one hour).
 */
public class GcmNetworkManager {

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_RESCHEDULE = 1;
    public static final int RESULT_FAILURE = 2;

    /** Action of the intent that starts a task's service. */
    static final String ACTION_TASK_READY = "com.google.android.gms.gcm.ACTION_TASK_READY";

    private static final long INITIAL_BACKOFF_MILLIS = 30 * 1000L;
    private static final long MAX_BACKOFF_MILLIS = 60 * 60 * 1000L;

    private static GcmNetworkManager sInstance;

    private final Context mContext;
    private final Handler mHandler;

    private GcmNetworkManager(Context context) {
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static synchronized GcmNetworkManager getInstance(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sInstance == null || sInstance.mContext != appContext) {
            sInstance = new GcmNetworkManager(appContext);
        }
        return sInstance;
    }

    /**
     * Starts the task's service when its window opens (now, for a window starting at 0 s).
     */
    public void schedule(OneoffTask task) {
        runAfter(task, task.getWindowStart() * 1000L);
    }

    /**
     * Called by GcmTaskService when onRunTask asked to be run again.
     */
    void reschedule(OneoffTask task) {
        OneoffTask next = task.nextAttempt();
        long backoff = Math.min(INITIAL_BACKOFF_MILLIS << Math.min(task.getAttempt(), 20), MAX_BACKOFF_MILLIS);
        runAfter(next, backoff);
    }

    private void runAfter(final OneoffTask task, long delayMillis) {
        Runnable start = new Runnable() {
            @Override
            public void run() {
                if (!isNetworkOk(task) || !isChargingOk(task)) {
                    // Conditions not met yet: try again after the back-off.
                    reschedule(task);
                    return;
                }
                Intent intent = task.toIntent(mContext);
                mContext.startService(intent);
            }
        };
        if (delayMillis <= 0) {
            start.run();
        } else {
            mHandler.postDelayed(start, delayMillis);
        }
    }

    private boolean isNetworkOk(OneoffTask task) {
        if (task.getRequiredNetwork() == OneoffTask.NETWORK_STATE_ANY) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return false;
        }
        return task.getRequiredNetwork() != OneoffTask.NETWORK_STATE_UNMETERED || !cm.isActiveNetworkMetered();
    }

    private boolean isChargingOk(OneoffTask task) {
        if (!task.isRequiresCharging()) {
            return true;
        }
        Intent battery = mContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }
}
