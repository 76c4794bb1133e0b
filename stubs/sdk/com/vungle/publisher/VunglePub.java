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

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plays video ads. The stand-in has an ad ready as soon as it is initialised with an app id, and
 * plays it while the app is resumed (onResume/onPause). Playing it shows nothing: the listeners hear, on the main thread, onAdStart, a completed onVideoView of a
 * 15 s video, and onAdEnd without a click, so the app rewards the view by its own rules. Before
 * that, an incentivized view is reported to the publisher's callback, as Vungle's servers do: the
 * app's backend (its string resource base_url) at api/v2/point_acquisition_videos/callback?uid=.
 */
public class VunglePub {

    private static final String TAG = "VunglePub";
    private static final int VIDEO_DURATION_MILLIS = 15000;

    private static VunglePub sInstance;

    private final AdConfig globalAdConfig = new AdConfig();
    private final List<EventListener> listeners = new ArrayList<>();
    private boolean isInitialized;
    private boolean isPaused;
    private String callbackUrl;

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
        int baseUrl = context.getResources().getIdentifier("base_url", "string", context.getPackageName());
        callbackUrl = baseUrl == 0 ? null : context.getString(baseUrl) + "api/v2/point_acquisition_videos/callback";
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
        final String callback = playable && globalAdConfig.isIncentivized() ? getCallbackUrl() : null;
        final String userId = globalAdConfig.getIncentivizedUserId();
        final Runnable events = new Runnable() {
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
        };
        if (callback == null || TextUtils.isEmpty(userId)) {
            post(events);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                reportView(callback, userId);
                post(events);
            }
        }).start();
    }

    /**
     * The server-to-server call of a completed incentivized view; a failure only gets logged.
     */
    private static void reportView(String callback, String userId) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(callback + "?uid="
                    + URLEncoder.encode(userId, "UTF-8")).openConnection();
            Log.d(TAG, "incentivized view for " + userId + ": " + connection.getResponseCode());
            connection.disconnect();
        } catch (IOException e) {
            Log.w(TAG, "incentivized view for " + userId + " not reported", e);
        }
    }

    private synchronized String getCallbackUrl() {
        return callbackUrl;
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
