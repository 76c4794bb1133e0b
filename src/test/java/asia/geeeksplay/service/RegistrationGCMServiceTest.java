package asia.geeeksplay.service;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.core.AppSettings;
import asia.geeeksplay.ui.activity.MainActivity;
import asia.geeeksplay.util.GcmUtil;

import static org.robolectric.Shadows.shadowOf;

public class RegistrationGCMServiceTest extends AppTest {

    static String backendSignIn(String uid) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + PORT + "/api/v2/users/").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream o = c.getOutputStream()) { o.write(("{\"uid\":\"" + uid + "\",\"access_token\":\"x\"}").getBytes("UTF-8")); }
        try (InputStream in = c.getInputStream()) { return new Scanner(in, "UTF-8").useDelimiter("\\A").next(); }
    }

    @Test
    public void explore() throws Exception {
        AppSettings.setFirstRun(false);
        signInFacebook(USER_A);
        MainActivity main = launch(MainActivity.class);
        Application app = RuntimeEnvironment.getApplication();
        Intent task;
        while ((task = shadowOf(app).getNextStartedService()) != null) {
            System.out.println("SERVICE " + task + " " + task.getExtras());
            if (task.getComponent().getClassName().equals(RegistrationGCMService.class.getName())) break;
        }
        Robolectric.buildService(RegistrationGCMService.class, task).create().startCommand(0, 1);
        String token = GcmUtil.getCurrentToken(app);
        System.out.println("TOKEN " + token + " waited " + waitFor(() -> token.equals(AppSettings.getUser().getGcmGegistrationId())));
        System.out.println("BACKEND " + backendSignIn(USER_A));
        // refresh
        app.getSharedPreferences("com.google.android.gms.iid", 0).edit().clear().commit();
        Robolectric.buildService(GeeekInstanceIDListenerService.class, new Intent("com.google.android.gms.iid.InstanceID")).create().startCommand(0, 1);
        task = shadowOf(app).getNextStartedService();
        System.out.println("SERVICE2 " + task);
        Robolectric.buildService(RegistrationGCMService.class, task).create().startCommand(0, 1);
        String token2 = GcmUtil.getCurrentToken(app);
        System.out.println("TOKEN2 " + token2 + " waited " + waitFor(() -> token2.equals(AppSettings.getUser().getGcmGegistrationId())));
        System.out.println("BACKEND " + backendSignIn(USER_A));
    }
}
