/*
 * Stand-in for com.google.android.gms.gcm.GcmTaskService of Google Play services GCM
 * (play-services-gcm, not served by any registry). Only the members the app calls.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

/**
 * Service that runs the tasks GcmNetworkManager schedules for it. Each start with
 * ACTION_TASK_READY runs onRunTask on its own background thread; when it returns, the service
 * stops itself on the main thread and, for RESULT_RESCHEDULE, has the task run again later.
 */
public abstract class GcmTaskService extends Service {

    private static final String TAG = "GcmTaskService";

    /**
     * Runs one task, off the main thread, and returns one of GcmNetworkManager's RESULT_ codes.
     */
    public abstract int onRunTask(TaskParams params);

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent == null || !GcmNetworkManager.ACTION_TASK_READY.equals(intent.getAction())) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final OneoffTask task = OneoffTask.fromIntent(intent);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result;
                try {
                    result = onRunTask(new TaskParams(task.getTag()));
                } catch (RuntimeException e) {
                    Log.e(TAG, "Task " + task.getTag() + " failed", e);
                    result = GcmNetworkManager.RESULT_FAILURE;
                }
                final int finalResult = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (finalResult == GcmNetworkManager.RESULT_RESCHEDULE) {
                            GcmNetworkManager.getInstance(GcmTaskService.this).reschedule(task);
                        }
                        stopSelf(startId);
                    }
                });
            }
        }, TAG + "-" + task.getTag()).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
