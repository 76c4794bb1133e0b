/*
 * Landscape tests of the news page, opened from the main screen's menu with the app country set to
 * 1. openNews signs in, builds the main screen (or sets up a controller the test closes itself),
 * opens the page and waits for rows, keeping the activity in main for sortBy and the assertions.
 * The tests cover the two sort orders and like toggling. They also cover opening an article and
 * sharing, the end of paging, a like the server refuses, clearing a recycled row's picture, and
 * ignoring a late answer for a sort no longer picked. The last tests check that nothing opens
 * after the screen is closed and that the hot sort survives rebuilding the screen.
 */
package asia.geeeksplay.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.R;
import asia.geeeksplay.core.AppSettings;
import asia.geeeksplay.data.model.NewsListItem;
import asia.geeeksplay.ui.activity.MainActivity;
import asia.geeeksplay.ui.activity.NewsListDetailsActivity;
import asia.geeeksplay.ui.adapter.NewsListAdapter;
import retrofit.Call;

import static asia.geeeksplay.ui.fragment.DashboardFragmentTest.CONNECTION_ERROR;
import static asia.geeeksplay.ui.fragment.DashboardFragmentTest.answerLate;
import static asia.geeeksplay.ui.fragment.DashboardFragmentTest.likes;
import static asia.geeeksplay.ui.fragment.DashboardFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Held sideways, so that the three news of the seed fill more than the screen. */
@Config(qualifiers = "land")
public class NewsFragmentTest extends AppTest {
    /**
     * The seed news used for liking, opening and sharing; it is last under newest and first under
     * hot.
     */
    static final String TOP_10 = "Top 10 RPGs coming to Thailand this summer";

    /**
     * Set on each openNews call and read by sortBy and the tests; it always refers to the most
     * recently opened main screen.
     */
    private MainActivity main;

    /** Signs in (in Thailand, where the news page exists) and opens the news page from the menu. */
    private RecyclerView openNews() {
        return openNews(null);
    }

    /** The same, on a main screen that the caller closes (or that launch opens when null). */
    private RecyclerView openNews(ActivityController<MainActivity> controller) {
        // The country is set before the main screen is built, so the screen reads it when it is
        // created.
        AppSettings.setAppCountry(1);
        signInFacebook(USER_A);
        // setup() takes a built controller through creation to resume, so the test can later close
        // that same activity.
        main = controller != null ? controller.setup().get() : launch(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_news);
        RecyclerView list = main.findViewById(R.id.recycler_list_news);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is scrolled to and laid out first, since only visible rows have holders;
            // the title is the row's first text.
            list.scrollToPosition(i);
            settle();
            titles.add(texts(list.findViewHolderForAdapterPosition(i).itemView).get(0));
        }
        return titles;
    }

    /** Picks the sort and waits for its list. */
    private void sortBy(int position) {
        ((Spinner) main.findViewById(R.id.spinner_soft_option)).setSelection(position);
        // Idling the looper lets the spinner's selection listener run before the wait begins.
        ShadowLooper.idleMainLooper();
        RecyclerView list = main.findViewById(R.id.recycler_list_news);
        // Until the progress bar hides, the previous sort's rows could still meet the count check.
        waitFor(() -> list.getAdapter().getItemCount() > 0
                && main.findViewById(R.id.progressbar_loading).getVisibility() != View.VISIBLE);
    }

    @Test
    public void newsSortsLikesSharesAndOpensInBrowserScreen() {
        RecyclerView list = openNews();
        sortBy(0);
        // Sort 0 is newest first and sort 1 is hot; the same three seed items appear in a
        // different order.
        assertEquals(List.of("How to earn points in the Point Club", "Speed Kart Rush trailer", TOP_10), titles(list));
        sortBy(1);
        assertEquals(List.of(TOP_10, "How to earn points in the Point Club", "Speed Kart Rush trailer"), titles(list));

        row(list, TOP_10).findViewById(R.id.linear_good).performClick();
        settle();
        // Liking raises the count from 2 to 3 and shows it as "3 liked"; a second tap takes it
        // back to a plain "2".
        assertEquals("3 liked", likes(row(list, TOP_10)));
        row(list, TOP_10).findViewById(R.id.linear_good).performClick();
        settle();
        assertEquals("2", likes(row(list, TOP_10)));

        row(list, TOP_10).findViewById(R.id.linear_news_content).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The content tap starts NewsListDetailsActivity asynchronously, so the test waits for a
        // started intent before following it.
        NewsListDetailsActivity article = (NewsListDetailsActivity) followStarted(main);
        assertEquals("http://localhost:18080/articles/401", shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadedUrl());
        // After the article opens, the row shows the raised view count of 121.
        assertTrue(texts(row(list, TOP_10)).contains("121"));

        row(list, TOP_10).findViewById(R.id.linear_share).performClick();
        assertTrue(waitFor(() -> dialogTexts().containsAll(List.of(TOP_10, "Facebook"))));
    }

    @Test
    public void shortPagesEndPagingAndRefusedLikeRollsBack() {
        RecyclerView list = openNews();
        sortBy(0);
        View content = main.findViewById(R.id.layout_content);
        // Newest: the page after the last one is empty, which ends paging and keeps the list.
        row(list, "no such row");
        assertEquals(View.VISIBLE, content.getVisibility());
        server.stop();
        // Searching again with the server down must not fetch, or the content would be replaced by
        // an error.
        row(list, "no such row");
        assertEquals(View.VISIBLE, content.getVisibility());

        // Hot: a page of fewer than 20 ends paging.
        server = backend.BackendServer.start(PORT);
        sortBy(1);
        // The hot list's only page has fewer than 20 items, so reaching its end makes no request
        // to the stopped server.
        server.stop();
        row(list, "no such row");
        assertEquals(View.VISIBLE, content.getVisibility());

        row(list, TOP_10).findViewById(R.id.linear_good).performClick();
        // With the server down the like fails, shows the connection error, and the count returns
        // to 2.
        assertTrue(waitFor(() -> dialogTexts().contains(CONNECTION_ERROR)));
        assertEquals("2", likes(row(list, TOP_10)));
    }

    @Test
    public void aRowWithoutPictureShowsNoneFromTheRowBefore() {
        RecyclerView list = openNews();
        NewsListItem plain = new NewsListItem();
        plain.setTitle("Patch notes");
        // An empty image URL marks a row that has no picture.
        plain.setImageUrl("");
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        NewsListAdapter adapter = (NewsListAdapter) list.getAdapter();
        adapter.addDataSource(List.of(plain));
        // The holder of the first row, which shows a picture, bound to the row without one.
        adapter.onBindViewHolder((NewsListAdapter.SimpleViewHolder) holder, adapter.getItemCount() - 1);
        assertNull(((ImageView) holder.itemView.findViewById(R.id.image_news)).getDrawable());
    }

    @Test
    public void lateAnswerOfAnEarlierSortIsNotAddedToTheList() throws Exception {
        // Hot lists come a second late.
        answerLate((service, method, args) -> "hot".equals(args != null ? args[0] : null) ? (Call<?>) method.invoke(service, args) : null);
        RecyclerView list = openNews();
        sortBy(0);
        // The user picks hot and, before it comes, newest again.
        ((Spinner) main.findViewById(R.id.spinner_soft_option)).setSelection(1);
        ShadowLooper.idleMainLooper();
        sortBy(0);
        // Sleeping 1.5 s outlasts the one-second delay, so the late hot answer has arrived before
        // the check.
        Thread.sleep(1500);
        settle();
        assertEquals(List.of("How to earn points in the Point Club", "Speed Kart Rush trailer", TOP_10), titles(list));
    }

    @Test
    public void articleAndShareAnsweredAfterLeavingOpenNothing() {
        // The controller is only built here; openNews sets it up so the test can close that
        // activity itself.
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class);
        RecyclerView list = openNews(left);
        View news = row(list, TOP_10);
        news.findViewById(R.id.linear_news_content).performClick();
        news.findViewById(R.id.linear_share).performClick();
        // Closing before settling means the article and share answers arrive after the screen is
        // destroyed.
        left.close();
        settle();
        assertNull(shadowOf(main).getNextStartedActivity());
        // No activity start and no share dialog show that the late answers were ignored.
        assertFalse(dialogTexts().contains("Facebook"));
    }

    @Test
    public void hotSortStaysPickedWhenTheNewsPageIsBuiltAgain() {
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class);
        openNews(left);
        sortBy(1);
        // The first screen is finished and destroyed; openNews then launches a new main screen
        // without a controller.
        main.finish();
        left.close();
        RecyclerView list = openNews();
        // The new screen starts with spinner position 1 (hot) and lists in hot order.
        assertEquals(1, ((Spinner) main.findViewById(R.id.spinner_soft_option)).getSelectedItemPosition());
        assertEquals(List.of(TOP_10, "How to earn points in the Point Club", "Speed Kart Rush trailer"), titles(list));
    }
}
