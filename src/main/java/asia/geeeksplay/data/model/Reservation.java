package asia.geeeksplay.data.model;

/**
 * Result of reserving a campaign: the gift code issued and the community the user joined with it.
 */
public class Reservation {
    private String code;
    private int community_id;

    public String getCode() {
        return code;
    }

    public int getCommunityId() {
        return community_id;
    }
}
