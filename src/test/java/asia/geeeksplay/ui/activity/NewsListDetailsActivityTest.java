package asia.geeeksplay.ui.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.R;
import asia.geeeksplay.core.AppSettings;

import static org.robolectric.Shadows.shadowOf;

public class NewsListDetailsActivityTest extends AppTest {

    @Test
    public void explore() {
        AppSettings.setFirstRun(false);
        AppSettings.setAppCountry(1);
        signInFacebook(USER_A);
        Intent push = new Intent(RuntimeEnvironment.getApplication(), NewsListDetailsActivity.class);
        push.putExtra("key_id", 406);
        push.putExtra("tag_gcm_push", "key_id");
        NewsListDetailsActivity a = launch(NewsListDetailsActivity.class, push);
        WebView web = a.findViewById(R.id.webview);
        System.out.println("URL " + shadowOf(web).getLastLoadedUrl() + " title " + a.getSupportActionBar().getTitle());
        Toolbar tb = a.findViewById(R.id.toolbar);
        Menu m = tb.getMenu();
        for (int i = 0; i < m.size(); i++) System.out.println("MENU " + m.getItem(i).getTitle());
        a.invalidateOptionsMenu();
        settle();
        System.out.println("MENU size after invalidate " + tb.getMenu().size());
        System.out.println("web url " + web.getUrl() + " title " + web.getTitle());
        shadowOf(a).clickMenuItem(R.id.action_share);
        settle();
        System.out.println("SHARE " + dialogTexts());
        shadowOf(a).clickMenuItem(R.id.action_open_browser);
        Intent n = shadowOf(a).getNextStartedActivity();
        if (n == null) n = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("BROWSER " + n + " " + (n == null ? "" : n.getData()));
        a.onBackPressed();
        System.out.println("FINISHING " + a.isFinishing());
        android.app.Activity main = followStarted(a);
        System.out.println("MAIN " + main + " " + (main == null ? "" : main.getIntent().getExtras()));
        settle();
        if (main != null) {
            System.out.println("PAGE " + ((android.support.v4.view.ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
            android.view.View list = main.findViewById(R.id.recycler_list_news);
            System.out.println("LIST " + list + " " + (list == null ? "" : texts((android.view.View) list.getParent())));
        }
        Intent plain = new Intent(RuntimeEnvironment.getApplication(), NewsListDetailsActivity.class);
        plain.putExtra("key_url", "http://localhost:18080/articles/401");
        plain.putExtra("key_title", "Top 10");
        NewsListDetailsActivity b = launch(NewsListDetailsActivity.class, plain);
        System.out.println("URL2 " + shadowOf((WebView) b.findViewById(R.id.webview)).getLastLoadedUrl() + " title " + b.getSupportActionBar().getTitle());
        shadowOf(b).clickMenuItem(R.id.action_close);
        System.out.println("CLOSED " + b.isFinishing());
    }
}
