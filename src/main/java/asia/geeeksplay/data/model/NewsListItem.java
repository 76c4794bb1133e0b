/*
 * One news entry: view and good counts, a good id, a title and an image URL, plus two flags.
 * Accessor names differ from the underscored field names; for example, getViewNumber reads
 * views_number.
 */
package asia.geeeksplay.data.model;

public class NewsListItem {
    private int id;
    private int views_number;
    private int goods_number;
    private int good_id;
    private String title;
    private String img_url;
    /**
     * isGoodRequesting and isGood are plain flags with no link to goods_number or good_id; setting
     * one does not adjust the others.
     */
    private boolean isGoodRequesting;
    private boolean isGood;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getViewNumber() {
        return views_number;
    }

    public void setViewNumber(int viewNumber) {
        this.views_number = viewNumber;
    }

    public int getGoodNumber() {
        return goods_number;
    }

    public void setGoodNumber(int goodNumber) {
        this.goods_number = goodNumber;
    }

    public int getGoodId() {
        return good_id;
    }

    public void setGoodId(int goodId) {
        this.good_id = goodId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return img_url;
    }

    public void setImageUrl(String imageUrl) {
        this.img_url = imageUrl;
    }

    public boolean isGoodRequesting() {
        return isGoodRequesting;
    }

    public void setIsGoodRequesting(boolean isGoodRequesting) {
        this.isGoodRequesting = isGoodRequesting;
    }

    public boolean isGood() {
        return isGood;
    }

    public void setIsGood(boolean isGood) {
        this.isGood = isGood;
    }
}
