package asia.geeeksplay.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.R;
import asia.geeeksplay.core.AppSettings;

import static org.robolectric.Shadows.shadowOf;

public class CampaignInfoActivityTest extends AppTest {

    CampaignInfoActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampaignInfoActivity.class);
        intent.putExtra("key_id_campaign", id);
        CampaignInfoActivity info = launch(CampaignInfoActivity.class, intent);
        settle();
        return info;
    }

    void p(String tag, CampaignInfoActivity a) {
        TabLayout tabs = a.findViewById(R.id.tab_app_detail);
        System.out.println(tag + " tabs=" + tabs.getTabCount() + " " + texts(a.getWindow().getDecorView()) + " DIALOG " + dialogTexts());
    }

    void okDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof AlertDialog) ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        else if (d instanceof android.app.AlertDialog) ((android.app.AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void explore() {
        AppSettings.setFirstRun(false);
        com.facebook.FacebookSdk.setApplicationId("1234567890");
        signInFacebook(USER_A);
        launch(MainActivity.class);
        System.out.println("USER " + AppSettings.getUser().getName() + " " + AppSettings.getUser().getCurrentPoint());
        CampaignInfoActivity a = open(101);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_skip).performClick();
        settle();
        System.out.println("DL " + a.findViewById(R.id.image_ic_download).getVisibility());
        a.findViewById(R.id.image_ic_download).performClick();
        System.out.println("DL-intent " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        android.support.v7.widget.RecyclerView rv = a.findViewById(R.id.recyclerView_community_time_line);
        System.out.println("D0 count=" + rv.getAdapter().getItemCount() + " children=" + rv.getChildCount());
        for (int k = 1; k < rv.getAdapter().getItemCount(); k++) {
            rv.scrollToPosition(k);
            settle();
            android.support.v7.widget.RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(k);
            System.out.println("  row " + k + " " + (h == null ? null : texts(h.itemView)));
        }
        android.support.v7.widget.RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(3);
        h.itemView.findViewById(R.id.button_good).performClick();
        settle();
        h = rv.findViewHolderForAdapterPosition(3);
        System.out.println("D1 liked " + texts(h.itemView));
        h.itemView.findViewById(R.id.button_good).performClick();
        settle();
        h = rv.findViewHolderForAdapterPosition(3);
        System.out.println("D2 unliked " + texts(h.itemView));
        h.itemView.findViewById(R.id.linear_news_content).performClick();
        settle();
        System.out.println("D3 open " + shadowOf(a).getNextStartedActivity() + " " + texts(h.itemView));
        h.itemView.findViewById(R.id.button_share).performClick();
        settle();
        System.out.println("D4 share " + dialogTexts());
    }
}
