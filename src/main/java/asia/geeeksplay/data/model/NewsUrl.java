package asia.geeeksplay.data.model;

/**
 * Where a news item is read, with its view count after this view was counted.
 */
public class NewsUrl {
    private String url;
    private int views_number;

    public String getUrl() {
        return url;
    }

    public int getViewNumber() {
        return views_number;
    }
}
