/*
 * Shows the user's point history as a horizontal strip of days above a vertical list of grouped
 * entries, with the current point total beside them, and feeds both lists from one paged service
 * call. onViewCreated requests the first page, and the shared callback stores the returned data
 * and the next offset date. updateView then switches between the loading, error and content
 * screens and hands each page to both adapters. Scrolling near the end of either list calls
 * onLoadMore, where isLoadingMore and previousTotalHeader keep requests to one at a time. Tapping
 * a day scrolls the grouped list to it, and the host activity pushes point changes in.
 */
package asia.geeeksplay.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import asia.geeeksplay.R;
import asia.geeeksplay.core.AppSettings;
import asia.geeeksplay.core.model.GeeekCallBack;
import asia.geeeksplay.core.model.GeeekError;
import asia.geeeksplay.core.model.GeeekResponse;
import asia.geeeksplay.data.model.CurrentPoint;
import asia.geeeksplay.data.model.HistoryData;
import asia.geeeksplay.data.model.HistoryPointDay;
import asia.geeeksplay.ui.activity.PointClubActivity;
import asia.geeeksplay.ui.adapter.HistoryPointDayAdapter;
import asia.geeeksplay.ui.adapter.HistoryPointGroupAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class PointClubHistoryFragment extends PointClubFragment implements PointClubActivity.OnCurrentPointChangedListener {

    /**
     * getInstance hands out this one object, so fields such as mOffsetDate outlive each view;
     * onDestroyView resets the offset date for that reason.
     */
    private static PointClubHistoryFragment instance;

    private static final String LIMIT_RECORD_HISTORY_POINT = "20";

    @Bind(R.id.list_point_history_transaction)
    RecyclerView mRecyclerViewHistory;

    @Bind(R.id.layout_content)
    LinearLayout mLayoutContent;

    @Bind(R.id.linear_error_show)
    LinearLayout mLinearErrorShow;

    @Bind(R.id.progressbar_loading)
    ProgressBar mProgressBarLoading;

    @Bind(R.id.recycler_list_header)
    RecyclerView mRecyclerViewHeader;

    private HistoryData mHistoryData;
    private HistoryPointGroupAdapter mHistoryPointGroupAdapter;
    private HistoryPointDayAdapter mHistoryPointDayAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Cursor for the next page: it starts at Default_OFFSET_DATE and is replaced by the offset
     * date that each response with data carries.
     */
    private String mOffsetDate = Default_OFFSET_DATE;
    private static final String Default_OFFSET_DATE = "";

    //variable header and group pagination
    private static int VISIBLE_THRESHOLD = 2;
    /**
     * Scroll metrics of the day strip, recomputed on every scroll event.
     */
    private int visibleItemCountHeader, totalItemCountHeader, firstVisibleItemHeader;
    /**
     * Set while a page request is pending so that neither scroll listener starts another. It is
     * cleared when the strip's item count grows, when data is shown, or when a later page comes
     * back without data.
     */
    private boolean isLoadingMore;
    /**
     * Header item count recorded when the last load-more started.
     */
    private int previousTotalHeader = 0;


    public static PointClubHistoryFragment getInstance() {
        if (instance == null) instance = new PointClubHistoryFragment();
        return instance;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_point_club_history, container, false);
        // Binding must come before settingView, which uses the bound fields.
        ButterKnife.bind(this, view);

        settingView();
        return view;
    }

    private void settingView() {

        // Kept final and local because the header scroll listener reads its counts.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerViewHeader.setHasFixedSize(true);
        mRecyclerViewHeader.setLayoutManager(linearLayoutManager);

        mHistoryPointDayAdapter = new HistoryPointDayAdapter(getActivity(), new ArrayList<HistoryPointDay>());
        mRecyclerViewHeader.setAdapter(mHistoryPointDayAdapter);
        mRecyclerViewHeader.setVisibility(View.VISIBLE);
        mHistoryPointDayAdapter.setOnItemClickListener(new HistoryPointDayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HistoryPointDay historyPointDay) {
                // The tapped day is looked up in the grouped adapter. A negative index leaves the
                // list where it is; otherwise that group is placed at the top.
                final int position = mHistoryPointGroupAdapter.getIndexFormObject(historyPointDay);
                if (position >= 0) mLinearLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        });

        mLinearErrorShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTouchErrorScreen();
            }
        });

        mHistoryPointGroupAdapter = new HistoryPointGroupAdapter(getActivity());
        mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerViewHistory.setHasFixedSize(true);
        mRecyclerViewHistory.setLayoutManager(mLinearLayoutManager);
        mRecyclerViewHistory.setAdapter(mHistoryPointGroupAdapter);

        //pagination
        mRecyclerViewHeader.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCountHeader = recyclerView.getChildCount();
                totalItemCountHeader = linearLayoutManager.getItemCount();
                firstVisibleItemHeader = linearLayoutManager.findFirstVisibleItemPosition();

                // While a page is pending, the flag is released only once the item count exceeds
                // the count recorded in onLoadMore, for example 10 growing to 30 when the next
                // page is bound.
                if (isLoadingMore) {
                    if (totalItemCountHeader > previousTotalHeader) {
                        isLoadingMore = false;
                        previousTotalHeader = totalItemCountHeader;
                    }
                }
                // Example: 10 items, with 4 visible and the first visible at position 4, give 10 -
                // 4 = 6 <= 4 + 2, so onLoadMore(10) is called.
                if (!isLoadingMore && (totalItemCountHeader - visibleItemCountHeader) <= (firstVisibleItemHeader + VISIBLE_THRESHOLD)) { // End has been reached
                    onLoadMore(totalItemCountHeader);
                    isLoadingMore = true;
                }
            }
        });

        //pagination group recycler view
        mRecyclerViewHistory.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The grouped list triggers when its last visible item is within VISIBLE_THRESHOLD
                // of the end. It passes the day strip's count as the offset, so both lists move
                // through the same page sequence, and onLoadMore sets the flag.
                int totalItemCount = mLinearLayoutManager.getItemCount();
                int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                if (!isLoadingMore && totalItemCount <= (lastVisibleItem + VISIBLE_THRESHOLD)) {
                    onLoadMore(mHistoryPointDayAdapter.getItemCount());
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The stored user's point is shown until the activity reports a change, and offset 0 makes
        // the first request show the loading screen.
        mTextCurrentlyPoint.setText(String.valueOf(AppSettings.getUser().getCurrentPoint()));
        loadHistotyDay(0);

        ((PointClubActivity)getActivity()).regisOnCurrentPointChangedListener(this);
    }

    private GeeekCallBack<GeeekResponse<HistoryData>> mCallbackHistoryData = new GeeekCallBack<GeeekResponse<HistoryData>>() {
        @Override
        public void onSuccess(GeeekResponse<HistoryData> response) {
            // With data, the data and the next offset date are kept and then shown. A response
            // without data returns early once days are already shown. With nothing shown yet,
            // updateView runs on whatever mHistoryData holds, which is null before any data has
            // arrived and so gives the error screen.
            if (response.getData() != null) {
                mOffsetDate = response.getData().getOffsetDate();
                mHistoryData = response.getData();
            } else if (mHistoryPointDayAdapter.getItemCount() > 0) {
                // A later page without one adds nothing: the pages shown stay as they are.
                isLoadingMore = false;
                return;
            }

            updateView();
        }

        @Override
        public void onFailure(GeeekError geeekError) {
            // Clearing the data makes updateView replace all content with the error screen, and
            // tapping that screen retries through onTouchErrorScreen.
            mHistoryData = null;
            updateView();
        }

    };

    private void loadHistotyDay(int offset) {
        // The request uses only mOffsetDate and the fixed page size; offset plays no part in it.
        mGeeekService.getHistoryPoint(LIMIT_RECORD_HISTORY_POINT, mOffsetDate).enqueue(mCallbackHistoryData);

        // only the first page shows the full-screen loading state
        if (offset == 0) showLoadingScreen();
    }

    private void bindData() {
        // The same day list goes to both adapters so the strip and the groups stay in step, which
        // the tap-to-scroll lookup depends on; both adapters are then refreshed.
        mHistoryPointDayAdapter.addDataResource(mHistoryData.getListHistoryPointDay());
        mHistoryPointGroupAdapter.addDataResourceDay(mHistoryData.getListHistoryPointDay());
        mHistoryPointDayAdapter.notifyDataSetChanged();
        mHistoryPointGroupAdapter.notifyDataSetChanged();
    }

    private void showLoadingScreen() {
        mLayoutContent.setVisibility(View.GONE);
        mProgressBarLoading.setVisibility(View.VISIBLE);
        mLinearErrorShow.setVisibility(View.GONE);
    }

    private void showErrorScreen() {
        mLayoutContent.setVisibility(View.GONE);
        mProgressBarLoading.setVisibility(View.GONE);
        mLinearErrorShow.setVisibility(View.VISIBLE);
    }

    private void showContentScreen() {
        mLayoutContent.setVisibility(View.VISIBLE);
        mProgressBarLoading.setVisibility(View.GONE);
        mLinearErrorShow.setVisibility(View.GONE);
    }

    protected void onTouchErrorScreen() {
        // The day count picks the retry path: 0 reloads the first page behind the loading screen,
        // while a higher count fetches the next page without it.
        loadHistotyDay(mHistoryPointDayAdapter.getItemCount());
    }

    /**
     * showErrorScreen is called only from here. The loading flag stays set on that branch, so both
     * scroll listeners stay idle and a retry comes only from tapping the error view.
     */
    private void updateView() {
        if (mHistoryData != null) {
            showContentScreen();
            isLoadingMore = false;
            bindData();
        } else {
            showErrorScreen();
        }
    }

    private void onLoadMore(int offset) {
        // Records the strip's count before the request, so the header listener can tell that the
        // new page has arrived when the count grows past it.
        previousTotalHeader = mHistoryPointDayAdapter.getItemCount();
        loadHistotyDay(offset);
        isLoadingMore = true;
    }

    @Override
    public void onCurrentPointChanged(CurrentPoint currentPoint) {
        // Called by PointClubActivity after the registration in onViewCreated.
        mTextCurrentlyPoint.setText(String.valueOf(currentPoint.getCurrentPoint()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Only the offset date is reset here. settingView rebuilds the adapters on the next
        // onCreateView, so paging restarts from the first page.
        mOffsetDate = Default_OFFSET_DATE;
    }
}
