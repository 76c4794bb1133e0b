/*
 * Tests for the gift tab, tab 1 of the main screen, built from helpers in
 * CommunityMainFragmentTest and DashboardFragmentTest. They check the default and "most reserved"
 * sort orders and that a row opens CampaignInfoActivity with its campaign id. They also check that
 * a reseeded list of 25 campaigns pages to its end in a freshly built main screen after another
 * one closed. The last test checks that switching back to the tab after the campaigns are removed
 * shows an empty list with its error layout.
 */
package asia.geeeksplay.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.Arrays;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.R;
import asia.geeeksplay.ui.activity.CampaignInfoActivity;
import asia.geeeksplay.ui.activity.MainActivity;

import static asia.geeeksplay.ui.fragment.CommunityMainFragmentTest.badge;
import static asia.geeeksplay.ui.fragment.CommunityMainFragmentTest.loaded;
import static asia.geeeksplay.ui.fragment.CommunityMainFragmentTest.mainOnTab;
import static asia.geeeksplay.ui.fragment.CommunityMainFragmentTest.menuItem;
import static asia.geeeksplay.ui.fragment.CommunityMainFragmentTest.rows;
import static asia.geeeksplay.ui.fragment.CommunityMainFragmentTest.sort;
import static asia.geeeksplay.ui.fragment.DashboardFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GiftMainFragmentTest extends AppTest {

    @Test
    public void giftTabListsCampaignsBySortAndOpensDetail() {
        // Straight from the dashboard, so the gift page is built as it is shown.
        MainActivity main = mainOnTab(1, R.id.progressbar_campaign);
        // The tab's badge stays hidden, and only the sort action of the menu is offered on this
        // tab.
        assertEquals(View.GONE, badge(main, 1).getVisibility());
        assertTrue(menuItem(main, R.id.action_sort).isVisible());
        assertFalse(menuItem(main, R.id.action_search).isVisible());
        RecyclerView list = main.findViewById(R.id.recyclerView_campaign);
        // Newest first by default.
        assertEquals(Arrays.asList("Dragon Arena", "Puzzle Garden", "Speed Kart Rush", "Dragon Arena", "Galaxy Tactics"), rows(list));
        // Sort option 0 orders by reservations; the helper waits until the campaign progress bar
        // finishes.
        sort(main, 0, R.id.progressbar_campaign);
        // Most reserved first.
        assertEquals(Arrays.asList("Dragon Arena", "Speed Kart Rush", "Galaxy Tactics", "Dragon Arena", "Puzzle Garden"), rows(list));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CampaignInfoActivity.class.getName(), opened.getComponent().getClassName());
        // The first row in this order is Dragon Arena, whose campaign id is 101.
        assertEquals(101, opened.getIntExtra("key_id_campaign", 0));
    }

    @Test
    public void giftListPagesToItsEndInANewMainScreen() throws IOException {
        // Three pages of campaigns.
        reseed(seed -> {
            // Each of the 25 entries is a copy of one seed campaign; copy 7, for example, repeats
            // seed entry 2 with id 1007.
            JsonArray campaigns = new JsonArray();
            for (int copy = 0; copy < 25; copy++) {
                // Parsing the entry's JSON text gives a separate object, so setting its id leaves
                // the seed entry and the other copies unchanged.
                JsonObject campaign = new JsonParser().parse(seed.getAsJsonArray("campaigns").get(copy % 5).toString()).getAsJsonObject();
                campaign.addProperty("id", 1000 + copy);
                campaigns.add(campaign);
            }
            seed.add("campaigns", campaigns);
        });
        // The user leaves a main screen that showed the gift tab, then opens the app again.
        signInFacebook(USER_A);
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        // The unread-news state has to be filled in before a tab is selected on this screen.
        waitFor(() -> left.get().getMainTabLayout().getUnreadNews() != null);
        left.get().getMainTabLayout().getTabAt(1).select();
        loaded(left.get(), R.id.progressbar_campaign);
        // Closing destroys the first main screen before a new one is built, as happens when the
        // app is left and reopened.
        left.close();
        MainActivity main = mainOnTab(1, R.id.progressbar_campaign);
        RecyclerView list = main.findViewById(R.id.recyclerView_campaign);
        // Searching for text no row shows runs the list to its end, loading each page, and finds
        // nothing.
        assertNull(row(list, "no such row"));
        // All 25 reseeded campaigns are listed across the three pages.
        assertEquals(25, list.getAdapter().getItemCount());
    }

    @Test
    public void giftTabShownAgainWithNoCampaignsLeftShowsAnEmptyList() throws IOException {
        MainActivity main = mainOnTab(1, R.id.progressbar_campaign);
        // Reseeding after the first load leaves the list stale until the tab is shown again.
        reseed(seed -> seed.add("campaigns", new JsonArray()));
        // Switching to tab 0 and back to tab 1 makes the gift page reload from the now empty seed.
        main.getMainTabLayout().getTabAt(0).select();
        main.getMainTabLayout().getTabAt(1).select();
        loaded(main, R.id.progressbar_campaign);
        View page = GiftMainFragment.getIntance().getView();
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.recyclerView_campaign)).getAdapter().getItemCount());
        // An empty answer shows the error layout rather than just an empty list.
        assertEquals(View.VISIBLE, page.findViewById(R.id.layoutErrorShow).getVisibility());
    }
}
