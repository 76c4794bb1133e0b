package asia.geeeksplay.data.model;

/**
 * One slide of the main screen's banner. title may be empty (a slide without caption); url is the
 * page a tap opens.
 */
public class Banner {
    private String title;
    private String image_url;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return image_url;
    }

    public String getUrl() {
        return url;
    }
}
