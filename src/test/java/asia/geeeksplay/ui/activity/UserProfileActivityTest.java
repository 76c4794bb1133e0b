/*
 * Robolectric tests of the user profile screen, opened from three places: a friend row, a
 * notification, and the toolbar's profile item for the signed-in user. Each test follows the
 * started activity and reads every text in its window. When a profile finishes, returnResult hands
 * its result back to the opening activity, and that screen is then checked for the change. A
 * friend's profile must offer unfriending and hide the support ID. The own profile copies its
 * support ID to the clipboard and opens game preferences whose changes are saved.
 */
package asia.geeeksplay.ui.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.R;

import static asia.geeeksplay.ui.fragment.FriendFragmentTest.confirm;
import static asia.geeeksplay.ui.fragment.FriendFragmentTest.list;
import static asia.geeeksplay.ui.fragment.FriendFragmentTest.openFriendPage;
import static asia.geeeksplay.ui.fragment.FriendFragmentTest.row;
import static asia.geeeksplay.ui.fragment.FriendFragmentTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserProfileActivityTest extends AppTest {

    /**
     * Collects the texts of the whole window from its decor view, so a check covers every view on
     * the screen, not just one list.
     */
    private static List<String> screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    @Test
    public void friendProfileUnfriendRemovesTheFriendFromTheList() {
        MainActivity main = openFriendPage();
        row("Malee Srisuk").performClick();
        Activity profile = followStarted(main);
        List<String> shown = screen(profile);
        assertTrue(shown.containsAll(Arrays.asList("User profile", "Malee Srisuk", "Unfriend", "2", "Thailand", "Racing")));
        // Only the user's own profile shows the support ID; a friend's profile must not.
        assertFalse(shown.contains("Support ID"));

        profile.findViewById(R.id.button_friend_delete).performClick();
        // Removal asks first; confirm() picks the dialog's positive button, and the profile
        // finishes only after that.
        assertEquals(Arrays.asList("Remove friend", "Remove Malee Srisuk from your friends?", "Cancel", "Remove"),
                dialogTexts());
        confirm();
        waitFor(profile::isFinishing);
        // The friends page changes only once the profile's result is passed back; after this
        // removal the friends section shows its empty row.
        returnResult(profile, main);
        assertEquals(Arrays.asList("[Friend requests]", "[Wei Lim, Delete, Add friend]", "[]", "[Friends]", "[Empty]"),
                rows(list()));
    }

    @Test
    public void notificationOpensTheFriendsProfile() {
        signInFacebook(USER_A);
        MainActivity main = launch(MainActivity.class);
        // Tab 3 holds the notification list; its items load asynchronously, so the wait checks
        // that the adapter is set before counting.
        main.getMainTabLayout().getTabAt(3).select();
        RecyclerView notifications = main.findViewById(R.id.recycler_notification_list);
        waitFor(() -> notifications.getAdapter() != null && notifications.getAdapter().getItemCount() > 0);
        for (int i = 0; i < notifications.getAdapter().getItemCount(); i++) {
            // Each position is scrolled to and settled first, because a holder exists only for a
            // laid-out row; every row whose texts include the message is clicked.
            notifications.scrollToPosition(i);
            settle();
            View item = notifications.findViewHolderForAdapterPosition(i).itemView;
            if (texts(item).contains("Malee Srisuk started GeeeksPlay.")) item.performClick();
        }
        Activity profile = followStarted(main);
        assertTrue(screen(profile).containsAll(Arrays.asList("User profile", "Malee Srisuk", "Unfriend", "Racing")));
    }

    @Test
    public void ownProfileCopiesSupportIdAndSavesGamePreferences() {
        signInFacebook(USER_A);
        MainActivity main = launch(MainActivity.class);
        // The own profile opens from the toolbar menu and shows the name, the support ID and a
        // game preference summary ending in an ellipsis.
        shadowOf(main).clickMenuItem(R.id.action_profile);
        Activity mine = followStarted(main);
        assertTrue(screen(mine).containsAll(Arrays.asList("My account", "Somchai Jaidee", "GP000001", "RPG...")));
        assertFalse(screen(mine).contains("Unfriend"));

        // The support ID button puts the ID in the clipboard as the first item of the primary clip
        // and shows a toast.
        mine.findViewById(R.id.button_support_id).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("GP000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Support ID copied to the clipboard.", ShadowToast.getTextOfLatestToast());

        mine.findViewById(R.id.linear_game_preference).performClick();
        Activity prefs = followStarted(mine);
        RecyclerView toggles = prefs.findViewById(R.id.recyclerView_game_pref);
        // RPG off, Puzzle on; Strategy stays on.
        toggles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.switch_game_setting).performClick();
        // Only rows 0 and 2 are flipped; row 1 is left as it was.
        toggles.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.switch_game_setting).performClick();
        // Back ends the preferences screen; once its result is handed to the profile, the profile
        // shows the new summary.
        prefs.onBackPressed();
        waitFor(prefs::isFinishing);
        returnResult(prefs, mine);
        assertTrue(screen(mine).contains("Puzzle..."));

        // Saved: the profile loaded again shows them.
        assertTrue(screen(launch(UserProfileActivity.class, mine.getIntent())).contains("Puzzle..."));
    }
}
