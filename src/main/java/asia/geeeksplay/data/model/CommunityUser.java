package asia.geeeksplay.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of an app community's members, with the number of friends the user may still invite.
 */
public class CommunityUser {
    private List<Friend> users;
    private int invite_friends;

    /**
     * Never returns null: a missing list becomes an empty one, which is stored.
     */
    public List<Friend> getUsers() {
        if (users == null) {
            users = new ArrayList<>();
        }
        return users;
    }

    public int getInviteFriends() {
        return invite_friends;
    }
}
