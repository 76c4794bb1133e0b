/*
 * Stand-in for com.supersonic.mediationsdk.sdk.Supersonic of the Supersonic mediation SDK (not
 * served by any registry). Only the members the app calls.
 */
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;

/**
 * The offerwall agent handed out by SupersonicFactory.
 */
public interface Supersonic {

    /**
     * Prepares the offerwall of the app key for the user id; the listener then hears
     * onOfferwallInitSuccess or onOfferwallInitFail.
     */
    void initOfferwall(Activity activity, String appKey, String userId);

    void setOfferwallListener(OfferwallListener listener);

    boolean isOfferwallAvailable();

    /**
     * Opens the offerwall; the listener hears onOfferwallOpened and, when it closes,
     * onOfferwallClosed, or onOfferwallShowFail when it is not available.
     */
    void showOfferwall();

    void onPause(Activity activity);

    void onResume(Activity activity);
}
