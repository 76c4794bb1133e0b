package asia.geeeksplay.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * App details: HTML description, an optional YouTube id, screenshot URLs and the app's gift code
 * campaigns.
 */
public class CampaignInfo {
    private String description;
    private String youtube_id;
    private List<String> thumbs;
    private List<CampaignGiftCode> campaigns;

    public String getDescription() {
        return description;
    }

    public String getYoutubeId() {
        return youtube_id;
    }

    /**
     * May be null when the key is absent.
     */
    public List<String> getThumbs() {
        return thumbs;
    }

    /**
     * Never returns null: a missing list becomes an empty one, which is stored.
     */
    public List<CampaignGiftCode> getCampaigns() {
        if (campaigns == null) {
            campaigns = new ArrayList<>();
        }
        return campaigns;
    }
}
