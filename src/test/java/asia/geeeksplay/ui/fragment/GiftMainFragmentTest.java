package asia.geeeksplay.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

import java.util.Arrays;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.R;
import asia.geeeksplay.ui.activity.CampaignInfoActivity;
import asia.geeeksplay.ui.activity.MainActivity;

import static asia.geeeksplay.ui.fragment.CommunityMainFragmentTest.badge;
import static asia.geeeksplay.ui.fragment.CommunityMainFragmentTest.mainOnTab;
import static asia.geeeksplay.ui.fragment.CommunityMainFragmentTest.menuItem;
import static asia.geeeksplay.ui.fragment.CommunityMainFragmentTest.rows;
import static asia.geeeksplay.ui.fragment.CommunityMainFragmentTest.sort;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GiftMainFragmentTest extends AppTest {

    @Test
    public void giftTabListsCampaignsBySortAndOpensDetail() {
        // Straight from the dashboard, so the gift page is built as it is shown.
        MainActivity main = mainOnTab(1, R.id.progressbar_campaign);
        assertEquals(View.GONE, badge(main, 1).getVisibility());
        assertTrue(menuItem(main, R.id.action_sort).isVisible());
        assertFalse(menuItem(main, R.id.action_search).isVisible());
        RecyclerView list = main.findViewById(R.id.recyclerView_campaign);
        // Newest first by default.
        assertEquals(Arrays.asList("Dragon Arena", "Puzzle Garden", "Speed Kart Rush", "Dragon Arena", "Galaxy Tactics"), rows(list));
        sort(main, 0, R.id.progressbar_campaign);
        // Most reserved first.
        assertEquals(Arrays.asList("Dragon Arena", "Speed Kart Rush", "Galaxy Tactics", "Dragon Arena", "Puzzle Garden"), rows(list));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CampaignInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(101, opened.getIntExtra("key_id_campaign", 0));
    }
}
