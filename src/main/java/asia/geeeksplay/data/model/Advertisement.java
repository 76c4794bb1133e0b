package asia.geeeksplay.data.model;

/**
 * Promotion card shown among feeds and timeline news. images holds a single image URL; when it is
 * empty and there is a youtube_id, the adapters store the YouTube thumbnail URL in it.
 */
public class Advertisement {
    private int id;
    private int campaign_id;
    private String app_title;
    private String description;
    private String youtube_id;
    private String images;
    private String app_icon;
    private String url_track;
    private String link_for_share;

    public int getId() {
        return id;
    }

    public int getCampaignId() {
        return campaign_id;
    }

    public String getAppTitle() {
        return app_title;
    }

    /**
     * HTML text.
     */
    public String getDescription() {
        return description;
    }

    public String getYoutubeId() {
        return youtube_id;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getAppIcon() {
        return app_icon;
    }

    public String getUrlTrack() {
        return url_track;
    }

    public String getLinkForShare() {
        return link_for_share;
    }
}
