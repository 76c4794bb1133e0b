package asia.geeeksplay.ui.activity;

import org.junit.Test;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.core.AppSettings;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class SplashActivityTest extends AppTest {

    @Test
    public void firstRunStoresCountryAndOpensTutorial() {
        SplashActivity splash = launch(SplashActivity.class);
        assertTrue(followStarted(splash) instanceof TutorialActivity);
        assertNotEquals(0, AppSettings.getAppCountry());
    }
}
