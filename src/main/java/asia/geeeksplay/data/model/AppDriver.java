package asia.geeeksplay.data.model;

/**
 * One offer of the App Driver wall. location_url is the page the offer opens in the browser, and
 * point is what the user earns for it.
 */
public class AppDriver {
    private String name;
    private String detail;
    private String icon_url;
    private String location_url;
    private int point;

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public String getIconUrl() {
        return icon_url;
    }

    public String getLocationUrl() {
        return location_url;
    }

    public int getPoint() {
        return point;
    }
}
