/*
 * Serializable holder for an int point count and an invite-code string; camelCase accessors read
 * snake_case fields, e.g. getCurrentPoint reads current_point.
 */
package asia.geeeksplay.data.model;

import java.io.Serializable;

public class CurrentPoint implements Serializable {

    private int current_point;
    private String invite_code;

    public int getCurrentPoint() {
        return current_point;
    }

    public void setCurrentPoint(int current_point) {
        this.current_point = current_point;
    }

    public String getInviteCode() {
        return invite_code;
    }

    public void setInviteCode(String invite_code) {
        this.invite_code = invite_code;
    }
}
