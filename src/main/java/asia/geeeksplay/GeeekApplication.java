package asia.geeeksplay;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import asia.geeeksplay.core.AppConst;
import asia.geeeksplay.core.AppSettings;
import asia.geeeksplay.core.GeeekSevice;
import asia.geeeksplay.core.model.BooleanSerializer;
import asia.geeeksplay.core.model.GeeekDeserializer;
import asia.geeeksplay.core.model.GeeekResponse;
import asia.geeeksplay.data.model.BitmapSerializer;
import asia.geeeksplay.data.model.User;
import asia.geeeksplay.ui.activity.LoginActivity;
import asia.geeeksplay.util.LayoutUtil;
import asia.geeeksplay.util.T;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

/**
 * Process-wide state: the API client, the analytics tracker, and the SDKs and helpers every screen
 * needs before its first line runs.
 */
public class GeeekApplication extends Application {

    /** Broadcast that finishes every open screen on sign-out. */
    public static final String ACTION_LOGOUT = "asia.geeeksplay.ACTION_LOGOUT";

    /**
     * Each request carries the signed-in user's access token as "Authorization: Token <token>"
     * (left out while the token is empty) and the UI language as "Accept-Language: <locale>".
     */
    public static final String HEADER_AUTHORIZATION = "Authorization";
    public static final String AUTHORIZATION_PREFIX = "Token ";
    public static final String HEADER_ACCEPT_LANGUAGE = "Accept-Language";

    private GeeekSevice mService;
    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        LayoutUtil.init(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppSettings.init(this);
        T.init(this);
    }

    /**
     * The API client, built on first use and then shared. Its callbacks (Call.enqueue) run on the
     * main thread; Call.execute() blocks the calling thread.
     */
    public synchronized GeeekSevice getSevice() {
        if (mService == null) {
            BooleanSerializer booleanSerializer = new BooleanSerializer();
            Gson gson = new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .registerTypeAdapter(GeeekResponse.class, new GeeekDeserializer())
                    .registerTypeAdapter(Boolean.class, booleanSerializer)
                    .registerTypeAdapter(boolean.class, booleanSerializer)
                    .registerTypeAdapter(Bitmap.class, new BitmapSerializer())
                    .create();

            OkHttpClient okHttpClient = new OkHttpClient();
            okHttpClient.interceptors().add(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // Read on every request, so a sign-in or a language change applies to the
                    // next call without rebuilding the client.
                    User user = AppSettings.getUser();
                    Request.Builder builder = chain.request().newBuilder()
                            .header(HEADER_ACCEPT_LANGUAGE, user.getLocale());
                    if (!TextUtils.isEmpty(user.getAccessToken())) {
                        builder.header(HEADER_AUTHORIZATION, AUTHORIZATION_PREFIX + user.getAccessToken());
                    }
                    return chain.proceed(builder.build());
                }
            });

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(getString(R.string.base_url))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(okHttpClient)
                    .build();
            mService = retrofit.create(GeeekSevice.class);
        }
        return mService;
    }

    /**
     * Sends a screen view to Google Analytics. A null or empty name sends nothing.
     */
    public void trackerScreenName(String screenName) {
        if (TextUtils.isEmpty(screenName)) {
            return;
        }
        Tracker tracker = getTracker();
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private synchronized Tracker getTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(AppConst.GOOGLE_ANALYTICS_TRACKER_ID);
        }
        return mTracker;
    }

    /**
     * Signs out: forgets the stored user and the Facebook session, finishes every open screen
     * through ACTION_LOGOUT, and opens the sign-in screen as a new task.
     */
    public static void logOut(Activity activity) {
        AppSettings.clearUser();
        LoginManager.getInstance().logOut();

        activity.sendBroadcast(new Intent(ACTION_LOGOUT));

        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
