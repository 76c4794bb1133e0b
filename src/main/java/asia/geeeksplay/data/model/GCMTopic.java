/*
 * Read-only pair of campaign and topic ids; it exposes getters only.
 */
package asia.geeeksplay.data.model;

public class GCMTopic {
    private int campaign_id;
    private int topic_id;

    public int getCampaignId() {
        return campaign_id;
    }

    public int getTopicId() {
        return topic_id;
    }
}
