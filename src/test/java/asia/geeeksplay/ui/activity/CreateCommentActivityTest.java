/*
 * Checks posting a comment on forum topic 201, through the forum of campaign 101 and on a directly
 * launched comment screen. commentsOfTopic201 asks the app's own API service for the topic's
 * comments, so results are checked against the backend as well as on screen. The first test goes
 * forum, topic, comment screen, gallery, post, then reads the topic detail and the backend; the
 * second posts nothing and checks the dialog and an unchanged comment count.
 */
package asia.geeeksplay.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.GeeekApplication;
import asia.geeeksplay.R;
import asia.geeeksplay.data.model.TopicCommentList;

import static asia.geeeksplay.ui.fragment.ForumFragmentTest.openForum;
import static asia.geeeksplay.ui.fragment.ForumFragmentTest.row;
import static asia.geeeksplay.ui.fragment.ForumFragmentTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CreateCommentActivityTest extends AppTest {

    private static List<TopicCommentList> commentsOfTopic201() throws Exception {
        GeeekApplication app = (GeeekApplication) RuntimeEnvironment.getApplication();
        // execute runs the call synchronously, so the response is read on the test thread with no
        // settling needed.
        return app.getSevice().getTopicComment(201, 10, "").execute().body().getData().getComment();
    }

    @Test
    public void newCommentWithAPhotoHeadsTheComments() throws Exception {
        // One photo is added before any screen opens, so the gallery has a row at position 0.
        addPhotos(1);
        openMain(USER_A);
        CampaignInfoActivity info = openForum(101);
        // Row 1 of the forum list is the topic whose title is checked on the comment screen.
        tapRow((RecyclerView) info.findViewById(R.id.recyclerView_forum_list), 1);
        info.findViewById(R.id.floating_button).performClick();
        CreateCommentActivity create = (CreateCommentActivity) followStarted(info);
        assertEquals("Re: Best team for the fire dungeon?", ((TextView) create.findViewById(R.id.text_title_topic)).getText().toString());
        CreateTopicActivityTest.pickPhotos(create, R.id.image_select_picture_comment, 0);
        ((EditText) create.findViewById(R.id.edt_detail_comment)).setText("Two healers and a tank.");
        create.findViewById(R.id.btn_post_comment).performClick();
        // The screen finishes only after the post's reply, so waitFor polls for it before settle
        // runs the follow-up work.
        assertTrue(waitFor(create::isFinishing));
        settle();
        // The new comment goes to this app's own screens only.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(sent -> "_action_add_comment_list".equals(sent.getAction()) && info.getPackageName().equals(sent.getPackage())));

        RecyclerView detail = info.findViewById(R.id.recyclerView_topic_detail);
        // Row 0 of the topic detail is the topic; row 1 is the newest comment, whose texts are
        // author, relative time and content.
        assertEquals("[Somchai Jaidee, " + info.getString(R.string.few_seconds_ago) + ", Two healers and a tank.]",
                texts(row(detail, 1)).toString());
        assertEquals(1, ((RecyclerView) row(detail, 1).findViewById(R.id.recycler_view_image_comment)).getAdapter().getItemCount());
        // The backend lists the new comment first, with its one image.
        assertEquals("Two healers and a tank.", commentsOfTopic201().get(0).getContent());
        assertEquals(1, commentsOfTopic201().get(0).getImage().size());
    }

    @Test
    public void emptyCommentShowsTheDialogAndSendsNothing() throws Exception {
        openMain(USER_A);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateCommentActivity.class);
        CreateCommentActivity create = launch(CreateCommentActivity.class, intent.putExtra("key_topic_id", 201));
        create.findViewById(R.id.btn_post_comment).performClick();
        settle();
        assertTrue(dialogTexts().contains(create.getString(R.string.topic_data_field)));
        assertFalse(create.isFinishing());
        // Topic 201 expects two comments, so an unchanged count shows nothing was posted.
        assertEquals(2, commentsOfTopic201().size());
    }
}
