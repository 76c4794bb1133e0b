/*
 * Tests the first-time tutorial screen's login page. When the stored user has a locale but no app
 * country yet, the login button first fetches the country and then starts the login activity for a
 * result. The page survives the activity being rebuilt, and closing the screen during the country
 * fetch stops the login from starting.
 */
package asia.geeeksplay.ui.fragment;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.R;
import asia.geeeksplay.core.AppSettings;
import asia.geeeksplay.ui.activity.TutorialActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class TutorialFragmentTest extends AppTest {

    /** Where the country is still unknown, the Facebook button fetches it before the Facebook login. */
    @Test
    public void loginFetchesTheCountryFirstWhereItIsUnknown() {
        // Setting only the locale leaves the app country at 0, which is the case where the country
        // is fetched first.
        AppSettings.getUser().setLocale("th");
        TutorialActivity tutorial = launch(TutorialActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TutorialActivity.class).putExtra(TutorialActivity.KEY_TYPE, TutorialActivity.TYPE_FIRST_TIME));
        tutorial.findViewById(R.id.image_login_fb).performClick();
        // waitFor polls until the country fetch stores a non-zero value; 1 is the value expected
        // for the seeded backend.
        waitFor(() -> AppSettings.getAppCountry() != 0);
        assertEquals(1, AppSettings.getAppCountry());
        assertNotNull(shadowOf(tutorial).getNextStartedActivityForResult());
    }

    /**
     * Returns a controller rather than the activity, so tests can recreate and close it.
     */
    private static ActivityController<TutorialActivity> firstTimeTutorial() {
        return Robolectric.buildActivity(TutorialActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TutorialActivity.class).putExtra(TutorialActivity.KEY_TYPE, TutorialActivity.TYPE_FIRST_TIME)).setup();
    }

    @Test
    public void theLoginPageStaysWhenTheScreenIsBuiltAgain() {
        ActivityController<TutorialActivity> tutorial = firstTimeTutorial();
        // recreate destroys the activity and builds it again, and the login button must still be
        // present afterwards.
        tutorial.recreate();
        assertNotNull(tutorial.get().findViewById(R.id.image_login_fb));
        tutorial.close();
    }

    @Test
    public void leavingWhileTheCountryLoadsEndsTheLogin() {
        AppSettings.getUser().setLocale("th");
        ActivityController<TutorialActivity> tutorial = firstTimeTutorial();
        tutorial.get().findViewById(R.id.image_login_fb).performClick();
        // The close happens before settle, so the country answer arrives after the activity is
        // gone and nothing may be started for a result.
        tutorial.close();
        settle();
        assertNull(shadowOf(tutorial.get()).getNextStartedActivityForResult());
    }
}
