package asia.geeeksplay.data.model;

import java.io.Serializable;

/**
 * One game genre of the user's profile and whether the user likes it. Serializable, since the list
 * travels to GamePreferenceActivity and back in a Bundle.
 */
public class GamePreference implements Serializable {
    private int id;
    private String name;
    private boolean status;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
