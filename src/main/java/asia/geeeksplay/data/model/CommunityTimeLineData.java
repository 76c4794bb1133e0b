/*
 * Bundles a list of CommunityTimeLine items with an offset-time string and an Advertisement. Each
 * is a plain reference, null until set, and getNews returns the stored list itself.
 */
package asia.geeeksplay.data.model;

import java.util.List;

public class CommunityTimeLineData {

    private String offsetTime;
    private List<CommunityTimeLine> news;
    private Advertisement advertisement;

    public String getOffsetTime() {
        return offsetTime;
    }

    public void setOffsetTime(String offsetTime) {
        this.offsetTime = offsetTime;
    }

    public List<CommunityTimeLine> getNews() {
        return news;
    }

    public void setNews(List<CommunityTimeLine> news) {
        this.news = news;
    }

    public Advertisement getAdvertisement() {
        return advertisement;
    }

    public void setAdvertisement(Advertisement advetisement) {
        this.advertisement = advetisement;
    }
}
