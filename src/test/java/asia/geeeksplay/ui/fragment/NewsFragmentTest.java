package asia.geeeksplay.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.R;
import asia.geeeksplay.core.AppSettings;
import asia.geeeksplay.ui.activity.MainActivity;

import static org.robolectric.Shadows.shadowOf;

public class NewsFragmentTest extends AppTest {

    static void dump(String tag, RecyclerView list) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            System.out.println(tag + " ROW " + i + " " + (h == null ? "null" : texts(h.itemView)));
        }
    }

    @Test
    public void explore() {
        AppSettings.setFirstRun(false);
        AppSettings.setAppCountry(1);
        signInFacebook(USER_A);
        MainActivity main = launch(MainActivity.class);
        main.changeViewPage(6);
        settle();
        RecyclerView list = main.findViewById(R.id.recycler_list_news);
        System.out.println("NEWS list " + list + " " + (list == null ? "" : list.getAdapter().getItemCount()));
        View page = (View) list.getParent();
        while (page.getId() != R.id.linear_error_show && page.getParent() instanceof View && ((View) page.getParent()).getId() != R.id.pager) page = (View) page.getParent();
        System.out.println("PAGE " + texts(page));
        dump("LATEST", list);
        settle();
        System.out.println("PAGE2 " + texts(page) + " count " + list.getAdapter().getItemCount());
        Spinner spinner = main.findViewById(R.id.spinner_soft_option);
        spinner.setSelection(1);
        settle();
        dump("HOT", list);
        settle();
        System.out.println("PAGE3 " + texts(page) + " count " + list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.linear_good).performClick();
        settle();
        System.out.println("LIKE " + texts(list.findViewHolderForAdapterPosition(0).itemView));
        row = list.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.linear_good).performClick();
        settle();
        System.out.println("UNLIKE " + texts(list.findViewHolderForAdapterPosition(0).itemView));
        row = list.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.linear_share).performClick();
        settle();
        System.out.println("SHARE " + dialogTexts());
        row.findViewById(R.id.linear_news_content).performClick();
        settle();
        Intent next = shadowOf(main).getNextStartedActivity();
        System.out.println("OPEN " + next + " " + (next == null ? "" : next.getExtras()));
        System.out.println("VIEWED " + texts(list.findViewHolderForAdapterPosition(0).itemView));
    }
}
