/*
 * Wraps a list of Feed items with an offset-time string and an Advertisement. It matches
 * CommunityTimeLineData except that its offset field is snake_case offset_time, and getFeeds
 * returns the stored list itself, which may be null.
 */
package asia.geeeksplay.data.model;

import java.util.List;

public class FeedsData {

    private String offset_time;
    private List<Feed> feeds;
    private Advertisement advertisement;

    public String getOffsetTime() {
        return offset_time;
    }

    public void setOffsetTime(String offset_time) {
        this.offset_time = offset_time;
    }

    public Advertisement getAdvertisement() {
        return advertisement;
    }

    public void setAdvertisement(Advertisement advetisement) {
        this.advertisement = advetisement;
    }

    public List<Feed> getFeeds() {
        return feeds;
    }

    public void setFeeds(List<Feed> feeds) {
        this.feeds = feeds;
    }
}
