/*
 * Carries a single friendship id, the only value set on or read from it.
 */
package asia.geeeksplay.data.model;

public class FriendShip {
    int friendship_id;

    public int getFriendshipId() {
        return friendship_id;
    }

    public void setFriendshipId(int friendship_id) {
        this.friendship_id = friendship_id;
    }
}
