package asia.geeeksplay.data.model;

/**
 * What a redemption gives the user: a code, its PIN and when it expires.
 */
public class PointRedemptions {
    private String code;
    private String pin;
    private String expired_date;

    public String getCode() {
        return code;
    }

    public String getPin() {
        return pin;
    }

    public String getExpiredDate() {
        return expired_date;
    }
}
