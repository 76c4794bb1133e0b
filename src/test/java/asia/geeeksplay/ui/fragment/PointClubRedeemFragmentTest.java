/*
 * Tests the redeem tab of the point club screen. User A, with 325 points, redeems the first
 * product, gets a code, pin and expiry date, and then sees 225 on all three tabs; the points also
 * drop when the screen closes before the answer arrives. User B, short of points, is offered
 * earning or inviting instead. page and point look up views through each fragment's getInstance.
 */
package asia.geeeksplay.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.R;
import asia.geeeksplay.core.AppSettings;
import asia.geeeksplay.ui.activity.PointClubActivity;

import static asia.geeeksplay.ui.activity.PointClubActivityTest.openPointClub;
import static asia.geeeksplay.ui.activity.PointClubActivityTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PointClubRedeemFragmentTest extends AppTest {

    private static View page() {
        return PointClubRedeemFragment.getInstance().getView();
    }

    /**
     * Reads the current-points label of the given tab's fragment.
     */
    private static String point(Fragment fragment) {
        return ((TextView) fragment.getView().findViewById(R.id.text_currently_point)).getText().toString();
    }

    @Test
    public void enoughPointsRedeemAndShowCodePinAndExpiry() {
        PointClubActivity club = openPointClub(USER_A);
        ((TabLayout) club.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // Tab 2 is the redeem tab, and 325 is user A's balance before redeeming.
        assertTrue(texts(page()).containsAll(Arrays.asList("325", "7-Eleven voucher 50 THB", "Out of stock")));

        tapRow(page(), R.id.recycle_redeem_product, 0);
        // Tapping a product asks for confirmation, and btn_ok sends the redemption.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        settle();
        assertTrue(dialogTexts().containsAll(Arrays.asList("711-5088-2231", "4412")));
        // The expiry must read as four, two and two digits separated by slashes, as in 2016/01/31.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.exp)).getText().toString()
                .matches("\\d{4}/\\d{2}/\\d{2}"));
        for (Fragment each : Arrays.asList(PointClubHomeFragment.getInstance(),
                PointClubHistoryFragment.getInstance(), PointClubRedeemFragment.getInstance())) {
            // 325 minus the first product's cost of 100 gives 225, and every tab must show the new
            // balance.
            assertEquals("225", point(each));
        }
    }

    @Test
    public void aRedemptionAnsweredAfterTheScreenLeftKeepsThePoints() {
        openMain(USER_A);
        // The activity is built through a controller here so the test can close it while the
        // redemption is still pending.
        ActivityController<PointClubActivity> club = Robolectric.buildActivity(PointClubActivity.class).setup();
        settle();
        ((TabLayout) club.get().findViewById(R.id.tab_layout)).getTabAt(2).select();
        settle();
        tapRow(page(), R.id.recycle_redeem_product, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Closing before settle makes the backend's answer arrive after the screen is gone, and
        // the stored user must still lose the 100 points.
        club.close();
        settle();
        assertEquals(225, AppSettings.getUser().getCurrentPoint());
    }

    @Test
    public void notEnoughPointsOfferEarningOrInviting() {
        PointClubActivity club = openPointClub(USER_B);
        ((TabLayout) club.findViewById(R.id.tab_layout)).getTabAt(2).select();
        tapRow(page(), R.id.recycle_redeem_product, 0);
        assertTrue(dialogTexts().contains("Not enough points"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Confirming the not-enough-points dialog moves the pager to page 0.
        assertEquals(0, ((ViewPager) club.findViewById(R.id.pager)).getCurrentItem());

        ((TabLayout) club.findViewById(R.id.tab_layout)).getTabAt(2).select();
        tapRow(page(), R.id.recycle_redeem_product, 0);
        // Cancelling that dialog opens a second one that offers inviting friends.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(dialogTexts().contains("Invite friends"));
    }
}
