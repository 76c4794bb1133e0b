package asia.geeeksplay.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import asia.geeeksplay.data.model.User;
import asia.geeeksplay.util.AppUtil;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * App-wide settings kept in one SharedPreferences file. GeeekApplication calls init once; every
 * other member is static and context-free.
 *
 * The signed-in user is held as ONE instance (User.getCurrent()): callers change the object that
 * getUser returns and see the change on the next getUser, and User.save() writes it to the
 * preferences as JSON. The UI language is the user's locale: setLocale and a saved user both write
 * it, and updateLocale applies it.
 */
public class AppSettings {

    private static final String PREFS_NAME = "geeeksplay_settings";

    private static final String KEY_USER = "user";
    private static final String KEY_APP_COUNTRY = "app_country";
    private static final String KEY_FIRST_RUN = "first_run";
    private static final String KEY_FACEBOOK_UID = "facebook_uid";
    private static final String KEY_NOTICES = "notices";
    private static final String KEY_GIFT_CHECKED_TIME = "gift_checked_time";
    private static final String KEY_COMMUNITY_CHECKED_TIME = "community_checked_time";
    private static final String KEY_LAST_CLOSING_MAIN_TIME = "last_closing_main_time";
    private static final String KEY_RANKING_SEEN_DAY = "ranking_seen_day";

    /* Day stamp of the ranking card, in the device's time zone */
    private static final String DAY_FORMAT = "yyyyMMdd";

    private static SharedPreferences mPrefs;
    private static final Gson mGson = new Gson();
    /* Whether the stored user has been read into User.getCurrent() since init */
    private static boolean isUserLoaded;

    /**
     * Opens the preferences. Calling it again (a new process, or a test simulating one) drops the
     * cached user, so the next getUser reads it back from storage.
     */
    public static synchronized void init(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        isUserLoaded = false;
        User.setCurrent(null);
    }

    //*******************************************************************************
    // User

    /**
     * Never null. Before any sign-in it is an empty user with id 0 and access token "".
     */
    public static synchronized User getUser() {
        if (!isUserLoaded && mPrefs != null) {
            isUserLoaded = true;
            String json = mPrefs.getString(KEY_USER, null);
            if (json != null) {
                try {
                    User.setCurrent(mGson.fromJson(json, User.class));
                } catch (JsonParseException e) {
                    // An unreadable record is dropped; the user signs in again.
                    mPrefs.edit().remove(KEY_USER).apply();
                }
            }
        }
        return User.getCurrent();
    }

    /**
     * Makes the user the current one and stores it (called by User.save()).
     */
    public static synchronized void setUser(User user) {
        isUserLoaded = true;
        User.setCurrent(user);
        if (mPrefs != null) {
            mPrefs.edit().putString(KEY_USER, mGson.toJson(user)).apply();
        }
    }

    /**
     * Sign-out: replaces the user by an empty one that keeps only the UI language, and forgets the
     * Facebook user id. Country, first run and the other device settings stay.
     */
    public static synchronized void clearUser() {
        User empty = new User();
        empty.setLocale(getUser().getLocale());
        setUser(empty);
        if (mPrefs != null) {
            mPrefs.edit().remove(KEY_FACEBOOK_UID).apply();
        }
    }

    //*******************************************************************************
    // Country, first run, Facebook

    /**
     * 0 until the country has been resolved by the service.
     */
    public static int getAppCountry() {
        return mPrefs == null ? 0 : mPrefs.getInt(KEY_APP_COUNTRY, 0);
    }

    public static void setAppCountry(int country) {
        if (mPrefs != null) {
            mPrefs.edit().putInt(KEY_APP_COUNTRY, country).apply();
        }
    }

    /**
     * True until the tutorial has been shown once.
     */
    public static boolean isFirstRun() {
        return mPrefs == null || mPrefs.getBoolean(KEY_FIRST_RUN, true);
    }

    public static void setFirstRun(boolean firstRun) {
        if (mPrefs != null) {
            mPrefs.edit().putBoolean(KEY_FIRST_RUN, firstRun).apply();
        }
    }

    /**
     * "" when no Facebook user has signed in.
     */
    public static String getFaceBookUID() {
        return mPrefs == null ? "" : mPrefs.getString(KEY_FACEBOOK_UID, "");
    }

    public static void setFaceBookUID(String uid) {
        if (mPrefs != null) {
            mPrefs.edit().putString(KEY_FACEBOOK_UID, uid).apply();
        }
    }

    //*******************************************************************************
    // Language

    /**
     * Stores the code ("en", "th", "zh-CN") as the user's locale and applies it to the context.
     */
    public static void setLocale(Context context, String code) {
        User user = getUser();
        user.setLocale(code);
        setUser(user);
        applyLocale(context, code);
    }

    /**
     * Applies the stored language (the user's locale, "en" by default) to the context, and to the
     * application's resources, so text loaded afterwards uses it.
     */
    public static void updateLocale(Context context) {
        applyLocale(context, getUser().getLocale());
    }

    private static void applyLocale(Context context, String code) {
        Locale locale = toLocale(code);
        Locale.setDefault(locale);
        updateResources(context.getResources(), locale);
        Context appContext = context.getApplicationContext();
        if (appContext != null && appContext.getResources() != context.getResources()) {
            updateResources(appContext.getResources(), locale);
        }
    }

    @SuppressWarnings("deprecation")
    private static void updateResources(Resources resources, Locale locale) {
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * "zh-CN" (or "zh_CN") becomes language zh, country CN; "th" becomes language th.
     */
    private static Locale toLocale(String code) {
        String[] parts = code.split("[-_]");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    //*******************************************************************************
    // Notices

    /**
     * Ids of the notices already shown, or null when none has been shown.
     */
    public static List<String> getNotices() {
        String json = mPrefs == null ? null : mPrefs.getString(KEY_NOTICES, null);
        if (json == null) {
            return null;
        }
        return mGson.fromJson(json, new TypeToken<List<String>>() { }.getType());
    }

    public static void setNotices(List<String> notices) {
        if (mPrefs != null) {
            mPrefs.edit().putString(KEY_NOTICES, mGson.toJson(notices)).apply();
        }
    }

    //*******************************************************************************
    // Times

    /**
     * Records now as the time the gift list was last looked at.
     */
    public static void updateGiftCheckedTime() {
        putString(KEY_GIFT_CHECKED_TIME, AppUtil.getDateTime());
    }

    /**
     * The last gift-list visit in the API's date format (AppUtil.getDateTime), or "" if never.
     * Sent as gift_checked_at of getUnreadNews.
     */
    public static String getGiftCheckedTime() {
        return mPrefs == null ? "" : mPrefs.getString(KEY_GIFT_CHECKED_TIME, "");
    }

    /**
     * Records now as the time the community list was last looked at.
     */
    public static void updateCommunityCheckedTime() {
        putString(KEY_COMMUNITY_CHECKED_TIME, AppUtil.getDateTime());
    }

    /**
     * The last community-list visit in the API's date format, or "" if never. Sent as
     * community_checked_at of getUnreadNews.
     */
    public static String getCommunityCheckedTime() {
        return mPrefs == null ? "" : mPrefs.getString(KEY_COMMUNITY_CHECKED_TIME, "");
    }

    /**
     * Records now as the time the app last went to the background.
     */
    public static void updateLastClosingMainTime() {
        putString(KEY_LAST_CLOSING_MAIN_TIME, AppUtil.getDateTime());
    }

    /**
     * When the app last went to the background, in the API's date format, or "" if never.
     */
    public static String getLastClosingMainTime() {
        return mPrefs == null ? "" : mPrefs.getString(KEY_LAST_CLOSING_MAIN_TIME, "");
    }

    //*******************************************************************************
    // Ranking card: shown once per day

    /**
     * True when the ranking card has not been seen today yet.
     */
    public static boolean isShowRankingApp() {
        return !isSavedTimeGetRankingAppForToday();
    }

    /**
     * True when updateRankingSeen was called today (device time zone).
     */
    public static boolean isSavedTimeGetRankingAppForToday() {
        return mPrefs != null && today().equals(mPrefs.getString(KEY_RANKING_SEEN_DAY, ""));
    }

    /**
     * Marks the ranking card as seen today.
     */
    public static void updateRankingSeen() {
        putString(KEY_RANKING_SEEN_DAY, today());
    }

    private static String today() {
        return new SimpleDateFormat(DAY_FORMAT, Locale.US).format(new Date());
    }

    private static void putString(String key, String value) {
        if (mPrefs != null) {
            mPrefs.edit().putString(key, value).apply();
        }
    }
}
