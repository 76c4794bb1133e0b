/*
 * Drives the push-message listener service through Robolectric and checks where each push leads.
 * deliver builds a GCM receive intent whose "message" extra is a JSON object with type, message
 * and data. It runs the service once, reads the notification posted under id 111, then cancels all
 * notifications so the next delivery starts from an empty manager. tap reads the intent saved in
 * the notification's content PendingIntent and cancels that PendingIntent. The tests combine the
 * two: one launches the tapped intent, one hands it to an already open main screen, and one
 * compares a sorted summary of every push type's target.
 */
package asia.geeeksplay.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.R;
import asia.geeeksplay.data.model.Friend;
import asia.geeeksplay.data.model.TopTab;
import asia.geeeksplay.ui.activity.CampaignInfoActivity;
import asia.geeeksplay.ui.activity.MainActivity;

import static asia.geeeksplay.ui.fragment.FriendFragmentTest.list;
import static asia.geeeksplay.ui.fragment.FriendFragmentTest.openFriendPage;
import static asia.geeeksplay.ui.fragment.FriendFragmentTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GeeekGCMListenerServiceTest extends AppTest {

    /** GCM delivers a message whose "message" is the JSON payload; returns the notification shown. */
    private static Notification deliver(int type, String data) {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
        message.putExtra("from", "sender");
        // The data is concatenated raw into a JSON string, so for type 2 and data 101 the extra
        // reads {"type":2,"message":"Message 2","data":"101"}; quotes inside data must arrive
        // already escaped, as the type 12 entry below does.
        message.putExtra("message", "{\"type\":" + type + ",\"message\":\"Message " + type + "\",\"data\":\"" + data + "\"}");
        // create then startCommand(0, 1) runs onCreate and one onStartCommand with start id 1 for
        // the received intent.
        Robolectric.buildService(GeeekGCMListenerService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Only id 111 is looked up, so every push type is expected to post under that one id.
        Notification notification = shadowOf(manager).getNotification(111);
        // Clearing here keeps an earlier delivery's notification from answering the next call's
        // lookup.
        manager.cancelAll();
        return notification;
    }

    /** The intent a tap on the notification sends. Cancelled after, so the next push makes its own. */
    private static Intent tap(Notification notification) {
        // getSavedIntent returns the wrapped intent without sending it, so each test decides how
        // to deliver it.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        notification.contentIntent.cancel();
        return intent;
    }

    @Test
    public void pushShowsNotificationWhoseTapOpensTheCampaign() {
        openMain(USER_A);
        Notification notification = deliver(2, "101");
        assertEquals("GeeeksPlay", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Message 2", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Activity campaign = launch(CampaignInfoActivity.class, tap(notification));
        assertTrue(texts(campaign.getWindow().getDecorView()).contains("Dragon Arena"));
    }

    /**
     * A friend-request push tapped over the open main screen lands on it, on the friend page,
     * which lists each request and friend once after the user had turned to another page.
     */
    @Test
    public void friendRequestPushLandsOnTheOpenMainScreen() throws Exception {
        // The friend rows are snapshotted before leaving the page, to compare with the rows after
        // the push.
        MainActivity main = openFriendPage();
        List<String> rows = rows(list());
        // Leaving the friend page first gives the push something to do: it must switch the pager
        // back.
        main.changeViewPage(TopTab.PAGE_DASHBOARD);
        settle();
        // Type 13 with data 3 is the push that eachTypeOpensItsTarget expects to resolve to
        // MainActivity with key_tab_id=5.
        Intent intent = tap(deliver(13, "3"));
        // singleTask is the premise for handing the intent to the existing activity through
        // onNewIntent instead of launching a second one.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, intent);
        settle();
        assertEquals(TopTab.PAGE_FRIEND, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        // Equal rows show the reload after the push neither dropped nor repeated an entry.
        assertEquals(rows, rows(list()));
    }

    @Test
    public void eachTypeOpensItsTarget() {
        // Each entry is type, colon, data; the escaped quotes in type 12 become plain quotes once
        // the payload's data string is parsed.
        String[] pushes = {"0:", "1:http://example.com/event", "2:101", "4:401", "6:", "8:102", "10:2", "11:103",
                "12:{\\\"campaign_id\\\":101,\\\"topic_id\\\":202}", "13:3", "14:4"};
        List<String> targets = new ArrayList<>();
        for (String push : pushes) {
            // A limit of 2 keeps later colons, as in the URL, inside the data, and "0:" still
            // yields an empty second part.
            String[] typeAndData = push.split(":", 2);
            Intent intent = tap(deliver(Integer.parseInt(typeAndData[0]), typeAndData[1]));
            // Intents without a component are described by their data URI; the others by the short
            // class name with ".ui.activity." removed, so ".ui.activity.SplashActivity" prints as
            // SplashActivity.
            StringBuilder out = new StringBuilder(typeAndData[0] + " " + (intent.getComponent() == null
                    ? intent.getData() : intent.getComponent().getShortClassName().replace(".ui.activity.", "")));
            // An intent without extras gets an empty bundle, so the loop adds nothing.
            Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
            // Sorting the keys makes each line independent of the Bundle's iteration order, which
            // the expected strings rely on.
            for (String key : new TreeSet<>(extras.keySet())) {
                Object value = extras.get(key);
                out.append(' ').append(key).append('=').append(value instanceof Friend ? ((Friend) value).getFriendId() : value);
            }
            targets.add(out.toString());
        }
        // Types 2, 8 and 11 all open the campaign screen with notification_type=11; type 12
        // instead passes key_topic_id.
        assertEquals(Arrays.asList(
                "0 SplashActivity",
                "1 http://example.com/event",
                "2 CampaignInfoActivity key_id_campaign=101 notification_type=11",
                "4 NewsListDetailsActivity key_id=401 tag_gcm_push=key_id",
                "6 PointClubActivity",
                "8 CampaignInfoActivity key_id_campaign=102 notification_type=11",
                "10 UserProfileActivity EXTRA_FRIEND=2 EXTRA_IS_MY_ACCOUNT=false",
                "11 CampaignInfoActivity key_id_campaign=103 notification_type=11",
                "12 CampaignInfoActivity key_id_campaign=101 key_topic_id=202",
                "13 MainActivity key_tab_id=5",
                "14 UserProfileActivity EXTRA_FRIEND=4 EXTRA_IS_MY_ACCOUNT=false"), targets);
    }
}
