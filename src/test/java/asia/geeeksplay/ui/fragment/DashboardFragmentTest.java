/*
 * Robolectric tests of the dashboard feed on the main screen, with helpers that find a row by its
 * text and read a news row's like state. They cover paging with cards and promotions, and which
 * activity each tap starts. They also cover likes that succeed or roll back while the server is
 * stopped, a retry from the error view, and density scaling of friend avatars. Other cases are
 * answers that arrive after the screen is closed and a card request that fails late. answerLate
 * replaces the application's service with a dynamic proxy so that one chosen call answers a second
 * late.
 */
package asia.geeeksplay.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import java.util.List;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.GeeekApplication;
import asia.geeeksplay.R;
import asia.geeeksplay.core.GeeekSevice;
import asia.geeeksplay.ui.activity.CampaignInfoActivity;
import asia.geeeksplay.ui.activity.MainActivity;
import asia.geeeksplay.ui.activity.NewsListDetailsActivity;
import backend.BackendServer;
import retrofit.Call;
import retrofit.Callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DashboardFragmentTest extends AppTest {
    /**
     * Text of the dialog shown when a request cannot reach the server.
     */
    static final String CONNECTION_ERROR = "You are having connection problems, please try again.";
    /**
     * Title of the news row that most tests like, open and share.
     */
    static final String POINT_CLUB_NEWS = "How to earn points in the Point Club";

    /**
     * Scrolls down the list row by row, as the user does (which loads further pages), to the first
     * row that shows the text; null when no row does.
     */
    static View row(RecyclerView list, String text) {
        // count is the item count before a scan, so the loop can tell whether scrolling brought in
        // a new page.
        int count;
        do {
            count = list.getAdapter().getItemCount();
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                ShadowLooper.idleMainLooper();
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                // A row not laid out yet gives a null holder and is skipped.
                if (holder != null && texts(holder.itemView).contains(text)) return holder.itemView;
            }
            // After a full scan with no match, waits up to 2000 ms for a page to arrive; the loop
            // repeats only if the count grew, so with 10 rows and a new page of 8 it scans again
            // over 18.
            for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end
                    && list.getAdapter().getItemCount() == count; ) {
                settle();
            }
        } while (list.getAdapter().getItemCount() > count);
        // Reached only when a full scan found nothing and no more rows came within two seconds.
        return null;
    }

    /** The like count and whether the thumb shows liked, as a news row shows them. */
    static String likes(View row) {
        // The thumb is told apart by the resource its drawable was created from; only
        // ic_thumb_up_blue counts as liked, giving for example "1 liked" or "0".
        int icon = shadowOf(((ImageView) row.findViewById(R.id.image_good)).getDrawable()).getCreatedFromResId();
        return ((TextView) row.findViewById(R.id.text_number_good)).getText() + (icon == R.drawable.ic_thumb_up_blue ? " liked" : "");
    }

    private static RecyclerView openDashboard() {
        signInFacebook(USER_A);
        RecyclerView list = launch(MainActivity.class).findViewById(R.id.recycle_feeds);
        // The feed loads asynchronously; an empty adapter means the first page has not arrived.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void feedPagesWithCardsAndPromotionsAndOpensTargets() {
        RecyclerView list = openDashboard();
        MainActivity main = (MainActivity) list.getContext();
        assertNotNull(row(list, "Ranking on GeeeksPlay"));
        assertNotNull(row(list, "New campaign on GeeeksPlay"));
        // The second page, with its own promotion, arrives on scrolling down.
        assertNotNull(row(list, "Pre-register Speed Kart Rush for a turbo starter pack."));
        assertNotNull(row(list, "I keep losing at stage 7. Which dragons do you bring?"));

        // A forum topic row starts the campaign screen with both the campaign id and the topic id
        // as extras.
        row(list, "Has anyone heard about a closed beta?").performClick();
        Intent topic = shadowOf(main).getNextStartedActivity();
        assertEquals(CampaignInfoActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(List.of(102, 204), List.of(topic.getIntExtra("key_id_campaign", 0), topic.getIntExtra("key_topic_id", 0)));

        row(list, POINT_CLUB_NEWS).findViewById(R.id.linear_news_content).performClick();
        // The news tap starts its activity only after an answer, so the test waits for it before
        // reading the intent.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent news = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsListDetailsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("http://localhost:18080/articles/406", news.getStringExtra("key_url"));
        assertTrue(texts(row(list, POINT_CLUB_NEWS)).contains("78"));

        // Each like tap toggles: the first shows 1 with the blue thumb, the second 0 with the
        // plain one; the row is found again each time instead of being kept.
        row(list, POINT_CLUB_NEWS).findViewById(R.id.linear_good).performClick();
        settle();
        assertEquals("1 liked", likes(row(list, POINT_CLUB_NEWS)));
        row(list, POINT_CLUB_NEWS).findViewById(R.id.linear_good).performClick();
        settle();
        assertEquals("0", likes(row(list, POINT_CLUB_NEWS)));

        // The share dialog comes after an answer, so the check is waited on.
        row(list, POINT_CLUB_NEWS).findViewById(R.id.linear_share).performClick();
        assertTrue(waitFor(() -> dialogTexts().containsAll(List.of(POINT_CLUB_NEWS, "Facebook"))));

        row(list, "Dragon Arena is live! Join the community and get a Golden Dragon Egg.")
                .findViewById(R.id.text_button_join).performClick();
        Intent join = shadowOf(main).getNextStartedActivity();
        // The join button starts the campaign screen for campaign 101 with request_join_now set to
        // true.
        assertTrue(join.getIntExtra("key_id_campaign", 0) == 101 && join.getBooleanExtra("request_join_now", false));

        // The ranking card is seen for today: the next visit shows only the new campaigns.
        RecyclerView again = launch(MainActivity.class).findViewById(R.id.recycle_feeds);
        waitFor(() -> again.getAdapter().getItemCount() > 0);
        assertNotNull(row(again, "New campaign on GeeeksPlay"));
        assertNull(row(again, "Ranking on GeeeksPlay"));
    }

    @Test
    public void shortPageEndsPagingAndRefusedLikesRollBack() {
        RecyclerView list = openDashboard();
        // Liking first leaves this row at "1 liked", the state the failed unlike below must return
        // to.
        row(list, POINT_CLUB_NEWS).findViewById(R.id.linear_good).performClick();
        // Scrolling to the last row of the first page asks for the second page.
        int firstPage = list.getAdapter().getItemCount();
        list.scrollToPosition(firstPage - 1);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > firstPage));
        // From here on the backend is down, so every further request fails.
        server.stop();

        // The second page held fewer than 10 feeds: scrolling to its end asks for nothing more.
        assertNotNull(row(list, "I keep losing at stage 7. Which dragons do you bring?"));
        // The list stays visible: no error view has replaced it.
        assertEquals(View.VISIBLE, list.getVisibility());

        // This tap tries to unlike with the server down; the error dialog shows and the row goes
        // back to "1 liked".
        row(list, POINT_CLUB_NEWS).findViewById(R.id.linear_good).performClick();
        assertTrue(waitFor(() -> dialogTexts().contains(CONNECTION_ERROR)));
        assertEquals("1 liked", likes(row(list, POINT_CLUB_NEWS)));
        // Closed with back, the error shows again when the next like fails.
        ShadowDialog.getLatestDialog().onBackPressed();
        // This row was not liked, so its failed like goes back to "0".
        row(list, "Puzzle Garden spring event").findViewById(R.id.linear_good).performClick();
        assertTrue(waitFor(() -> dialogTexts().contains(CONNECTION_ERROR)));
        assertEquals("0", likes(row(list, "Puzzle Garden spring event")));
    }

    /** On a 240 dpi screen the 16 dp avatars of friends in a ranked game are 24 px. */
    @Test
    @Config(qualifiers = "hdpi")
    public void friendAvatarsScaleWithTheScreenDensity() {
        // The ranking card holds its own RecyclerView of ranked apps; the first app's list of
        // friend avatars is read.
        RecyclerView ranking = row(openDashboard(), "Ranking on GeeeksPlay").findViewById(R.id.recycle_app_ranking);
        ViewGroup friends = ranking.getChildAt(0).findViewById(R.id.linear_list_friends);
        assertEquals(24, friends.getChildAt(0).getLayoutParams().width);
    }

    @Test
    public void retryAfterAFailedLoadStartsFromTheFirstPage() {
        RecyclerView list = openDashboard();
        View error = ((MainActivity) list.getContext()).findViewById(R.id.linear_error_show);
        // Stopping the server before scrolling makes the next-page request fail, which brings up
        // the error view.
        server.stop();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(waitFor(() -> error.getVisibility() == View.VISIBLE));
        // A new server is started on the same PORT so the retry can reach it.
        server = BackendServer.start(PORT);
        error.performClick();
        assertTrue(waitFor(() -> list.getVisibility() == View.VISIBLE));
        // A first-page row shows again, so the retry loaded from the first page.
        assertNotNull(row(list, "Dragon Arena is live! Join the community and get a Golden Dragon Egg."));
    }

    @Test
    public void failedRankingCardLeavesTheFeedsShown() throws Exception {
        // The ranking card request fails after the feeds have come: a moment later, it asks a path
        // that names nothing.
        answerLate((service, method, args) -> method.getName().equals("getRankingCardAndNewCampaignCard")
                ? service.getDataCampaignInfoBanner("none") : null);
        // Only getRankingCardAndNewCampaignCard is delayed and redirected; every other call goes
        // to the real service, so the feeds load as usual.
        RecyclerView list = openDashboard();
        // The late call's failure shows its message in a dialog while the feeds already shown stay
        // visible.
        assertTrue(waitFor(() -> dialogTexts().contains("Nothing is found under \"none\".")));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertNotNull(row(list, "Dragon Arena is live! Join the community and get a Golden Dragon Egg."));
    }

    @Test
    public void newsAnsweredAfterLeavingOpensAndSharesNothing() {
        signInFacebook(USER_A);
        // The controller is kept so the activity can be closed while its answers are still
        // pending.
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = left.get().findViewById(R.id.recycle_feeds);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        View news = row(list, POINT_CLUB_NEWS);
        news.findViewById(R.id.linear_news_content).performClick();
        news.findViewById(R.id.linear_share).performClick();
        left.close();
        settle();
        // Closing before settling means the news and share answers arrive after the screen is
        // gone; nothing must be started and no share dialog shown.
        assertNull(shadowOf(left.get()).getNextStartedActivity());
        assertFalse(dialogTexts().contains("Facebook"));
    }

    /**
     * For each call made on the service, gives a Call to answer it late, or null to leave the call
     * to the real service.
     */
    interface LateAnswer {
        Call<?> of(GeeekSevice service, Method method, Object[] args) throws Exception;
    }

    /**
     * Swaps the app's service for one that answers a call a second late, with the call that late
     * gives for it; calls that late gives none for are asked at once.
     */
    static void answerLate(LateAnswer late) throws Exception {
        // The real service is fetched before the swap, so calls that pass through go to it and not
        // back into the proxy.
        GeeekApplication app = (GeeekApplication) RuntimeEnvironment.getApplication();
        GeeekSevice service = app.getSevice();
        // mService is private, so it is set by reflection after setAccessible.
        Field field = GeeekApplication.class.getDeclaredField("mService");
        field.setAccessible(true);
        field.set(app, Proxy.newProxyInstance(GeeekSevice.class.getClassLoader(), new Class<?>[]{GeeekSevice.class}, (proxy, method, args) -> {
            Call<?> answer = late.of(service, method, args);
            // With no late answer, the method is invoked on the real service with the same
            // arguments.
            return answer == null ? method.invoke(service, args)
                    : Proxy.newProxyInstance(Call.class.getClassLoader(), new Class<?>[]{Call.class}, (call, enqueue, callback) -> {
                        // Whatever method is called on the returned Call, its first argument is
                        // taken as the Callback and passed one second later, through
                        // CompletableFuture's delayed executor, to the late call's enqueue; the
                        // proxy returns null at once.
                        CompletableFuture.delayedExecutor(1, TimeUnit.SECONDS).execute(() -> answer.enqueue((Callback) callback[0]));
                        return null;
                    });
        }));
    }
}
