/*
 * Serializable pair of counters, one for views used so far and one for the allowed maximum, read
 * and written through plain accessors; toString prints both for logging.
 */
package asia.geeeksplay.data.model;

import java.io.Serializable;

public class VideoLimited implements Serializable{
    private int current_view;
    private int limit_view;

    public int getCurrentView() {
        return current_view;
    }

    public void setCurrentView(int currentView) {
        this.current_view = currentView;
    }

    /**
     * The accessors for limit_view are spelled getLimitVew and setLimitVew, and callers must use
     * those names.
     */
    public int getLimitVew() {
        return limit_view;
    }

    public void setLimitVew(int limitVew) {
        this.limit_view = limitVew;
    }

    @Override
    public String toString() {
        return "VideoLimited{" +
                "current_view=" + current_view +
                ", limit_view=" + limit_view +
                '}';
    }
}
