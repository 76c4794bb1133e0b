/*
 * Holds two lists of the same element type, ranking apps and new campaigns, kept apart so each can
 * be read on its own; either is null until set.
 */
package asia.geeeksplay.data.model;

import java.util.List;

public class RankingAppData {
    private List<RankingAppOrNewCampaign> ranking_apps;
    private List<RankingAppOrNewCampaign> new_campaigns;

    public List<RankingAppOrNewCampaign> getRankingApps() {
        return ranking_apps;
    }

    public void setRankingApps(List<RankingAppOrNewCampaign> ranking_apps) {
        this.ranking_apps = ranking_apps;
    }

    public List<RankingAppOrNewCampaign> getNewCampaigns() {
        return new_campaigns;
    }

    public void setNewCampaigns(List<RankingAppOrNewCampaign> new_campaigns) {
        this.new_campaigns = new_campaigns;
    }
}
