/*
 * Checks the campaign info screen's image strip by opening campaign 101 for a signed-in user. It
 * taps a screenshot to open the full-screen slider, closes it, then taps the video row to open the
 * embedded player.
 */
package asia.geeeksplay.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.R;

import static asia.geeeksplay.ui.fragment.ForumFragmentTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FullscreenImageSlideActivityTest extends AppTest {

    @Test
    public void imageStripOpensImagesFullScreenAndTheVideo() {
        openMain("100000000000004");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampaignInfoActivity.class);
        // The campaign id goes in the key_id_campaign extra; the strip is filled asynchronously,
        // so the test waits until it exists before tapping rows.
        CampaignInfoActivity info = launch(CampaignInfoActivity.class, intent.putExtra("key_id_campaign", 101));
        // Aisha is not in Dragon Arena's community: its app info shows its video, then three screenshots.
        assertTrue(waitFor(() -> info.findViewById(R.id.recycler_image_app_detail) != null));
        RecyclerView strip = info.findViewById(R.id.recycler_image_app_detail);
        // Row 0 is the video and rows 1 to 3 are screenshots, so row 2 is the second screenshot
        // and the pager opens on item 1 of 3.
        tapRow(strip, 2);
        FullscreenImageSlideActivity slide = (FullscreenImageSlideActivity) followStarted(info);
        ViewPager pager = slide.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        slide.findViewById(R.id.button_close).performClick();
        assertTrue(slide.isFinishing());

        // The strip stays on the info screen after the slider closes, so row 0 can be tapped on it
        // directly.
        tapRow(strip, 0);
        YoutubePlayerActivity player = (YoutubePlayerActivity) followStarted(info);
        WebView web = player.findViewById(R.id.webview);
        // The player's WebView loads the YouTube embed address for the campaign's video.
        assertEquals("https://www.youtube.com/embed/M7lc1UVf-VE", shadowOf(web).getLastLoadedUrl());
    }
}
