/*
 * Stand-in for io.fiverocks.android.ActionRequest of the 5Rocks SDK (not served by any
 * registry). The app only passes it through listener signatures.
 */
package io.fiverocks.android;

/**
 * An action a placement asks the app to perform.
 */
public interface ActionRequest {
}
