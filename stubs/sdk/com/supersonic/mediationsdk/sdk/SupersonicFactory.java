/*
 * Stand-in for com.supersonic.mediationsdk.sdk.SupersonicFactory of the Supersonic mediation SDK
 * (not served by any registry). Only the members the app calls.
 */
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.supersonic.mediationsdk.logger.SupersonicError;

/**
 * Hands out the one offerwall agent of the process. The stand-in's offerwall has no offers: it
 * becomes available once initialised with an app key and a user id, opens (over the resumed
 * activity, see onResume/onPause) and closes at once when shown, and never credits anything. Listener calls arrive on the main thread.
 */
public class SupersonicFactory {

    private static Supersonic sInstance;

    public static synchronized Supersonic getInstance() {
        if (sInstance == null) {
            sInstance = new OfferwallAgent();
        }
        return sInstance;
    }

    private static class OfferwallAgent implements Supersonic {

        private static final int ERROR_INIT = 501;
        private static final int ERROR_SHOW = 502;

        private OfferwallListener mListener;
        private boolean isAvailable;
        private boolean isResumed;

        @Override
        public synchronized void initOfferwall(Activity activity, String appKey, String userId) {
            isAvailable = !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(userId);
            final boolean success = isAvailable;
            post(new Runnable() {
                @Override
                public void run() {
                    OfferwallListener listener = getListener();
                    if (listener == null) {
                        return;
                    }
                    if (success) {
                        listener.onOfferwallInitSuccess();
                    } else {
                        listener.onOfferwallInitFail(new SupersonicError(ERROR_INIT, "Missing app key or user id"));
                    }
                }
            });
        }

        @Override
        public synchronized void setOfferwallListener(OfferwallListener listener) {
            mListener = listener;
        }

        @Override
        public synchronized boolean isOfferwallAvailable() {
            return isAvailable;
        }

        @Override
        public void showOfferwall() {
            // The offerwall opens over the resumed activity, so it needs one.
            final boolean available = isOfferwallAvailable() && isResumed();
            post(new Runnable() {
                @Override
                public void run() {
                    OfferwallListener listener = getListener();
                    if (listener == null) {
                        return;
                    }
                    if (!available) {
                        listener.onOfferwallShowFail(new SupersonicError(ERROR_SHOW, "Offerwall not available"));
                        return;
                    }
                    listener.onOfferwallOpened();
                    listener.onOfferwallClosed();
                }
            });
        }

        @Override
        public synchronized void onPause(Activity activity) {
            isResumed = false;
        }

        @Override
        public synchronized void onResume(Activity activity) {
            isResumed = true;
        }

        private synchronized boolean isResumed() {
            return isResumed;
        }

        private synchronized OfferwallListener getListener() {
            return mListener;
        }

        private void post(Runnable runnable) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
