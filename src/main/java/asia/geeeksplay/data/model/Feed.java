/*
 * One class carries topic, news and app fields side by side, with an int type field; nothing here
 * checks which fields a given type fills. Beside the snake_case data fields sit the camelCase
 * flags isFbVideo, isGood, isGoodRequesting and isFbInfoUpdated and the share link mLinkForShare,
 * which are read and written only through their accessors here.
 */
package asia.geeeksplay.data.model;

import java.util.List;

public class Feed {

    /**
     * Codes 1 to 5. An int field never set stays 0, which equals none of these five codes.
     */
    public static final int TYPE_TOPIC = 1;
    public static final int TYPE_COMMENT = 2;
    public static final int TYPE_RECOMMEND_APP = 3;
    public static final int TYPE_GOOD_NEWS = 4;
    public static final int TYPE_NEWS = 5;

    /**
     * A separate numbering that starts at 0; NEWS_TYPE_FB equals TYPE_TOPIC numerically, so values
     * from the two sets must not be compared with each other.
     */
    public static final int NEWS_TYPE_WP = 0;
    public static final int NEWS_TYPE_FB = 1;

    private int type;

    private int topic_id;
    private int comments_number;
    private int views_number;
    private String topic_title;
    private String topic_content;
    private String topic_image;
    private String topic_author_uid;
    private int number_topics;
    private int number_users;
    /**
     * A boolean flag read with isGiftCode, unlike the GiftCode object held by CampaignGiftCode.
     */
    private boolean gift_code;
    /**
     * app_id, campaign_id, topic_id, news_id and good_id are separate ints, each defaulting to 0;
     * nothing here ties them together.
     */
    private int app_id;

    private String option_message;

    /**
     * Separate from topic_title; getTitle and getTopicTitle read different fields.
     */
    private String title;
    private int news_id;
    private int goods_number;
    private int news_type;
    private String description;
    private String img_url;
    /**
     * Reached only through getFbPostId and setFbPostId; no accessor is named after the field
     * itself.
     */
    private String data;

    private boolean isFbVideo;

    private List<String> friend_list;
    private int more_friends;
    private int good_id;
    /**
     * isGood and isGoodRequesting are independent flags, so setting one never clears the other,
     * and good_id and goods_number are updated on their own.
     */
    private boolean isGood;
    private boolean isGoodRequesting;
    private String app_name;

    private String app_icon;

    private int campaign_id;

    private boolean isFbInfoUpdated;
    /**
     * Set only through setLinkForShare; no method here builds it from other fields, so it stays
     * null until a caller stores one.
     */
    private String mLinkForShare;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTopicId() {
        return topic_id;
    }

    public void setTopicId(int topic_id) {
        this.topic_id = topic_id;
    }

    public int getMoreFriends() {
        return more_friends;
    }

    public void setMoreFriends(int more_friends) {
        this.more_friends = more_friends;
    }

    public int getCommentsNumber() {
        return comments_number;
    }

    public void setCommentsNumber(int comments_number) {
        this.comments_number = comments_number;
    }

    public int getViewsNumber() {
        return views_number;
    }

    public void setViewsNumber(int views_number) {
        this.views_number = views_number;
    }

    public int getNewsId() {
        return news_id;
    }

    public void setNewsId(int news_id) {
        this.news_id = news_id;
    }

    public int getGoodsNumber() {
        return goods_number;
    }

    public void setGoodsNumber(int goods_number) {
        this.goods_number = goods_number;
    }

    public int getGoodId() {
        return good_id;
    }

    public void setGoodId(int good_id) {
        this.good_id = good_id;
    }

    public int getNewsType() {
        return news_type;
    }

    public void setNewsType(int news_type) {
        this.news_type = news_type;
    }

    public int getAppId() {
        return app_id;
    }

    public void setAppId(int app_id) {
        this.app_id = app_id;
    }

    public int getNumberUsers() {
        return number_users;
    }

    public void setNumberUsers(int number_users) {
        this.number_users = number_users;
    }

    public int getNumberTopics() {
        return number_topics;
    }

    public void setNumberTopics(int number_topics) {
        this.number_topics = number_topics;
    }

    public int getCampaignId() {
        return campaign_id;
    }

    public void setCampaignId(int campaign_id) {
        this.campaign_id = campaign_id;
    }

    public boolean isGiftCode() {
        return gift_code;
    }

    public void setGiftCode(boolean gift_code) {
        this.gift_code = gift_code;
    }

    public String getOptionMessage() {
        return option_message;
    }

    public void setOptionMessage(String option_message) {
        this.option_message = option_message;
    }

    public String getTopicTitle() {
        return topic_title;
    }

    public void setTopicTitle(String topic_title) {
        this.topic_title = topic_title;
    }

    public String getTopicContent() {
        return topic_content;
    }

    public void setTopicContent(String topic_content) {
        this.topic_content = topic_content;
    }

    public String getTopicImage() {
        return topic_image;
    }

    public void setTopicImage(String topic_image) {
        this.topic_image = topic_image;
    }

    public String getTopicAuthorUid() {
        return topic_author_uid;
    }

    public void setTopicAuthorUid(String topic_author_uid) {
        this.topic_author_uid = topic_author_uid;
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

    public String getAppName() {
        return app_name;
    }

    public void setAppName(String app_name) {
        this.app_name = app_name;
    }

    public String getAppIcon() {
        return app_icon;
    }

    public void setAppIcon(String app_icon) {
        this.app_icon = app_icon;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFbPostId() {
        return data;
    }

    public void setFbPostId(String fbPostId) {
        this.data = fbPostId;
    }

    /**
     * Can return null: unlike Community.getFriendUid, no empty list is created here.
     */
    public List<String> getFriendList() {
        return friend_list;
    }

    public void setFriendList(List<String> friend_list) {
        this.friend_list = friend_list;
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

    /**
     * Only stores the flag; goods_number is left as it is, so any count change has to go through
     * setGoodsNumber.
     */
    public void setIsGood(boolean isGood) {
        this.isGood = isGood;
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
        return mLinkForShare;
    }

    public void setLinkForShare(String mLinkForShare) {
        this.mLinkForShare = mLinkForShare;
    }
}
