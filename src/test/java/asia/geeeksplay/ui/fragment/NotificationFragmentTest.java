/*
 * Tests the notification tab of the main screen for user A. Opening the tab clears its unread dot,
 * each row opens its own screen and is marked read on the backend, scrolling to the end loads a
 * second page, and a row of an unhandled type still lists its content. signIn must run before the
 * other helpers, because they read the activity it stores in main. target reports what a tap did,
 * either the started activity with its extras or the current pager page.
 */
package asia.geeeksplay.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.R;
import asia.geeeksplay.data.model.Friend;
import asia.geeeksplay.data.model.Notification;
import asia.geeeksplay.ui.activity.MainActivity;
import asia.geeeksplay.ui.adapter.NotificationListAdapter;
import asia.geeeksplay.ui.widget.MainTabLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Fixes the screen size and density for every test here, so the lists lay out the same way on each
 * run.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NotificationFragmentTest extends AppTest {

    /**
     * Set by signIn and read by openNotifications, target and the tests.
     */
    private MainActivity main;

    /** Signs user A in; returns the notification tab's unread dot. */
    private View signIn() {
        main = openMain(USER_A);
        // Opening the main screen leaves a dialog on top, and it is dismissed so later clicks
        // reach the tabs; this line throws if no dialog was shown.
        ShadowDialog.getLatestDialog().dismiss();
        return main.getMainTabLayout().getTabAt(MainTabLayout.TAB_NOTIFICATION).getCustomView()
                .findViewById(R.id.tab_notification_icon);
    }

    /**
     * Selecting the tab is what clears the unread dot, and settle lets the list load before the
     * RecyclerView is returned.
     */
    private RecyclerView openNotifications() {
        main.getMainTabLayout().getTabAt(MainTabLayout.TAB_NOTIFICATION).select();
        settle();
        return main.findViewById(R.id.recycler_notification_list);
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView binds only rows near the viewport, so without the scroll and the idle
        // layout pass, findViewHolderForAdapterPosition could return null for an off-screen
        // position.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The screen a tap opened and its extras, or the main page shown when none was opened. */
    private String target() {
        // getNextStartedActivity removes the intent it returns, so each call reports only a screen
        // started since the previous call.
        Intent next = shadowOf(main).getNextStartedActivity();
        if (next == null) return "page " + ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem();
        // The short class name comes back with the package part, as in
        // ".ui.activity.PointClubActivity", and stripping that prefix leaves "PointClubActivity".
        StringBuilder out = new StringBuilder(next.getComponent().getShortClassName().replace(".ui.activity.", ""));
        Bundle extras = next.getExtras();
        // Sorting the keys with TreeSet keeps the string stable whatever order the Bundle holds
        // them in.
        for (String key : new TreeSet<>(extras.keySet())) {
            Object value = extras.get(key);
            // A Friend is printed as id/name, for example "2/<name>", so the expected string does
            // not depend on how Friend prints itself.
            if (value instanceof Friend) value = ((Friend) value).getFriendId() + "/" + ((Friend) value).getFriendName();
            out.append(' ').append(key).append('=').append(value);
        }
        return out.toString();
    }

    @Test
    public void listClearsBadgeAndEachTapMarksReadAndOpensItsTarget() throws Exception {
        View badge = signIn();
        assertEquals(View.VISIBLE, badge.getVisibility());
        RecyclerView list = openNotifications();
        assertEquals(View.GONE, badge.getVisibility());
        // User A is seeded with six notifications.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Malee Srisuk commented on your topic \"Guild recruiting: Siam Dragons\".",
                "Count me in!", "11 hours ago"), texts(row(list, 2)));
        List<String> targets = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            row(list, i).performClick();
            ShadowLooper.idleMainLooper();
            targets.add(target());
            // Returning the pager to page 4 after every tap means a row that switches the page,
            // rather than opening a screen, shows up as a different number ("page 5" for the
            // second row). The one-second idle lets the page change finish before the next tap.
            main.changeViewPage(4);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(Arrays.asList(
                "CampaignInfoActivity key_id_campaign=102",
                "page 5",
                "CampaignInfoActivity key_id_campaign=101 key_topic_id=202",
                "CampaignInfoActivity key_id_campaign=101",
                "PointClubActivity EXTRA_IS_SHOW_HISTORY_POINT_IN_FIRST=true",
                "UserProfileActivity EXTRA_FRIEND=2/Malee Srisuk EXTRA_IS_MY_ACCOUNT=false"), targets);
        settle();
        // The backend is read with user A's token after settle, so every pending mark-as-read
        // request has finished, and every notification must then come back with is_read true.
        backend("GET", "api/v2/notifications/?limit=20", "tok-somchai", null).getAsJsonObject("data")
                .getAsJsonArray("notifications").forEach(n -> assertTrue(n.getAsJsonObject().get("is_read").getAsBoolean()));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        // Malee comments 20 times on user A's topic: 26 notifications, more than a page of 20.
        for (int i = 0; i < 20; i++) {
            backend("POST", "api/v2/topics/202/comments/", "tok-malee", "{\"content\":\"Comment " + i + "\"}");
        }
        signIn();
        RecyclerView list = openNotifications();
        int firstPage = list.getAdapter().getItemCount();
        // The list must hold a first page of at least 20 rows but not all 26, which leaves a
        // second page to load.
        assertTrue(firstPage >= 20 && firstPage < 26);
        list.scrollToPosition(firstPage - 1);
        // After the jump to the last loaded row, a further 50 px scroll produces a scroll event at
        // the end of the list, which is what asks for the next page.
        list.scrollBy(0, 50);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 26));
        // Row 25 is the last of the 26 and must be one of the six seeded rows, so the older rows
        // come in with the second page.
        assertEquals("Malee Srisuk started GeeeksPlay.", texts(row(list, 25)).get(0));
    }

    @Test
    public void aNotificationOfATypeTheAppDoesNotKnowIsListed() {
        signIn();
        RecyclerView list = openNotifications();
        // The row is added straight to the adapter, not through the backend, so it lands at
        // position 6 after the six seeded rows.
        Notification later = new Notification();
        later.setType(7);
        later.setContent("Your guild won the weekly raid.");
        later.setCreatedAt("2016-01-01 10:00:00 +0700");
        ((NotificationListAdapter) list.getAdapter()).addDataSource(List.of(later));
        assertEquals("Your guild won the weekly raid.", texts(row(list, 6)).get(0));
    }
}
