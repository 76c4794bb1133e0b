package asia.geeeksplay.data.model;

/**
 * Body of the sign-in request: the Facebook user id (uid, as topics and comments name it), the
 * Facebook access token, the locale the app runs in and the country code of Locale
 * (NON_COUNTRY to MALAYSIA). The server answers with the User.
 */
public class LoginData {
    private String uid;
    private String access_token;
    private String locale;
    private int country;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setAccessToken(String access_token) {
        this.access_token = access_token;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setCountry(int country) {
        this.country = country;
    }
}
