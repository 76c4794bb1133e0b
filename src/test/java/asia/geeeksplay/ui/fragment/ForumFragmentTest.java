/*
 * Robolectric tests that drive the forum tab of the campaign info screen against the backend
 * server that AppTest runs. They cover topic paging, the join-community dialog, the empty forum,
 * topic detail with paged comments, recovery after failed loads, and recycled comment rows.
 * openForum launches CampaignInfoActivity for a campaign id and selects tab 1. row scrolls a list
 * so that the holder for a position exists, and tapRow clicks that row. Tests that need extra data
 * post it through the application's service before the forum opens, so the screen's first load
 * already includes it.
 */
package asia.geeeksplay.ui.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.GeeekApplication;
import asia.geeeksplay.R;
import asia.geeeksplay.data.model.CreateTopic;
import asia.geeeksplay.data.model.TopicCommentList;
import asia.geeeksplay.ui.activity.CampaignInfoActivity;
import asia.geeeksplay.ui.activity.CreateCommentActivity;
import asia.geeeksplay.ui.widget.CreateComment;
import asia.geeeksplay.util.AppUtil;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ForumFragmentTest extends AppTest {

    /** Opens the campaign and taps its forum tab. */
    public static CampaignInfoActivity openForum(int campaignId) {
        // The launch intent must target the app's own Application context; the campaign is chosen
        // only by the "key_id_campaign" extra added on the next line.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampaignInfoActivity.class);
        CampaignInfoActivity info = launch(CampaignInfoActivity.class, intent.putExtra("key_id_campaign", campaignId));
        ((TabLayout) info.findViewById(R.id.tab_app_detail)).getTabAt(1).select();
        // Selecting the tab starts the forum's load, so the callbacks must run before callers read
        // its lists.
        settle();
        return info;
    }

    /** The row at the position of a list, scrolled to. */
    public static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition only finds rows that are laid out, so the list is
        // scrolled first and then settled.
        list.scrollToPosition(position);
        settle();
        // A position past the adapter's end has no holder, so this line throws instead of
        // returning null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row at the position of a list. */
    public static void tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
        settle();
    }

    /**
     * Reads the view-count label of one row, scrolling to it as row does.
     */
    private static String views(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.text_number_view_topic)).getText().toString();
    }

    private static GeeekApplication app() {
        // The cast exposes getSevice, which the tests use to post topics and comments straight to
        // the backend.
        return (GeeekApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void topicListPagesByOffsetTimeAndOpensTheTopic() throws Exception {
        // The main screen opens first; every topic below is posted through the same application's
        // service.
        openMain(USER_A);
        // Nine new topics in Dragon Arena (app 1), before its two older ones: the first page holds ten.
        for (int i = 1; i <= 9; i++) {
            CreateTopic topic = new CreateTopic();
            topic.setTitle("Raid night " + i);
            topic.setContent("Who is in?");
            // execute() runs each request synchronously, so all nine topics exist before the forum
            // first loads.
            app().getSevice().createTopic("1", topic).execute();
        }
        CampaignInfoActivity info = openForum(101);
        RecyclerView list = info.findViewById(R.id.recyclerView_forum_list);
        // Ten rows are the nine new topics plus the newer of the two seed topics, since the newest
        // come first.
        assertEquals(10, list.getAdapter().getItemCount());
        // A scroll far past the end asks for the next page, which holds only the last seed topic
        // (9 + 2 = 11).
        list.scrollBy(0, 100000);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 11));
        settle();
        // This is checked again after settling to show that reaching the end asked for no further
        // rows.
        assertEquals(11, list.getAdapter().getItemCount());
        List<String> row = texts(row(list, 9));
        assertEquals("Guild recruiting: Siam Dragons", row.get(0));
        assertTrue(row.toString(), row.contains("11 hours ago"));
        // Each row shows the backend's views: 6 for the seed topic, 0 for one nobody opened.
        assertEquals("6", views(list, 9));
        assertEquals("0", views(list, 0));

        // Row 10 came from the second page; tapping it opens that topic's detail inside the same
        // activity.
        tapRow(list, 10);
        RecyclerView detail = info.findViewById(R.id.recyclerView_topic_detail);
        assertEquals("Best team for the fire dungeon?", texts(detail).get(0));
    }

    @Test
    public void outsiderIsAskedToJoinAndAnEmptyForumSaysSo() {
        // The second user is outside Puzzle Garden's community, so opening its topic triggers the
        // join prompt.
        openMain(USER_B);
        // Malee is not in Puzzle Garden's community: its topic asks her to join first.
        CampaignInfoActivity info = openForum(103);
        tapRow((RecyclerView) info.findViewById(R.id.recyclerView_forum_list), 0);
        assertTrue(dialogTexts().contains(info.getString(R.string.msg_join_community)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        RecyclerView detail = info.findViewById(R.id.recyclerView_topic_detail);
        assertEquals("Stuck on level 42", texts(detail).get(0));

        // Campaign 104 has no topics, so the forum shows its create-topic message instead of rows.
        info = openForum(104);
        assertEquals(View.VISIBLE, info.findViewById(R.id.text_error_create_topic).getVisibility());
    }

    @Test
    public void topicDetailShowsTopicImagesAndPagedCommentsWithNamesAndTimes() throws Exception {
        openMain(USER_A);
        for (int i = 1; i <= 9; i++) {
            CreateComment comment = new CreateComment();
            comment.setContent("Healer tip " + i);
            // Topic "201" is the seed topic "Best team for the fire dungeon?", which sits at row 1
            // of the list.
            app().getSevice().createComment("201", comment).execute();
        }
        CampaignInfoActivity info = openForum(101);
        tapRow((RecyclerView) info.findViewById(R.id.recyclerView_forum_list), 1);
        RecyclerView detail = info.findViewById(R.id.recyclerView_topic_detail);
        // The topic, by Malee, with its one image; then ten comments of eleven.
        List<String> topic = texts(row(detail, 0));
        assertEquals("Best team for the fire dungeon?", topic.get(0));
        assertTrue(topic.toString(), topic.contains("Malee Srisuk"));
        RecyclerView images = row(detail, 0).findViewById(R.id.recycler_image_topic_detail);
        assertEquals(1, images.getAdapter().getItemCount());
        // One topic row plus ten comments; the nine new comments and the two seed ones make eleven
        // in all.
        assertEquals(11, detail.getAdapter().getItemCount());
        assertEquals("[Somchai Jaidee, " + info.getString(R.string.few_seconds_ago) + ", Healer tip 9]",
                texts(row(detail, 1)).toString());

        // Scrolling to the end loads the second comment page, which holds the single oldest
        // comment (1 + 11 = 12 rows).
        detail.scrollBy(0, 100000);
        assertTrue(waitFor(() -> detail.getAdapter().getItemCount() == 12));
        List<String> oldest = texts(row(detail, 11));
        assertEquals("Somchai Jaidee", oldest.get(0));
        assertEquals("A water mage and a tank work for me.", oldest.get(2));
        // Row 10 is the older seed comment, which carries one image.
        RecyclerView commentImages = row(detail, 10).findViewById(R.id.recycler_view_image_comment);
        assertEquals(1, commentImages.getAdapter().getItemCount());

        // A reload shows the first page again, not added to the comments listed.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TopicDetailFragment.ACTION_LOAD_TOPIC_DETAIL)
                .putExtra("key_load_topic_comment", true));
        settle();
        // A count of 11 again, not 22, shows that the reload replaced the listed comments with the
        // first page.
        assertEquals(11, detail.getAdapter().getItemCount());
    }

    @Test
    public void aTopicThatFailedToLoadTakesACommentAndAFailedListLoadsOnATap() throws Exception {
        openMain(USER_A);
        CampaignInfoActivity info = openForum(101);
        // With the server stopped, opening the topic fails; it is restarted before posting so only
        // the detail load fails.
        server.stop();
        tapRow((RecyclerView) info.findViewById(R.id.recyclerView_forum_list), 1);
        server = BackendServer.start(PORT);
        info.findViewById(R.id.floating_button).performClick();
        // The floating button's intent is followed into the started CreateCommentActivity so its
        // form can be filled in.
        CreateCommentActivity create = (CreateCommentActivity) followStarted(info);
        ((EditText) create.findViewById(R.id.edt_detail_comment)).setText("Anyone?");
        create.findViewById(R.id.btn_post_comment).performClick();
        // The comment screen finishes only after its post is answered; waitFor polls until that
        // happens.
        assertTrue(waitFor(create::isFinishing));
        settle();

        // The server is stopped again so that the topic list reloaded on going back fails and
        // shows its retry text.
        server.stop();
        info.onBackPressed();
        settle();
        server = BackendServer.start(PORT);
        // The forum fragment is found among the activity's fragments to reach its topic list
        // child.
        ForumFragment forum = (ForumFragment) info.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ForumFragment).findFirst().get();
        View list = forum.getTopicListFragment().getView();
        // Tapping the no-data text retries the load, which now succeeds with the two seed topics.
        list.findViewById(R.id.text_no_data_loaded).performClick();
        settle();
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.recyclerView_forum_list)).getAdapter().getItemCount());
    }

    @Test
    public void aCommentRowShowsTheNameAfterAnUnnamedComment() {
        openMain(USER_A);
        CampaignInfoActivity info = openForum(101);
        tapRow((RecyclerView) info.findViewById(R.id.recyclerView_forum_list), 1);
        RecyclerView detail = info.findViewById(R.id.recyclerView_topic_detail);
        // Three rows means the topic plus its two seed comments have loaded.
        waitFor(() -> detail.getAdapter() != null && detail.getAdapter().getItemCount() == 3);
        TopicCommentList unnamed = new TopicCommentList();
        unnamed.setContent("Anyone?");
        unnamed.setCreatedAt(AppUtil.getDateTime());
        // The broadcast adds a comment that has content and a time but no user.
        info.sendBroadcast(new Intent("_action_add_comment_list").putExtra("key_add_comment", unnamed));
        settle();
        RecyclerView.ViewHolder holder = detail.getChildViewHolder(row(detail, 1));
        // The new comment sits at row 1, directly under the topic, and its name view is hidden.
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.text_user_comment_topic).getVisibility());
        // The holder of the unnamed comment, bound to Wei Lim's.
        ((RecyclerView.Adapter) detail.getAdapter()).onBindViewHolder(holder, 2);
        assertEquals("Wei Lim", texts(holder.itemView).get(0));
    }
}
