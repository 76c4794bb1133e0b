/*
 * Tests creating a forum topic: with photos through the forum, with a missing field, and with more
 * photos than allowed. pickPhotos opens the gallery from a given button, taps rows by position in
 * order, confirms, and hands the gallery's result back to the calling screen;
 * CreateCommentActivityTest reuses it. post fills the title and text, taps post and settles. Picks
 * accumulate on the create screen across calls, which the five-photo test relies on.
 */
package asia.geeeksplay.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.GeeekApplication;
import asia.geeeksplay.R;
import asia.geeeksplay.data.model.TopicList;

import static asia.geeeksplay.ui.fragment.ForumFragmentTest.openForum;
import static asia.geeeksplay.ui.fragment.ForumFragmentTest.row;
import static asia.geeeksplay.ui.fragment.ForumFragmentTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CreateTopicActivityTest extends AppTest {

    /** Opens the gallery from the screen's picture button, taps the photos at the positions and returns. */
    static void pickPhotos(Activity screen, int button, int... positions) {
        screen.findViewById(button).performClick();
        // The cast fails if the button started a screen other than the gallery.
        GalleryActivity gallery = (GalleryActivity) followStarted(screen);
        for (int position : positions) {
            tapRow((RecyclerView) gallery.findViewById(R.id.recycler_view_gallery), position);
        }
        gallery.findViewById(R.id.button_done).performClick();
        // The result is delivered to the calling screen, which adds the picked photos to its list.
        returnResult(gallery, screen);
    }

    private static CreateTopicActivity openCreateTopic() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateTopicActivity.class);
        // key_app_id 1 targets app 1, whose topic count the empty-field test checks on the
        // backend.
        return launch(CreateTopicActivity.class, intent.putExtra("key_app_id", 1));
    }

    private static void post(CreateTopicActivity create, String title, String text) {
        ((EditText) create.findViewById(R.id.edt_title_topic)).setText(title);
        ((EditText) create.findViewById(R.id.edt_detail_topic)).setText(text);
        create.findViewById(R.id.btn_post_topic).performClick();
        settle();
    }

    @Test
    public void newTopicWithPhotosOpensAndHeadsTheList() throws Exception {
        List<String> photos = addPhotos(3);
        openMain(USER_A);
        CampaignInfoActivity info = openForum(101);
        info.findViewById(R.id.floating_button).performClick();
        CreateTopicActivity create = (CreateTopicActivity) followStarted(info);
        // Photos are tapped in order 1 then 0, so the second added photo is first; the broadcast
        // check below expects photos.get(1) as the topic image.
        pickPhotos(create, R.id.image_select_picture, 1, 0);
        assertEquals(2, ((RecyclerView) create.findViewById(R.id.recycler_view_image)).getAdapter().getItemCount());
        post(create, "Fire dungeon guide", "Bring water dragons.");
        // The screen finishes only after the post's reply, so waitFor polls before settle.
        assertTrue(waitFor(create::isFinishing));
        settle();

        // The new topic opens, with both photos sent.
        RecyclerView detail = info.findViewById(R.id.recyclerView_topic_detail);
        // Row 0 of the topic detail is the topic itself, and its first text is the title.
        assertEquals("Fire dungeon guide", texts(row(detail, 0)).get(0));
        RecyclerView images = row(detail, 0).findViewById(R.id.recycler_image_topic_detail);
        assertEquals(2, images.getAdapter().getItemCount());
        // The list gets it with the first picked photo, then heads it when back there.
        Intent added = null;
        // The loop keeps the last add-topic broadcast if more than one was sent.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("_action_add_topic_list".equals(sent.getAction())) added = sent;
        }
        assertEquals(photos.get(1), ((TopicList) added.getSerializableExtra("key_add_topic")).getImageUrl());
        // Back leaves the topic detail for the forum list, where the new topic is expected at row
        // 0.
        info.onBackPressed();
        settle();
        assertEquals("Fire dungeon guide", texts(row((RecyclerView) info.findViewById(R.id.recyclerView_forum_list), 0)).get(0));
    }

    @Test
    public void topicWithoutTitleOrTextShowsTheDialogAndSendsNothing() throws Exception {
        openMain(USER_A);
        CreateTopicActivity create = openCreateTopic();
        post(create, "Only a title", "");
        assertTrue(dialogTexts().contains(create.getString(R.string.topic_data_field)));
        post(create, "", "Only a text");
        assertTrue(dialogTexts().contains(create.getString(R.string.topic_data_field)));
        assertFalse(create.isFinishing());
        GeeekApplication app = (GeeekApplication) RuntimeEnvironment.getApplication();
        // App 1 expects two topics, so neither blocked post reached the backend.
        assertEquals(2, app.getSevice().getTopics(1, 10, "").execute().body().getData().getTopics().size());
    }

    @Test
    public void atMostFivePhotosAreAttached() throws Exception {
        // Six photos give the second pick more taps than the limit allows.
        addPhotos(6);
        CreateTopicActivity create = openCreateTopic();
        pickPhotos(create, R.id.image_select_picture, 0, 1);
        // Two attached: the gallery lets three more be picked.
        pickPhotos(create, R.id.image_select_picture, 2, 3, 4, 5);
        // The toast names the 3 photos still allowed, and 2 + 3 = 5 end up attached, so the last
        // tap is refused.
        assertEquals(create.getString(R.string.msg_select_max_image, 3), ShadowToast.getTextOfLatestToast());
        assertEquals(5, ((RecyclerView) create.findViewById(R.id.recycler_view_image)).getAdapter().getItemCount());
    }
}
