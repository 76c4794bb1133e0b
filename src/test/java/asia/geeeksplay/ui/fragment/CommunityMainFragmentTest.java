package asia.geeeksplay.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.R;
import asia.geeeksplay.ui.activity.MainActivity;

import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommunityMainFragmentTest extends AppTest {

    static void dump(String tag, RecyclerView list) {
        System.out.println(tag + " count=" + list.getAdapter().getItemCount());
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            System.out.println("  ROW " + i + " " + (h == null ? "null" : texts(h.itemView)));
        }
    }

    void sort(MainActivity main, int which) {
        shadowOf(main).clickMenuItem(R.id.action_sort);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getListView().performItemClick(null, which, which);
        settle();
    }

    void search(MainActivity main, String q) {
        Toolbar tb = main.findViewById(R.id.toolbar);
        MenuItem item = tb.getMenu().findItem(R.id.action_search);
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(q, true);
        settle();
    }

    @Test
    public void explore() {
        signInFacebook(USER_A);
        MainActivity main = launch(MainActivity.class);
        ShadowDialog.getLatestDialog().dismiss();
        main.getMainTabLayout().getTabAt(3).select();
        settle();
        main.getMainTabLayout().getTabAt(0).select();
        settle();
        System.out.println("NOTIF-COMM " + texts(main.findViewById(R.id.layout_community_content)));
        main.changeViewPage(6);
        settle();
        main.getMainTabLayout().getTabAt(0).select();
        settle();
        System.out.println("NEWS-COMM " + texts(main.findViewById(R.id.layout_community_content)));
        main.getMainTabLayout().getTabAt(1).select();
        settle();
        Toolbar tb0 = main.findViewById(R.id.toolbar);
        System.out.println("DIRECT GIFT sort visible " + tb0.getMenu().findItem(R.id.action_sort).isVisible());
        main.getMainTabLayout().getTabAt(3).select();
        settle();
        main.getMainTabLayout().getTabAt(0).select();
        settle();
        System.out.println("DIRECT COMM sort visible " + tb0.getMenu().findItem(R.id.action_sort).isVisible()+ " " + tb0.getMenu().findItem(R.id.action_search).isVisible());
        if (true) return;
        View badge = main.getMainTabLayout().getTabAt(0).getCustomView().findViewById(R.id.tab_notification_icon);
        View gbadge = main.getMainTabLayout().getTabAt(1).getCustomView().findViewById(R.id.tab_notification_icon);
        System.out.println("BADGE before " + badge.getVisibility() + " gift " + gbadge.getVisibility());
        main.getMainTabLayout().getTabAt(0).select();
        settle();
        System.out.println("BADGE after " + badge.getVisibility()+ " gift " + gbadge.getVisibility());
        RecyclerView list = main.findViewById(R.id.recyclerView_community);
        dump("EXPLORE", list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.scrollBy(0, 50);
        settle();
        dump("EXPLORE2", list);
        sort(main, 1);
        dump("SORTED", list);
        search(main, "garden");
        dump("SEARCH", list);
        search(main, "zzz");
        dump("SEARCH0", list);
        System.out.println("ERR " + texts(main.findViewById(R.id.layoutErrorShow)));
        search(main, "dragon");
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(0);
        h.itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        System.out.println("OPEN " + next + " " + (next == null ? "" : next.getExtras()));
        main.findViewById(R.id.button_community_joined).performClick();
        settle();
        list = main.findViewById(R.id.recyclerView_community);
        dump("JOINED", list);
        Toolbar tb = main.findViewById(R.id.toolbar);
        System.out.println("MENU search visible " + tb.getMenu().findItem(R.id.action_search).isVisible());
        sort(main, 1);
        dump("JOINED SORTED", list);

        main.getMainTabLayout().getTabAt(1).select();
        settle();
        RecyclerView gifts = main.findViewById(R.id.recyclerView_campaign);
        dump("GIFT", gifts);
        gifts.scrollToPosition(gifts.getAdapter().getItemCount() - 1);
        gifts.scrollBy(0, 50);
        settle();
        dump("GIFT2", gifts);
        sort(main, 0);
        dump("GIFT SORT0", gifts);
        gifts.findViewHolderForAdapterPosition(0).itemView.performClick();
        next = shadowOf(main).getNextStartedActivity();
        System.out.println("OPEN " + next + " " + (next == null ? "" : next.getExtras()));
    }
}
