package asia.geeeksplay.ui.fragment;

import org.junit.Test;
import asia.geeeksplay.AppTest;
import asia.geeeksplay.R;
import asia.geeeksplay.ui.activity.MainActivity;
import org.robolectric.shadows.ShadowDialog;

public class ZzJob12ScratchTest extends AppTest {
    @Test
    public void gift() {
        signInFacebook(USER_A);
        MainActivity main = launch(MainActivity.class);
        ShadowDialog.getLatestDialog().dismiss();
        main.getMainTabLayout().getTabAt(1).select();
        settle(); settle(); settle();
        System.out.println("G1 dialog=" + dialogTexts() + " err=" + main.findViewById(R.id.layoutErrorShow).getVisibility() + " list=" + main.findViewById(R.id.recyclerView_campaign).getVisibility()
            + " sort=" + CommunityMainFragmentTest.menuItem(main, R.id.action_sort).isVisible());
        main.getMainTabLayout().getTabAt(3).select();
        settle();
        main.getMainTabLayout().getTabAt(0).select();
        settle();
        System.out.println("N-C " + texts(main.findViewById(R.id.layout_community_content)) + " sort=" + CommunityMainFragmentTest.menuItem(main, R.id.action_sort).isVisible() + " search=" + CommunityMainFragmentTest.menuItem(main, R.id.action_search).isVisible());
        CommunityMainFragmentTest.search(main, "garden");
        System.out.println("N-C search " + texts(main.findViewById(R.id.layout_community_content)));
        main.getMainTabLayout().getTabAt(3).select();
        settle();
        main.getMainTabLayout().getTabAt(1).select();
        settle();
        System.out.println("N-G dialog=" + dialogTexts() + " sort=" + CommunityMainFragmentTest.menuItem(main, R.id.action_sort).isVisible());
    }
}
