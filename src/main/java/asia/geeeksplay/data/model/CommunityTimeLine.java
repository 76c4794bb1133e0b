package asia.geeeksplay.data.model;

/**
 * One news entry of an app's timeline. type 0 is an article, type 1 a Facebook post whose id
 * ("page_post") is in data. The is* flags and linkForShare are client state: the adapters fill
 * them from the Facebook post info and while a good request runs.
 */
public class CommunityTimeLine {
    private int id;
    private int type;
    private String title;
    private String img_url;
    private String data;
    private int good_id;
    private int goods_number;
    private int views_number;
    private boolean isGood;
    private boolean isGoodRequesting;
    private boolean isFbVideo;
    private boolean isFbInfoUpdated;
    private String linkForShare;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return img_url;
    }

    public void setImgUrl(String img_url) {
        this.img_url = img_url;
    }

    /**
     * The Facebook post id for type 1.
     */
    public String getData() {
        return data;
    }

    /**
     * Greater than 0 while the user likes this entry.
     */
    public int getGoodId() {
        return good_id;
    }

    public void setGoodId(int good_id) {
        this.good_id = good_id;
    }

    public int getGoodNumber() {
        return goods_number;
    }

    public void setGoodNumber(int goods_number) {
        this.goods_number = goods_number;
    }

    public int getViewNumber() {
        return views_number;
    }

    public void setViewNumber(int views_number) {
        this.views_number = views_number;
    }

    public boolean isGood() {
        return isGood;
    }

    public void setIsGood(boolean isGood) {
        this.isGood = isGood;
    }

    public boolean isGoodRequesting() {
        return isGoodRequesting;
    }

    public void setIsGoodRequesting(boolean isGoodRequesting) {
        this.isGoodRequesting = isGoodRequesting;
    }

    public boolean isFbVideo() {
        return isFbVideo;
    }

    public void setIsFbVideo(boolean isFbVideo) {
        this.isFbVideo = isFbVideo;
    }

    public boolean isFbInfoUpdated() {
        return isFbInfoUpdated;
    }

    public void setIsFbInfoUpdated(boolean isFbInfoUpdated) {
        this.isFbInfoUpdated = isFbInfoUpdated;
    }

    public String getLinkForShare() {
        return linkForShare;
    }

    public void setLinkForShare(String linkForShare) {
        this.linkForShare = linkForShare;
    }
}
