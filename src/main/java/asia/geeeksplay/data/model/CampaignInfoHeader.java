/*
 * Flat holder for a campaign header: app and community ids, package name and tracking URL,
 * reservation and gift flags, release info, and image, icon and fan-page strings. Fields use
 * snake_case while most accessors use camelCase; setApp_id and setPackage_name keep the field
 * spelling.
 */
package asia.geeeksplay.data.model;

public class CampaignInfoHeader {

    /**
     * Under both Gson's default naming and LOWER_CASE_WITH_UNDERSCORES, each snake_case name here
     * maps to itself as a key; a camelCase rename would keep that only under the latter.
     */
    private int app_id;
    private int community_id;
    private String title;
    private String package_name;
    private String tracking_url;
    /**
     * can_reserve and reserved are separate flags; setting one never changes the other.
     */
    private boolean can_reserve;
    private int campaign_type;
    private String icon;
    private String publiser;
    private boolean lottery;
    private boolean gift;
    private boolean reserved;
    /**
     * Kept as raw text; nothing here parses or checks it, unlike Campaign's finished_at.
     */
    private String release_date;
    /**
     * There is no setter, so this stays false unless filled reflectively; isReleased only reads
     * it.
     */
    private boolean is_released;
    private int number_member;
    private String image_url;
    private String fb_fanpage;
    private boolean community_tutorial;
    /**
     * A string rather than a boolean like reserved and gift; it is stored and returned unchanged.
     */
    private String gift_code_reserved;

    public int getAppId() {
        return app_id;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public int getCommunityId() {
        return community_id;
    }

    public void setCommunityId(int community_id) {
        this.community_id = community_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPackageName() {
        return package_name;
    }

    public String getTrackingUrl() {
        return tracking_url;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setTrackingUrl(String tracking_url) {
        this.tracking_url = tracking_url;
    }

    public boolean isCanReserve() {
        return can_reserve;
    }

    public void setCanReserve(boolean can_reserve) {
        this.can_reserve = can_reserve;
    }

    public int getCampaignType() {
        return campaign_type;
    }

    public void setCampaignType(int campaign_type) {
        this.campaign_type = campaign_type;
    }

    public String getPubliser() {
        return publiser;
    }

    public void setPubliser(String publiser) {
        this.publiser = publiser;
    }

    /**
     * Writes the same lottery field that isLottery reads further down.
     */
    public void setLottery(boolean lottery) {
        this.lottery = lottery;
    }

    public String getReleaseDate() {
        return release_date;
    }

    public void setReleaseDate(String release_date) {
        this.release_date = release_date;
    }

    public int getNumberMember() {
        return number_member;
    }

    public void setNumberMember(int number_member) {
        this.number_member = number_member;
    }

    public boolean isGift() {
        return gift;
    }

    public void setGift(boolean gift) {
        this.gift = gift;
    }

    public boolean isReserved() {
        return reserved;
    }

    public void setReserved(boolean reserved) {
        this.reserved = reserved;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImageUrl() {
        return image_url;
    }

    public void setImageUrl(String image_url) {
        this.image_url = image_url;
    }

    public String getFbFanpage() {
        return fb_fanpage;
    }

    public void setFbFanpage(String fb_fanpage) {
        this.fb_fanpage = fb_fanpage;
    }

    public boolean isLottery() {
        return lottery;
    }

    public boolean isReleased() {
        return is_released;
    }

    public boolean isCommunityTutorial() {
        return community_tutorial;
    }

    public void setCommunityTutorial(boolean community_tutorial) {
        this.community_tutorial = community_tutorial;
    }

    public String getGiftCodeReserved() {
        return gift_code_reserved;
    }

    public void setGiftCodeReserved(String gift_code_reserved) {
        this.gift_code_reserved = gift_code_reserved;
    }
}
