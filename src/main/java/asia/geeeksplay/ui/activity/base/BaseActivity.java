/*
 * Common base for the app's activities. On create it applies the locale from AppSettings and
 * starts the Partytrack and FiveRocks SDKs, and it reports each start and stop to FiveRocks and
 * Google Analytics. While alive it finishes itself on logout or language-change broadcasts, which
 * are registered in onResume and released in onDestroy. Two static flags, shared by every subclass
 * and set by onBackPressed and onWindowFocusChanged, decide in onStop whether leaving the screen
 * counts as the app going to the background, which is recorded through AppSettings.
 */
package asia.geeeksplay.ui.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.View;

import asia.geeeksplay.GeeekApplication;
import asia.geeeksplay.core.AppConst;
import asia.geeeksplay.core.AppSettings;
import asia.geeeksplay.ui.activity.MainActivity;
import asia.geeeksplay.ui.activity.TutorialCommunityActivity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.squareup.picasso.Picasso;

import io.fiverocks.android.FiveRocks;

import it.partytrack.sdk.Track;

public class BaseActivity extends AppCompatActivity {

    /* Common */
    public static boolean isWindowFocused = false;
    /**
     * Static, so one value is shared by every activity instance; onBackPressed sets it and the
     * next focus loss in onWindowFocusChanged consumes it.
     */
    public static boolean isBackPressed = false;

    /* Data */
    // Receiver for logout event
    BroadcastReceiver mReceiver;
    // Receiver for language changed event
    BroadcastReceiver mLanguageChangedReceiver;

    /**
     * Casts the Application object, so a ClassCastException follows if the running application is
     * not a GeeekApplication.
     */
    public GeeekApplication getGeeekApplication() {
        return (GeeekApplication) getApplication();
    }

    /**
     * Tag used to cancel pending Picasso requests of this activity.
     */
    protected String getTag() {
        return getClass().getName();
    }

    //*******************************************************************************
    //////
    // Activity life cycle Management
    /////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs right after super.onCreate, before any code a subclass places after its own super
        // call.
        AppSettings.updateLocale(this);

        // init data partytrack
        Track.start(this, AppConst.PARTYTRACK_ID, AppConst.PARTYTRACK_KEY);

        // init data 5Rocks
        FiveRocks.init(this, AppConst.FIVE_ROCKS_APP_ID, AppConst.FIVE_ROCKS_APP_KEY);

        // StrictMode exists from API 9, one above FROYO; the permit-all thread policy lets disk
        // and network work run on the main thread without StrictMode flagging it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Start measure
        FiveRocks.onActivityStart(this);

        // Start track google analytics
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        isWindowFocused = hasFocus;
        // Trace: in a non-main activity, back sets isBackPressed, and the focus loss that follows
        // clears it and forces isWindowFocused to true, so applicationDidEnterBackground in onStop
        // records nothing; leaving any other way loses focus with the flag false, so
        // isWindowFocused stays false and the closing time is saved.
        if (isBackPressed && !hasFocus) {
            isBackPressed = false;
            isWindowFocused = true;
        }

        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Register Logout Receiver
        if (mReceiver == null) {
            /* LOG OUT */
            final IntentFilter intentFilter = new IntentFilter("asia.geeeksplay.ACTION_LOGOUT");
            // Created only while the field is null, so resuming again does not register a second
            // receiver; this same instance is unregistered in onDestroy.
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Finish Activity Current when logged out
                    finish();
                }
            };
            // Register
            registerReceiver(mReceiver, intentFilter);
        }

        // Register Language Changed Receiver
        if (mLanguageChangedReceiver == null) {
            /* LANGUAGE CHANGED */
            final IntentFilter intentFilterChangedLanguage = new IntentFilter("geeesPlay_ACTION_CHANGE_LANGUAGE");
            // Like the logout receiver, it finishes the activity on any matching broadcast and is
            // registered at most once per instance.
            mLanguageChangedReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Finish Activity Current when language changed
                    finish();
                }
            };
            // Register
            registerReceiver(mLanguageChangedReceiver, intentFilterChangedLanguage);
        }

    }

    /**
     * Analytics stop before super.onStop; the background check runs after it and is skipped for
     * TutorialCommunityActivity.
     */
    @Override
    protected void onStop() {

        // Stop measure
        FiveRocks.onActivityStop(this);

        // Stop track google analytics
        GoogleAnalytics.getInstance(this).reportActivityStop(this);

        super.onStop();

        if(!(this instanceof TutorialCommunityActivity))
            applicationDidEnterBackground();
    }

    @Override
    protected void onDestroy() {
        // Cancels pending Picasso requests tagged with getTag(), the class name.
        Picasso.with(this).cancelTag(getTag());

        // Receivers exist only if onResume ran, so the null checks keep unregisterReceiver from
        // throwing for one that was never registered.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }

        if(mLanguageChangedReceiver!= null)
            unregisterReceiver(mLanguageChangedReceiver);

        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is consumed on key up and routed through onBackPressed so its flag logic runs;
        // other keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // MainActivity never sets the flag, so losing focus there still counts as going to the
        // background.
        if(!(this instanceof MainActivity))
            isBackPressed = true;
        super.onBackPressed();
    }

    public void applicationDidEnterBackground() {
        // Records the time only when the shared flag says no window holds focus.
        if (!isWindowFocused) {
            AppSettings.updateLastClosingMainTime();
        }
    }

    // Google Analytic - Track Screen Name
    public void trackerScreenName(String screenName) {
        getGeeekApplication().trackerScreenName(screenName);
    }
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }
}
