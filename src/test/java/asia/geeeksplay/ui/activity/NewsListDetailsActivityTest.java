/*
 * Tests the article screen. One test opens it with a URL and title and uses its three menu
 * actions. The other builds an article notification from a push message and checks that pressing
 * back lands on the news page.
 */
package asia.geeeksplay.ui.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.R;
import asia.geeeksplay.core.AppSettings;
import asia.geeeksplay.service.GeeekGCMListenerService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsListDetailsActivityTest extends AppTest {
    /**
     * Article served by the local test backend on port 18080.
     */
    private static final String ARTICLE = "http://localhost:18080/articles/401";

    /**
     * Returns the URL last loaded into the screen's WebView.
     */
    private static String loadedUrl(NewsListDetailsActivity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void menuSharesOpensInBrowserAndCloses() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewsListDetailsActivity.class)
                .putExtra("key_url", ARTICLE).putExtra("key_title", "Top 10 RPGs");
        NewsListDetailsActivity screen = launch(NewsListDetailsActivity.class, open);
        assertEquals(ARTICLE, loadedUrl(screen));
        assertEquals("Top 10 RPGs", screen.getSupportActionBar().getTitle());
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // Opening and closing the overflow once, with the looper settled in between, lets the
        // toolbar build its menu before the item count is read.
        toolbar.showOverflowMenu();
        settle();
        toolbar.hideOverflowMenu();
        assertEquals(3, toolbar.getMenu().size());

        shadowOf(screen).clickMenuItem(R.id.action_share);
        assertTrue(waitFor(() -> dialogTexts().contains("Facebook")));
        shadowOf(screen).clickMenuItem(R.id.action_open_browser);
        // The browser intent is recorded on the application, not on the activity, so it is read
        // from there.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(ARTICLE, browser.getDataString());
        shadowOf(screen).clickMenuItem(R.id.action_close);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backFromPushedArticleLandsOnNewsPage() {
        AppSettings.setAppCountry(1);
        signInFacebook(USER_A);
        launch(MainActivity.class);
        // A push message of type 4 whose data carries article id 406; the service turns it into a
        // notification.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "123").putExtra("message", "{\"type\":4,\"message\":\"New article\",\"data\":\"406\"}");
        Robolectric.buildService(GeeekGCMListenerService.class, message).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification is the only one this message produces.
        Notification pushed = shadowOf(notifications).getAllNotifications().get(0);
        // The notification's tap intent is used to open the article, as a real tap would.
        Intent tap = shadowOf(pushed.contentIntent).getSavedIntent();

        NewsListDetailsActivity screen = launch(NewsListDetailsActivity.class, tap);
        assertEquals("http://localhost:18080/articles/406", loadedUrl(screen));
        // An article opened from a push has no main screen behind it, so back starts one.
        screen.onBackPressed();
        MainActivity main = (MainActivity) followStarted(screen);
        waitFor(() -> main.findViewById(R.id.recycler_list_news) != null);
        // Page index 6 is the news page, which holds the list checked below.
        assertEquals(6, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(texts(main.findViewById(R.id.recycler_list_news)).contains("How to earn points in the Point Club"));
    }
}
