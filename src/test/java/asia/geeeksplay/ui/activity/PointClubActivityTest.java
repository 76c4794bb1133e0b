package asia.geeeksplay.ui.activity;

import android.app.Activity;
import android.support.design.widget.TabLayout;

import org.junit.Test;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.R;
import asia.geeeksplay.core.AppSettings;

public class PointClubActivityTest extends AppTest {

    @Test
    public void explore() {
        AppSettings.setFirstRun(false);
        signInFacebook(USER_A);
        MainActivity main = launch(MainActivity.class);
        System.out.println("MAIN " + texts(main.getWindow().getDecorView()) + dialogTexts());
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        tabs.getTabAt(2).select();
        Activity pc = followStarted(main);
        System.out.println("PC " + pc);
        System.out.println("PC " + texts(pc.getWindow().getDecorView()) + dialogTexts());
    }
}
