/*
 * Robolectric tests of the main screen's community tab, plus helpers that other tests import. Each
 * list check first waits until the page's progress bar is no longer VISIBLE. It then reads the
 * first text of every row by scrolling through the list. The tests cover the explore and joined
 * lists, the sort dialog and search with and without a match. They also cover a sort picked while
 * a search is loading, paging of explore after the joined list was shown, and the tab reached from
 * a main screen opened on another page.
 */
package asia.geeeksplay.ui.fragment;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.R;
import asia.geeeksplay.data.model.TopTab;
import asia.geeeksplay.ui.activity.CampaignInfoActivity;
import asia.geeeksplay.ui.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommunityMainFragmentTest extends AppTest {

    /** The main screen of a seed user, with its badges, on the tab at the given position. */
    static MainActivity mainOnTab(int tab, int progressId) {
        signInFacebook(USER_A);
        MainActivity main = launch(MainActivity.class);
        // Waits until the tab layout has its unread news, so badge checks run against loaded data
        // rather than the initial state.
        waitFor(() -> main.getMainTabLayout().getUnreadNews() != null);
        main.getMainTabLayout().getTabAt(tab).select();
        loaded(main, progressId);
        return main;
    }

    /** Waits until the list page's spinner is gone. */
    static void loaded(MainActivity main, int progressId) {
        // The progress bar may not be in the hierarchy until the page's view exists, so null is
        // waited through; "not VISIBLE" accepts both GONE and INVISIBLE.
        waitFor(() -> main.findViewById(progressId) != null && main.findViewById(progressId).getVisibility() != View.VISIBLE);
    }

    /** The first text of each row, scrolling through the list. */
    public static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // Scrolling only requests a layout; idling the main looper runs it, so the holder for
            // position i exists before its texts are read.
            ShadowLooper.idleMainLooper();
            out.add(texts(list.findViewHolderForAdapterPosition(i).itemView).get(0));
        }
        // The list is left at the top again so callers can reach the holder at position 0, as the
        // campaign tap after a search does.
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        return out;
    }

    /**
     * Items are looked up in the toolbar's menu, so their visibility reflects what the current
     * page set.
     */
    static MenuItem menuItem(MainActivity main, int id) {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    /** Picks a choice of the main screen's sort dialog. */
    static void sort(MainActivity main, int which, int progressId) {
        // The sort item opens an AlertDialog; clicking its list item at position which (1 is the
        // second choice) sorts and reloads, and loaded waits for that reload.
        shadowOf(main).clickMenuItem(R.id.action_sort);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        loaded(main, progressId);
    }

    static void search(MainActivity main, String key) {
        MenuItem item = menuItem(main, R.id.action_search);
        // The item must be expanded before its SearchView is read; setQuery with submit true sends
        // the search at once.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(key, true);
        loaded(main, R.id.progressbar_community);
    }

    static View badge(MainActivity main, int tab) {
        return main.getMainTabLayout().getTabAt(tab).getCustomView().findViewById(R.id.tab_notification_icon);
    }

    @Test
    public void communityTabListsSortsSearchesAndOpensCampaign() {
        MainActivity main = mainOnTab(0, R.id.progressbar_community);
        // While the community tab itself is shown, its own badge is hidden.
        assertEquals(View.GONE, badge(main, 0).getVisibility());
        assertTrue(menuItem(main, R.id.action_search).isVisible());
        RecyclerView list = main.findViewById(R.id.recyclerView_community);
        // Explore, most members first.
        assertEquals(Arrays.asList("Dragon Arena", "Puzzle Garden", "Speed Kart Rush", "Galaxy Tactics"), rows(list));
        // Sort choice 1 gives a different order of the same four explore rows.
        sort(main, 1, R.id.progressbar_community);
        assertEquals(Arrays.asList("Speed Kart Rush", "Galaxy Tactics", "Puzzle Garden", "Dragon Arena"), rows(list));
        search(main, "garden");
        assertEquals(Arrays.asList("Puzzle Garden"), rows(list));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CampaignInfoActivity.class.getName(), opened.getComponent().getClassName());
        // The campaign arrives as the key_id_campaign extra; 0 is the fallback, so a missing extra
        // fails the check.
        assertEquals(103, opened.getIntExtra("key_id_campaign", 0));

        main.findViewById(R.id.button_community_joined).performClick();
        loaded(main, R.id.progressbar_community);
        // The joined page hides search but keeps sort, and its list is looked up again before
        // reading.
        assertFalse(menuItem(main, R.id.action_search).isVisible());
        assertTrue(menuItem(main, R.id.action_sort).isVisible());
        list = main.findViewById(R.id.recyclerView_community);
        assertEquals(Arrays.asList("Dragon Arena", "Puzzle Garden"), rows(list));
        sort(main, 1, R.id.progressbar_community);
        assertEquals(Arrays.asList("Puzzle Garden", "Dragon Arena"), rows(list));
    }

    @Test
    public void aSortWhileASearchLoadsListsOnlyTheSortedAnswer() {
        MainActivity main = mainOnTab(0, R.id.progressbar_community);
        MenuItem item = menuItem(main, R.id.action_search);
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery("garden", true);
        // The sort is picked while the search answer is still pending; once both answers are in,
        // the list must hold only the search match, not the whole sorted explore list.
        sort(main, 1, R.id.progressbar_community);
        settle();
        assertEquals(Arrays.asList("Puzzle Garden"), rows(main.findViewById(R.id.recyclerView_community)));
    }

    @Test
    public void theExploreListStillPagesAfterTheJoinedListWasShown() throws Exception {
        // Adds 22 apps with ids 50 to 71 to the seed, each with a memberless community on campaign
        // 101, giving 4 + 22 = 26 explore communities.
        reseed(seed -> {
            for (int i = 50; i < 72; i++) {
                seed.getAsJsonArray("apps").add(new JsonParser().parse("{\"id\": " + i + ", \"name\": \"Game " + i + "\"}"));
                seed.getAsJsonArray("communities").add(new JsonParser().parse("{\"id\": " + i + ", \"app_id\": " + i
                        + ", \"campaign_id\": 101, \"members\": []}"));
            }
        });
        MainActivity main = mainOnTab(0, R.id.progressbar_community);
        // Showing joined and then explore again is the order under test: explore must still page
        // after it.
        main.findViewById(R.id.button_community_joined).performClick();
        loaded(main, R.id.progressbar_community);
        main.findViewById(R.id.button_community_explore).performClick();
        loaded(main, R.id.progressbar_community);
        RecyclerView list = main.findViewById(R.id.recyclerView_community);
        // 26 communities, ten a page as the list is scrolled to its end.
        for (int page = 0; page < 3; page++) {
            // Each pass scrolls to the last row to ask for the next page: 10 rows grow to 20, then
            // 26, and the third pass finds no more, so the count stays 26.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            settle();
        }
        assertEquals(26, list.getAdapter().getItemCount());
    }

    @Test
    public void searchWithoutMatchShowsNoResultMessage() {
        MainActivity main = mainOnTab(0, R.id.progressbar_community);
        // A key that matches no community shows the error layout holding only the no-result text.
        search(main, "zzz");
        View error = main.findViewById(R.id.layoutErrorShow);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(Arrays.asList(main.getString(R.string.no_search_result)), texts(error));
    }

    @Test
    public void communityTabOpenedFromAFarPageListsExplore() {
        signInFacebook(USER_A);
        // The main screen starts on the friend page through KEY_TAB_ID; selecting tab 0 afterwards
        // must still load explore in its default order.
        MainActivity main = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.KEY_TAB_ID, TopTab.PAGE_FRIEND));
        main.getMainTabLayout().getTabAt(0).select();
        loaded(main, R.id.progressbar_community);
        assertEquals(Arrays.asList("Dragon Arena", "Puzzle Garden", "Speed Kart Rush", "Galaxy Tactics"),
                rows(main.findViewById(R.id.recyclerView_community)));
    }
}
