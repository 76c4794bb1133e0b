/*
 * Stand-in for com.google.android.gms.gcm.OneoffTask of Google Play services GCM
 * (play-services-gcm, not served by any registry). Only the members the app calls.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

/**
 * A task run once by GcmNetworkManager on its GcmTaskService, inside an execution window given
 * in seconds from scheduling.
 */
public class OneoffTask {

    /* Network needs, as in Play services' Task */
    static final int NETWORK_STATE_CONNECTED = 0;
    static final int NETWORK_STATE_UNMETERED = 1;
    static final int NETWORK_STATE_ANY = 2;

    private static final String EXTRA_TAG = "tag";
    private static final String EXTRA_WINDOW_START = "window_start";
    private static final String EXTRA_WINDOW_END = "window_end";
    private static final String EXTRA_REQUIRED_NETWORK = "required_network";
    private static final String EXTRA_REQUIRES_CHARGING = "requires_charging";
    private static final String EXTRA_ATTEMPT = "attempt";

    private final String serviceName;
    private final String tag;
    private final long windowStart;
    private final long windowEnd;
    private final int requiredNetwork;
    private final boolean requiresCharging;
    /* How many times the task has been rescheduled */
    private final int attempt;

    private OneoffTask(String serviceName, String tag, long windowStart, long windowEnd,
                       int requiredNetwork, boolean requiresCharging, int attempt) {
        this.serviceName = serviceName;
        this.tag = tag;
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
        this.requiredNetwork = requiredNetwork;
        this.requiresCharging = requiresCharging;
        this.attempt = attempt;
    }

    String getServiceName() {
        return serviceName;
    }

    String getTag() {
        return tag;
    }

    long getWindowStart() {
        return windowStart;
    }

    int getRequiredNetwork() {
        return requiredNetwork;
    }

    boolean isRequiresCharging() {
        return requiresCharging;
    }

    int getAttempt() {
        return attempt;
    }

    /**
     * The same task for its next run after a RESULT_RESCHEDULE.
     */
    OneoffTask nextAttempt() {
        return new OneoffTask(serviceName, tag, windowStart, windowEnd, requiredNetwork, requiresCharging, attempt + 1);
    }

    /**
     * The intent that starts the task's service; it carries the task, so the service can
     * reschedule it.
     */
    Intent toIntent(Context context) {
        Intent intent = new Intent(GcmNetworkManager.ACTION_TASK_READY);
        intent.setClassName(context, serviceName);
        intent.putExtra(EXTRA_TAG, tag);
        intent.putExtra(EXTRA_WINDOW_START, windowStart);
        intent.putExtra(EXTRA_WINDOW_END, windowEnd);
        intent.putExtra(EXTRA_REQUIRED_NETWORK, requiredNetwork);
        intent.putExtra(EXTRA_REQUIRES_CHARGING, requiresCharging);
        intent.putExtra(EXTRA_ATTEMPT, attempt);
        return intent;
    }

    static OneoffTask fromIntent(Intent intent) {
        return new OneoffTask(intent.getComponent() == null ? null : intent.getComponent().getClassName(),
                intent.getStringExtra(EXTRA_TAG),
                intent.getLongExtra(EXTRA_WINDOW_START, 0),
                intent.getLongExtra(EXTRA_WINDOW_END, 0),
                intent.getIntExtra(EXTRA_REQUIRED_NETWORK, NETWORK_STATE_CONNECTED),
                intent.getBooleanExtra(EXTRA_REQUIRES_CHARGING, false),
                intent.getIntExtra(EXTRA_ATTEMPT, 0));
    }

    public static class Builder {
        private String serviceName;
        private String tag;
        private long windowStart = -1;
        private long windowEnd = -1;
        private int requiredNetwork = NETWORK_STATE_CONNECTED;
        private boolean requiresCharging;

        public Builder setService(Class<? extends GcmTaskService> service) {
            this.serviceName = service.getName();
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Window in seconds from scheduling: the task runs no earlier than start and should run
         * by end.
         */
        public Builder setExecutionWindow(long windowStartDelaySeconds, long windowEndDelaySeconds) {
            this.windowStart = windowStartDelaySeconds;
            this.windowEnd = windowEndDelaySeconds;
            return this;
        }

        /**
         * 0 connected, 1 unmetered, 2 any.
         */
        public Builder setRequiredNetwork(int requiredNetworkState) {
            this.requiredNetwork = requiredNetworkState;
            return this;
        }

        public Builder setRequiresCharging(boolean requiresCharging) {
            this.requiresCharging = requiresCharging;
            return this;
        }

        /**
         * As Play services does, a task needs a service, a tag and a valid window.
         */
        public OneoffTask build() {
            if (serviceName == null) {
                throw new IllegalArgumentException("Must provide a service class");
            }
            if (tag == null) {
                throw new IllegalArgumentException("Must provide a tag");
            }
            if (windowStart < 0 || windowEnd < windowStart) {
                throw new IllegalArgumentException("Must specify a valid execution window");
            }
            return new OneoffTask(serviceName, tag, windowStart, windowEnd, requiredNetwork, requiresCharging, 0);
        }
    }
}
