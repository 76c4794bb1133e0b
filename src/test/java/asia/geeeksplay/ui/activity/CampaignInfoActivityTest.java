/*
 * Exercises the campaign detail screen against the backend replacement: header, tabs, gift-code
 * reservation, lottery, refusals and community membership. The public static helpers open a
 * campaign through the key_id_campaign extra, select tabs, tap the more tab's popup menu, dialog
 * buttons and the like dialog's skip button, scroll to list rows, and read started intents; other
 * test classes reuse them. Each tap helper calls settle afterwards, so the click's queued work has
 * run before the caller asserts. Every test opens the main screen as user A first, then campaigns
 * 101 to 104, whose expected tab counts and texts differ.
 */
package asia.geeeksplay.ui.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.R;
import asia.geeeksplay.core.AppSettings;
import asia.geeeksplay.data.model.CampaignGiftCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CampaignInfoActivityTest extends AppTest {

    /** Opens the campaign as the lists do. */
    public static CampaignInfoActivity open(int campaignId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampaignInfoActivity.class);
        return launch(CampaignInfoActivity.class, intent.putExtra("key_id_campaign", campaignId));
    }

    public static TabLayout tabs(Activity activity) {
        return activity.findViewById(R.id.tab_app_detail);
    }

    public static void selectTab(Activity activity, int position) {
        // getTabAt returns null past the last tab, so position must stay below the tab count,
        // which is 3 or 4 in these tests.
        tabs(activity).getTabAt(position).select();
        settle();
    }

    /** Taps the entry of the "more" tab's menu, which must be open. */
    public static void tapMoreMenu(int position) {
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .performItemClick(null, position, position);
        settle();
    }

    /** Taps the dialog in front's button (DialogInterface.BUTTON_POSITIVE or _NEGATIVE). */
    public static void tapDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        settle();
    }

    /** Skips the "like our page" dialog in front. */
    public static void skipLike() {
        // This dialog is searched by view id for btn_skip instead of through AlertDialog's button
        // constants.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_skip).performClick();
        settle();
    }

    /** The row at the position of a list, scrolled to. */
    public static View row(RecyclerView list, int position) {
        // Rows far from the visible area have no view holder, so the list scrolls and settles
        // first; a position past the adapter's items still yields null and fails.
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The intent of the screen or app that the app started last. */
    public static Intent started() {
        // The intent returned is removed from the application's record, so each started intent is
        // read by one call only.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void appCampaignShowsHeaderAppInfoAndDescriptions() {
        openMain(USER_A);
        CampaignInfoActivity info = open(102);
        List<String> shown = texts(info.getWindow().getDecorView());
        // containsAll checks presence only, so order and further texts on the screen don't matter.
        assertTrue(shown.containsAll(List.of("Speed Kart Rush", "Turbo Bit", "2016/09/01", "1 / 4", "hello@turbobit.example")));
        // Campaign 102 expects three tabs here; campaign 101 below expects four.
        assertEquals(3, tabs(info).getTabCount());
        // The download icon is hidden for campaign 102, while campaigns 101 and 103 show it and
        // tap it below.
        assertEquals(View.GONE, info.findViewById(R.id.image_ic_download).getVisibility());
        assertEquals(2, ((RecyclerView) info.findViewById(R.id.recycler_image_app_detail)).getAdapter().getItemCount());

        info.findViewById(R.id.text_description_more).performClick();
        // followStarted returns the screen the click started, so its texts can be read.
        Activity description = followStarted(info);
        assertTrue(description instanceof CampaignDescriptionActivity);
        assertTrue(texts(description.getWindow().getDecorView())
                .contains("Speed Kart Rush comes this autumn. Pre-register now for a turbo starter pack."));

        info.findViewById(R.id.text_more_des_gift_code).performClick();
        Activity giftCode = followStarted(info);
        assertTrue(texts(giftCode.getWindow().getDecorView()).contains("The code works from launch day."));
        giftCode.findViewById(R.id.layout_contact).performClick();
        // The contact row starts a mailto intent carrying the gift code's own address.
        assertEquals("mailto:hello@turbobit.example", started().getDataString());
        // A gift code without a contact address mails the app's own.
        ((CampaignGiftCode) giftCode.getIntent().getSerializableExtra(GiftCodeDescriptionActivity.EXTRA_GIFT_CODE)).setContact(null);
        // The new screen is launched from the edited intent, so its contact row finds no address
        // and falls back to the app's email string.
        launch(GiftCodeDescriptionActivity.class, giftCode.getIntent()).findViewById(R.id.layout_contact).performClick();
        assertEquals("mailto:" + info.getString(R.string.email_address), started().getDataString());
    }

    @Test
    public void joinedGiftCodeCampaignOpensOnTheTimelineAndDownloads() {
        openMain(USER_A);
        CampaignInfoActivity info = open(101);
        assertEquals(4, tabs(info).getTabCount());
        // Joined campaign 101 expects the header to show the count 3 and the get-gift-code label.
        assertTrue(texts(info.findViewById(R.id.layout_header_campaign_info)).containsAll(List.of("3", "Get gift code")));
        assertEquals(4, ((RecyclerView) info.findViewById(R.id.recyclerView_community_time_line)).getAdapter().getItemCount());
        info.findViewById(R.id.image_ic_download).performClick();
        // Only the store link's suffix, the package id, is checked, so the host part may vary.
        assertTrue(started().getDataString().endsWith("details?id=asia.geeeksplay.sample.dragonarena"));

        // The more menu's app info: YouTube first, then three screenshots; the opened campaign's codes first.
        selectTab(info, CampaignInfoActivity.TAB_MORE_POSITION);
        tapMoreMenu(1);
        // Four items, against two for campaign 102 in the first test.
        assertEquals(4, ((RecyclerView) info.findViewById(R.id.recycler_image_app_detail)).getAdapter().getItemCount());
        assertTrue(texts(row(info.findViewById(R.id.recycle_multiple_gift_code), 0)).contains("One Golden Dragon Egg and 500 gems."));

        // An app with a tracking URL downloads through it.
        open(103).findViewById(R.id.image_ic_download).performClick();
        // PORT is the backend replacement's port, so the tracking URL points at a local article.
        assertEquals("http://localhost:" + PORT + "/articles/405", started().getDataString());
    }

    @Test
    public void reservingShowsTheCodeCopiesItAndCounts() {
        openMain(USER_A);
        CampaignInfoActivity info = open(101);
        info.findViewById(R.id.button_reserve).performClick();
        settle();
        // The expected list is the reservation dialog's title, code and two buttons, in that
        // order.
        assertEquals(List.of("Got gift code", "DRG-7K2P-0003", "Copy", "Done"), dialogTexts());
        ShadowDialog.getLatestDialog().findViewById(R.id.button_clipboard).performClick();
        ClipboardManager clipboard = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("DRG-7K2P-0003", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Confirming opens the like dialog, which must be skipped before the screen behind it is
        // checked.
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        skipLike();
        assertEquals(info.getString(R.string.app_reserve_got_gift_code), ((Button) info.findViewById(R.id.button_reserve)).getText());
        assertFalse(info.findViewById(R.id.button_reserve).isEnabled());
        // After reserving, the timeline's first card expects the count "3 / 6" and the held code.
        assertTrue(texts(row(info.findViewById(R.id.recyclerView_community_time_line), 0)).containsAll(List.of("3 / 6", "DRG-7K2P-0003")));

        // An app campaign's reservation tells of the release, and joins the community.
        info = open(102);
        info.findViewById(R.id.button_reserve).performClick();
        settle();
        assertTrue(dialogTexts().contains(info.getString(R.string.app_reservations_with_gift_dialog_msg)));
        // Reserving campaign 102, which showed three tabs, brings it to four.
        assertEquals(4, tabs(info).getTabCount());
    }

    /** The timeline's gift-code cards reserve; the campaign opened again shows its code as held in every panel. */
    @Test
    public void timelineCardsReserveAndAReservedCampaignShowsItsCode() {
        openMain(USER_A);
        // One gift campaign, a lottery: its card asks for the draw first.
        CampaignInfoActivity info = open(103);
        // Campaign 103's first card holds a reserve layout; tapping it must lead to the lottery
        // dialog, as the reserve button does in lotteryDrawsPointsBeforeTheCode.
        row(info.findViewById(R.id.recyclerView_community_time_line), 0).findViewById(R.id.layout_reserve).performClick();
        settle();
        assertEquals(info.getString(R.string.lottery_title), dialogTexts().get(0));
        // Several gift campaigns: the first one's card reserves.
        info = open(101);
        // giftCodes reaches the nested list inside the first card, so row 0 here is the first
        // campaign's code card.
        row(giftCodes(info), 0).findViewById(R.id.layout_reserve).performClick();
        settle();
        assertEquals(List.of("Got gift code", "DRG-7K2P-0003", "Copy", "Done"), dialogTexts());

        // Reopening the campaign checks that the held state survives a fresh screen: the button is
        // disabled and both panels show the code.
        info = open(101);
        assertFalse(info.findViewById(R.id.button_reserve).isEnabled());
        List<String> held = List.of(info.getString(R.string.app_reserve_got_gift_code), "DRG-7K2P-0003");
        assertTrue(texts(row(giftCodes(info), 0)).containsAll(held));
        selectTab(info, CampaignInfoActivity.TAB_MORE_POSITION);
        tapMoreMenu(1);
        assertTrue(texts(row(info.findViewById(R.id.recycle_multiple_gift_code), 0)).containsAll(held));
    }

    private static RecyclerView giftCodes(CampaignInfoActivity info) {
        // Two levels: row() scrolls the outer timeline to its first card, then the inner list is
        // found inside that card.
        return row(info.findViewById(R.id.recyclerView_community_time_line), 0).findViewById(R.id.recycle_multiple_gift_code);
    }

    @Test
    public void lotteryDrawsPointsBeforeTheCode() {
        openMain(USER_A);
        // Points are read before the draw, so won counts only this draw's gain.
        int before = AppSettings.getUser().getCurrentPoint();
        CampaignInfoActivity info = open(103);
        info.findViewById(R.id.button_reserve).performClick();
        settle();
        assertEquals(info.getString(R.string.lottery_title), dialogTexts().get(0));
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        int won = AppSettings.getUser().getCurrentPoint() - before;
        // The draw is random, so only its range is checked and the text is built from the real
        // gain; a gain of 12 must read "You get 12 points".
        assertTrue(won >= 5 && won <= 50);
        assertEquals("You get " + won + " points", dialogTexts().get(0));
        // The point change must also go out as a broadcast with this action.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "_action_POINT_CHANGED".equals(i.getAction())));
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        // The second confirm leads to the code dialog, expected to contain GARDEN-11.
        assertTrue(dialogTexts().contains("GARDEN-11"));
    }

    @Test
    public void aRefusedReservationShowsTheBackendsMessage() throws Exception {
        openMain(USER_A);
        CampaignInfoActivity info = open(101);
        // Somchai reserves on another device meanwhile; the backend refuses this one.
        backend("POST", "api/v2/campaigns/101/reservations", "tok-somchai", null);
        info.findViewById(R.id.button_reserve).performClick();
        settle();
        // The dialog shows the backend's error title and message, followed by the OK button.
        assertEquals(List.of("Reservation failed", "You have already reserved this campaign.", info.getString(R.string.ok)), dialogTexts());
        // reserve_total for the first campaign of app 1 expects 3, so the refused attempt added no
        // reservation.
        assertEquals(3, backend("GET", "api/v2/apps/1", "tok-somchai", null).getAsJsonObject("data")
                .getAsJsonArray("campaigns").get(0).getAsJsonObject().get("reserve_total").getAsInt());
    }

    @Test
    public void joiningAndLeavingTheCommunity() throws Exception {
        openMain(USER_A);
        CampaignInfoActivity info = open(104);
        // Campaign 104 starts with three tabs; joining adds a fourth and leaving removes it again.
        assertEquals(3, tabs(info).getTabCount());
        // A campaign without gift codes is joined, not reserved.
        assertEquals(View.VISIBLE, info.findViewById(R.id.button_join).getVisibility());
        // Not joined: the forum's button asks to join first, then leads to a new topic.
        selectTab(info, CampaignInfoActivity.TAB_FORUM);
        // Before joining, the forum's floating button opens the join dialog rather than the topic
        // screen.
        info.findViewById(R.id.floating_button).performClick();
        assertEquals(info.getString(R.string.title_join_community), dialogTexts().get(0));
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(info.getString(R.string.app_face_book_like_title), dialogTexts().get(0));
        skipLike();
        assertEquals(CreateTopicActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(4, tabs(info).getTabCount());
        // The header's member count reads 1 after joining and 0 after leaving below.
        assertTrue(texts(info.findViewById(R.id.layout_header_campaign_info)).contains("1"));
        // The members page heard of the join.
        assertEquals("Only you have joined so far.", ((TextView) info.findViewById(R.id.text_error_user_joined)).getText().toString());
        // Inviting recommends the app to Malee, Somchai's friend outside the community.
        TextView invite = info.findViewById(R.id.btn_invite_friend);
        // The label counts one invitable friend; after the tap the button is hidden and that
        // friend's notifications on the backend must mention the recommendation.
        assertEquals("Invite friends(1)", invite.getText().toString());
        invite.performClick();
        settle();
        assertEquals(View.GONE, invite.getVisibility());
        assertTrue(backend("GET", "api/v2/notifications?limit=10", "tok-malee", null).toString().contains("recommends Galaxy Tactics"));

        selectTab(info, CampaignInfoActivity.TAB_MORE_POSITION);
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("Leave community", menu.getAdapter().getItem(0));
        // Position 0 is the leave entry, while position 1 opens the app info in the other tests.
        tapMoreMenu(0);
        assertEquals(3, tabs(info).getTabCount());
        assertTrue(texts(info.findViewById(R.id.layout_header_campaign_info)).contains("0"));
        // The backend's community_id for campaign 104 is expected to read 0 after leaving.
        assertEquals(0, backend("GET", "api/v2/campaigns/104", "tok-somchai", null).getAsJsonObject("data")
                .get("community_id").getAsInt());
    }
}
