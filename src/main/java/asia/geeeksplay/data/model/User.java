/*
 * Holds one account's profile, push preferences and point and bonus counters as a Serializable
 * bean, with a process-wide current instance kept in a static field. getCurrent returns that
 * instance and creates an empty one on first use, while setCurrent swaps it. save passes the
 * object to AppSettings.setUser. RegistrationGCMService later reads the user back with
 * AppSettings.getUser, stores a newly accepted GCM token on it and calls save again.
 */
package asia.geeeksplay.data.model;

import android.text.TextUtils;

import asia.geeeksplay.core.AppSettings;

import java.io.Serializable;

public class User implements Serializable {
    /**
     * Static, so Java serialization skips it: a serialized User never carries the current-user
     * reference, and the shared instance lives only in this process's memory.
     */
    private static User mUser;
    private int id;

    private String name;// Nombre
    private String country_name;// Area
    private String locale;
    /**
     * Starts as an empty string rather than null, so a fresh User from getCurrent has a non-null
     * token until setAccessToken replaces it.
     */
    private String access_token = "";
    private String support_id;

    private boolean visible;
    private boolean push_campaign;
    private boolean push_reserved_released;
    private boolean push_other;// Otros push
    private boolean is_new;

    private String gcm_registration_id; // gcm token para recibir push

    private String invite_code;
    private int current_point;
    private boolean sms_verified;
    private int inviting_bonus;
    private int invited_bonus;
    private int point_bonus_by_login;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String username) {
        this.name = username;
    }

    public String getCountryName() { return country_name; }

    public void setCountryName(String countryname) {
        this.country_name = countryname;
    }

    public String getLocale() {
        // TextUtils.isEmpty covers both null and "", so an unset or blank locale reads back as
        // "en" while the field itself stays unchanged.
        if (TextUtils.isEmpty(locale)) {
            return "en";
        }
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getAccessToken() {
        return access_token;
    }

    public void setAccessToken(String access_token) {
        this.access_token = access_token;
    }

    public String getSupportId() {
        return support_id;
    }

    public void setSupport_id(String support_id) {
        this.support_id = support_id;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isPushCampaign() {
        return push_campaign;
    }

    public void setPushCampaign(boolean push_campaign) {
        this.push_campaign = push_campaign;
    }

    public boolean isPushReservedReleased() {
        return push_reserved_released;
    }

    public void setPushReservedReleased(boolean push_reserved_released) {
        this.push_reserved_released = push_reserved_released;
    }

    public boolean isPushOther() {
        return push_other;
    }

    public void setPushOther(boolean push_other) {
        this.push_other = push_other;
    }

    public boolean is_New() {
        return is_new;
    }

    public void setNew(boolean aNew) {
        is_new = aNew;
    }

    public String getGcmGegistrationId() {
        return gcm_registration_id;
    }

    public void setGcmRegistrationId(String gcm_registration_id) {
        this.gcm_registration_id = gcm_registration_id;
    }

    public String getInviteCode() {
        return invite_code;
    }

    public void setInviteCode(String invite_code) {
        this.invite_code = invite_code;
    }

    public int getCurrentPoint() {
        return current_point;
    }

    public void setCurrentPoint(int current_point) {
        this.current_point = current_point;
    }

    public boolean isSmsVerified() {
        return sms_verified;
    }

    public void setSmsVerified(boolean sms_verified) {
        this.sms_verified = sms_verified;
    }

    public int getInvitingBonus() {
        return inviting_bonus;
    }

    public void setInvitingBonus(int inviting_bonus) {
        this.inviting_bonus = inviting_bonus;
    }

    public int getInvitedBonus() {
        return invited_bonus;
    }

    public void setInvitedBonus(int invited_bonus) {
        this.invited_bonus = invited_bonus;
    }

    /**
     * Replaces the shared instance; passing null makes the next getCurrent call build a fresh
     * empty User.
     */
    public static void setCurrent(User user) {
        mUser = user;
    }

    public static User getCurrent() {
        // Because of lazy creation callers never receive null, but before any setCurrent call they
        // get a blank User with id 0 and all flags false.
        if (mUser == null) {
            mUser = new User();
        }
        return mUser;
    }

    /**
     * Only hands this object to AppSettings.setUser and does not touch the shared instance, so
     * callers that need both must also call setCurrent.
     */
    public void save() {
        AppSettings.setUser(this);
    }

    public int getPointBonusByLogin() {
        return point_bonus_by_login;
    }

    public void setPointBonusByLogin(int point_bonus_by_login) {
        this.point_bonus_by_login = point_bonus_by_login;
    }
}
