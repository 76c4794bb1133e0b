package asia.geeeksplay.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.R;
import asia.geeeksplay.core.AppSettings;
import asia.geeeksplay.ui.activity.MainActivity;

import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NotificationFragmentTest extends AppTest {

    static void dump(String tag, RecyclerView list) {
        System.out.println(tag + " count " + list.getAdapter().getItemCount());
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            System.out.println(tag + " ROW " + i + " " + (h == null ? "null" : texts(h.itemView)));
        }
    }

    @Test
    public void paging() {
        if (System.getProperty("backend.seed") == null) return;
        AppSettings.setFirstRun(false);
        signInFacebook(USER_A);
        MainActivity main = launch(MainActivity.class);
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss();
        main.getMainTabLayout().getTabAt(3).select();
        settle();
        RecyclerView list = main.findViewById(R.id.recycler_notification_list);
        System.out.println("P count " + list.getAdapter().getItemCount());
        for (int k = 0; k < 5; k++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            list.scrollBy(0, 50);
            settle();
            System.out.println("P count " + list.getAdapter().getItemCount());
        }
        dump("P", list);
    }

    @Test
    public void explore() {
        AppSettings.setFirstRun(false);
        signInFacebook(USER_A);
        MainActivity main = launch(MainActivity.class);
        System.out.println("DIALOG " + dialogTexts());
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss();
        View badge = main.getMainTabLayout().getTabAt(3).getCustomView().findViewById(R.id.tab_notification_icon);
        System.out.println("BADGE before " + badge.getVisibility());
        main.getMainTabLayout().getTabAt(3).select();
        settle();
        System.out.println("BADGE after " + badge.getVisibility());
        RecyclerView list = main.findViewById(R.id.recycler_notification_list);
        dump("N", list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            h.itemView.performClick();
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(main).getNextStartedActivity();
            System.out.println("OPEN " + i + " " + next + " " + (next == null ? "" : next.getExtras()) + " page=" + ((android.support.v4.view.ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
            ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (i==4) { main.changeViewPage(4); settle(); }
        }
        settle();
        main.getMainTabLayout().getTabAt(0).select(); settle();
        main.getMainTabLayout().getTabAt(3).select(); settle();
        dump("N2", list);
        System.out.println("BADGE end " + badge.getVisibility());
    }
}
