package asia.geeeksplay.data.model;

import java.util.List;

/**
 * Card of the dashboard's ranking or new-campaign strip. friend_list holds Facebook uids. equals is
 * left as identity, since the rank is taken from indexOf.
 */
public class RankingAppOrNewCampaign {
    private int campaign_id;
    private String title;
    private String description;
    private int reserve_total;
    private int reservation;
    private List<String> friend_list;
    private int more_friends;
    private String icon;
    private String image_url;

    public int getCampaignId() {
        return campaign_id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * HTML text.
     */
    public String getDescription() {
        return description;
    }

    public int getReserveTotal() {
        return reserve_total;
    }

    public int getReservation() {
        return reservation;
    }

    public List<String> getFriendList() {
        return friend_list;
    }

    public int getMoreFriends() {
        return more_friends;
    }

    public String getIcon() {
        return icon;
    }

    public String getImageUrl() {
        return image_url;
    }
}
