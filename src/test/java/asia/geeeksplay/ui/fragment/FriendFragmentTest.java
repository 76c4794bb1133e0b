package asia.geeeksplay.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.R;
import asia.geeeksplay.core.AppSettings;
import asia.geeeksplay.ui.activity.MainActivity;

import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FriendFragmentTest extends AppTest {

    static void dump(String tag, RecyclerView list) {
        System.out.println(tag + " count " + list.getAdapter().getItemCount());
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            System.out.println(tag + " ROW " + i + " " + (h == null ? "null" : texts(h.itemView)));
        }
    }

    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h != null && texts(h.itemView).contains(text)) return h.itemView;
        }
        return null;
    }

    @Test
    public void explore() {
        AppSettings.setFirstRun(false);
        signInFacebook(USER_A);
        MainActivity main = launch(MainActivity.class);
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss();
        main.changeViewPage(5);
        settle();
        View page = FriendFragment.getIntance().getView();
        RecyclerView list = page.findViewById(R.id.recycle_friend_list);
        dump("MAIN", list);
        // accept Wei
        row(list, "Wei Lim").findViewById(R.id.button_friend).performClick();
        settle();
        dump("ACCEPTED", list);
        // recommended
        main.findViewById(R.id.button_plus).performClick();
        settle();
        waitFor(() -> ((RecyclerView) FriendFragment.getIntance().getView().findViewById(R.id.recycle_friend_list)).getAdapter().getItemCount() > 0);
        System.out.println("DIALOG " + dialogTexts());
        list = page.findViewById(R.id.recycle_friend_list);
        System.out.println("PAGE2 " + texts(page) + " plus " + main.findViewById(R.id.button_plus).getVisibility());
        dump("REC", list);
        row(list, "Aisha Rahman").findViewById(R.id.button_friend).performClick();
        System.out.println("DIALOG " + dialogTexts());
        ok();
        settle();
        dump("CANCELLED", list);
        row(list, "Niran Thongdee").findViewById(R.id.button_friend).performClick();
        settle();
        dump("ADDED", list);
        main.onBackPressed();
        settle();
        list = page.findViewById(R.id.recycle_friend_list);
        dump("BACK", list);
        row(list, "Malee Srisuk").performClick();
        Intent next = shadowOf(main).peekNextStartedActivity();
        Activity profile = followStarted(main);
        profile.findViewById(R.id.button_friend_delete).performClick();
        ok();
        settle();
        System.out.println("FINISHING " + profile.isFinishing() + " " + shadowOf(profile).getResultCode() + " " + dialogTexts());
        shadowOf(main).receiveResult(next, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
        settle();
        dump("UNFRIENDED", list);
        shadowOf(main).clickMenuItem(R.id.action_profile);
        Activity mine = followStarted(main);
        mine.findViewById(R.id.linear_game_preference).performClick();
        Intent prefIntent = shadowOf(mine).peekNextStartedActivity();
        Activity prefs = followStarted(mine);
        RecyclerView pl = prefs.findViewById(R.id.recyclerView_game_pref);
        pl.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.switch_game_setting).performClick();
        pl.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.switch_game_setting).performClick();
        System.out.println("PREFS " + texts(prefs.getWindow().getDecorView()));
        prefs.onBackPressed();
        settle();
        System.out.println("PFINISH " + prefs.isFinishing() + " " + shadowOf(prefs).getResultCode());
        shadowOf(mine).receiveResult(prefIntent, shadowOf(prefs).getResultCode(), shadowOf(prefs).getResultIntent());
        System.out.println("MINE " + texts(mine.getWindow().getDecorView()));
        Activity mine2 = launch(mine.getClass(), mine.getIntent());
        System.out.println("MINE2 " + texts(mine2.getWindow().getDecorView()));
    }

    static void ok() {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void reject() {
        AppSettings.setFirstRun(false);
        signInFacebook(USER_A);
        MainActivity main = launch(MainActivity.class);
        main.changeViewPage(5);
        settle();
        View page = FriendFragment.getIntance().getView();
        RecyclerView list = page.findViewById(R.id.recycle_friend_list);
        dump("R-MAIN", list);
        row(list, "Wei Lim").findViewById(R.id.button_delete).performClick();
        settle();
        dump("REJECTED", list);
        row(list, "Malee Srisuk").performClick();
        Activity profile = followStarted(main);
        System.out.println("R-PROFILE " + texts(profile.getWindow().getDecorView()));
    }
}
