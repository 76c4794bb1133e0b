/*
 * Stand-in for io.fiverocks.android.FiveRocks, the 5Rocks analytics and placement SDK (not served
 * by any registry). Only the members the app calls.
 */
package io.fiverocks.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Session tracking and placement content. This stand-in sends nothing and never has content:
 * a requested placement is answered on the main thread with onPlacementContentNone.
 */
public final class FiveRocks {

    private static final String TAG = "FiveRocks";

    private static boolean sInitialized;
    private static int sStartedActivities;
    private static FiveRocksListener sListener;

    private FiveRocks() {
    }

    public static synchronized void init(Context context, String appId, String appKey) {
        sInitialized = true;
        Log.d(TAG, "init " + appId);
    }

    /**
     * Counts started screens; a session runs while at least one is started.
     */
    public static synchronized void onActivityStart(Activity activity) {
        sStartedActivities++;
    }

    public static synchronized void onActivityStop(Activity activity) {
        if (sStartedActivities > 0) {
            sStartedActivities--;
        }
    }

    public static synchronized void setListener(FiveRocksListener listener) {
        sListener = listener;
    }

    /**
     * Asks for a placement's content; the listener hears onPlacementContentNone.
     */
    public static void requestPlacementContent(final String placement) {
        reportNone(placement);
    }

    public static boolean hasPlacementContent(String placement) {
        return false;
    }

    /**
     * There is never content to show, so the listener hears onPlacementContentNone.
     */
    public static void showPlacementContent(String placement) {
        reportNone(placement);
    }

    private static void reportNone(final String placement) {
        if (!sInitialized) {
            Log.w(TAG, "placement " + placement + " requested before init");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FiveRocksListener listener;
                synchronized (FiveRocks.class) {
                    listener = sListener;
                }
                if (listener != null) {
                    listener.onPlacementContentNone(placement);
                }
            }
        });
    }
}
