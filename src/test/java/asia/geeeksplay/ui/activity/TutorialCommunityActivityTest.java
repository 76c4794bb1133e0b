/*
 * Robolectric tests of the community tutorial screen. The first test signs in a brand-new user and
 * follows the tutorial that the main screen starts on its own. It checks the suggested rows and
 * makes the Done button follow the join taps. It then finishes with RESULT_OK and reads the joined
 * communities back through the app's service. The second launches the tutorial directly for a user
 * who already has communities, and expects Done to start enabled and Skip to return RESULT_OK.
 */
package asia.geeeksplay.ui.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.GeeekApplication;
import asia.geeeksplay.R;
import asia.geeeksplay.data.model.Community;

import static asia.geeeksplay.ui.fragment.CommunityMainFragmentTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TutorialCommunityActivityTest extends AppTest {

    /**
     * Taps the join button inside one row; findViewHolderForAdapterPosition returns null for a row
     * that is not laid out, so the row must be on screen.
     */
    static void toggle(RecyclerView list, int row) {
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.btn_join_tutorial_community).performClick();
    }

    @Test
    public void newUserJoinsSuggestedCommunities() throws Exception {
        // A Facebook id with no communities makes MainActivity start the tutorial itself, so the
        // test waits for that start and follows it instead of launching the tutorial.
        signInFacebook("100000000000099");
        MainActivity main = launch(MainActivity.class);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity tutorial = followStarted(main);
        assertTrue(tutorial instanceof TutorialCommunityActivity);
        RecyclerView list = tutorial.findViewById(R.id.recyclerView_tutorial_community);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("Dragon Arena", "Speed Kart Rush", "Galaxy Tactics"), rows(list));
        View done = tutorial.findViewById(R.id.text_done);
        // Done follows whether any row is joined: off with none, on after one tap, and off again
        // once the same row is tapped back.
        assertFalse(done.isEnabled());
        toggle(list, 0);
        assertTrue(done.isEnabled());
        toggle(list, 0);
        assertFalse(done.isEnabled());
        toggle(list, 0);
        toggle(list, 2);
        assertEquals(Arrays.asList("Dragon Arena", tutorial.getString(R.string.app_joined)), texts(list.findViewHolderForAdapterPosition(0).itemView));
        done.performClick();
        assertTrue(waitFor(tutorial::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(tutorial).getResultCode());
        // Reads the joined list through the service with a blocking execute(), so the check sees
        // what the backend stored rather than the screen; the row joined last (position 2) comes
        // back first.
        List<Community> joined = ((GeeekApplication) tutorial.getApplication()).getSevice()
                .getDataCommunity("joined", 10, 0, 1, "").execute().body().getData();
        assertEquals(2, joined.size());
        assertEquals("Galaxy Tactics", joined.get(0).getName());
        assertEquals("Dragon Arena", joined.get(1).getName());
    }

    @Test
    public void doneIsEnabledWhenAlreadyJoinedAndSkipCloses() {
        signInFacebook(USER_A);
        MainActivity main = launch(MainActivity.class);
        waitFor(() -> main.getMainTabLayout().getTabCount() > 0);
        TutorialCommunityActivity tutorial = launch(TutorialCommunityActivity.class);
        // Done turns on only after the user's existing communities have loaded, so the result of
        // waitFor is asserted instead of a single read.
        assertTrue(waitFor(tutorial.findViewById(R.id.text_done)::isEnabled));
        tutorial.findViewById(R.id.text_skip).performClick();
        assertTrue(tutorial.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(tutorial).getResultCode());
    }
}
