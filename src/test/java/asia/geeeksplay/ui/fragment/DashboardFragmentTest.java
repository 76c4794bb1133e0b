package asia.geeeksplay.ui.fragment;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.R;
import asia.geeeksplay.core.AppSettings;
import asia.geeeksplay.ui.activity.MainActivity;

public class DashboardFragmentTest extends AppTest {

    @Test
    public void explore() {
        AppSettings.setFirstRun(false);
        AppSettings.setAppCountry(1);
        signInFacebook(USER_A);
        MainActivity main = launch(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.recycle_feeds);
        System.out.println("LIST " + list + " count " + (list == null ? -1 : list.getAdapter().getItemCount()));
        System.out.println(texts(main.getWindow().getDecorView()));
        System.out.println(dialogTexts());
    }
}
