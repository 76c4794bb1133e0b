/*
 * Stand-in for com.vungle.publisher.VunglePub of the Vungle video ad SDK (not served by any
 * registry). Only the members the app calls.
 */
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plays video ads. The stand-in has an ad ready as soon as it is initialised with an app id, and
 * plays it while the app is resumed (onResume/onPause). Playing it shows nothing: the listeners hear, on the main thread, onAdStart, a completed onVideoView of a
 * 15 s video, and onAdEnd without a click, so the app rewards the view by its own rules.
 */
public class VunglePub {

    private static final String TAG = "VunglePub";
    private static final int VIDEO_DURATION_MILLIS = 15000;

    private static VunglePub sInstance;

    private final AdConfig globalAdConfig = new AdConfig();
    private final List<EventListener> listeners = new ArrayList<>();
    private boolean isInitialized;
    private boolean isPaused;

    public static synchronized VunglePub getInstance() {
        if (sInstance == null) {
            sInstance = new VunglePub();
        }
        return sInstance;
    }

    /**
     * Prepares ads for the app id; the listeners then hear onAdPlayableChanged(true).
     */
    public synchronized void init(Context context, String appId) {
        isInitialized = !TextUtils.isEmpty(appId);
        final boolean playable = isInitialized;
        post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : copyListeners()) {
                    listener.onAdPlayableChanged(playable);
                }
            }
        });
    }

    public AdConfig getGlobalAdConfig() {
        return globalAdConfig;
    }

    /**
     * Replaces the registered listeners by these.
     */
    public synchronized void setEventListeners(EventListener... eventListeners) {
        listeners.clear();
        listeners.addAll(Arrays.asList(eventListeners));
    }

    public synchronized boolean isAdPlayable() {
        return isInitialized;
    }

    /**
     * Plays the ready ad to the end, or reports onAdUnavailable when there is none.
     */
    public void playAd() {
        final String unavailable = getUnavailableReason();
        final boolean playable = unavailable == null;
        if (playable && globalAdConfig.isIncentivized()) {
            Log.d(TAG, "incentivized view for " + globalAdConfig.getIncentivizedUserId());
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : copyListeners()) {
                    if (!playable) {
                        listener.onAdUnavailable(unavailable);
                        continue;
                    }
                    listener.onAdStart();
                    listener.onVideoView(true, VIDEO_DURATION_MILLIS, VIDEO_DURATION_MILLIS);
                    listener.onAdEnd(false);
                }
            }
        });
    }

    public synchronized void onPause() {
        isPaused = true;
    }

    public synchronized void onResume() {
        isPaused = false;
    }

    /**
     * Why an ad cannot play now, or null when it can: it needs init and a resumed app.
     */
    private synchronized String getUnavailableReason() {
        if (!isInitialized) {
            return "No ad ready: VunglePub is not initialized";
        }
        if (isPaused) {
            return "The app is paused";
        }
        return null;
    }

    private synchronized List<EventListener> copyListeners() {
        return new ArrayList<>(listeners);
    }

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
