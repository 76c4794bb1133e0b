/*
 * Tests the point club screen, reached from the main screen's point club tab. It covers points on
 * the home page, the offers, lottery, invite and help paths, the daily video limit, an offerwall
 * that closes late, and lottery list paging. The helpers lay out lists at a fixed phone size and
 * read started intents from either the activity or the application. home always reads the single
 * PointClubHomeFragment instance, so it follows whichever club is showing.
 */
package asia.geeeksplay.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.R;
import asia.geeeksplay.ui.fragment.PointClubHomeFragment;
import backend.BackendServer;

import static asia.geeeksplay.ui.fragment.CommunityMainFragmentTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PointClubActivityTest extends AppTest {
    /** The lottery campaigns' apps, newest first. */
    private static final List<String> LOTTERY = Arrays.asList("Dragon Arena", "Puzzle Garden");

    /** Signs the user in, opens the main screen and its point club tab, and returns the point club. */
    public static PointClubActivity openPointClub(String user) {
        // The tab selection at index 2 starts the point club as a separate activity, which is
        // followed and returned.
        MainActivity main = openMain(user);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        return (PointClubActivity) followStarted(main);
    }

    /** Taps row pos of the list, laid out on a phone-sized screen. */
    public static void tapRow(View root, int listId, int pos) {
        // Lays the list out at 720 by 1280 pixels with exact specs so it binds view holders.
        // Without layout, findViewHolderForAdapterPosition finds no holder for the row.
        RecyclerView list = root.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
        // Lets the click's asynchronous work and its answers run before the caller asserts.
        settle();
    }

    /** The activity started last, by the given one or by the application. */
    public static Intent started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Some screens start activities through the application context, so when the activity
        // recorded none the application's record is checked.
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static View home() {
        return PointClubHomeFragment.getInstance().getView();
    }

    @Test
    public void homeShowsPointsAndLeadsToOffersLotteryInviteAndHelp() {
        PointClubActivity club = openPointClub(USER_A);
        // User A holds 325 points on the home page.
        assertTrue(texts(home()).contains("325"));

        // Offer wall row 0 opens the app list, whose first app is Puzzle Garden.
        tapRow(home(), R.id.recycle_offer_wall, 0);
        View page = club.findViewById(R.id.recycle_app_driver);
        assertTrue(texts(page).contains("Puzzle Garden"));
        tapRow(page, R.id.recycle_app_driver, 0);
        assertTrue(dialogTexts().contains("Install and reach level 5"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Confirming the app's task dialog opens the article at id 405.
        assertEquals("http://localhost:18080/articles/405", started(club).getDataString());

        // Back returns from the app list to the home page so its lottery button can be tapped.
        club.onBackPressed();
        settle();
        home().findViewById(R.id.image_lottery).performClick();
        settle();
        page = club.findViewById(R.id.recyclerView_campaign);
        assertTrue(texts(page).contains("Puzzle Garden lucky draw"));
        club.onBackPressed();
        settle();

        home().findViewById(R.id.image_invite_friend).performClick();
        ListView share = ShadowDialog.getLatestDialog().findViewById(R.id.listview_share_via);
        // Share option 1 of the list sends an SMS whose body carries user A's invite code.
        share.getAdapter().getView(1, null, share).findViewById(R.id.button_popup_share_item).performClick();
        assertTrue(started(club).getStringExtra("sms_body").contains("SOMC01"));

        // The home button opens a popup menu: item 0 starts FAQ and item 1 starts Terms. The same
        // popup is reused for the second click.
        shadowOf(club).clickMenuItem(android.R.id.home);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) menu.getContentView()).performItemClick(null, 0, 0);
        assertEquals(FAQActivity.class.getName(), started(club).getComponent().getClassName());
        shadowOf(club).clickMenuItem(android.R.id.home);
        ((ListView) menu.getContentView()).performItemClick(null, 1, 0);
        assertEquals(TermActivity.class.getName(), started(club).getComponent().getClassName());
    }

    @Test
    public void videoViewsAddAPointUntilTheDailyLimit() {
        openMain(USER_A);
        // The club is built through its own controller so it can be closed and a new one launched
        // later.
        ActivityController<PointClubActivity> first = Robolectric.buildActivity(PointClubActivity.class).setup();
        settle();
        assertTrue(texts(home()).contains("0 / 3"));
        // Offer wall row 2 plays a video, and each view adds one point: 325 plus 3 gives 328, and
        // the counter reads 3 / 3.
        for (int view = 0; view < 3; view++) tapRow(home(), R.id.recycle_offer_wall, 2);
        assertTrue(texts(home()).containsAll(java.util.Arrays.asList("328", "3 / 3")));

        // A fourth view hits the daily limit, shows the limit dialog and leaves the points at 328.
        tapRow(home(), R.id.recycle_offer_wall, 2);
        assertTrue(dialogTexts().contains("You have reached today's Vungle video limit."));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        settle();
        assertTrue(texts(home()).contains("328"));

        // The second club is built from scratch, so its 328 and 3 / 3 must come from stored or
        // backend state, not from the first screen.
        first.close();
        launch(PointClubActivity.class);
        assertTrue(texts(home()).containsAll(java.util.Arrays.asList("328", "3 / 3")));
    }

    @Test
    public void offerwallClosingAfterTheScreenLeftIsHarmless() {
        openMain(USER_A);
        ActivityController<PointClubActivity> club = Robolectric.buildActivity(PointClubActivity.class).setup();
        settle();
        RecyclerView offers = home().findViewById(R.id.recycle_offer_wall);
        offers.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        offers.layout(0, 0, 720, 1280);
        // Row 1 opens the offerwall; the activity is then closed while the offerwall is still
        // pending.
        offers.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The user leaves before the offerwall reports that it closed.
        club.close();
        settle();
        // The test passes if closing and settling raise nothing and the activity ends destroyed.
        assertTrue(club.get().isDestroyed());
    }

    @Test
    public void lotteryListShowsEachCampaignOnceAcrossTabsAndRecreation() {
        openMain(USER_A);
        ActivityController<PointClubActivity> club = Robolectric.buildActivity(PointClubActivity.class).setup();
        settle();
        home().findViewById(R.id.image_lottery).performClick();
        settle();
        TabLayout tabs = club.get().findViewById(R.id.tab_layout);
        // Switching away to tab 1 and back to tab 0 reloads the lottery tab; the list must still
        // hold each campaign once.
        tabs.getTabAt(1).select();
        tabs.getTabAt(0).select();
        settle();
        assertEquals(LOTTERY, rows(club.get().findViewById(R.id.recyclerView_campaign)));
        // Recreation rebuilds the activity and its fragments, and the list must again show the two
        // campaigns once each.
        club.recreate();
        settle();
        assertEquals(LOTTERY, rows(club.get().findViewById(R.id.recyclerView_campaign)));
        club.close();
    }

    @Test
    public void lotteryRetryAfterAFailedLaterPageStartsFromTheFirstPage() throws Exception {
        PointClubActivity club = openPointClub(USER_A);
        home().findViewById(R.id.image_lottery).performClick();
        // The first page arrives; the next one, asked for once the list is laid out, fails.
        Thread.sleep(1000);
        server.stop();
        assertTrue(waitFor(() -> club.findViewById(R.id.layoutErrorShow).getVisibility() == View.VISIBLE));
        // A fresh server is started on the same port and stored back in the shared field for later
        // teardown.
        server = BackendServer.start(PORT);
        // The retry must reload from the first page, giving the same two campaigns with no
        // duplicates or gaps.
        club.findViewById(R.id.text_no_data_loaded).performClick();
        settle();
        assertEquals(LOTTERY, rows(club.findViewById(R.id.recyclerView_campaign)));
    }
}
