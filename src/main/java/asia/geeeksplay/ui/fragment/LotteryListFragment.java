/*
 * Shows the campaigns of one type, which is given through the arguments bundle, and loads pages of
 * mLimit items starting at the offset from the last response. A scroll listener counts items: once
 * the count grows past mPreviousTotal the wait ends, and when the end of the list comes within
 * mVisibleThreshold items of the visible window it asks for the next page and waits again.
 * onRefresh, which the error tap also uses, clears the list, resets the counters and reloads the
 * first page. Each request cancels the one before it.
 */
package asia.geeeksplay.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import asia.geeeksplay.GeeekApplication;
import asia.geeeksplay.R;
import asia.geeeksplay.core.GeeekSevice;
import asia.geeeksplay.core.model.GeeekCallBack;
import asia.geeeksplay.core.model.GeeekError;
import asia.geeeksplay.core.model.GeeekResponse;
import asia.geeeksplay.data.model.Campaign;
import asia.geeeksplay.data.model.CampaignsList;
import asia.geeeksplay.ui.activity.CampaignInfoActivity;
import asia.geeeksplay.ui.adapter.GiftAdapter;
import asia.geeeksplay.ui.fragment.base.BaseFragment;
import asia.geeeksplay.ui.widget.TextViewFont;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;

public class LotteryListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, GiftAdapter.onItemClickListener {

    @Bind(R.id.recyclerView_campaign)
    RecyclerView mRecyclerView;

    @Bind(R.id.layoutErrorShow)
    NestedScrollView mLayoutErrorShow;

    @Bind(R.id.text_no_data_loaded)
    TextViewFont mTextErrorLoad;

    @Bind(R.id.text_error_create_campaign)
    TextViewFont mTxtErrorCreateCampaign;

    @Bind(R.id.progressbar_campaign)
    ProgressBar mProgressBar;

    protected GeeekSevice mGeeekSevice;
    /**
     * Page size, set to 10 in the constructor.
     */
    private int mLimit;
    /**
     * Campaign type read from the arguments in onAttach and sent with every request.
     */
    private int mType;

    /**
     * The adapter shows this same list, so adding and clearing here changes what is shown once the
     * adapter is notified.
     */
    private List<Campaign> mCampaigns = new ArrayList<>();
    private GiftAdapter mCampaignAdapter;
    private Call<GeeekResponse<CampaignsList>> mResponseCampaign;
    private LinearLayoutManager mLayoutManager;
    private CampaignsList mCampaignsList;

    // The minimum amount of items to have below your current scroll position before loading more.
    private int mVisibleThreshold = 2;

    /**
     * Filled in on each scroll event from the RecyclerView and its layout manager.
     */
    private int mFirstVisibleItem, mVisibleItemCount, mTotalItemCount;
    private int mPreviousTotal = 0; // The total number of items in the dataset after the last load
    private boolean mLoadingMore = true; // True if we are still waiting for the last set of data to load.
    /**
     * Set once the first page has been requested, so setUserVisibleHint does not request it again.
     */
    private boolean isLoaded = false;

    public LotteryListFragment() {
        mLimit = 10;
    }

    /**
     * The type is kept in the arguments bundle, so a fragment that the system recreates loads the
     * same type.
     */
    public static LotteryListFragment getIntance(int type) {
        LotteryListFragment f = new LotteryListFragment();
        Bundle args = new Bundle();
        args.putInt("key_type", type);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        GeeekApplication application = (GeeekApplication) getActivity().getApplication();
        mGeeekSevice = application.getSevice();
        // getArguments must hold "key_type", which getIntance puts there; a fragment made with the
        // plain constructor has no arguments.
        mType = getArguments().getInt("key_type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_campaign, container, false);
        ButterKnife.bind(this, view);
        mTextErrorLoad.setText(getContext().getResources().getString(R.string.no_campaign_loaded));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // View information.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(LotteryListFragment.this.getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Only the first load shows the progress bar; it is shown here, and a successful response
        // hides it.
        mProgressBar.setVisibility(View.VISIBLE);
        mCampaignAdapter = new GiftAdapter(getContext(), mCampaigns);
        mRecyclerView.setAdapter(mCampaignAdapter);

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {

                }

                mVisibleItemCount = recyclerView.getChildCount();
                mTotalItemCount = mLayoutManager.getItemCount();
                mFirstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                if (mLoadingMore) {
                    // The wait ends only when the item count has grown. Example with 10 items per
                    // page: the first page moves the count from 0 to 10, so mPreviousTotal becomes
                    // 10 and loading is allowed. If the next page is empty the count stays at 10,
                    // and no further loads are sent.
                    if (mTotalItemCount > mPreviousTotal) {
                        mLoadingMore = false;
                        mPreviousTotal = mTotalItemCount;
                    }
                }
                // Example: 10 items, 5 child views and the first visible item at 3 give 10 - 5 = 5
                // and 3 + 2 = 5, so 5 <= 5 and the next page is requested.
                if (!mLoadingMore && (mTotalItemCount - mVisibleItemCount) <= (mFirstVisibleItem + mVisibleThreshold)) {
                    // End has been reached
                    doLoadDataCampaign(mType, mLimit, mCampaignsList.getOffsetTime());
                    // Set after the request, so the next scroll events wait until the count passes
                    // mPreviousTotal.
                    mLoadingMore = true;
                }
            }
        });

        // Request campaign data.
        doLoadDataCampaign(mType, mLimit, "");
        isLoaded = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending request so that its callback is not handled after the fragment is
        // destroyed.
        if (mResponseCampaign != null) {
            mResponseCampaign.cancel();
        }
    }

    @Override
    public void onRefresh() {
        // Resets the counters so that the first page arriving again counts as growth from zero.
        mLoadingMore = true;
        mPreviousTotal = 0;
        mCampaigns.clear();
        if (mCampaignAdapter != null) {
            mCampaignAdapter.notifyDataSetChangedData();
        }
        doLoadDataCampaign(mType, mLimit, "");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when made visible while already shown and not yet loaded. onViewCreated has
        // requested the first page and set isLoaded, so a view shown again keeps its list.
        if (isVisibleToUser && isVisible() && !isLoaded) {
            doLoadDataCampaign(mType, mLimit, "");
            isLoaded = true;
        }
    }

    @OnClick(R.id.text_no_data_loaded)
    protected void onTouchErrorScreen() {
        // Retries from the first page, with the list and the scroll counters reset.
        onRefresh();
    }


    /**
     * Hides the list and the progress bar, and shows the error layout with its retry text.
     */
    void showError() {
        mRecyclerView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mLayoutErrorShow.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both the error layout and the empty-list message before a new request.
     */
    void hiddenError() {
        mLayoutErrorShow.setVisibility(View.GONE);
        mTxtErrorCreateCampaign.setVisibility(View.GONE);
    }

    /**
     * Requests one page of the given type and appends it; the same method serves the first load,
     * refreshes and scroll loads, which differ only in the offset.
     */
    private void doLoadDataCampaign(int type, int limit, String offsetTime) {
        hiddenError();
        if (mResponseCampaign != null) {
            mResponseCampaign.cancel();
        }

        mResponseCampaign = mGeeekSevice.getDataCampaign(type, limit, String.valueOf(offsetTime));
        mResponseCampaign.enqueue(new GeeekCallBack<GeeekResponse<CampaignsList>>() {
            @Override
            public void onSuccess(GeeekResponse<CampaignsList> response) {
                if (response.getData() != null) {
                    mCampaignsList = response.getData();
                    List<Campaign> campaigns = mCampaignsList.getCampaigns();
                    if(campaigns.size() > 0) {
                        mCampaigns.addAll(campaigns);
                        mCampaignAdapter.notifyDataSetChangedData();
                        mCampaignAdapter.setOnItemClickListener(LotteryListFragment.this);
                        // The list is shown again only when a page brings items, because showError
                        // may have hidden it earlier.
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }

                    // The empty message depends on the whole list, so an empty later page after
                    // earlier items leaves it hidden.
                    mTxtErrorCreateCampaign.setVisibility(mCampaigns.size() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    showError();
                }
                // Runs for every successful response, even one without data.
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(GeeekError geeekError) {
                // A failure hides the progress bar and the list through showError, and no dialog
                // is shown.
                showError();
            }
        });
    }

    @Override
    public void onItemClick(View view, int campaign_id) {
        // CampaignInfoActivity gets the clicked campaign's id under the "key_id_campaign" extra.
        Intent intent = new Intent(getActivity(), CampaignInfoActivity.class);
        intent.putExtra("key_id_campaign", campaign_id);
        startActivity(intent);
    }
}
