/*
 * Shows a paged list of campaigns. Each request asks the service for mLimit items after an offset
 * time, using the current sort, then appends the results to mCampaigns and refreshes the adapter
 * that shares that list. A scroll listener asks for the next page using the offset from the last
 * response. Becoming visible, tapping retry and changing the sort clear the list and reload from
 * an empty offset. One shared instance keeps these fields across views, and each new request
 * cancels the call before it.
 */
package asia.geeeksplay.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import asia.geeeksplay.data.model.Campaign;
import asia.geeeksplay.data.model.CampaignsList;
import asia.geeeksplay.data.model.UnreadNews;
import asia.geeeksplay.ui.activity.CampaignInfoActivity;
import asia.geeeksplay.ui.activity.MainActivity;
import asia.geeeksplay.ui.activity.interfaces.OnChangeSortTypeListener;
import asia.geeeksplay.ui.adapter.GiftAdapter;
import asia.geeeksplay.ui.fragment.base.BaseFragment;
import asia.geeeksplay.ui.widget.MainTabLayout;
import asia.geeeksplay.ui.widget.OnLoadMoreItem;
import asia.geeeksplay.ui.widget.TextViewFont;
import asia.geeeksplay.util.DialogUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;

public class GiftMainFragment extends BaseFragment implements GiftAdapter.onItemClickListener, OnChangeSortTypeListener {

    @Bind(R.id.recyclerView_campaign)
    RecyclerView mRecyclerView;

    @Bind(R.id.layoutErrorShow)
    NestedScrollView mLayoutErrorShow;

    @Bind(R.id.text_no_data_loaded)
    TextViewFont mTextErrorLoad;

    @Bind(R.id.progressbar_campaign)
    ProgressBar mProgressBar;

    protected GeeekSevice mGeeekSevice;
    /**
     * Page size, sent as the limit of every request.
     */
    private int mLimit = 10;
    /**
     * Sort type passed to getAllCampaigns; onChangeSortType sets it and setUserVisibleHint puts it
     * back to 1.
     */
    private int mCurrentSort = 1;
    /**
     * The last call sent; it is cancelled before a new one is sent and in onDestroy.
     */
    private Call<GeeekResponse<CampaignsList>> mResponseCampaign;
    private LinearLayoutManager mLayoutManager;
    private List<Campaign> mCampaigns;
    /**
     * True from sending a request until either callback runs; it keeps the scroll listener from
     * asking for a second page while one is pending.
     */
    private boolean mIsLoading;
    private GiftAdapter mGiftAdapter;
    private static GiftMainFragment mInstance;
    private OnLoadMoreItem mOnLoadMoreItem;
    /**
     * The last response received; its offset time is where the next page starts.
     */
    private CampaignsList mCampaignsList;
    /**
     * Tells setUserVisibleHint whether the views exist, so it reloads only then and otherwise
     * leaves the first load to onViewCreated.
     */
    private boolean mIsViewCreated;

    /**
     * Returns one instance shared for the whole process, so the fields below outlive each view.
     */
    public static GiftMainFragment getIntance() {
        if (mInstance == null) {
            mInstance = new GiftMainFragment();
        }
        return mInstance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the application class to be GeeekApplication; the service comes from
        // it, so it must be set before any load.
        GeeekApplication application = (GeeekApplication) getActivity().getApplication();
        mGeeekSevice = application.getSevice();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_campaign, container, false);
        // Binding fills the view fields, so it has to come before mTextErrorLoad is used on the
        // next line.
        ButterKnife.bind(this, view);
        mTextErrorLoad.setText(getContext().getResources().getString(R.string.no_campaign_loaded));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // View information.
        mRecyclerView.setHasFixedSize(false);
        mLayoutManager = new LinearLayoutManager(GiftMainFragment.this.getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // A new list for each view, handed to the new adapter; later adds and clears on this list
        // reach the screen through notifyDataSetChangedData.
        mCampaigns = new ArrayList<>();
        mGiftAdapter = new GiftAdapter(getContext(), mCampaigns);
        mRecyclerView.setAdapter(mGiftAdapter);
        // The scroll listener reads the layout manager it is created with, so onDestroy drops it
        // and the next fragment life creates it anew. Otherwise only refresh() is called on it, and
        // it is added again to the new RecyclerView.
        if (mOnLoadMoreItem == null) {
            mOnLoadMoreItem = new OnLoadMoreItem(mLayoutManager) {
                @Override
                public void onLoadMore(int currentPage) {
                    // A non-empty list means a successful response has set mCampaignsList, so the
                    // offset read here is there; nothing loads while a request is pending.
                    if ((mCampaigns != null && mCampaigns.size() > 0) && mIsLoading == false) {
                        doLoadDataCampaign(false, mLimit, mCampaignsList.getOffsetTime());
                    }
                }
            };
        } else {
            mOnLoadMoreItem.refresh();
        }

        mRecyclerView.addOnScrollListener(mOnLoadMoreItem);
        // Request campaign data.
        if (mCampaigns != null && mCampaigns.size() > 0) {
            mCampaigns.clear();
        }
        // The first page uses an empty offset and shows the progress bar in place of the list.
        doLoadDataCampaign(true, mLimit, "");
        mIsViewCreated = true;
        // Shown straight from another tab, it became visible before it had an activity: the menu
        // that setUserVisibleHint could not set up yet is set up now.
        if (getUserVisibleHint() && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).inflateMenu(3);
            ((MainActivity) getActivity()).setOnChangeSortTypeListener(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before the fragment is attached; getActivity is then null, the instanceof
        // checks fail, and only the clearing and the sort reset happen.
        if (getUserVisibleHint()) {
            if (mCampaigns != null && mCampaigns.size() > 0) {
                mCampaigns.clear();
                // mCampaigns is only set in onViewCreated, after the adapter exists, so the
                // adapter is not null here.
                mGiftAdapter.notifyDataSetChangedData();
            }
            if (GiftMainFragment.this.getActivity() instanceof MainActivity) {
                ((MainActivity) GiftMainFragment.this.getActivity()).inflateMenu(3);
                ((MainActivity) GiftMainFragment.this.getActivity()).setOnChangeSortTypeListener(this);
                if (mIsViewCreated) {
                    doLoadDataCampaign(true, mLimit, "");
                    // Resets the scroll listener's page state to match the reload from the first
                    // page.
                    mOnLoadMoreItem.refresh();
                }
            }
        } else {
            if (GiftMainFragment.this.getActivity() instanceof MainActivity) {
                ((MainActivity) GiftMainFragment.this.getActivity()).inflateMenu(0);
            }
        }

        // Runs on both showing and hiding; a reload started above has already read the old value.
        mCurrentSort = 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mResponseCampaign != null) {
            // Cancels the pending request so that its callback is not handled for a fragment that
            // has been destroyed.
            mResponseCampaign.cancel();
        }
        mIsViewCreated = false;
        // The scroll listener reads this view's layout manager, so the next view gets a new one.
        mOnLoadMoreItem = null;
    }

    @Override
    public void onItemClick(View view, int campaign_id) {
        Intent intent = new Intent(getActivity(), CampaignInfoActivity.class);
        // CampaignInfoActivity gets the clicked campaign's id under the "key_id_campaign" extra.
        intent.putExtra("key_id_campaign", campaign_id);
        startActivity(intent);
    }

    @OnClick(R.id.text_no_data_loaded)
    protected void onTouchErrorScreen() {
        if (mCampaigns != null && mCampaigns.size() > 0) {
            mCampaigns.clear();
            mGiftAdapter.notifyDataSetChangedData();
        }
        doLoadDataCampaign(true, mLimit, "");
        // The error text can only be tapped while the view exists, and the scroll listener is set
        // then, so it is not null here.
        mOnLoadMoreItem.refresh();
    }

    /**
     * Each of the three state methods shows exactly one of the list, the progress bar and the
     * error layout, and hides the other two.
     */
    private void showError() {
        mRecyclerView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mLayoutErrorShow.setVisibility(View.VISIBLE);
    }

    private void showLoading() {
        mRecyclerView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mLayoutErrorShow.setVisibility(View.GONE);
    }

    private void showContent() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mLayoutErrorShow.setVisibility(View.GONE);
    }

    /**
     * Sends one page request and appends what it returns. isShowLoading is true for first-page
     * loads and false for scroll loads, so a scroll load keeps the list on screen.
     */
    private void doLoadDataCampaign(boolean isShowLoading, int limit, String offsetTime) {

        if (mResponseCampaign != null) {
            // Without this, an older response could also arrive and append its page to the list.
            mResponseCampaign.cancel();
        }

        if (isShowLoading) {
            showLoading();
        }

        mIsLoading = true;

        // String.valueOf returns the same string for a non-null String and "null" for null.
        mResponseCampaign = mGeeekSevice.getAllCampaigns(limit, String.valueOf(offsetTime), mCurrentSort);
        mResponseCampaign.enqueue(new GeeekCallBack<GeeekResponse<CampaignsList>>() {
            @Override
            public void onSuccess(GeeekResponse<CampaignsList> response) {
                mIsLoading = false;
                if (response.getData() != null) {
                    showContent();
                    mCampaignsList = response.getData();
                    List<Campaign> campaigns = mCampaignsList.getCampaigns();
                    // mCampaignsList is already replaced, so an empty page still updates the
                    // offset used next.
                    if (campaigns.size() > 0) {
                        mCampaigns.addAll(campaigns);
                        mGiftAdapter.notifyDataSetChangedData();
                        mGiftAdapter.setOnItemClickListener(GiftMainFragment.this);
                    } else {
                        // This compares references. It is true for the "" literal that the
                        // first-page callers pass, so an empty first page shows the error layout,
                        // while an empty later page leaves the screen as it is.
                        if (offsetTime == "") {
                            mLayoutErrorShow.setVisibility(View.VISIBLE);
                        }
                    }

                    // Any response with data records the check time and clears the unread gift
                    // count on the tab bar, even if the page is empty.
                    AppSettings.updateGiftCheckedTime();
                    MainActivity activity = (MainActivity) getActivity();
                    // getActivity is null once the fragment is detached, so the tab update is
                    // skipped then.
                    if (activity != null) {
                        MainTabLayout mainTabLayout = activity.getMainTabLayout();
                        if (mainTabLayout != null) {
                            UnreadNews unreadNews = mainTabLayout.getUnreadNews();
                            if (unreadNews != null) {
                                unreadNews.setGift(0);
                            }
                            mainTabLayout.updateTabStatus();
                        }
                    }
                } else {
                    // A response without data is shown like a failure, but no dialog is shown.
                    showError();
                }
            }

            @Override
            public void onFailure(GeeekError geeekError) {
                mIsLoading = false;
                showError();
                // On failure the error layout is shown and a dialog reports the error.
                DialogUtil.geeekError(GiftMainFragment.this.getActivity(), geeekError);
            }
        });
    }

    @Override
    public void onChangeSortType(int sortType) {
        mCurrentSort = sortType;
        // Sort changes can arrive before the view exists; the null checks skip the clear then, but
        // the request is still sent.
        if (mCampaigns != null && mGiftAdapter != null) {
            mCampaigns.clear();
            mGiftAdapter.notifyDataSetChangedData();
        }
        doLoadDataCampaign(true, mLimit, "");
        if (mOnLoadMoreItem != null) {
            mOnLoadMoreItem.refresh();
        }
    }
}
