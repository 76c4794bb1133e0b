/*
 * Shows a campaign's community timeline as a paged list, with share, good and content actions on
 * each item. After the activity is created, loadCommunitiesTimeline builds a fresh list and
 * adapter and requests the campaign info. When that info arrives, its gift codes are added and the
 * first timeline page is requested; later pages load on scroll, using the offset time the server
 * returned with the latest page. Failures swap the list for an error layout, and tapping its text
 * restarts the whole chain. Each kind of load keeps at most one call in flight: a new request
 * cancels the previous one, and onDestroyView cancels both.
 */
package asia.geeeksplay.ui.fragment;

import android.app.ProgressDialog;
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
import asia.geeeksplay.core.GeeekSevice;
import asia.geeeksplay.core.model.GeeekCallBack;
import asia.geeeksplay.core.model.GeeekError;
import asia.geeeksplay.core.model.GeeekResponse;
import asia.geeeksplay.data.model.Advertisement;
import asia.geeeksplay.data.model.CampaignGiftCode;
import asia.geeeksplay.data.model.CampaignInfo;
import asia.geeeksplay.data.model.CommunityTimeLine;
import asia.geeeksplay.data.model.CommunityTimeLineData;
import asia.geeeksplay.data.model.Good;
import asia.geeeksplay.data.model.NewsUrl;
import asia.geeeksplay.ui.activity.ArticleActivity;
import asia.geeeksplay.ui.activity.CampaignInfoActivity;
import asia.geeeksplay.ui.adapter.CommunitiesTimeLineAdapter;
import asia.geeeksplay.ui.fragment.base.BaseFragment;
import asia.geeeksplay.ui.widget.OnLoadMoreItem;
import asia.geeeksplay.ui.widget.TextViewFont;
import asia.geeeksplay.util.AppUtil;
import asia.geeeksplay.util.DialogUtil;
import asia.geeeksplay.util.FacebookUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import retrofit.Call;

public class CommunityTimeLineFragment extends BaseFragment implements CommunitiesTimeLineAdapter.OnGoodOrShareClickListener {

    /**
     * Set in onAttach from the application and used for every network call, so it must not be read
     * before attach.
     */
    protected GeeekSevice mGeeekSevice;
    @Bind(R.id.recyclerView_community_time_line)
    RecyclerView mRecyclerView;
    @Bind(R.id.progressbar_loading)
    ProgressBar mProgressBar;
    @Bind(R.id.layoutErrorShow)
    NestedScrollView mLayoutErrorShow;
    @Bind(R.id.text_no_data_loaded)
    TextViewFont mTextErrorLoad;
    @Bind(R.id.text_error_community)
    TextViewFont mTxtErrorCommunity;
    @Bind(R.id.text_error_no_article)
    TextViewFont mTxtErrorNoArticle;
    /**
     * Latest page received; null until the first page arrives. Its offset time is the cursor for
     * the next page, and its null check tells a response whether it is the first page.
     */
    private CommunityTimeLineData communityTimeLineData;
    private CommunitiesTimeLineAdapter mCommunityTimeLineAdapter;
    private LinearLayoutManager mLayoutManager;
    private CampaignInfo mCampaignInfo;
    private ProgressDialog mDialog;
    /**
     * Held so that a newer request or onDestroyView can cancel the call still in flight.
     */
    private Call<GeeekResponse<CampaignInfo>> mResponseCampaignInfo;
    private Call<GeeekResponse<CommunityTimeLineData>> mResponseCommunitiesTimeLine;
    /**
     * Page size, sent as the limit of every timeline request.
     */
    private static final int LIMIT_COMMUNITY_TIME_LINE = 10;

    /**
     * App id of the hosting campaign; it stays 0 until loadCommunitiesTimeline reads it from the
     * activity.
     */
    private int mAppId = 0;

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        GeeekApplication geeekApplication = (GeeekApplication) getActivity().getApplication();
        mGeeekSevice = geeekApplication.getSevice();
    }

    /**
     * Binding fills the annotated view fields that every later method uses, so loading cannot
     * begin before this method has run.
     */
    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_community_timeline, container, false);
        ButterKnife.bind(this, view);
        mTextErrorLoad.setText(getContext().getResources().getString(R.string.no_timeline_loaded));
        return view;
    }

    /**
     * Loading starts here because the app id is read from the host activity.
     */
    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadCommunitiesTimeline();
    }

    /**
     * Each call replaces the layout manager and adapter, so items shown before are dropped and the
     * list refills from the campaign request. The host must be a CampaignInfoActivity, since the
     * app id is read from it.
     */
    public void loadCommunitiesTimeline() {
        mAppId = getCampaignInfoActivity().getAppId();
        mDialog = new ProgressDialog(getActivity());
        mDialog.setMessage(getString(R.string.loading));

        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        mCommunityTimeLineAdapter = new CommunitiesTimeLineAdapter(getContext(), getCampaignInfoActivity(), this);
        mRecyclerView.setAdapter(mCommunityTimeLineAdapter);
        // Runs only after the adapter exists, because its success callback adds gift codes to
        // mCommunityTimeLineAdapter.
        doLoadDataGiftCode();

        // Without clearing, each retry would add another listener, and each listener would fire
        // its own page request.
        mRecyclerView.clearOnScrollListeners();
        mRecyclerView.addOnScrollListener(new OnLoadMoreItem(mLayoutManager) {
            // Paging waits until a first page exists, and current_page is ignored. For example, if
            // the latest page carried offset time T, the next request is for 10 items from T.
            @Override public void onLoadMore(final int current_page) {
                if (communityTimeLineData != null) {
                    doLoadCommunitiesTimeline(mAppId, LIMIT_COMMUNITY_TIME_LINE, communityTimeLineData.getOffsetTime());
                }
            }

            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling settles, the adapter is asked to check for items to remove and
                // refresh.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mCommunityTimeLineAdapter != null) {
                    mCommunityTimeLineAdapter.checkRemoveItemAndUpdate();
                }
            }
        });
    }

    /**
     * Both outstanding loads are cancelled before the views go away.
     */
    @Override public void onDestroyView() {
        if (mResponseCampaignInfo != null) {
            mResponseCampaignInfo.cancel();
        }

        if (mResponseCommunitiesTimeLine != null) {
            mResponseCommunitiesTimeLine.cancel();
        }

        super.onDestroyView();
    }

    /**
     * Retrying repeats the full chain, campaign info first, not just the failed page.
     */
    @OnClick(R.id.text_no_data_loaded)
    protected void onTouchErrorScreen() {
        loadCommunitiesTimeline();
    }

    /**
     * Run before every request: it shows the spinner and hides every error view.
     */
    public void hiddenError() {
        mProgressBar.setVisibility(View.VISIBLE);
        mLayoutErrorShow.setVisibility(View.GONE);
        mTxtErrorCommunity.setVisibility(View.GONE);
        mTxtErrorNoArticle.setVisibility(View.GONE);
    }

    /**
     * The two specific error texts keep whatever visibility they had; only the list, the spinner
     * and the error container change.
     */
    public void showError() {
        mRecyclerView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mLayoutErrorShow.setVisibility(View.VISIBLE);
    }

    /**
     * Requests the campaign info for the activity's app id. Data adds any gift codes and then asks
     * for the first page. A null body or a failure shows the error layout, and a failure also
     * opens an error dialog.
     */
    public void doLoadDataGiftCode() {
        hiddenError();

        if (mResponseCampaignInfo != null) {
            mResponseCampaignInfo.cancel();
        }

        // The app id is read again here through a cast of the activity, not taken from mAppId.
        mResponseCampaignInfo = mGeeekSevice.getDataCampaignInfo(String.valueOf(((CampaignInfoActivity) getActivity()).getAppId()));

        mResponseCampaignInfo.enqueue(new GeeekCallBack<GeeekResponse<CampaignInfo>>() {
            @Override public void onSuccess(GeeekResponse<CampaignInfo> response) {
                if (response.getData() != null) {
                    mCampaignInfo = response.getData();

                    List<CampaignGiftCode> campaignGiftCodes = mCampaignInfo.getCampaigns();
                    if (campaignGiftCodes != null) {
                        mCommunityTimeLineAdapter.addDataSourceGiftCode(campaignGiftCodes);
                    }

                    // The first page uses the current date-time from AppUtil as its offset. Every
                    // later page uses the offset time sent back with the previous page.
                    doLoadCommunitiesTimeline(mAppId, LIMIT_COMMUNITY_TIME_LINE, AppUtil.getDateTime());
                } else {
                    showError();
                }

                mProgressBar.setVisibility(View.GONE);
            }

            @Override public void onFailure(GeeekError geeekError) {
                showError();
                DialogUtil.geeekError(getActivity(), geeekError);
            }
        });
    }

    /**
     * Appends one page to the adapter: the advertisement, if present, goes before the news items.
     * A null body or a failure shows the error layout.
     */
    private void doLoadCommunitiesTimeline(int id, int limit, String offsetDate) {
        hiddenError();

        if (mResponseCommunitiesTimeLine != null) {
            mResponseCommunitiesTimeLine.cancel();
        }

        mResponseCommunitiesTimeLine = mGeeekSevice.getDataCommunitiesDataTimeLine(String.valueOf(id), String.valueOf(limit), offsetDate);
        mResponseCommunitiesTimeLine.enqueue(new GeeekCallBack<GeeekResponse<CommunityTimeLineData>>() {
            @Override public void onSuccess(GeeekResponse<CommunityTimeLineData> response) {
                if (response.getData() != null) {
                    // Must be read before the field is overwritten, or every page would look like
                    // a later one.
                    boolean firstPage = communityTimeLineData == null;
                    communityTimeLineData = response.getData();

                    if (communityTimeLineData.getAdvertisement() != null) {
                        mCommunityTimeLineAdapter.addDataSource(communityTimeLineData.getAdvertisement());
                    }

                    List<CommunityTimeLine> communityTimeLines = communityTimeLineData.getNews();
                    mCommunityTimeLineAdapter.addDataSource(communityTimeLines);
                    // The whole list is redrawn after each page, not just the new rows.
                    mCommunityTimeLineAdapter.notifyDataSetChanged();

                    // Only an empty first page means no articles; an empty later page just ends
                    // the list.
                    if (firstPage && communityTimeLines.size() <= 0) {
                        mTxtErrorNoArticle.setVisibility(View.VISIBLE);
                    }

                    // The good flag comes from the good id. For example, id 57 marks the item
                    // good, while 0 leaves it not good.
                    for (CommunityTimeLine communityTimeLine : communityTimeLines) {
                        if (communityTimeLine.getGoodId() > 0) {
                            communityTimeLine.setIsGood(true);
                        } else {
                            communityTimeLine.setIsGood(false);
                        }
                    }

                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    showError();
                }

                mProgressBar.setVisibility(View.GONE);
            }

            @Override public void onFailure(GeeekError geeekError) {
                showError();
                DialogUtil.geeekError(getActivity(), geeekError);
            }
        });
    }

    /**
     * A positive good id means the item already has a good, so the click removes it; otherwise the
     * click creates one. The requesting flag is set after the call starts, and each callback
     * branch clears it and redraws the item.
     */
    @Override public void onGoodClick(final CommunityTimeLine communityTimeLine) {
        if (communityTimeLine.getGoodId() > 0) {
            AppUtil.doDestroyGood(getActivity(), communityTimeLine.getGoodId(), new GeeekCallBack<GeeekResponse>() {
                @Override public void onSuccess(GeeekResponse response) {
                    communityTimeLine.setIsGoodRequesting(false);
                    // A good id of 0 makes the next click create a good again.
                    communityTimeLine.setGoodId(0);

                    mCommunityTimeLineAdapter.notifyDataSetChangedObject(communityTimeLine);
                }

                @Override public void onFailure(GeeekError geeekError) {
                    DialogUtil.geeekError(getActivity(), geeekError);

                    // A failed removal adds one back to the count; for example, a shown count of 5
                    // becomes 6.
                    communityTimeLine.setGoodNumber(communityTimeLine.getGoodNumber() + 1);
                    communityTimeLine.setIsGoodRequesting(false);
                    mCommunityTimeLineAdapter.notifyDataSetChangedObject(communityTimeLine);
                }
            });
        } else {
            AppUtil.doCreateGood(getActivity(), communityTimeLine.getId(), new GeeekCallBack<GeeekResponse<Good>>() {
                @Override public void onSuccess(GeeekResponse<Good> response) {
                    communityTimeLine.setIsGoodRequesting(false);

                    // With data, the server's good id and count are stored. Without data, the item
                    // gets the same undo as a failure: the flag is cleared and one is taken off
                    // the count.
                    if (response.getData() != null) {
                        Good good = response.getData();
                        communityTimeLine.setGoodId(good.getId());
                        communityTimeLine.setGoodNumber(good.getGoodNumber());
                    } else {
                        communityTimeLine.setIsGood(false);
                        communityTimeLine.setGoodNumber(communityTimeLine.getGoodNumber() - 1);
                    }

                    mCommunityTimeLineAdapter.notifyDataSetChangedObject(communityTimeLine);
                }

                @Override public void onFailure(GeeekError geeekError) {
                    DialogUtil.geeekError(getActivity(), geeekError);

                    communityTimeLine.setIsGood(false);
                    communityTimeLine.setGoodNumber(communityTimeLine.getGoodNumber() - 1);
                    communityTimeLine.setIsGoodRequesting(false);

                    mCommunityTimeLineAdapter.notifyDataSetChangedObject(communityTimeLine);
                }
            });
        }

        communityTimeLine.setIsGoodRequesting(true);
        mCommunityTimeLineAdapter.notifyDataSetChangedObject(communityTimeLine);
    }

    @Override public void onShareClick(final CommunityTimeLine communityTimeLine) {
        // A type 1 item whose Facebook info is updated is shared straight from its stored link.
        // Any other item first fetches its URL while the progress dialog shows.
        if (communityTimeLine.getType() == 1 && communityTimeLine.isFbInfoUpdated()) {
            DialogUtil.showShareDialog(getActivity(), DialogUtil.ShareType.LINK, communityTimeLine.getTitle(), communityTimeLine.getLinkForShare());
        } else {
            mGeeekSevice.getNewsContent(communityTimeLine.getId()).enqueue(new GeeekCallBack<GeeekResponse<NewsUrl>>() {
                @Override public void onSuccess(GeeekResponse<NewsUrl> response) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }

                    // With no data, or once the user has left the screen, the dialog still closes,
                    // but no share dialog opens.
                    if (response.getData() != null && isAdded()) {
                        NewsUrl mNewsUrl = response.getData();
                        DialogUtil.showShareDialog(getActivity(), DialogUtil.ShareType.LINK, communityTimeLine.getTitle(),
                            mNewsUrl.getUrl());
                    }
                }

                @Override public void onFailure(GeeekError geeekError) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }

                    DialogUtil.geeekError(getActivity(), geeekError);
                }
            });

            // The dialog is shown after the call starts, and the callbacks dismiss it only if it
            // is still showing.
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }

    /**
     * Fetches the item's content. Type 0 opens the URL in ArticleActivity under "key_article", and
     * type 1 opens Facebook with the item's data. Any other type only updates the view count, and
     * on every type the item is redrawn with the view count from the response.
     */
    @Override public void onContentClick(final CommunityTimeLine communityTimeLine) {
        mGeeekSevice.getNewsContent(communityTimeLine.getId()).enqueue(new GeeekCallBack<GeeekResponse<NewsUrl>>() {
            @Override public void onSuccess(GeeekResponse<NewsUrl> response) {
                // Nothing opens once the user has left the screen.
                if (response != null && response.getData() != null && isAdded()) {
                    NewsUrl newsUrl = response.getData();
                    if (communityTimeLine.getType() == 0) {
                        Intent intent = new Intent(getActivity(), ArticleActivity.class);
                        intent.putExtra("key_article", newsUrl.getUrl());
                        startActivity(intent);
                    } else if (communityTimeLine.getType() == 1) {
                        FacebookUtil.openFaceBook(getContext(), communityTimeLine.getData());
                    }

                    communityTimeLine.setViewNumber(newsUrl.getViewNumber());
                    mCommunityTimeLineAdapter.notifyDataSetChangedObject(communityTimeLine);
                }
            }

            @Override public void onFailure(GeeekError geeekError) {
                DialogUtil.geeekError(getActivity(), geeekError);
            }
        });
    }

    @Override public void onSharePromotionClick(Advertisement advertisement) {
        // The share text fills the promotion_share format string with the advertisement's share
        // link.
        String contentShare = String.format(getString(R.string.promotion_share), advertisement.getLinkForShare());
        DialogUtil.showShareDialog(getActivity(), DialogUtil.ShareType.LINK, advertisement.getAppTitle(), contentShare);
    }

    @Override public void onPromotionItemClick(Advertisement advertisement) {
        // Logs the promotion click; both success and failure are ignored, so nothing changes on
        // screen.
        mGeeekSevice.userPromotionLog(advertisement.getId()).enqueue(new GeeekCallBack<GeeekResponse>() {
            @Override public void onSuccess(GeeekResponse response) {

            }

            @Override public void onFailure(GeeekError geeekError) {

            }
        });
    }
}
