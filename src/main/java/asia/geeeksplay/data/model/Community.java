/*
 * Serializable summary of one community: campaign id, name, icon, member and topic counts, gift
 * and new-feed flags, and friends. Accessor names differ from field names, e.g. isNews reads
 * new_feed and getNumOfMoreFriend reads more_friends.
 */
package asia.geeeksplay.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Community implements Serializable {

    public static final int POSITION_EXPLORE = 0;
    public static final int POSITION_JOINED = 1;
    public static final String TYPE_EXPLORE = "explore";
    public static final String TYPE_JOINED= "joined";

    private int campaign_id;
    private String name;
    private String app_icon;
    private int number_members;
    private int number_topics;
    private boolean gift;
    private int more_friends;
    /**
     * May be null after deserialization or after setFriendUid(null); getFriendUid replaces that
     * with an empty ArrayList.
     */
    private List<String> friend_list;
    private boolean new_feed;

    public int getCampaignId() {
        return campaign_id;
    }

    public void setCampaignId(int campaignId) {
        this.campaign_id = campaignId;
    }

    public String getAppIcon() {
        return app_icon;
    }

    public void setAppIcon(String iconUrl) {
        this.app_icon = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNumOfMember() {
        return number_members;
    }

    public void setNumOfMember(int number_members) {
        this.number_members = number_members;
    }

    public int getNumOfTopic() {
        return number_topics;
    }

    public void setNumOfTopic(int number_topics) {
        this.number_topics = number_topics;
    }

    public boolean isGift() {
        return gift;
    }

    public void setIsGift(boolean isGift) {
        this.gift = isGift;
    }

    public boolean isNews() {
        return new_feed;
    }

    public void setIsNews(boolean isNews) {
        this.new_feed = isNews;
    }

    public int getNumOfMoreFriend() {
        return more_friends;
    }

    public void setNumOfMoreFriend(int numberFriend) {
        this.more_friends = numberFriend;
    }

    /**
     * Never returns null: a missing list is replaced by a new empty ArrayList, which is stored and
     * returned, so later adds through the returned list stay in this object. Calling
     * setFriendUid(null) and then this getter yields a fresh empty list.
     */
    public List<String> getFriendUid() {
        if (friend_list == null) {
            friend_list = new ArrayList<>();
        }
        return friend_list;
    }

    public void setFriendUid(List<String> friendUid) {
        this.friend_list = friendUid;
    }
}
