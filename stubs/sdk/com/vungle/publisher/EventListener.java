/*
 * Stand-in for com.vungle.publisher.EventListener of the Vungle video ad SDK (not served by any
 * registry).
 */
package com.vungle.publisher;

/**
 * Ad events. They may arrive on any thread.
 */
public interface EventListener {

    /**
     * The ad closed.
     */
    void onAdEnd(boolean wasCallToActionClicked);

    void onAdStart();

    /**
     * How much of the video was watched; a completed view is the one an incentivized ad rewards.
     */
    void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);

    void onAdPlayableChanged(boolean isAdPlayable);

    void onAdUnavailable(String reason);
}
