package asia.geeeksplay.ui.fragment;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.R;
import asia.geeeksplay.ui.activity.MainActivity;

import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommunityMainFragmentTest extends AppTest {

    @Test
    public void explore() {
        signInFacebook("100000000000001");
        MainActivity main = launch(MainActivity.class);
        System.out.println("FRONT " + texts(main.getWindow().getDecorView()));
        System.out.println("DIALOG " + dialogTexts());
        System.out.println("NEXT " + shadowOf(main).peekNextStartedActivity());
        main.getMainTabLayout().getTabAt(0).select();
        settle();
        System.out.println("COMM " + texts(main.getWindow().getDecorView()));
        shadowOf(main).clickMenuItem(R.id.action_sort);
        System.out.println("DIALOG " + dialogTexts());
        main.getMainTabLayout().getTabAt(1).select();
        settle();
        System.out.println("GIFT " + texts(main.getWindow().getDecorView()));
    }
}
