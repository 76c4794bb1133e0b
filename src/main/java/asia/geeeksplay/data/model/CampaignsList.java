package asia.geeeksplay.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of campaigns. offset_time is the cursor the next page is requested with.
 */
public class CampaignsList {
    private String offset_time;
    private List<Campaign> campaigns;

    public String getOffsetTime() {
        return offset_time;
    }

    /**
     * Never returns null: a missing list becomes an empty one, which is stored.
     */
    public List<Campaign> getCampaigns() {
        if (campaigns == null) {
            campaigns = new ArrayList<>();
        }
        return campaigns;
    }
}
