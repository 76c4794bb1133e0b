/*
 * Robolectric tests of the community timeline tab of the campaign screen for campaign 101. They
 * check the rows it lists and liking and unliking a news row against the backend. They also check
 * where a tap on news content leads, either an in-app article or a Facebook link, and the share
 * dialog. One test binds the gift-code row to a second holder to check its nested list. The last
 * closes the screen before pending answers arrive and expects nothing to be started or shown.
 */
package asia.geeeksplay.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.R;
import asia.geeeksplay.ui.activity.ArticleActivity;
import asia.geeeksplay.ui.activity.CampaignInfoActivity;

import static asia.geeeksplay.ui.activity.CampaignInfoActivityTest.open;
import static asia.geeeksplay.ui.activity.CampaignInfoActivityTest.row;
import static asia.geeeksplay.ui.activity.CampaignInfoActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CommunityTimeLineFragmentTest extends AppTest {

    private static String likes(RecyclerView timeline, int position) {
        // Reads the like count text of the row at the given position.
        return ((TextView) row(timeline, position).findViewById(R.id.text_number_good)).getText().toString();
    }

    @Test
    public void timelineListsTheAppsNewsToLikeShareAndOpen() throws Exception {
        openMain(USER_A);
        CampaignInfoActivity info = open(101);
        RecyclerView timeline = info.findViewById(R.id.recyclerView_community_time_line);
        // Gift codes, the promotion, then the two news of Dragon Arena; the next page by
        // offset_time is empty, which ends the list without saying there are no articles.
        assertEquals(4, timeline.getAdapter().getItemCount());
        // With items present, the no-article message stays gone even though the last page came
        // back empty.
        assertEquals(View.GONE, info.findViewById(R.id.text_error_no_article).getVisibility());
        assertTrue(texts(row(timeline, 1)).contains("Dragon Arena is live! Join the community and get a Golden Dragon Egg."));
        assertTrue(texts(row(timeline, 3)).contains("Dragon Arena 1.2: the fire dungeon"));

        // Likes are answered asynchronously, so each tap settles before reading: the count goes
        // from 1 to 2, and a second tap brings it back to 1.
        row(timeline, 3).findViewById(R.id.button_good).performClick();
        settle();
        assertEquals("2", likes(timeline, 3));
        // The backend's news for app 1 must now carry a positive good_id on the second item, which
        // shows the like was stored.
        assertTrue(backend("GET", "api/v2/apps/1/news/?limit=10", "tok-somchai", null).getAsJsonObject("data")
                .getAsJsonArray("news").get(1).getAsJsonObject().get("good_id").getAsInt() > 0);
        row(timeline, 3).findViewById(R.id.button_good).performClick();
        settle();
        assertEquals("1", likes(timeline, 3));

        row(timeline, 3).findViewById(R.id.linear_news_content).performClick();
        settle();
        Intent article = started();
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
        // The article link is built on the local backend's port, so the extra must use the same
        // PORT.
        assertEquals("http://localhost:" + PORT + "/articles/403", article.getStringExtra("key_article"));
        // A Facebook post opens on Facebook.
        row(timeline, 2).findViewById(R.id.linear_news_content).performClick();
        settle();
        assertTrue(started().getDataString().contains("facebook.com"));

        // Sharing opens a dialog whose texts hold the news title and the share choices.
        row(timeline, 3).findViewById(R.id.button_share).performClick();
        settle();
        assertTrue(dialogTexts().containsAll(List.of("Dragon Arena 1.2: the fire dungeon", "Facebook", "LINE")));
    }

    @Test
    public void giftCodesRowMovesToAnotherHolder() {
        openMain(USER_A);
        RecyclerView timeline = open(101).findViewById(R.id.recyclerView_community_time_line);
        // Calling row first gets position 0 bound on screen, so the holder made next is a second
        // one.
        row(timeline, 0);
        // The row of Dragon Arena's two campaigns, bound again to a holder other than the one that shows it.
        RecyclerView.Adapter adapter = timeline.getAdapter();
        // The extra holder has the same view type as row 0 and is bound straight through the
        // adapter, so its nested gift-code list must fill from the row's data alone.
        RecyclerView.ViewHolder other = adapter.onCreateViewHolder(timeline, adapter.getItemViewType(0));
        adapter.onBindViewHolder(other, 0);
        assertEquals(2, ((RecyclerView) other.itemView.findViewById(R.id.recycle_multiple_gift_code)).getAdapter().getItemCount());
    }

    @Test
    public void articleAnsweredAfterLeavingOpensAndSharesNothing() {
        openMain(USER_A);
        // setup() takes the activity through create, start and resume, and the controller is kept
        // so close() can end it later.
        ActivityController<CampaignInfoActivity> left = Robolectric.buildActivity(CampaignInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CampaignInfoActivity.class).putExtra("key_id_campaign", 101)).setup();
        RecyclerView timeline = left.get().findViewById(R.id.recyclerView_community_time_line);
        waitFor(() -> timeline.getAdapter().getItemCount() == 4);
        View news = row(timeline, 3);
        news.findViewById(R.id.linear_news_content).performClick();
        news.findViewById(R.id.button_share).performClick();
        // The screen is closed before settling, so the article and share answers arrive after it
        // is gone; nothing may be started and no share dialog may appear.
        left.close();
        settle();
        assertNull(started());
        assertFalse(dialogTexts().contains("Facebook"));
    }
}
