package asia.geeeksplay.data.model;

/**
 * Carries only the community id, which is 0 until set.
 */
public class JoinForum {
    private int community_id;

    public int getCommunityId() {
        return community_id;
    }

    public void setCommunityId(int community_id) {
        this.community_id = community_id;
    }
}
