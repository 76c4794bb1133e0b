package asia.geeeksplay.ui.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.R;
import asia.geeeksplay.core.AppSettings;
import asia.geeeksplay.ui.activity.CampaignInfoActivity;
import asia.geeeksplay.ui.activity.MainActivity;

public class ForumFragmentTest extends AppTest {

    @Test
    public void explore() {
        AppSettings.setFirstRun(false);
        signInFacebook(USER_A);
        MainActivity main = launch(MainActivity.class);
        System.out.println("USER " + AppSettings.getUser().getName() + " " + AppSettings.getUser().getAccessToken());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampaignInfoActivity.class);
        intent.putExtra("key_id_campaign", 101);
        CampaignInfoActivity info = launch(CampaignInfoActivity.class, intent);
        System.out.println("INFO " + texts(info.getWindow().getDecorView()) + dialogTexts());
        ViewPager pager = info.getViewPager();
        pager.setCurrentItem(1);
        settle();
        RecyclerView list = info.findViewById(R.id.recyclerView_forum_list);
        System.out.println("LIST " + list + " " + (list == null ? -1 : list.getAdapter().getItemCount()));
        System.out.println("FORUM " + texts(info.getWindow().getDecorView()) + dialogTexts());
        list.getChildAt(0).performClick();
        settle();
        System.out.println("DETAIL " + texts(info.getWindow().getDecorView()) + dialogTexts());
    }
}
