/*
 * Tests the point history tab of the point club screen. One test checks that tapping a day in the
 * horizontal day strip scrolls the entry list to that day, and that tapping an entry opens a
 * dialog with its code and pin. The other checks that a second scroll to the end of the day strip,
 * made while the next page is still loading, does not fetch that page twice.
 */
package asia.geeeksplay.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.Arrays;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.R;
import asia.geeeksplay.ui.activity.PointClubActivity;

import static asia.geeeksplay.ui.activity.PointClubActivityTest.openPointClub;
import static asia.geeeksplay.ui.activity.PointClubActivityTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PointClubHistoryFragmentTest extends AppTest {

    @Test
    public void daysAndEntriesShowAndADayScrollsToItsEntries() {
        PointClubActivity club = openPointClub(USER_A);
        ((TabLayout) club.findViewById(R.id.tab_layout)).getTabAt(1).select();
        settle();
        View page = PointClubHistoryFragment.getInstance().getView();
        RecyclerView days = page.findViewById(R.id.recycler_list_header);
        // User A's seeded history spans four days.
        assertEquals(4, days.getAdapter().getItemCount());

        // A short list, so that the third day's entries start below the fold.
        RecyclerView entries = page.findViewById(R.id.list_point_history_transaction);
        // Robolectric gives the list no real size, so it is measured and laid out at 720 by 60 px.
        // This short height keeps the third day's entries below the visible area before the tap.
        entries.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        entries.layout(0, 0, 720, 60);
        tapRow(page, R.id.recycler_list_header, 2);
        // A second layout pass applies the scroll that the tap requested, so
        // findFirstVisibleItemPosition reflects it.
        entries.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        entries.layout(0, 0, 720, 60);
        int first = ((LinearLayoutManager) entries.getLayoutManager()).findFirstVisibleItemPosition();
        // The first visible entry row must show the same first text as the tapped day, which means
        // the list scrolled to that day's heading row.
        assertEquals(texts(days.findViewHolderForAdapterPosition(2).itemView).get(0),
                texts(entries.findViewHolderForAdapterPosition(first).itemView).get(0));

        tapRow(page, R.id.list_point_history_transaction, 5);
        // The fifth entry row must open a dialog that shows this code and pin.
        assertTrue(dialogTexts().containsAll(Arrays.asList("711-4001-1187", "7719")));
    }

    @Test
    public void scrollingTheDayStripWhileItsNextPageLoadsAsksForItOnce() throws Exception {
        // A point a day for 30 days: a first page of 20 days, then 10 more.
        reseed(seed -> {
            for (int day = 0; day < 30; day++) {
                // 1440 is the number of minutes in a day, so day*1440+1 puts each entry on its own
                // day, for example day 0 at 1 minute old and day 29 at 41761 minutes. The ids run
                // from 900 to 929.
                seed.getAsJsonArray("point_histories").add(new JsonParser().parse("{\"id\": " + (900 + day)
                        + ", \"user_id\": 1, \"type\": 1, \"name\": \"Daily bonus\", \"point\": 1, \"age_min\": " + (day * 1440 + 1) + "}"));
            }
        });
        PointClubActivity club = openPointClub(USER_A);
        ((TabLayout) club.findViewById(R.id.tab_layout)).getTabAt(1).select();
        settle();
        RecyclerView days = PointClubHistoryFragment.getInstance().getView().findViewById(R.id.recycler_list_header);
        assertEquals(20, days.getAdapter().getItemCount());
        days.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        // The strip is given a 720 by 100 px size so that scrollBy moves it at all.
        days.layout(0, 0, 720, 100);
        // Both scrolls run before settle, so the second one arrives while the request for days 21
        // to 30 is still open. A duplicate request would append the same 10 days again and end at
        // 40 instead of 30.
        days.scrollBy(100000, 0);
        days.scrollBy(-10, 0);
        settle();
        assertEquals(30, days.getAdapter().getItemCount());
    }
}
