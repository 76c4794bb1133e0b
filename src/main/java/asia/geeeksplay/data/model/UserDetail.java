package asia.geeeksplay.data.model;

import java.util.ArrayList;

/**
 * A user's profile. friendship_id is the friendship with the signed-in user, used to unfriend.
 * The preferences are an ArrayList because the list is put in a Bundle as it is.
 */
public class UserDetail {
    private String avatar;
    private String name;
    private int friend_number;
    private String country_name;
    private int friendship_id;
    private ArrayList<GamePreference> game_preferences;

    /**
     * Never null: "" when the key is absent, since callers trim it.
     */
    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public String getName() {
        return name;
    }

    public int getFriendNumber() {
        return friend_number;
    }

    public String getCountryName() {
        return country_name;
    }

    public int getFriendshipId() {
        return friendship_id;
    }

    /**
     * Never returns null: a missing list becomes an empty one, which is stored.
     */
    public ArrayList<GamePreference> getGamePreference() {
        if (game_preferences == null) {
            game_preferences = new ArrayList<>();
        }
        return game_preferences;
    }

    public void setGamePreference(ArrayList<GamePreference> gamePreferences) {
        this.game_preferences = gamePreferences;
    }
}
