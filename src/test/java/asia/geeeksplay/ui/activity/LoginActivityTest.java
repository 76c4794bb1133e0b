package asia.geeeksplay.ui.activity;

import org.junit.Test;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.R;
import asia.geeeksplay.core.AppSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends AppTest {

    /** The copyright text opens the tutorial; the Facebook button signs in and opens the main screen. */
    @Test
    public void copyrightOpensTheTutorialAndTheButtonSignsIn() throws Exception {
        // Marks the app as not on its first run before the sign-in screen is built.
        AppSettings.setFirstRun(false);
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.txtCopyright).performClick();
        TutorialActivity tutorial = (TutorialActivity) followStarted(login);
        // The extra read with a default of 0 must equal TYPE_FIRST_TIME, so the tutorial is told
        // which kind of run opened it.
        assertEquals(TutorialActivity.TYPE_FIRST_TIME, tutorial.getIntent().getIntExtra(TutorialActivity.KEY_TYPE, 0));

        // A fresh sign-in screen is launched because the first one has already handed off to the
        // tutorial.
        login = launch(LoginActivity.class);
        login.findViewById(R.id.image_login_fb).performClick();
        finishFacebookLogin(login, USER_B);
        assertEquals(USER_B, AppSettings.getFaceBookUID());
        assertTrue(followStarted(login) instanceof MainActivity);
        // The user record arrives asynchronously; USER_B is the backend user with id 2.
        assertTrue(waitFor(() -> AppSettings.getUser().getId() == 2));
    }
}
