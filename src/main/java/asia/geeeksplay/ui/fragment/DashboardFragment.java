/*
 * Shows a paged dashboard feed together with a ranking or new-campaign card and any advertisement,
 * and routes taps on its items to other screens, share dialogs and server calls. onAttach takes
 * the service from the application, onCreateView binds the views, and onActivityCreated builds the
 * adapter and scroll listener before getAllData sends the feed and card requests. The two
 * callbacks append results to the adapter and switch among the loading, content and error panels.
 * The fields mPage, mOffsetTime, mNumOfItemInLastRequest and isLoadingMore carry paging state
 * between requests, and tapping the error panel resets them and reloads.
 */
package asia.geeeksplay.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import asia.geeeksplay.GeeekApplication;
import asia.geeeksplay.R;
import asia.geeeksplay.core.AppSettings;
import asia.geeeksplay.core.GeeekSevice;
import asia.geeeksplay.core.model.GeeekCallBack;
import asia.geeeksplay.core.model.GeeekError;
import asia.geeeksplay.core.model.GeeekResponse;
import asia.geeeksplay.data.model.Advertisement;
import asia.geeeksplay.data.model.Feed;
import asia.geeeksplay.data.model.FeedsData;
import asia.geeeksplay.data.model.Good;
import asia.geeeksplay.data.model.NewsUrl;
import asia.geeeksplay.data.model.RankingAppData;
import asia.geeeksplay.data.model.RankingAppOrNewCampaign;
import asia.geeeksplay.ui.activity.CampaignInfoActivity;
import asia.geeeksplay.ui.activity.NewsListDetailsActivity;
import asia.geeeksplay.ui.adapter.DashboardAdapter;
import asia.geeeksplay.ui.fragment.base.BaseFragment;
import asia.geeeksplay.util.AppUtil;
import asia.geeeksplay.util.DialogUtil;
import asia.geeeksplay.util.FacebookUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class DashboardFragment extends BaseFragment implements DashboardAdapter.OnFeedItemClickListener {
    /**
     * This is the page size sent with every feed request, and also the paging stop rule: a page
     * holding fewer feeds than this means no further page is asked for.
     */
    private static final int LIMIT_ITEMS_REQUEST = 10;
    /**
     * Loads the next page when the last visible row is this close to the end; with 10 items and
     * last visible position 8, 10 <= 8 + 2 triggers it.
     */
    private static final int VISIBLE_THRESHOLD = 2;

    @Bind(R.id.recycle_feeds)
    RecyclerView mRecycleFeeds;
    @Bind(R.id.linear_error_show)
    LinearLayout mLinearErrorShow;
    @Bind(R.id.progressbar_loading)
    ProgressBar mProgressBarLoading;

    private LinearLayoutManager mLinearLayoutManager;
    private GeeekSevice mGeeekSevice;
    private DashboardAdapter mDashboardAdapter;
    /**
     * Starts at 0, so onLoadMore sends nothing until the first feed page has arrived with a full
     * page.
     */
    private int mNumOfItemInLastRequest;
    /**
     * Set after a load-more request is sent and cleared in both feed callbacks, so repeated scroll
     * events cannot send duplicate page requests.
     */
    private boolean isLoadingMore;
    /**
     * Starts at -1 because getFeedsData increments before sending, so the first request asks for
     * page 0.
     */
    private int mPage = -1;
    /**
     * Empty for the first request; each successful feed response replaces it, and it is sent with
     * the next page.
     */
    private String mOffsetTime = "";
    /**
     * One progress dialog shared by the news fetches in openNews and onShareNewsClick.
     */
    private ProgressDialog mDialog;

    public DashboardFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the application to be a GeeekApplication; every request in this class
        // goes through the service taken here.
        GeeekApplication geeekApplication = (GeeekApplication) getActivity().getApplication();
        mGeeekSevice = geeekApplication.getSevice();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // Fills the annotated view fields, which onActivityCreated and the show methods use.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // init progress dialog
        mDialog = new ProgressDialog(getActivity());
        mDialog.setMessage(getString(R.string.loading));

        // Passing this fragment as the listener makes the adapter call the click handlers below.
        mDashboardAdapter = new DashboardAdapter(getActivity(), this);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecycleFeeds.setHasFixedSize(false);
        mRecycleFeeds.setLayoutManager(mLinearLayoutManager);
        mRecycleFeeds.setAdapter(mDashboardAdapter);
        mRecycleFeeds.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int totalItemCount = mLinearLayoutManager.getItemCount();
                int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();

                // The isLoadingMore check comes first, so while a page request is pending further
                // scroll steps do not call onLoadMore.
                if (!isLoadingMore &&
                        totalItemCount <= (lastVisibleItem + VISIBLE_THRESHOLD)) {
                    onLoadMore();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs only once scrolling has stopped, and only after the adapter exists.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mDashboardAdapter != null) {
                    mDashboardAdapter.checkRemoveItemAndUpdate();
                }
            }
        });
        // First load on creation.
        getAllData();
    }

    /**
     * Shared by the first load, every later page and every retry.
     */
    private GeeekCallBack<GeeekResponse<FeedsData>> mCallbackFeedData = new GeeekCallBack<GeeekResponse<FeedsData>>() {
        @Override
        public void onSuccess(GeeekResponse<FeedsData> response) {
            // Cleared before checking the data so a later scroll can request again even after an
            // empty response.
            isLoadingMore = false;
            if (response.getData() != null) {
                mOffsetTime = response.getData().getOffsetTime();
                // Saved before appending; a page of 10 lets onLoadMore ask for another, fewer
                // stops paging.
                mNumOfItemInLastRequest = response.getData().getFeeds().size();
                showContentScreen();
                // The advertisement, when present, is added before the feeds of the same response.
                if (response.getData().getAdvertisement() != null) {
                    mDashboardAdapter.addDataSource(response.getData().getAdvertisement());
                }
                mDashboardAdapter.addDataSource(response.getData().getFeeds());
            } else {
                // Missing data hides the whole list, including pages already shown.
                showErrorScreen();
            }
        }

        @Override
        public void onFailure(GeeekError geeekError) {
            isLoadingMore = false;
            DialogUtil.geeekError(getActivity(), geeekError);
            showErrorScreen();
        }
    };

    /**
     * Handles the card request, which runs alongside the feed request; whichever succeeds first
     * switches to the content screen.
     */
    private GeeekCallBack<GeeekResponse<RankingAppData>> mCallbackGetRankingCard = new GeeekCallBack<GeeekResponse<RankingAppData>>() {
        @Override
        public void onSuccess(GeeekResponse<RankingAppData> response) {
            if (response.getData() != null) {
                showContentScreen();
                // updateRankingSeen is called at most once while isSavedTimeGetRankingAppForToday
                // reports false; once it reports true the card is still added but not recorded
                // again.
                if (!AppSettings.isSavedTimeGetRankingAppForToday()) {
                    AppSettings.updateRankingSeen();
                }
                mDashboardAdapter.addDataSource(response.getData());
            } else if (mDashboardAdapter.getItemCount() == 0) {
                // Only while no feeds are shown: feeds already shown stay without the card.
                showErrorScreen();
            }
        }

        @Override
        public void onFailure(GeeekError geeekError) {
            DialogUtil.geeekError(getActivity(), geeekError);
            // A failed card only shows the error panel while nothing is in the adapter, so loaded
            // feeds stay visible.
            if (mDashboardAdapter.getItemCount() == 0) {
                showErrorScreen();
            }
        }
    };

    /**
     * Each of the three show methods makes exactly one of the list, progress bar and error panel
     * visible.
     */
    private void showLoadingScreen() {
        mRecycleFeeds.setVisibility(View.GONE);
        mProgressBarLoading.setVisibility(View.VISIBLE);
        mLinearErrorShow.setVisibility(View.GONE);
    }

    private void showErrorScreen() {
        mRecycleFeeds.setVisibility(View.GONE);
        mProgressBarLoading.setVisibility(View.GONE);
        mLinearErrorShow.setVisibility(View.VISIBLE);
    }

    private void showContentScreen() {
        mRecycleFeeds.setVisibility(View.VISIBLE);
        mProgressBarLoading.setVisibility(View.GONE);
        mLinearErrorShow.setVisibility(View.GONE);
    }

    @OnClick(R.id.linear_error_show)
    protected void onTouchErrorScreen() {
        // Clears the list and resets page to -1 and offset to empty so the reload asks for page 0
        // as on first load.
        mDashboardAdapter.clearData();
        mPage = -1;
        mOffsetTime = "";
        getAllData();
    }

    private void getAllData() {
        getFeedsData();
        getRankingAppData();
        // The loading screen is set after both requests are sent; each callback then replaces it
        // with content or error.
        showLoadingScreen();
    }

    private void getFeedsData() {
        // call web-service
        mPage++;
        mGeeekSevice.getDashboardFeeds(LIMIT_ITEMS_REQUEST, mOffsetTime, mPage)
                .enqueue(mCallbackFeedData);
    }

    private void getRankingAppData() {
        // Sends 0 when isShowRankingApp is true and 1 otherwise.
        mGeeekSevice.getRankingCardAndNewCampaignCard(AppSettings.isShowRankingApp() ? 0 : 1)
                .enqueue(mCallbackGetRankingCard);
    }

    /**
     * onLoadMore when scroll to bottom
     */
    private void onLoadMore() {
        // check still have data to sync
        if (mNumOfItemInLastRequest >= LIMIT_ITEMS_REQUEST) {
            getFeedsData();
            // Blocks onScrolled from calling again until a feed callback clears it.
            isLoadingMore = true;
        }
    }

    @Override
    public void onRankingAppClick(RankingAppOrNewCampaign rankingApp) {
        Bundle bundle = new Bundle();
        // CampaignInfoActivity receives the campaign id under key_id_campaign.
        bundle.putInt("key_id_campaign", rankingApp.getCampaignId());
        Intent intent = new Intent(getActivity(), CampaignInfoActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onFeedClick(Feed feed) {
        // Topic and comment feeds open the campaign screen with both topic and campaign id; news
        // types go through openNews; recommended apps open the campaign screen with the campaign
        // id only; any other type does nothing.
        if (feed.getType() == Feed.TYPE_TOPIC ||
                feed.getType() == Feed.TYPE_COMMENT) {
            Bundle bundle = new Bundle();
            bundle.putInt("key_topic_id", feed.getTopicId());
            bundle.putInt("key_id_campaign", feed.getCampaignId());
            Intent intent = new Intent(getActivity(), CampaignInfoActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (feed.getType() == Feed.TYPE_GOOD_NEWS
                || feed.getType() == Feed.TYPE_NEWS) {
            openNews(feed);
        } else if (feed.getType() == Feed.TYPE_RECOMMEND_APP) {
            Bundle bundle = new Bundle();
            bundle.putInt("key_id_campaign", feed.getCampaignId());
            Intent intent = new Intent(getActivity(), CampaignInfoActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onGoodClick(final Feed feed) {
        // A positive good id means the feed already has one, so the tap destroys it; otherwise a
        // new one is created on the feed's news id.
        if (feed.getGoodId() > 0) {
            AppUtil.doDestroyGood(getActivity(), feed.getGoodId(), new GeeekCallBack<GeeekResponse>() {
                @Override
                public void onSuccess(GeeekResponse response) {
                    feed.setIsGoodRequesting(false);
                    // Resetting the id to 0 makes the next tap take the create branch.
                    feed.setGoodId(0);
                    mDashboardAdapter.notifyDataItemChanged(feed);
                }

                @Override
                public void onFailure(GeeekError geeekError) {
                    DialogUtil.geeekError(getActivity(), geeekError);
                    // On a failed destroy the count is raised by one again.
                    feed.setGoodsNumber(feed.getGoodsNumber() + 1);
                    feed.setIsGoodRequesting(false);
                    mDashboardAdapter.notifyDataItemChanged(feed);
                }
            });
        } else {
            AppUtil.doCreateGood(getActivity(), feed.getNewsId(), new GeeekCallBack<GeeekResponse<Good>>() {
                @Override
                public void onSuccess(GeeekResponse<Good> response) {
                    feed.setIsGoodRequesting(false);
                    if (response.getData() != null) {
                        Good good = response.getData();
                        // Storing the server's id and count makes the next tap take the destroy
                        // branch.
                        feed.setGoodId(good.getId());
                        feed.setGoodsNumber(good.getGoodNumber());
                    } else {
                        // A response without data is handled like a failure: the good state is
                        // cleared and the count lowered by one.
                        feed.setIsGood(false);
                        feed.setGoodsNumber(feed.getGoodsNumber() - 1);
                    }
                    mDashboardAdapter.notifyDataItemChanged(feed);
                }

                @Override
                public void onFailure(GeeekError geeekError) {
                    DialogUtil.geeekError(getActivity(), geeekError);
                    feed.setIsGood(false);
                    feed.setGoodsNumber(feed.getGoodsNumber() - 1);
                    feed.setIsGoodRequesting(false);
                    mDashboardAdapter.notifyDataItemChanged(feed);
                }
            });
        }
        // Marks the item as requesting and redraws it; each callback above clears the flag and
        // redraws again.
        feed.setIsGoodRequesting(true);
        mDashboardAdapter.notifyDataItemChanged(feed);
    }

    @Override
    public void onShareNewsClick(final Feed feed) {
        // Site news needs its link fetched from the server behind the progress dialog; other news
        // is shared only once its Facebook info is updated, otherwise the tap does nothing.
        if (feed.getNewsType() == Feed.NEWS_TYPE_WP) {
            mGeeekSevice.getNewsContent(feed.getNewsId()).enqueue(new GeeekCallBack<GeeekResponse<NewsUrl>>() {
                @Override
                public void onSuccess(GeeekResponse<NewsUrl> response) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }

                    // Nothing is shared once the user has left the screen.
                    if (response.getData() != null && isAdded()) {
                        NewsUrl mNewsUrl = response.getData();
                        DialogUtil.showShareDialog(getActivity(), DialogUtil.ShareType.LINK,
                                feed.getTitle(), mNewsUrl.getUrl());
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

            // Shown only if not already showing; both callbacks dismiss it only while it is
            // showing.
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        } else if (feed.isFbInfoUpdated()) {
            // An empty share link falls back to the post link built from the Facebook post id.
            String shareLink = TextUtils.isEmpty(feed.getLinkForShare()) ?
                    FacebookUtil.getPostLink(feed.getFbPostId()) : feed.getLinkForShare();
            DialogUtil.showShareDialog(getActivity(), DialogUtil.ShareType.LINK,
                    feed.getTitle(), shareLink);
        }
    }

    @Override
    public void onJointClick(Advertisement advertisement) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_id_campaign", advertisement.getCampaignId());
        // Unlike the other campaign launches, this one also passes request_join_now set to true.
        bundle.putBoolean("request_join_now", true);
        Intent intent = new Intent(getActivity(), CampaignInfoActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onSharePromotionClick(Advertisement advertisement) {
        // The advertisement's share link is placed into the promotion_share format string.
        String contentShare = String.format(getString(R.string.promotion_share), advertisement.getLinkForShare());
        DialogUtil.showShareDialog(getActivity(), DialogUtil.ShareType.LINK,
                advertisement.getAppTitle(), contentShare);
    }

    @Override
    public void onPromotionItemClick(Advertisement advertisement) {
        // Only logs the promotion tap; both results are ignored and the screen does not change.
        mGeeekSevice.userPromotionLog(advertisement.getId()).enqueue(new GeeekCallBack<GeeekResponse>() {
            @Override
            public void onSuccess(GeeekResponse response) {
                // do nothing
            }

            @Override
            public void onFailure(GeeekError geeekError) {
                // do nothing
            }
        });
    }

    /**
     * Fetches the news link and view count behind the progress dialog, writes the count into the
     * feed and redraws it, then opens site news in NewsListDetailsActivity with link and title or
     * Facebook news in Facebook; for any other news type only the count is updated.
     */
    public void openNews(final Feed feed) {
        mGeeekSevice.getNewsContent(feed.getNewsId()).enqueue(new GeeekCallBack<GeeekResponse<NewsUrl>>() {
            @Override
            public void onSuccess(GeeekResponse<NewsUrl> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }

                // Nothing opens once the user has left the screen.
                if (response.getData() != null && isAdded()) {
                    NewsUrl mNewsUrl = response.getData();
                    feed.setViewsNumber(mNewsUrl.getViewNumber());
                    mDashboardAdapter.notifyDataItemChanged(feed);

                    if (feed.getNewsType() == Feed.NEWS_TYPE_WP) {
                        Intent intent = new Intent(getActivity(), NewsListDetailsActivity.class);
                        intent.putExtra("key_url", mNewsUrl.getUrl());
                        intent.putExtra("key_title", feed.getTitle());
                        startActivity(intent);
                    } else if (feed.getNewsType() == Feed.NEWS_TYPE_FB) {
                        FacebookUtil.openFaceBook(getActivity(), feed.getFbPostId());
                    }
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

        // Shown only if not already showing; both callbacks dismiss it only while it is showing.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }
}
