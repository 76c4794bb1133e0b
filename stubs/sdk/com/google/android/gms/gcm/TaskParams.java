/*
 * Stand-in for com.google.android.gms.gcm.TaskParams of Google Play services GCM
 * (play-services-gcm, not served by any registry). Only the members the app calls.
 */
package com.google.android.gms.gcm;

/**
 * What GcmTaskService.onRunTask is told about the task it runs.
 */
public class TaskParams {

    private final String tag;

    public TaskParams(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
