/*
 * Checks that the device's GCM token reaches the backend after sign-in and again after a token
 * refresh. runRegistrationTask skips started services until it finds the registration service,
 * runs it once, and waits until the signed-in user's stored registration id equals the current
 * token. backendToken then reads the id the backend holds for user A. Because of that order, each
 * registration run has finished before the backend is queried.
 */
package asia.geeeksplay.service;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.core.AppSettings;
import asia.geeeksplay.util.GcmUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class RegistrationGCMServiceTest extends AppTest {

    /** Runs the registration task that GcmNetworkManager started, and waits for its answer. */
    private static void runRegistrationTask(Application app) {
        Intent task;
        do {
            // getNextStartedService removes what it returns, so other started services are
            // dropped; an exhausted queue yields null and ends the loop with an exception.
            task = shadowOf(app).getNextStartedService();
        } while (!task.getComponent().getClassName().equals(RegistrationGCMService.class.getName()));
        Robolectric.buildService(RegistrationGCMService.class, task).create().startCommand(0, 1);
        String token = GcmUtil.getCurrentToken(app);
        // The token is read once before waiting, so the wait ends only when the user record
        // matches that value.
        waitFor(() -> token.equals(AppSettings.getUser().getGcmGegistrationId()));
    }

    /** The token the backend holds for user A. */
    private static String backendToken() throws IOException {
        // The user endpoint answers with user A's record, whose gcm_registration_id is compared
        // with the device token.
        return backend("POST", "api/v2/users/", null, "{\"uid\":\"" + USER_A + "\",\"access_token\":\"fb\"}")
                .getAsJsonObject("data").get("gcm_registration_id").getAsString();
    }

    @Test
    public void tokenIsRegisteredAfterSignInAndAgainOnRefresh() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        openMain(USER_A);
        runRegistrationTask(app);
        String first = GcmUtil.getCurrentToken(app);
        assertEquals(first, backendToken());

        // Play services drop the token and tell the app to fetch a new one.
        app.getSharedPreferences("com.google.android.gms.iid", Context.MODE_PRIVATE).edit().clear().commit();
        // The refresh intent goes to the instance-ID listener, which must start a new registration
        // task for runRegistrationTask to find.
        Robolectric.buildService(GeeekInstanceIDListenerService.class,
                new Intent("com.google.android.gms.iid.InstanceID")).create().startCommand(0, 1);
        runRegistrationTask(app);
        String second = GcmUtil.getCurrentToken(app);
        assertEquals(second, backendToken());
        // The cleared store makes the second token differ from the first, so an unchanged backend
        // value cannot pass.
        assertNotEquals(first, second);
    }
}
