/*
 * Tests the settings screen opened from the main menu for user A in country 1. It covers the push
 * toggles and whether the backend keeps their values, the language change that restarts through
 * the splash screen, the terms, privacy and contact rows, logout and account deletion. backendUser
 * reads user A's record straight from the backend to compare with what the screen shows. The main
 * screen is kept in a field so each test can check that it closes too.
 */
package asia.geeeksplay.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.facebook.AccessToken;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Locale;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.R;
import asia.geeeksplay.core.AppSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs on a 360 by 640 dp xhdpi screen.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingActivityTest extends AppTest {

    /**
     * Set by openSettings; the tests check that it finishes on logout, deletion and language
     * change.
     */
    private MainActivity main;

    /** Signs user A in (Thailand: English and Thai offered) and opens the settings from the main menu. */
    private SettingActivity openSettings() {
        AppSettings.setFirstRun(false);
        AppSettings.setAppCountry(1);
        signInFacebook(USER_A);
        main = launch(MainActivity.class);
        // Dismisses the dialog the main screen shows on opening so the menu can be used.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(main).clickMenuItem(R.id.action_setting);
        return (SettingActivity) followStarted(main);
    }

    /** Taps the view and lets the tap's work and its answers run. */
    private static void click(View view) {
        view.performClick();
        settle();
    }

    /** User A as the backend holds them. */
    private static JsonObject backendUser() throws IOException {
        // Posts user A's sign-in to the backend and returns the data object, which holds the
        // stored push flags, locale and is_new.
        return backend("POST", "api/v2/users/", null, "{\"uid\":\"" + USER_A + "\",\"access_token\":\"fb\"}")
                .getAsJsonObject("data");
    }

    @Test
    public void pushToggleIsSavedAndANewLanguageRestartsTheAppInIt() throws Exception {
        SettingActivity settings = openSettings();
        ToggleButton other = settings.findViewById(R.id.setting_switch_push_other);
        // The other-push toggle starts off, and one tap must set push_other on the backend.
        assertFalse(other.isChecked());
        click(other);
        assertTrue(backendUser().get("push_other").getAsBoolean());

        Spinner language = settings.findViewById(R.id.setting_language_spinner);
        // The spinner shows the current language, Thai, with the leading spaces its items carry.
        assertEquals("     Thai", language.getSelectedItem());
        click(settings.findViewById(R.id.setting_language_save_btn));
        assertEquals("This language is already displayed.", ShadowToast.getTextOfLatestToast());

        // Item 0 is English; saving it opens a confirmation dialog whose positive button applies
        // the change.
        language.setSelection(0);
        click(settings.findViewById(R.id.setting_language_save_btn));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("en", backendUser().get("locale").getAsString());
        assertEquals("en", AppSettings.getUser().getLocale());
        // The application's resources switch to English as well as the stored and backend locale.
        assertEquals(Locale.ENGLISH.getLanguage(), settings.getApplication().getResources().getConfiguration().locale.getLanguage());
        assertTrue(settings.isFinishing() && main.isFinishing());
        // Both screens finish, and the app restarts from the splash screen in the new language.
        assertTrue(followStarted(settings) instanceof SplashActivity);
    }

    @Test
    public void pushToggleRollsBackWhenTheBackendRefuses() throws Exception {
        SettingActivity settings = openSettings();
        // The session ends on the backend's side.
        AppSettings.getUser().setAccessToken("expired");
        ToggleButton campaign = settings.findViewById(R.id.setting_switch_push_campain);
        click(campaign);
        // After the refusal, the toggle, the local user and the backend all still read on, and the
        // session error is shown.
        assertTrue(campaign.isChecked());
        assertTrue(AppSettings.getUser().isPushCampaign());
        assertTrue(dialogTexts().contains("Your session is no longer valid."));
        assertTrue(backendUser().get("push_campaign").getAsBoolean());
    }

    @Test
    public void rowsOpenTermsPrivacyAndContactAndLogOut() {
        SettingActivity settings = openSettings();
        // The terms and privacy rows each open a WebView screen loading a backend page.
        click(settings.findViewById(R.id.text_term_of_use));
        WebView terms = followStarted(settings).findViewById(R.id.webview);
        assertEquals("http://localhost:18080/terms", shadowOf(terms).getLastLoadedUrl());
        click(settings.findViewById(R.id.text_privacy_policy));
        WebView privacy = followStarted(settings).findViewById(R.id.webview);
        assertEquals("http://localhost:18080/privacy", shadowOf(privacy).getLastLoadedUrl());
        click(settings.findViewById(R.id.text_contact));
        Intent mail = shadowOf(settings).getNextStartedActivity();
        // The contact row starts a mailto intent on the settings activity itself.
        assertEquals("mailto:support@geeeksplay.asia", mail.getDataString());

        click(settings.findViewById(R.id.text_logout));
        assertTrue(followStarted(settings) instanceof LoginActivity);
        assertTrue(settings.isFinishing() && main.isFinishing());
        assertEquals(0, AppSettings.getUser().getId());
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void deleteAccountRemovesTheUserAndReturnsToSignIn() throws Exception {
        SettingActivity settings = openSettings();
        click(settings.findViewById(R.id.linear_delete_account));
        DeleteAccountActivity delete = (DeleteAccountActivity) followStarted(settings);
        // Confirming deletion returns to sign-in and closes both earlier screens.
        click(delete.findViewById(R.id.button_delete_account));
        assertTrue(followStarted(delete) instanceof LoginActivity);
        assertTrue(settings.isFinishing() && main.isFinishing());
        assertEquals(0, AppSettings.getUser().getId());
        // Signing in again with the same Facebook account makes a new user.
        assertTrue(backendUser().get("is_new").getAsBoolean());
    }
}
