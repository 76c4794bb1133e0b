package asia.geeeksplay.ui.activity;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.ToggleButton;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.R;
import asia.geeeksplay.core.AppSettings;

import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingActivityTest extends AppTest {

    static String backendSignIn(String uid) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + PORT + "/api/v2/users/").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream o = c.getOutputStream()) { o.write(("{\"uid\":\"" + uid + "\",\"access_token\":\"x\"}").getBytes("UTF-8")); }
        try (InputStream in = c.getInputStream()) { return new Scanner(in, "UTF-8").useDelimiter("\\A").next(); }
    }

    SettingActivity open() {
        AppSettings.setFirstRun(false);
        AppSettings.setAppCountry(1);
        signInFacebook(USER_A);
        MainActivity main = launch(MainActivity.class);
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss();
        shadowOf(main).clickMenuItem(R.id.action_setting);
        return (SettingActivity) followStarted(main);
    }

    @Test
    public void explore() throws Exception {
        SettingActivity s = open();
        System.out.println("TEXTS " + texts(s.getWindow().getDecorView()));
        ToggleButton other = s.findViewById(R.id.setting_switch_push_other);
        other.performClick(); org.robolectric.shadows.ShadowLooper.idleMainLooper();
        settle();
        System.out.println("OTHER " + other.isChecked() + " user " + AppSettings.getUser().isPushOther() + " dialog " + dialogTexts());
        System.out.println("BACKEND " + backendSignIn(USER_A));
        AppSettings.getUser().setAccessToken("expired");
        ToggleButton camp = s.findViewById(R.id.setting_switch_push_campain);
        camp.performClick(); org.robolectric.shadows.ShadowLooper.idleMainLooper();
        settle();
        System.out.println("CAMP " + camp.isChecked() + " user " + AppSettings.getUser().isPushCampaign() + " dialog " + dialogTexts());
        System.out.println("BACKEND " + backendSignIn(USER_A));
    }

    @Test
    public void language() throws Exception {
        SettingActivity s = open();
        Spinner sp = s.findViewById(R.id.setting_language_spinner);
        System.out.println("SPIN " + sp.getSelectedItemPosition() + " " + sp.getSelectedItem());
        s.findViewById(R.id.setting_language_save_btn).performClick(); org.robolectric.shadows.ShadowLooper.idleMainLooper();
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        sp.setSelection(0);
        s.findViewById(R.id.setting_language_save_btn).performClick(); org.robolectric.shadows.ShadowLooper.idleMainLooper();
        System.out.println("DIALOG " + dialogTexts());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        System.out.println("LOCALE " + AppSettings.getUser().getLocale() + " finishing " + s.isFinishing() + " " + s.getResources().getConfiguration().locale);
        Intent next = shadowOf(s).getNextStartedActivity();
        System.out.println("NEXT " + next);
        System.out.println("BACKEND " + backendSignIn(USER_A));
        System.out.println("BCAST " + shadowOf(s.getApplication()).getBroadcastIntents());
    }

    @Test
    public void rows() throws Exception {
        SettingActivity s = open();
        for (int id : new int[]{R.id.text_term_of_use, R.id.text_privacy_policy, R.id.text_contact}) {
            s.findViewById(id).performClick(); org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Intent next = shadowOf(s).getNextStartedActivity();
            System.out.println("ROW " + next + " " + (next == null ? "" : next.getExtras()));
            if (next != null && next.getComponent() != null) {
                android.app.Activity a = launch((Class<android.app.Activity>) Class.forName(next.getComponent().getClassName()), next);
                System.out.println("   " + texts(a.getWindow().getDecorView()) + " url " + ((android.webkit.WebView) a.findViewById(R.id.webview)).getUrl());
            }
        }
        s.findViewById(R.id.linear_delete_account).performClick(); org.robolectric.shadows.ShadowLooper.idleMainLooper();
        DeleteAccountActivity d = (DeleteAccountActivity) followStarted(s);
        System.out.println("DEL " + texts(d.getWindow().getDecorView()));
        d.findViewById(R.id.button_delete_account).performClick(); org.robolectric.shadows.ShadowLooper.idleMainLooper();
        settle();
        Intent next = shadowOf(d).getNextStartedActivity();
        System.out.println("DELNEXT " + next + " user " + AppSettings.getUser().getId() + " " + dialogTexts());
        System.out.println("BACKEND " + backendSignIn(USER_A));
    }

    @Test
    public void logout() throws Exception {
        SettingActivity s = open();
        s.findViewById(R.id.text_logout).performClick(); org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Intent next = shadowOf(s).getNextStartedActivity();
        System.out.println("LOGOUT " + next + " user " + AppSettings.getUser().getId() + " fb " + com.facebook.AccessToken.getCurrentAccessToken());
        System.out.println("BCAST " + shadowOf(s.getApplication()).getBroadcastIntents());
        System.out.println("finishing " + s.isFinishing());
    }
}
