package asia.geeeksplay.ui.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener for paged lists. It calls onLoadMore when the last item comes within
 * VISIBLE_THRESHOLD items of the screen, then stays quiet until the list has grown, so a page
 * that is loading (or that never arrives) is asked for only once. For example, with 10 items and
 * 4 on screen, scrolling so that item 1 is the first visible one asks for page 2; nothing more is
 * asked until the adapter holds more than 10 items.
 *
 * Whether a call really fetches anything is up to the subclass: a call it ignores is not repeated
 * until the list grows. After the list is cleared for a reload, call refresh(); a list found
 * shorter than before is treated the same way.
 */
public abstract class OnLoadMoreItem extends RecyclerView.OnScrollListener {

    /**
     * How many items may still lie below the last visible one when the next page is asked for.
     */
    private static final int VISIBLE_THRESHOLD = 5;

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Item count when the last page was asked for, or when loading last ended.
     */
    private int mPreviousTotal = 0;

    /**
     * True from a request until the list grows. It starts true, so nothing is asked for until the
     * first page has arrived.
     */
    private boolean mLoading = true;

    /**
     * The page last asked for. The first page, loaded by the owner itself, is 1.
     */
    private int mCurrentPage = 1;

    public OnLoadMoreItem(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = mLinearLayoutManager.getItemCount();
        int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        if (totalItemCount < mPreviousTotal) {
            // The list was cleared or shortened without refresh(): count again from here.
            refresh();
        }
        if (mLoading && totalItemCount > mPreviousTotal) {
            mLoading = false;
            mPreviousTotal = totalItemCount;
        }
        if (!mLoading && totalItemCount - visibleItemCount <= firstVisibleItem + VISIBLE_THRESHOLD) {
            mCurrentPage++;
            mLoading = true;
            onLoadMore(mCurrentPage);
        }
    }

    /**
     * Starts over as if the list were new: the next items that arrive count as the first page,
     * and the next call asks for page 2.
     */
    public void refresh() {
        mPreviousTotal = 0;
        mLoading = true;
        mCurrentPage = 1;
    }

    /**
     * Asks for the next page.
     *
     * @param currentPage the page asked for: 2 for the first page after the initial load, then 3,
     *                    and so on
     */
    public abstract void onLoadMore(int currentPage);
}
