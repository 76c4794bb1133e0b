/*
 * Robolectric tests of the member list in the campaign screen's join-user tab. The first test
 * accepts a pending friend request from a member row and checks the change both in the row and in
 * the backend's joined-users answer. It then opens a friend's profile for a result and unfriends
 * there, so the row turns back to an add action and stops opening the profile. The second test
 * changes membership through the backend and the forum, then checks the member count the tab shows
 * afterwards.
 */
package asia.geeeksplay.ui.fragment;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import java.util.List;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.R;
import asia.geeeksplay.ui.activity.CampaignInfoActivity;
import asia.geeeksplay.ui.activity.UserProfileActivity;

import static asia.geeeksplay.ui.activity.CampaignInfoActivityTest.open;
import static asia.geeeksplay.ui.activity.CampaignInfoActivityTest.row;
import static asia.geeeksplay.ui.activity.CampaignInfoActivityTest.selectTab;
import static asia.geeeksplay.ui.activity.CampaignInfoActivityTest.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CommunityJoinUserFragmentTest extends AppTest {

    @Test
    public void membersToBefriendAndAFriendRemovedInTheProfile() throws Exception {
        openMain(USER_A);
        CampaignInfoActivity info = open(101);
        selectTab(info, CampaignInfoActivity.TAB_USER_JOIN_COMMUNITY);
        RecyclerView members = info.findViewById(R.id.recycler_community_join_user);
        // Row 0 is an existing friend with no action button; row 1 has a pending request, so its
        // texts begin with "Accept".
        assertEquals(List.of("Malee Srisuk"), texts(row(members, 0)));
        assertEquals(List.of("Accept", "Wei Lim"), texts(row(members, 1)));

        // Accepting is answered asynchronously, so the test settles before reading; the row then
        // shows only the name.
        row(members, 1).findViewById(R.id.btn_friend).performClick();
        settle();
        assertEquals(List.of("Wei Lim"), texts(row(members, 1)));
        // The backend's joined-users answer for app 1 is read with the signed-in user's token; the
        // second user there must now have friend_status "accepted", so the change was stored and
        // not only drawn.
        assertEquals("accepted", backend("GET", "api/v2/apps/1/communities/joined_users?limit=10&offset=0", "tok-somchai", null)
                .getAsJsonObject("data").getAsJsonArray("users").get(1).getAsJsonObject().get("friend_status").getAsString());

        // A friend's profile opens for a result; unfriending there turns the row back to "Add friend".
        row(members, 0).performClick();
        // The profile is started from the campaign screen itself, so returnResult delivers its
        // result there.
        Activity profile = followStarted(info);
        assertTrue(profile instanceof UserProfileActivity);
        profile.findViewById(R.id.button_friend_delete).performClick();
        settle();
        // The unfriend dialog is answered with its positive button; the profile finishes only
        // after that.
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(profile.isFinishing());
        returnResult(profile, info);
        settle();
        assertEquals(List.of("Add friend", "Malee Srisuk"), texts(row(members, 0)));
        // No longer a friend, so her row no longer opens her profile.
        assertFalse(row(members, 0).findViewById(R.id.layout_item_user_list).isEnabled());
    }

    @Test
    public void joiningListsTheMembersAgain() throws Exception {
        openMain(USER_B);
        CampaignInfoActivity info = open(103);
        selectTab(info, CampaignInfoActivity.TAB_USER_JOIN_COMMUNITY);
        RecyclerView members = info.findViewById(R.id.recycler_community_join_user);
        assertEquals(2, members.getAdapter().getItemCount());
        // Aisha leaves; then Malee joins from a topic of the forum.
        backend("DELETE", "api/v2/apps/3/communities/13", "tok-aisha", null);
        selectTab(info, CampaignInfoActivity.TAB_FORUM);
        ForumFragmentTest.tapRow((RecyclerView) info.findViewById(R.id.recyclerView_forum_list), 0);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        // The count is read after the join from the forum, which makes the tab show the backend's
        // current members.
        assertEquals(1, members.getAdapter().getItemCount());
    }
}
