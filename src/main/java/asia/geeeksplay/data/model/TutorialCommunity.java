package asia.geeeksplay.data.model;

/**
 * An app community offered during the tutorial. isJoin is whether the user has picked it; the
 * server may send it as is_join, and the screen toggles it.
 */
public class TutorialCommunity {
    private int app_id;
    private String app_name;
    private String app_icon;
    private boolean gift;
    private boolean isJoin;

    public int getAppId() {
        return app_id;
    }

    /**
     * Never null: "" when the key is absent.
     */
    public String getAppName() {
        return app_name == null ? "" : app_name;
    }

    public String getAppIcon() {
        return app_icon;
    }

    public boolean isGift() {
        return gift;
    }

    public boolean isJoin() {
        return isJoin;
    }

    public void setIsJoin(boolean isJoin) {
        this.isJoin = isJoin;
    }
}
