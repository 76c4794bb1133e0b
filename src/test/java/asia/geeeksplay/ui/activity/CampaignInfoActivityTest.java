package asia.geeeksplay.ui.activity;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.core.AppSettings;

public class CampaignInfoActivityTest extends AppTest {

    @Test
    public void explore() {
        AppSettings.setFirstRun(false);
        signInFacebook(USER_A);
        launch(MainActivity.class);
        System.out.println("USER " + AppSettings.getUser().getName());
        for (int id : new int[]{101, 102, 103, 104}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampaignInfoActivity.class);
            intent.putExtra("key_id_campaign", id);
            CampaignInfoActivity info = launch(CampaignInfoActivity.class, intent);
            settle();
            System.out.println("INFO " + id + " " + texts(info.getWindow().getDecorView()) + " DIALOG " + dialogTexts());
        }
    }
}
