/*
 * Stand-in for it.partytrack.sdk.Track, the Partytrack install and event tracking SDK (not served
 * by any registry). Only the members the app calls.
 */
package it.partytrack.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Install and event tracking. This stand-in sends nothing; it only logs.
 */
public class Track {

    private static final String TAG = "Partytrack";

    public static void start(Context context, int appId, String appKey) {
        Log.d(TAG, "start " + appId);
    }

    public static void event(int eventId) {
        Log.d(TAG, "event " + eventId);
    }
}
