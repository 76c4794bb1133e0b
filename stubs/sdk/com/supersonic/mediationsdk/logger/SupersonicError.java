/*
 * Stand-in for com.supersonic.mediationsdk.logger.SupersonicError of the Supersonic mediation SDK
 * (not served by any registry).
 */
package com.supersonic.mediationsdk.logger;

/**
 * An error reported to an OfferwallListener.
 */
public class SupersonicError {

    private final int errorCode;
    private final String errorMessage;

    public SupersonicError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "SupersonicError " + errorCode + ": " + errorMessage;
    }
}
