/*
 * Tests the splash screen's routing. On a first run the device locale sets the country and the
 * stored locale, the tutorial is swiped through and Facebook sign-in reaches the main screen. A
 * locale from a refused country shows the error and signs out, an unreachable server offers a
 * retry, and later runs go to the main screen or to sign-in depending on the session and the
 * network. swipeLeft produces one drag gesture that moves the pager exactly one page.
 */
package asia.geeeksplay.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.R;
import asia.geeeksplay.core.AppSettings;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTest {

    /**
     * First run: country and locale are stored, the six tutorial pages swipe with the indicator,
     * and the last page's Facebook button lands on the main screen with the user the backend
     * answered (points, invite code, its locale applied).
     */
    @Test
    public void firstRunGoesThroughTheTutorialToTheMainScreen() throws Exception {
        // A zh locale maps to country 2 and is stored as zh-CN.
        AppSettings.getUser().setLocale("zh");
        TutorialActivity tutorial = (TutorialActivity) followStarted(launch(SplashActivity.class));
        assertEquals(2, AppSettings.getAppCountry());
        assertEquals("zh-CN", AppSettings.getUser().getLocale());
        ViewPager pager = (ViewPager) tutorial.findViewById(R.id.tutorial_pager);
        CirclePageIndicator indicator = (CirclePageIndicator) tutorial.findViewById(R.id.tutorial_indicator);
        // Six tutorial pages: five swipes move from page 0 to page 5, and the indicator follows
        // each swipe.
        for (int page = 1; page < 6; page++) {
            swipeLeft(pager);
            assertEquals(page, pager.getCurrentItem());
            // The indicator keeps its page in a private field, read by reflection.
            assertEquals(page, (int) ReflectionHelpers.getField(indicator, "mCurrentPage"));
        }
        tutorial.findViewById(R.id.image_login_fb).performClick();
        finishFacebookLogin(tutorial, USER_A);
        MainActivity main = (MainActivity) followStarted(tutorial);
        assertTrue(waitFor(() -> AppSettings.getUser().getId() == 1));
        assertEquals("SOMC01", AppSettings.getUser().getInviteCode());
        // The backend's user A holds 320 points, and the sign-in adds 5.
        assertEquals(320 + 5, AppSettings.getUser().getCurrentPoint());
        // The backend answers with locale th, which the main screen applies.
        assertEquals("th", main.getResources().getConfiguration().locale.getLanguage());
    }

    /** A refused country (603) shows the error and signs out; an unreachable server offers a retry. */
    @Test
    public void refusedCountrySignsOutAndUnreachableServerRetries() {
        // A ja locale selects a country the backend refuses with code 603.
        AppSettings.getUser().setLocale("ja");
        SplashActivity splash = launch(SplashActivity.class);
        assertTrue(dialogTexts().contains("GeeeksPlay is not available in your country yet."));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Switched to en so the retry launch below is not refused.
        AppSettings.getUser().setLocale("en");
        assertTrue(followStarted(splash) instanceof LoginActivity);

        server.stop();
        SplashActivity retry = launch(SplashActivity.class);
        assertTrue(dialogTexts().contains(retry.getString(R.string.internet_not_connection)));
        // The server is restarted before the retry button is pressed, so the retry reaches it.
        server = BackendServer.start(PORT);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The retry request runs asynchronously, so the test waits for an activity to be started.
        assertTrue(waitFor(() -> shadowOf(retry).peekNextStartedActivity() != null));
        assertTrue(followStarted(retry) instanceof TutorialActivity);
    }

    /** Later runs: with a Facebook session to the main screen, without one or a connection to sign-in. */
    @Test
    public void returningUserGoesToTheMainScreenOrToSignIn() {
        // Not a first run and no Facebook session, so the splash screen sends the user to sign-in.
        AppSettings.setFirstRun(false);
        assertTrue(followStarted(launch(SplashActivity.class)) instanceof LoginActivity);
        signInFacebook(USER_A);
        assertTrue(followStarted(launch(SplashActivity.class)) instanceof MainActivity);
        // With no active network, the splash screen goes to sign-in even with a session.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(followStarted(launch(SplashActivity.class)) instanceof LoginActivity);
    }

    /**
     * Drags from 90% to 10% of the width along the vertical middle. The four moves pass 70%, 50%,
     * 30% and 10%, ten milliseconds apart, and the finger lifts at 50 ms. The gesture covers 80%
     * of the width, enough for the pager to move one page.
     */
    private static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        float w = view.getWidth(), y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, w * (0.9f - 0.2f * i), y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
        // Robolectric draws no frames: the settling scroll runs to its end as the next frame would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Finishes the scroller's work so the page change and the indicator update before the
        // caller asserts.
        view.computeScroll();
    }
}
