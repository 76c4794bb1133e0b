/*
 * Shows a paged list of communities of one type, fetched from the service ten at a time and
 * filtered by an optional search key and a sort order. Every load goes through
 * doLoadDataCommunity, which asks for the next page starting at the number of items already held.
 * It adds the answer to the list the adapter shares and switches between the list, the progress
 * bar and the error layout. Scrolling, a tap on the error text, a new search and a new sort all
 * start loads; search and sort first empty the list, so paging starts again from zero. Only the
 * latest request's callback changes state.
 */
package asia.geeeksplay.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import asia.geeeksplay.GeeekApplication;
import asia.geeeksplay.R;
import asia.geeeksplay.core.AppSettings;
import asia.geeeksplay.core.GeeekSevice;
import asia.geeeksplay.core.model.GeeekCallBack;
import asia.geeeksplay.core.model.GeeekError;
import asia.geeeksplay.core.model.GeeekResponse;
import asia.geeeksplay.data.model.Community;
import asia.geeeksplay.data.model.UnreadNews;
import asia.geeeksplay.ui.activity.CampaignInfoActivity;
import asia.geeeksplay.ui.activity.MainActivity;
import asia.geeeksplay.ui.activity.interfaces.OnChangeSortTypeListener;
import asia.geeeksplay.ui.activity.interfaces.OnCommunitySearchActionListener;
import asia.geeeksplay.ui.adapter.CommunityAdapter;
import asia.geeeksplay.ui.fragment.base.BaseFragment;
import asia.geeeksplay.ui.widget.DividerItemDecoration;
import asia.geeeksplay.ui.widget.MainTabLayout;
import asia.geeeksplay.ui.widget.OnLoadMoreItem;
import asia.geeeksplay.ui.widget.TextViewFont;
import asia.geeeksplay.util.AppUtil;
import asia.geeeksplay.util.DialogUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;

/**
 * Community Main Fragment Screen
 */
public class CommunityMainFragment extends BaseFragment implements CommunityAdapter.OnItemClickListener, View.OnClickListener, OnCommunitySearchActionListener, OnChangeSortTypeListener {

    @Bind(R.id.recyclerView_community)
    RecyclerView mRecyclerView;

    @Bind(R.id.progressbar_community)
    ProgressBar mProgressBar;

    @Bind(R.id.layoutErrorShow)
    NestedScrollView mLayoutErrorShow;

    @Bind(R.id.text_no_data_loaded)
    TextViewFont mTextErrorLoad;

    private LinearLayoutManager mLayoutManager;
    private CommunityAdapter mCommunityAdapter;
    private List<Community> mCommunities;
    /**
     * Page size sent with every request, and also the size a page must reach before scrolling will
     * ask for the next one.
     */
    private int mLimit = 10;
    private String mType;
    private Call<GeeekResponse<List<Community>>> mResponseCommunity;
    protected GeeekSevice mGeeekSevice;
    /**
     * Size of the last non-empty page received; it is compared with mLimit to tell whether more
     * pages may exist.
     */
    private int mLastItemReceipt;
    /**
     * Set before each call and cleared in its callback, so scrolling cannot start a second load
     * while one is still running.
     */
    private boolean mIsLoading;
    private OnLoadMoreItem mOnLoadMoreItem;
    /**
     * Search key sent with each request; when it is empty there is no filter, and it also decides
     * which no-data message the error text shows.
     */
    private String mKeySearch = "";
    /**
     * Sort order sent with each request; onChangeSortType sets it, and it goes back to 0 each time
     * the view is built.
     */
    private int mCurrentOrder;


    /**
     * The type is kept in the arguments, so a fragment that the system builds again keeps it, and
     * is passed to the adapter and to every request.
     */
    public static CommunityMainFragment getInstance(String type) {
        CommunityMainFragment communityBaseFragment = new CommunityMainFragment();
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        communityBaseFragment.setArguments(arguments);
        return communityBaseFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        GeeekApplication geeekApplication = (GeeekApplication) getActivity().getApplication();
        mGeeekSevice = geeekApplication.getSevice();
        // The type saved by getInstance is read here, before the adapter and the requests that use
        // it are created.
        mType = getArguments().getString("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_community, container, false);
        ButterKnife.bind(this, view);
        mTextErrorLoad.setText(getContext().getResources().getString(R.string.no_community_loaded));
        mCurrentOrder = 0;
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), this.getActivity().getResources().getDrawable(R.drawable.divider_horizontal_gray)));
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mCommunities = new ArrayList<>();
        mCommunityAdapter = new CommunityAdapter(getContext(), mCommunities, mType, this);
        mRecyclerView.setAdapter(mCommunityAdapter);
        // The list was just created and is empty, so this first request starts at offset 0.
        doLoadDataCommunity(mType, mLimit);
        // Each built view gets its own load-more listener, which reads that view's layout manager.
        mOnLoadMoreItem = new OnLoadMoreItem(mLayoutManager) {
            @Override
            public void onLoadMore(int offset) {
                // Another page is requested only when items are shown, no load is running and the
                // last page came back full. With mLimit 10, a page of 10 lets scrolling fetch
                // more, while a page of 7 means the end has been reached and no request is made.
                if (mCommunities != null && mCommunities.size() > 0 && !mIsLoading && mLastItemReceipt >= mLimit) {
                    doLoadDataCommunity(mType, mLimit);
                }
            }
        };
        mRecyclerView.addOnScrollListener(mOnLoadMoreItem);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Hide Key Board when scroll State
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && getActivity() instanceof MainActivity) {
                    AppUtil.hideSoftKeyboard(getActivity());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_no_data_loaded:
                doLoadDataCommunity(mType, mLimit);
                break;
        }
    }

    @Override
    public void onItemClick(View view, int campaign_id) {
        // The campaign id from the adapter is passed to CampaignInfoActivity under
        // key_id_campaign.
        Intent intent = new Intent(getActivity(), CampaignInfoActivity.class);
        intent.putExtra("key_id_campaign", campaign_id);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Cancels any request still running as the fragment goes away, and clears the search key.
        if (mResponseCommunity != null) {
            mResponseCommunity.cancel();
        }
        mKeySearch = "";
        if (getActivity() instanceof MainActivity) {
            AppUtil.hideSoftKeyboard(getActivity());
        }
        super.onDestroy();
    }

    @OnClick(R.id.text_no_data_loaded)
    protected void onTouchErrorScreen() {
        // Retry from the error text: loads again with the current type, search key and sort,
        // starting from the number of items already held.
        doLoadDataCommunity(mType, mLimit);
    }

    /**
     * Used when a load fails or returns no data object: the error layout replaces both the list
     * and the progress bar.
     */
    void showError() {
        mRecyclerView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mLayoutErrorShow.setVisibility(View.VISIBLE);
    }

    /**
     * Runs at the start of every load: shows the progress bar and hides the error layout, but
     * leaves the list as it was until data arrives.
     */
    void hiddenError() {
        mProgressBar.setVisibility(View.VISIBLE);
        mLayoutErrorShow.setVisibility(View.GONE);
    }

    /**
     * Load data Community
     */
    private void doLoadDataCommunity(String type, int limit) {
        if (TextUtils.isEmpty(mKeySearch)) {
            mTextErrorLoad.setText(getContext().getResources().getString(R.string.no_community_loaded));
        } else {
            mTextErrorLoad.setText(getContext().getResources().getString(R.string.no_search_result));
        }
        hiddenError();
        mIsLoading = true;
        // A new load replaces one still under way (a new search or sort), whose answer no longer
        // fits the list: it is cancelled, and its callback, told of the cancel, does nothing.
        if (mResponseCommunity != null) {
            mResponseCommunity.cancel();
        }
        // The offset is the number of items already held, so with 20 items shown the call asks for
        // 10 from offset 20; a null or empty search key is sent as an empty string.
        final Call<GeeekResponse<List<Community>>> call = mResponseCommunity = mGeeekSevice.getDataCommunity(type, limit, mCommunities.size(), mCurrentOrder, (TextUtils.isEmpty(mKeySearch)) ? "" : mKeySearch);
        call.enqueue(new GeeekCallBack<GeeekResponse<List<Community>>>() {
            @Override
            public void onSuccess(GeeekResponse<List<Community>> response) {
                if (call != mResponseCommunity) return;
                mIsLoading = false;
                if (response.getData() != null) {
                    List<Community> communityList = response.getData();
                    // An empty page adds nothing and leaves mLastItemReceipt as it was.
                    if (communityList.size() > 0) {
                        mLastItemReceipt = communityList.size();
                        mCommunities.addAll(communityList);
                        mCommunityAdapter.notifyDataSetChangedData();
                        mRecyclerView.setVisibility(View.VISIBLE);
                    } else if (mCommunities.size() <= 0) {
                        mLayoutErrorShow.setVisibility(View.VISIBLE);
                    }

                    // Any answer that carries data, even an empty list, calls
                    // updateCommunityCheckedTime, sets the community unread count on the main tab
                    // layout to 0 and updates the tab.
                    AppSettings.updateCommunityCheckedTime();
                    MainActivity activity = (MainActivity) getActivity();
                    if (activity != null) {
                        MainTabLayout tabLayout = activity.getMainTabLayout();
                        if (tabLayout != null) {
                            UnreadNews unreadNews = tabLayout.getUnreadNews();
                            if (unreadNews != null) {
                                unreadNews.setCommunity(0);
                            }
                            tabLayout.updateTabStatus();
                        }
                    }
                } else {
                    showError();
                }
                // The progress bar shown by hiddenError is hidden here whether or not data came
                // back; on failure showError hides it instead.
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(GeeekError geeekError) {
                // A failure shows the error dialog and the error layout, and tapping the error
                // text tries again.
                if (call != mResponseCommunity) return;
                mIsLoading = false;
                DialogUtil.geeekError(CommunityMainFragment.this.getActivity(), geeekError);
                showError();
            }
        });
    }


    @Override
    public void onSearch(String keySearch) {
        if (mCommunities != null && mCommunityAdapter != null) {
            mCommunities.clear();
            mCommunityAdapter.notifyDataSetChangedData();
        }
        // The list was emptied above, so the new request starts at offset 0, and the key is stored
        // before the load so the request carries it; refresh is then called on the load-more
        // listener.
        mKeySearch = keySearch;
        doLoadDataCommunity(mType, mLimit);
        mOnLoadMoreItem.refresh();
    }

    @Override
    public void onChangeSortType(int sortType) {
        // Works in the same order as onSearch: the sort is stored and the list emptied before the
        // load, so results in the new order are fetched from offset 0.
        mCurrentOrder = sortType;
        if (mCommunities != null && mCommunityAdapter != null) {
            mCommunities.clear();
            mCommunityAdapter.notifyDataSetChangedData();
        }
        doLoadDataCommunity(mType, mLimit);
        if (mOnLoadMoreItem != null) {
            mOnLoadMoreItem.refresh();
        }
    }
}
