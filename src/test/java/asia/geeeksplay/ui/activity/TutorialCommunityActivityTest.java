package asia.geeeksplay.ui.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.GeeekApplication;
import asia.geeeksplay.R;

import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TutorialCommunityActivityTest extends AppTest {

    static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void explore() throws Exception {
        signInFacebook("555");
        MainActivity main = launch(MainActivity.class);
        Activity t = followStarted(main);
        System.out.println("STARTED " + t);
        View done = t.findViewById(R.id.text_done);
        System.out.println("TEXTS " + texts(t.getWindow().getDecorView()) + " done=" + done.isEnabled());
        RecyclerView list = t.findViewById(R.id.recyclerView_tutorial_community);
        row(list, 0).findViewById(R.id.btn_join_tutorial_community).performClick();
        System.out.println("J1 " + texts(row(list, 0)) + " done=" + done.isEnabled());
        row(list, 0).findViewById(R.id.btn_join_tutorial_community).performClick();
        System.out.println("L1 " + texts(row(list, 0)) + " done=" + done.isEnabled());
        row(list, 0).findViewById(R.id.btn_join_tutorial_community).performClick();
        row(list, 2).findViewById(R.id.btn_join_tutorial_community).performClick();
        System.out.println("J2 done=" + done.isEnabled());
        done.performClick();
        settle();
        System.out.println("FIN " + t.isFinishing() + " " + shadowOf(t).getResultCode());
        System.out.println("JOINED " + ((GeeekApplication) t.getApplication()).getSevice().getDataCommunity("joined", 10, 0, 0, "").execute().body().getData().size());
    }
}
