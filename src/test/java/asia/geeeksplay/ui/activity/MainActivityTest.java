/*
 * Tests the main screen after a Facebook sign-in: tab badges and page switching, notice dialogs,
 * the tab id extra and the options menu. It also covers the new-user tutorial, logout from
 * settings and a refused sign-in. signIn launches the main screen with a tab id and waits for the
 * tab layout to fill. tab and started read the resulting views and intents. Each test reads state
 * left by the previous action.
 */
package asia.geeeksplay.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.facebook.AccessToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.R;
import asia.geeeksplay.core.AppSettings;
import asia.geeeksplay.core.model.GeeekDeserializer;
import asia.geeeksplay.core.model.GeeekResponse;
import asia.geeeksplay.data.model.User;
import asia.geeeksplay.data.model.TopTab;
import asia.geeeksplay.ui.widget.MainTabLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    /**
     * Launches with the given tab id only after the Facebook session is set, so the screen starts
     * signed in. It returns once the tab layout has at least one tab.
     */
    private static MainActivity signIn(String facebookUserId, int tabId) {
        signInFacebook(facebookUserId);
        MainActivity main = launch(MainActivity.class, main(tabId));
        // Tabs are built asynchronously; without this wait getTabAt would find nothing.
        waitFor(() -> main.getMainTabLayout().getTabCount() > 0);
        return main;
    }

    private static Intent main(int tabId) {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.KEY_TAB_ID, tabId);
    }

    /**
     * Returns the parent of the tab's custom view, which is the view that takes the click and
     * holds the badge icon.
     */
    private static View tab(MainTabLayout tabs, int tab) {
        return (View) tabs.getTabAt(tab).getCustomView().getParent();
    }

    /**
     * Reads and consumes the next activity started by main, returning its class name for
     * comparison.
     */
    private static String started(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    /** The four tabs switch pages (point club opens its screen); their badges show the unread counts and clear as the page loads. */
    @Test
    public void tabsSwitchPagesAndClearTheirBadges() {
        // A tab id of -1 leaves the pager on whatever page the screen opens with by default.
        MainActivity main = signIn(USER_A, -1);
        MainTabLayout tabs = main.getMainTabLayout();
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        // The badges depend on the unread counts, so the test waits until they are loaded before
        // checking visibility.
        assertTrue(waitFor(() -> tabs.getUnreadNews() != null));
        // These three tabs carry unread badges for user A; the point club tab is checked
        // separately because it opens a screen instead of a page.
        int[] order = {MainTabLayout.TAB_NOTIFICATION, MainTabLayout.TAB_GIFT, MainTabLayout.TAB_COMMUNITY};
        for (int tab : order) {
            assertEquals(View.VISIBLE, tab(tabs, tab).findViewById(R.id.tab_notification_icon).getVisibility());
        }
        for (int tab : order) {
            tab(tabs, tab).performClick();
            // Tab index n selects pager page n + 1; for example, the tab at index 2 shows page 3.
            assertEquals(tab + 1, pager.getCurrentItem());
            // A badge hides only after its page has loaded and reported the items as read, so the
            // test polls for it.
            assertTrue(waitFor(() -> tab(tabs, tab).findViewById(R.id.tab_notification_icon).getVisibility() == View.GONE));
        }
        tab(tabs, MainTabLayout.TAB_POINT_CLUB).performClick();
        assertEquals(PointClubActivity.class.getName(), started(main));
        // Opening the point club starts another activity and leaves the pager on the community
        // page, the last one selected.
        assertEquals(TopTab.PAGE_COMMUNITY, pager.getCurrentItem());
    }

    /** A notice not yet seen shows once and is marked read on the server. */
    @Test
    public void noticesShowOnceAndAreMarkedRead() {
        signIn(USER_A, -1);
        // Two unseen notices queue: the welcome notice first, then the version notice. Each button
        // dismisses one notice, and after the second none is left.
        assertTrue(dialogTexts().contains("Welcome to GeeeksPlay"));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(dialogTexts().contains("New version available"));
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(dialogTexts().isEmpty());
        // Clearing the local copy means only the server's read marks can stop the notices from
        // showing again on the second sign-in.
        AppSettings.setNotices(null); // another device: only the server remembers them
        signIn(USER_A, -1);
        assertTrue(dialogTexts().isEmpty());
    }

    /** key_tab_id (at start and in a new intent) and the menu reach the pages and screens without a tab. */
    @Test
    public void tabIdAndMenuReachEveryPageAndScreen() {
        // Country 1 gives the main screen the dashboard, friends and news pages reached below.
        AppSettings.setAppCountry(1);
        MainActivity main = signIn(USER_A, TopTab.PAGE_FRIEND);
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        assertEquals(TopTab.PAGE_FRIEND, pager.getCurrentItem());
        // Delivers a new intent with a different tab id to the running screen, which must switch
        // pages without being recreated.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, main(TopTab.PAGE_NEWS));
        assertEquals(TopTab.PAGE_NEWS, pager.getCurrentItem());
        // Each pair holds a menu item id and the pager page it should select.
        int[][] pages = {{R.id.action_dashboard, TopTab.PAGE_DASHBOARD}, {R.id.action_friends, TopTab.PAGE_FRIEND},
                {R.id.action_news, TopTab.PAGE_NEWS}};
        for (int[] page : pages) {
            shadowOf(main).clickMenuItem(page[0]);
            assertEquals(page[1], pager.getCurrentItem());
        }
        shadowOf(main).clickMenuItem(R.id.action_setting);
        assertEquals(SettingActivity.class.getName(), started(main));
        shadowOf(main).clickMenuItem(R.id.action_profile);
        // The profile item opens the user's own profile, flagged by the EXTRA_IS_MY_ACCOUNT extra.
        assertTrue(shadowOf(main).getNextStartedActivity().getBooleanExtra(UserProfileActivity.EXTRA_IS_MY_ACCOUNT, false));
        shadowOf(main).clickMenuItem(R.id.action_invite);
        assertTrue(dialogTexts().contains(main.getString(R.string.invite_dialog_title)));
    }

    /** A new user is offered the community tutorial. */
    @Test
    public void newUserIsOfferedTheCommunityTutorial() {
        // A Facebook id the backend has not seen before creates a new user, which triggers the
        // community tutorial.
        MainActivity main = signIn("100000000000099", -1);
        assertEquals(TutorialCommunityActivity.class.getName(), started(main));
        assertTrue(AppSettings.getUser().is_New());
    }

    /** Logout from the settings returns to sign-in and closes every screen. */
    @Test
    public void logoutFromSettingsClosesEveryScreen() {
        MainActivity main = signIn(USER_A, -1);
        shadowOf(main).clickMenuItem(R.id.action_setting);
        SettingActivity setting = (SettingActivity) followStarted(main);
        setting.findViewById(R.id.text_logout).performClick();
        // Lets the logout's asynchronous work finish before the screens are checked.
        settle();
        assertTrue(main.isFinishing() && setting.isFinishing());
        assertTrue(followStarted(setting) instanceof LoginActivity);
        assertNull(AccessToken.getCurrentAccessToken());
        // After logout the stored user is reset to id 0 and the Facebook token is cleared.
        assertEquals(0, AppSettings.getUser().getId());
    }

    /** A refused sign-in (a suspended account, 609) shows the error; OK signs out. */
    @Test
    public void refusedSignInShowsTheErrorAndSignsOut() {
        // Reaches into the fake server's user list by reflection; record 0 is user A's, so
        // flagging it banned makes user A's sign-in fail with code 609.
        List<JsonObject> users = ReflectionHelpers.getField(ReflectionHelpers.getField(server, "api"), "users");
        users.get(0).addProperty("banned", true);
        MainActivity main = signIn(USER_A, -1);
        assertTrue(dialogTexts().contains("This account can no longer sign in."));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Pressing OK on the error closes the main screen and returns to sign-in.
        assertTrue(main.isFinishing());
        assertTrue(followStarted(main) instanceof LoginActivity);
    }

    /** A refusal whose data is JSON null reads as that refusal, not as a broken answer. */
    @Test
    public void refusalWithNullDataReadsAsTheRefusal() {
        // Builds Gson with the app's deserializer so the parse goes through the same path as real
        // responses.
        Gson gson = new GsonBuilder().registerTypeAdapter(GeeekResponse.class, new GeeekDeserializer()).create();
        GeeekResponse<User> answer = gson.fromJson("{\"status_code\":609,\"message\":\"This account can no longer sign in.\",\"data\":null}",
                new TypeToken<GeeekResponse<User>>() {}.getType());
        // The status code and message must survive even though data is JSON null.
        assertEquals("609 This account can no longer sign in.", answer.getStatus_code() + " " + answer.getMessage());
    }
}
