/*
 * Shows a paged list of news items sorted by newest or hot, switching between loading, error and
 * content panels, and reacts to good, share and open clicks on items. getData builds a request
 * from the sort, a page size of 20, the page and the offset, and only the answer to the latest
 * request reaches mCallbackGetNews. That callback switches panels and appends items through
 * bindData. Scrolling near the end calls onLoadMore, which advances the page and offset. Picking a
 * sort in the spinner restarts from page one through reloadData. getInstance hands out one shared
 * instance, so the sort and paging fields outlive each view.
 */
package asia.geeeksplay.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import asia.geeeksplay.GeeekApplication;
import asia.geeeksplay.R;
import asia.geeeksplay.core.GeeekSevice;
import asia.geeeksplay.core.model.GeeekCallBack;
import asia.geeeksplay.core.model.GeeekError;
import asia.geeeksplay.core.model.GeeekResponse;
import asia.geeeksplay.data.model.Good;
import asia.geeeksplay.data.model.NewsData;
import asia.geeeksplay.data.model.NewsListItem;
import asia.geeeksplay.data.model.NewsUrl;
import asia.geeeksplay.ui.activity.NewsListDetailsActivity;
import asia.geeeksplay.ui.adapter.NewsListAdapter;
import asia.geeeksplay.ui.fragment.base.BaseFragment;
import asia.geeeksplay.util.AppUtil;
import asia.geeeksplay.util.DialogUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;

public class NewsFragment extends BaseFragment implements NewsListAdapter.OnGoodOrShareClickListener {

    /**
     * Page size sent with every request; in the hot sort, a page shorter than this ends paging.
     */
    private static final int LIMIT_ITEMS_REQUEST = 20;
    /**
     * A scroll loads more once the last visible row is within two of the end: with 20 items and
     * row 18 visible, 20 <= 18 + 2 holds.
     */
    private static final int VISIBLE_THRESHOLD = 2;
    private static final int DEFAULT_OFFSET = 0;
    private static final int DEFAULT_FIRST_PAGE = 1;
    /**
     * Padding placed on both sides of each spinner label.
     */
    private static final String SPACE = "     ";
    private static NewsFragment mInstance;

    /**
     * The declaration order must match the spinner options: position 0 is LATEST and position 1 is
     * HOTEST, because selection maps positions to values() and the view sets the selection from
     * ordinal().
     */
    private enum SortType {
        LATEST {
            @Override
            public String value() {
                return "newest";
            }
        },
        HOTEST {
            @Override
            public String value() {
                return "hot";
            }
        };

        public abstract String value();
    }

    @Bind(R.id.spinner_soft_option)
    Spinner mSpinnerSoftOption;
    @Bind(R.id.layout_content)
    RelativeLayout mLayoutContent;
    @Bind(R.id.linear_error_show)
    LinearLayout mLinearErrorShow;
    @Bind(R.id.progressbar_loading)
    ProgressBar mProgressBarLoading;
    @Bind(R.id.recycler_list_news)
    RecyclerView mRecyclerListNews;

    /**
     * Taken from the application in onAttach, which comes before onViewCreated calls getData.
     */
    private GeeekSevice mGeeekSevice;
    private LinearLayoutManager mLinearLayoutManager;
    private NewsListAdapter mNewsListAdapter;

    /**
     * mOffset is the number of items already held and is sent with each request; mPage counts up
     * from 1 with each load-more.
     */
    private int mOffset = DEFAULT_OFFSET;
    private int mPage = DEFAULT_FIRST_PAGE;
    /**
     * Item count of the most recently bound page.
     */
    private int mNumOfItemGotLatest;
    private SortType mCurrentSortType = SortType.LATEST;
    /**
     * True from onLoadMore until an answer arrives, so further scrolling does not send duplicate
     * requests.
     */
    private boolean isLoadingMore;

    private ProgressDialog mDialog;
    /**
     * Holds the most recently enqueued call; getData compares against it to drop stale answers.
     */
    private Call<GeeekResponse<NewsData>> mCallGetNews;

    // Data
    private GeeekCallBack<GeeekResponse<NewsData>> mCallbackGetNews = new GeeekCallBack<GeeekResponse<NewsData>>() {
        @Override
        public void onSuccess(GeeekResponse<NewsData> geeekResponse) {
            // Cleared first, so scrolling can trigger a new load after either outcome.
            isLoadingMore = false;
            // A missing list, or an empty first page, shows the error screen. An empty later page
            // is bound, so mNumOfItemGotLatest becomes 0 and LATEST stops paging.
            if (geeekResponse.getData() == null || geeekResponse.getData().getNews() == null || geeekResponse.getData().getNews().size() <= 0 && mNewsListAdapter.getItemCount() == 0) {
                showErrorScreen();
            } else {
                showContentScreen();
                bindData(geeekResponse.getData().getNews());
            }
        }

        @Override
        public void onFailure(GeeekError geeekError) {
            isLoadingMore = false;
            // An error at any page hides the list behind the error panel, including items already
            // loaded.
            DialogUtil.geeekError(getActivity(), geeekError);
            showErrorScreen();
        }
    };

    private AdapterView.OnItemSelectedListener mSortOftionOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Maps the spinner position to the sort by index, relying on the order rule above.
            mCurrentSortType = SortType.values()[position];
            reloadData();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Every call after the first returns the same object, so fields such as mCurrentSortType and
     * mPage carry over to the next view.
     */
    public static NewsFragment getInstance() {
        if (mInstance == null) {
            mInstance = new NewsFragment();
        }
        return mInstance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the hosting activity's application to be a GeeekApplication.
        GeeekApplication geeekApplication = (GeeekApplication) getActivity().getApplication();
        mGeeekSevice = geeekApplication.getSevice();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_list_news, container, false);
        // Binding happens before the view is returned, so the fields are set by the time
        // onViewCreated runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // One progress dialog is reused by both the share lookup and the open lookup.
        mDialog = new ProgressDialog(getActivity());
        mDialog.setMessage(getString(R.string.loading));

        mNewsListAdapter = new NewsListAdapter(getActivity(), this);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerListNews.setHasFixedSize(true);
        mRecyclerListNews.setLayoutManager(mLinearLayoutManager);
        mRecyclerListNews.setAdapter(mNewsListAdapter);

        // These labels are added in SortType order so positions line up with values().
        List<String> sortOptions = new ArrayList<>();
        sortOptions.add(SPACE + getString(R.string.news_menu_latest) + SPACE);
        sortOptions.add(SPACE + getString(R.string.news_menu_hot) + SPACE);

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.item_spinner, sortOptions);
        mSpinnerSoftOption.setAdapter(spinnerArrayAdapter);
        // Selection is set before the listener is attached, so this initial selection does not go
        // through reloadData. The first load is the getData(true) call below. The kept sort is
        // shown, since this instance outlives its views.
        mSpinnerSoftOption.setSelection(mCurrentSortType.ordinal(), false);
        mSpinnerSoftOption.setOnItemSelectedListener(mSortOftionOnItemSelectedListener);

        // The first load replaces the panels with the progress bar.
        getData(true);
        mRecyclerListNews.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // totalItemCount is the adapter's row count as seen by the layout manager, and it
                // is compared with the last visible position.
                int totalItemCount = mLinearLayoutManager.getItemCount();
                int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                if (!isLoadingMore && totalItemCount <= lastVisibleItem + VISIBLE_THRESHOLD) {
                    onLoadMore();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next onViewCreated builds a new, empty adapter, so paging must start over at page 1
        // and offset 0.
        mOffset = DEFAULT_OFFSET;
        mPage = DEFAULT_FIRST_PAGE;
    }

    /**
     * The adapter is cleared first, so mCallbackGetNews sees a count of 0 and an empty answer
     * shows the error panel.
     */
    private void reloadData() {
        mNewsListAdapter.clearData();
        mPage = DEFAULT_FIRST_PAGE;
        mOffset = DEFAULT_OFFSET;

        getData(true);
    }

    /**
     * isShowLoading swaps in the progress bar; load-more passes false, so the list stays on screen
     * while the next page loads.
     */
    private void getData(boolean isShowLoading) {
        // Only the answer to the latest request is bound: a late answer to an earlier one, such as
        // a page of the sort picked before, is dropped.
        final Call<GeeekResponse<NewsData>> call = mGeeekSevice.getDataNewsList(mCurrentSortType.value(), LIMIT_ITEMS_REQUEST, mPage, mOffset);
        // Recorded before enqueue, so this call counts as the latest until the next getData
        // replaces it.
        mCallGetNews = call;
        call.enqueue(new GeeekCallBack<GeeekResponse<NewsData>>() {
            @Override
            public void onSuccess(GeeekResponse<NewsData> geeekResponse) {
                if (call == mCallGetNews) {
                    mCallbackGetNews.onSuccess(geeekResponse);
                }
            }

            @Override
            public void onFailure(GeeekError geeekError) {
                if (call == mCallGetNews) {
                    mCallbackGetNews.onFailure(geeekError);
                }
            }
        });
        if (isShowLoading) {
            showLoadingScreen();
        }
    }

    private void bindData(List<NewsListItem> newsListItems) {
        // This size drives the stop rules in onLoadMore.
        mNumOfItemGotLatest = newsListItems.size();

        // Bind item to list latest news
        mNewsListAdapter.addDataSource(newsListItems);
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

    /**
     * Retries with the current page and offset, which onLoadMore has already advanced if a later
     * page failed.
     */
    @OnClick(R.id.linear_error_show)
    protected void onTouchErrorScreen() {
        getData(mOffset > 0);
    }

    /**
     * A goodId above 0 means the item already has a good, so the click removes it; otherwise a new
     * one is created for the item's id.
     */
    @Override
    public void onGoodClick(final NewsListItem newsItem) {
        if (newsItem.getGoodId() > 0) {
            AppUtil.doDestroyGood(getActivity(), newsItem.getGoodId(), new GeeekCallBack<GeeekResponse>() {
                @Override
                public void onSuccess(GeeekResponse destroyGoodResponse) {
                    newsItem.setIsGoodRequesting(false);
                    newsItem.setGoodId(0);
                    mNewsListAdapter.notifyDataItemChanged(newsItem);
                }

                @Override
                public void onFailure(GeeekError geeekError) {
                    DialogUtil.geeekError(getActivity(), geeekError);
                    // On failure the count goes up by one and goodId is kept, so the next click
                    // tries the removal again.
                    newsItem.setGoodNumber(newsItem.getGoodNumber() + 1);
                    newsItem.setIsGoodRequesting(false);
                    mNewsListAdapter.notifyDataItemChanged(newsItem);
                }
            });
        } else {
            AppUtil.doCreateGood(getActivity(), newsItem.getId(), new GeeekCallBack<GeeekResponse<Good>>() {
                @Override
                public void onSuccess(GeeekResponse<Good> createGoodResponse) {
                    newsItem.setIsGoodRequesting(false);
                    // With data, the server's id and count are stored; without data, the item
                    // falls back exactly as on failure below.
                    if (createGoodResponse.getData() != null) {
                        Good good = createGoodResponse.getData();
                        newsItem.setGoodId(good.getId());
                        newsItem.setGoodNumber(good.getGoodNumber());
                    } else {
                        newsItem.setIsGood(false);
                        newsItem.setGoodNumber(newsItem.getGoodNumber() - 1);
                    }
                    mNewsListAdapter.notifyDataItemChanged(newsItem);
                }

                @Override
                public void onFailure(GeeekError geeekError) {
                    DialogUtil.geeekError(getActivity(), geeekError);
                    newsItem.setIsGood(false);
                    newsItem.setGoodNumber(newsItem.getGoodNumber() - 1);
                    newsItem.setIsGoodRequesting(false);
                    mNewsListAdapter.notifyDataItemChanged(newsItem);
                }
            });
        }
        // Set after the request is enqueued and shown at once; each callback clears it and
        // refreshes the row again.
        newsItem.setIsGoodRequesting(true);
        mNewsListAdapter.notifyDataItemChanged(newsItem);
    }

    /**
     * Looks up the item's link and offers it in a share dialog, with the progress dialog open
     * while waiting.
     */
    @Override
    public void onShareClick(final NewsListItem newsItem) {
        mGeeekSevice.getNewsContent(newsItem.getId()).enqueue(new GeeekCallBack<GeeekResponse<NewsUrl>>() {
            @Override
            public void onSuccess(GeeekResponse<NewsUrl> geeekResponse) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }

                // Without data, or once the user has left the screen, no share dialog appears, but
                // the progress dialog is still dismissed.
                if (geeekResponse.getData() != null && isAdded()) {
                    NewsUrl mNewsUrl = geeekResponse.getData();
                    DialogUtil.showShareDialog(getActivity(), DialogUtil.ShareType.LINK, newsItem.getTitle(), mNewsUrl.getUrl());
                }
            }

            @Override
            public void onFailure(GeeekError geeekError) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }

                DialogUtil.geeekError(getActivity(), geeekError);
            }
        });
        // Shown only if it is not already showing, so overlapping share and open clicks share one
        // dialog, and the first answer to arrive dismisses it.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Looks up the item's link, stores the returned view count on the row and opens the detail
     * screen with the link under "key_url" and the title under "key_title".
     */
    @Override
    public void onContentClick(final NewsListItem newsItem) {
        mGeeekSevice.getNewsContent(newsItem.getId()).enqueue(new GeeekCallBack<GeeekResponse<NewsUrl>>() {
            @Override
            public void onSuccess(GeeekResponse<NewsUrl> geeekResponse) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }

                // Nothing opens once the user has left the screen.
                if (geeekResponse.getData() != null && isAdded()) {
                    NewsUrl mNewsUrl = geeekResponse.getData();
                    // The row is refreshed with the server's view count before the detail screen
                    // opens.
                    newsItem.setViewNumber(mNewsUrl.getViewNumber());
                    mNewsListAdapter.notifyDataItemChanged(newsItem);

                    Intent intent = new Intent(getActivity(), NewsListDetailsActivity.class);
                    intent.putExtra("key_url", mNewsUrl.getUrl());
                    intent.putExtra("key_title", newsItem.getTitle());
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(GeeekError geeekError) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }

                DialogUtil.geeekError(getActivity(), geeekError);
            }
        });
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Stop rules: newest stops after an empty page; hot stops after a short page, e.g. 13 items,
     * since 13 < 20. Otherwise the offset becomes the current count, e.g. 40 after two full pages,
     * and the page goes to 3.
     */
    public void onLoadMore() {
        if (mCurrentSortType == SortType.LATEST && mNumOfItemGotLatest == 0) {
            return;
        }
        if (mCurrentSortType == SortType.HOTEST && mNumOfItemGotLatest < LIMIT_ITEMS_REQUEST) {
            return;
        }

        mOffset = mNewsListAdapter.getItemCount();
        mPage++;

        getData(false);
        // Holds off further scroll triggers until either callback clears it.
        isLoadingMore = true;
    }
}
