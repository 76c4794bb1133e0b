package asia.geeeksplay.ui.fragment;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.R;
import asia.geeeksplay.ui.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FriendFragmentTest extends AppTest {

    /**
     * Signs user A in and opens the friend page from the main screen's menu. The page asks for
     * requests and friends apart and shows the first answer alone, so this waits for both (user A
     * always has requests and Malee Srisuk as a friend).
     */
    public static MainActivity openFriendPage() {
        signInFacebook(USER_A);
        MainActivity main = launch(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_friends);
        waitFor(() -> rows(list()).contains("[Malee Srisuk]") && !rows(list()).contains("[Empty]"));
        return main;
    }

    /** The friend list shown in the friend page. */
    public static RecyclerView list() {
        return FriendFragment.getIntance().getView().findViewById(R.id.recycle_friend_list);
    }

    /** The texts of each row, in order ("[]" for a row that shows none). */
    public static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.add(texts(rowAt(list, i)).toString());
        return out;
    }

    private static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The row that shows the given text. */
    public static View row(String text) {
        RecyclerView list = list();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (texts(rowAt(list, i)).contains(text)) return rowAt(list, i);
        }
        throw new AssertionError("no row " + text + " in " + rows(list));
    }

    public static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Clicks the view and waits until the screen shows the outcome. */
    public static void click(View view, BooleanSupplier done) {
        view.performClick();
        waitFor(done);
    }

    @Test
    public void summaryAcceptRecommendedAndBack() {
        MainActivity main = openFriendPage();
        View plus = main.findViewById(R.id.button_plus);
        assertEquals(Arrays.asList("[Friend requests]", "[Wei Lim, Delete, Add friend]", "[]", "[Friends]",
                "[Malee Srisuk]", "[]"), rows(list()));
        assertEquals(View.VISIBLE, plus.getVisibility());

        click(row("Wei Lim").findViewById(R.id.button_friend), () -> !rows(list()).contains("[Wei Lim, Delete, Add friend]"));
        assertEquals(Arrays.asList("[Friend requests]", "[Empty]", "[Friends]", "[Wei Lim]", "[Malee Srisuk]", "[]"),
                rows(list()));

        click(plus, () -> rows(list()).size() == 2);
        assertTrue(texts(FriendFragment.getIntance().getView()).containsAll(Arrays.asList("< Back", "Recommended friends")));
        assertEquals(View.GONE, plus.getVisibility());
        click(row("Niran Thongdee").findViewById(R.id.button_friend), () -> rows(list()).contains("[Niran Thongdee, Waiting]"));

        main.onBackPressed();
        waitFor(() -> rows(list()).contains("[Friends]"));
        assertEquals(View.VISIBLE, plus.getVisibility());
        assertEquals(Arrays.asList("[Friend requests]", "[Empty]", "[Friends]", "[Wei Lim]", "[Malee Srisuk]", "[]"),
                rows(list()));
        // Going there and back keeps no history of the page's lists.
        assertEquals(0, FriendFragment.getIntance().getChildFragmentManager().getBackStackEntryCount());
        // The "+" button still opens the recommended list after coming back.
        click(plus, () -> rows(list()).equals(Arrays.asList("[Aisha Rahman, Waiting]", "[Niran Thongdee, Waiting]")));
    }

    @Test
    public void rejectedAndCancelledRequestsBecomeAddFriend() {
        MainActivity main = openFriendPage();
        click(row("Wei Lim").findViewById(R.id.button_delete), () -> !rows(list()).contains("[Wei Lim, Delete, Add friend]"));
        assertEquals(Arrays.asList("[Friend requests]", "[Empty]", "[Friends]", "[Malee Srisuk]", "[]"), rows(list()));

        click(main.findViewById(R.id.button_plus), () -> rows(list()).size() == 3);
        assertEquals(Arrays.asList("[Wei Lim, Add friend]", "[Aisha Rahman, Waiting]", "[Niran Thongdee, Add friend]"),
                rows(list()));
        row("Aisha Rahman").findViewById(R.id.button_friend).performClick();
        assertEquals(Arrays.asList("Cancel request", "Cancel the friend request you sent?", "No", "Yes"), dialogTexts());
        confirm();
        assertEquals("[Aisha Rahman, Add friend]", rows(list()).get(1));

        // The server forgot both: reopened, the list shows them as strangers.
        click(FriendFragment.getIntance().getView().findViewById(R.id.text_back), () -> rows(list()).contains("[Friends]"));
        click(main.findViewById(R.id.button_plus), () -> rows(list()).size() == 3);
        assertEquals(Arrays.asList("[Wei Lim, Add friend]", "[Aisha Rahman, Add friend]", "[Niran Thongdee, Add friend]"),
                rows(list()));
    }

    @Test
    public void viewMoreListPagesByTwenty() throws Exception {
        for (int i = 0; i < 21; i++) {
            String token = call("api/v2/users", null, "{\"uid\":\"2000" + i + "\",\"access_token\":\"t\"}")
                    .getAsJsonObject("data").get("access_token").getAsString();
            call("api/v2/friendships/", token, "{\"friend_id\":1}");
        }
        openFriendPage();
        // 22 requests: five shown, then "more".
        assertTrue(rows(list()).get(5).startsWith("[Geeek "));
        assertEquals(Arrays.asList("[more]", "[Friends]"), rows(list()).subList(6, 8));

        click(row("more"), () -> list().getAdapter().getItemCount() == 20);
        assertTrue(texts(FriendFragment.getIntance().getView()).containsAll(Arrays.asList("< Back", "Friend requests")));
        rowAt(list(), 19);
        // The rows shown stay while the next page loads.
        assertEquals(View.VISIBLE, list().getVisibility());
        waitFor(() -> list().getAdapter().getItemCount() == 22);
        assertEquals("[Wei Lim, Delete, Add friend]", rows(list()).get(21));
    }

    /** Posts JSON to the backend as the holder of the token, and returns the answer. */
    private static JsonObject call(String path, String token, String json) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://localhost:" + PORT + "/" + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        if (token != null) http.setRequestProperty("Authorization", "Token " + token);
        try (OutputStream out = http.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new JsonParser().parse(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void aRequestRowInTheHolderOfAFriendOpensNoProfile() {
        MainActivity main = openFriendPage();
        RecyclerView.ViewHolder holder = list().findViewHolderForAdapterPosition(4);
        // The holder of Malee Srisuk's friend row, bound to Wei Lim's request.
        ((RecyclerView.Adapter) list().getAdapter()).onBindViewHolder(holder, 1);
        holder.itemView.performClick();
        settle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
