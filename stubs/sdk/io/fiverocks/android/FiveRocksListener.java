/*
 * Stand-in for io.fiverocks.android.FiveRocksListener of the 5Rocks SDK (not served by any
 * registry). Only the members the app calls.
 */
package io.fiverocks.android;

/**
 * Events of placement content, each with the placement name.
 */
public interface FiveRocksListener {

    void onPlacementContentShow(String placement);

    void onPlacementContentReady(String placement);

    void onPlacementContentNone(String placement);

    void onPlacementContentDismiss(String placement, ActionRequest actionRequest);

    void onPlacementContentClose(String placement);

    void onPlacementContentClick(String placement, ActionRequest actionRequest);
}
