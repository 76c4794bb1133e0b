/*
 * Stand-in for com.vungle.publisher.AdConfig of the Vungle video ad SDK (not served by any
 * registry). Only the members the app calls.
 */
package com.vungle.publisher;

/**
 * Options of the ads played: whether a view is rewarded, and the user it is rewarded to.
 */
public class AdConfig {

    private boolean incentivized;
    private String incentivizedUserId;

    public void setIncentivized(boolean incentivized) {
        this.incentivized = incentivized;
    }

    public void setIncentivizedUserId(String userId) {
        this.incentivizedUserId = userId;
    }

    boolean isIncentivized() {
        return incentivized;
    }

    String getIncentivizedUserId() {
        return incentivizedUserId;
    }
}
