/*
 * Shows one campaign: a collapsing header with icon, banner, publisher, member count and
 * reserve/join/download controls, above a three-page pager (app info, forum, joined users) with an
 * optional fourth "more" tab. The screen loads the campaign header over the network and then
 * builds the pager from it. Reservation, lottery, join and leave calls change the header model and
 * the view state shared across many fields. Dialogs chain these steps: reservation or gift-code
 * dialogs lead to the Facebook like prompt, and that leads to the community timeline. The activity
 * talks to its fragments both directly and through broadcasts, and it listens to app-bar scrolling
 * to fade the header and to switch toolbar and tab icons between light and dark.
 */
package asia.geeeksplay.ui.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import asia.geeeksplay.R;
import asia.geeeksplay.core.AppSettings;
import asia.geeeksplay.core.model.GeeekCallBack;
import asia.geeeksplay.core.model.GeeekError;
import asia.geeeksplay.core.model.GeeekResponse;
import asia.geeeksplay.data.model.Campaign;
import asia.geeeksplay.data.model.CampaignInfoHeader;
import asia.geeeksplay.data.model.JoinForum;
import asia.geeeksplay.data.model.Lottery;
import asia.geeeksplay.data.model.Reservation;
import asia.geeeksplay.data.model.User;
import asia.geeeksplay.service.GeeekGCMListenerService;
import asia.geeeksplay.ui.activity.base.BaseSettingActivity;
import asia.geeeksplay.ui.adapter.CampaignInfoAdapter;
import asia.geeeksplay.ui.fragment.CampaignFragment;
import asia.geeeksplay.ui.fragment.CommunityJoinUserFragment;
import asia.geeeksplay.ui.fragment.ForumFragment;
import asia.geeeksplay.ui.fragment.base.BaseFragment;
import asia.geeeksplay.ui.widget.ButtonFont;
import asia.geeeksplay.ui.widget.RoundedTransformation;
import asia.geeeksplay.ui.widget.TextViewFont;
import asia.geeeksplay.util.AppUtil;
import asia.geeeksplay.util.DialogUtil;
import asia.geeeksplay.util.LayoutUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.FacebookException;
import com.facebook.share.internal.LikeActionController;
import com.facebook.share.widget.LikeView;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import retrofit.Call;

/**
 * Listens to the app bar offset to fade the header and swap icon colours. Also handles clicks on
 * the reserve and join buttons.
 */
public class CampaignInfoActivity extends BaseSettingActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {
    /**
     * Action of the broadcast sent by updateFragmentAppInfo. It carries the requested
     * CampaignFragment mode under "key_change_app_info".
     */
    public static final String ACTION_CALL_CAMPAIGN_INFO = "_ACTION_CALL_CAMPAIGN_INFO";

    /**
     * UpdateReservationReceiver handles this action and starts a reservation. ACTION_JOINED and
     * ACTION_LEAVE_COMMUNITY are broadcast after a join or a leave succeeds.
     */
    public static final String ACTION_RESERVATION = "_ACTION_RESERVATION";
    public static final String ACTION_JOINED = "_ACTION_JOINED";
    public static final String ACTION_LEAVE_COMMUNITY = "_ACTION_LEAVE_COMMUNITY";
    /**
     * Boolean extra key read in updateIntent. When it is true and the campaign is not reserved
     * yet, the header load asks the user to reserve right away.
     */
    public static final String ACTION_REQUEST_JOIN_NOW = "request_join_now";

    /**
     * Values for the buttonType argument of setOnClickForFloatingButton. Only CREATE_TOPIC selects
     * the create icon; any other value gives the reply icon.
     */
    public static final int CREATE_COMMENT = 1;
    public static final int CREATE_TOPIC = 0;
    public static final int LEAVE_COMMUNITY = 0;

    /**
     * Three pager pages plus the extra "more" tab. updateTabLayout compares the tab count with
     * this value to decide whether to add or remove that tab.
     */
    private static final int MAX_NUM_OF_TAB = 4;

    /**
     * Pager positions. They match the order in which setCampaignInfoViewPager adds fragments, and
     * TAB_MORE_POSITION has no page behind it.
     */
    public static final int TAB_APP_INFO = 0;
    public static final int TAB_FORUM = 1;
    public static final int TAB_USER_JOIN_COMMUNITY = 2;
    public static final int TAB_MORE_POSITION = 3;

    @Bind(R.id.layout_header_campaign_info)
    RelativeLayout mLayoutHeader;

    @Bind(R.id.relative_icon_title)
    RelativeLayout mLayoutIconTitle;

    @Bind(R.id.image_icon_title)
    ImageView mImageIconTitle;

    @Bind(R.id.text_app_name_title)
    TextViewFont mTxtTitleAppToolbar;

    @Bind(R.id.collaps_app_detail)
    CollapsingToolbarLayout mCollapsingToolbarLayout;

    @Bind(R.id.appBar_app_detail)
    AppBarLayout mAppBarLayout;

    @Bind(R.id.toolbar_app_detail)
    Toolbar mToolbar;

    @Bind(R.id.tab_app_detail)
    TabLayout mTabLayout;

    @Bind(R.id.viewpager_app_detail)
    ViewPager mViewPager;

    @Bind(R.id.progressBar_app_detail)
    ProgressBar mProgressBar;

    @Bind(R.id.button_reload_app_detail)
    ButtonFont mBtnReload;

    @Bind(R.id.layout_like)
    LinearLayout mLayoutLike;

    @Bind(R.id.btn_like)
    LikeView mButtonLike;

    @Bind(R.id.button_reserve)
    ButtonFont mButtonReserve;

    @Bind(R.id.image_banner_app_detail)
    ImageView mImageBackgroundCampaign;

    @Bind(R.id.image_icon_app)
    ImageView mImageIconApp;

    @Bind(R.id.text_title_app_detail)
    TextViewFont mTxtTitleApp;

    @Bind(R.id.text_publisher)
    TextViewFont mTxtPublisher;

    @Bind(R.id.text_release_date)
    TextViewFont mTxtDateRelease;

    @Bind(R.id.text_release)
    TextViewFont mTxtRelease;

    @Bind(R.id.button_join)
    ButtonFont mButtonJoin;

    @Bind(R.id.image_ic_download)
    ImageView mImageDownload;

    @Bind(R.id.text_member)
    TextViewFont mTxtNumberMember;

    @Bind(R.id.member)
    TextViewFont mTxtMember;

    @Bind(R.id.floating_button)
    FloatingActionButton mFloatingButton;

    /**
     * CampaignFragment mode last sent or about to be toggled. It is -1 until the first header load
     * or tab selection sets it.
     */
    private int mShowFragmentAppInfo = -1;
    /**
     * mAppbarHeight and mToolbarHeight stay 0 until setOnAppBarScroll runs after the first layout.
     * mVerticalOffset holds the visible height of the app bar for the current scroll position.
     */
    private int mStatusBarHeight;
    private int mToolbarHeight;
    private int mAppbarHeight;
    private int mVerticalOffset;
    /**
     * Window y coordinate just below the tab strip. onOffsetChanged updates it, and showPopupMore
     * uses it as the popup's top offset.
     */
    private int mPosYToShowMenuOption;
    private int mAppId;
    private int mAppType;
    private int mCommunityId;
    private int mCampaignId;
    private int mTopicId;
    /**
     * Topic id given to the last join request. It is -1 when the join button was used and 0 after
     * a reservation or leave. callLoadCommunitiesTimeLine checks it for -999.
     */
    private int mTopicIdJoin;
    private String mAppIcon;
    private String mAppTitle;

    private CampaignInfoHeader mCampaignInfoHeader;
    private CampaignInfoAdapter mCampaignInfoAdapter;
    CommunityJoinUserFragment mCommunityJoinUserFragment;
    private ArrayList<String> mListItemTabMore;
    private ArrayAdapter<String> mAdapterTabMore;
    private PopupWindow mPopupMoreWindow;
    private JoinForum mJoinForum;
    private Lottery mLottery;
    private Reservation mReservation;

    private Call<GeeekResponse<CampaignInfoHeader>> mResponseCampaignInfoHeader;
    private Call<GeeekResponse<Reservation>> mCallReservations;
    private Call<GeeekResponse<Lottery>> mCallLottery;
    private Call<GeeekResponse> mCallLeaveCommunity;
    private Call<GeeekResponse<JoinForum>> mCallJoinForum;

    /**
     * isJoin and isReservation are set by successful join and reservation calls and cleared by
     * leave. getLikeFanPage goes straight to the timeline only when both are true.
     */
    private boolean isJoin;
    private boolean isReservation;
    private boolean isCanReserve;
    private boolean isGift;
    /**
     * Set when the "more" popup closes while the app info tab was current. It stops the
     * reselection that follows from toggling the app info mode; onTabSelected clears it again.
     */
    private boolean isDismissTabMorePopup;

    /**
     * True while the Facebook like dialog is showing. onActivityResult uses it to send results to
     * the like controller instead of the current page.
     */
    private boolean isShowDialogLikeFB = false;
    private boolean isShowAppTimeLine;
    private boolean isRequestJoinNow;
    /**
     * Set by the lottery OK button, so dismissing the lottery dialog does not also start a plain
     * reservation.
     */
    private boolean isDismissDilogLottery;

    /**
     * Last selected tab other than "more". The popup dismissal and updateTabLayout reselect it.
     */
    private int mCurrentTabSelected;
    /**
     * Corner radius in dp for the rounded icon transformation, chosen from screen density in
     * onCreate.
     */
    private int mRound;
    private ProgressDialog mDialog;
    private RoundedTransformation mRoundedTransformation;
    private Dialog mDialogFaceBook;


    private UpdateReservationReceiver mReservationReceiver;
    private UpdateTopicCreatedReceiver mTopicCreatedReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_campaign_info);
        ButterKnife.bind(this);
        // The floating button stays hidden until the forum tab is selected (see
        // TabLayoutListener).
        setVisibilityForFloatingButton(View.GONE);

        if (AppUtil.isLollipopVersion()) {
            // On Lollipop and above, the toolbar is padded down by the status bar height.
            mToolbar.setPadding(0, AppUtil.getStatusBarHeight(getApplicationContext()), 0, 0);
        }

        setSupportActionBar(mToolbar);
        // Clears the action bar title so that only the custom title views in the layout show text.
        getSupportActionBar().setTitle(null);

        // Saved for the fade ratio in onOffsetChanged.
        mStatusBarHeight = AppUtil.getStatusBarHeight(this);

        mButtonLike = (LikeView) this.findViewById(R.id.btn_like);
        mButtonLike.setLikeViewStyle(LikeView.Style.BUTTON);

        // Draws the like layout above its siblings in the header.
        mLayoutLike.bringToFront();

        // On Lollipop the like button gets a 24dp top and 16dp right margin, replacing whatever
        // layout params it had.
        if (AppUtil.isLollipopVersion()) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            int dimen_top = (int) getResources().getDimension(R.dimen.padding_24dp);
            int dimen_right = (int) getResources().getDimension(R.dimen.padding_16dp);

            params.setMargins(0, dimen_top, dimen_right, 0);

            mButtonLike.setLayoutParams(params);
        }

        // Must run before doLoadHeaderCampaignInfo, which sends mCampaignId. It also sets
        // mTopicId, which setCampaignInfoViewPager reads.
        updateIntent(getIntent());

        // Example: a density of 320dpi or more gives 20dp, and 240dpi gives 40dp. The dp value is
        // converted to pixels for the rounded-corner transformation.
        if (LayoutUtil.getDisplay().densityDpi >= DisplayMetrics.DENSITY_XHIGH) {
            mRound = 20;
        } else {
            mRound = 40;
        }

        mRoundedTransformation = new RoundedTransformation(LayoutUtil.convertDpToPixels(mRound), 0);

        mCollapsingToolbarLayout.setTitleEnabled(false);
        mAppBarLayout.addOnOffsetChangedListener(this);

        // An empty header model, so the view code can call methods on mCampaignInfoHeader before
        // the network response arrives.
        mCampaignInfoHeader = new CampaignInfoHeader();

        mButtonReserve.setOnClickListener(this);
        mImageDownload.setOnClickListener(this);
        mButtonJoin.setOnClickListener(this);

        // Creates the shared progress dialog once and hides it at once. The join, reservation,
        // lottery and leave calls later only show and dismiss this instance.
        mDialog = ProgressDialog.show(CampaignInfoActivity.this, "", getString(R.string.loading), true);
        mDialog.dismiss();

        doLoadHeaderCampaignInfo();

        // The same IntentFilter object is passed to both registrations, and the create-topic
        // action is added before the second one. Each receiver checks the action itself in
        // onReceive, so each one reacts only to its own action.
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(ACTION_RESERVATION);
        mReservationReceiver = new UpdateReservationReceiver();
        registerReceiver(mReservationReceiver, intentFilter);

        intentFilter.addAction("_action_create_topic");
        mTopicCreatedReceiver = new UpdateTopicCreatedReceiver();
        registerReceiver(mTopicCreatedReceiver, intentFilter);

        // Heights are only known after layout, so they are read in the first global layout pass.
        // The listener then removes itself, so they are captured once. The removal call depends on
        // the API level because the method name changed in Jelly Bean.
        mAppBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            mAppBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            mAppBarLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }

                        setOnAppBarScroll();
                    }
                }
        );

        // Default floating-button action; setOnClickForFloatingButton can replace it. When there
        // is a connection and the user belongs to a community, it asks the forum fragment to start
        // a new topic in list mode or a new comment in detail mode. When there is no community, it
        // shows the join-topic dialog with -999.
        mFloatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtil.hasConnection(CampaignInfoActivity.this.getApplicationContext())) {
                    if (getCommunityId() > 0 && mCampaignInfoAdapter != null
                            && mCampaignInfoAdapter.getItem(TAB_FORUM) != null) {
                        if (((ForumFragment) mCampaignInfoAdapter.getItem(TAB_FORUM))
                                .getViewType() == ForumFragment.VIEW_TYPE_TOPIC_LIST
                                && ((ForumFragment) mCampaignInfoAdapter.getItem(TAB_FORUM))
                                .getTopicListFragment() != null) {
                            ((ForumFragment) mCampaignInfoAdapter.getItem(TAB_FORUM))
                                    .getTopicListFragment().startActivityCreateTopic();
                        } else if (((ForumFragment) mCampaignInfoAdapter.getItem(TAB_FORUM))
                                .getViewType() == ForumFragment.VIEW_TYPE_TOPIC_LIST_DETAIL
                                && ((ForumFragment) mCampaignInfoAdapter.getItem(TAB_FORUM))
                                .getTopicDetailFragment() != null) {
                            ((ForumFragment) mCampaignInfoAdapter.getItem(TAB_FORUM))
                                    .getTopicDetailFragment().startActivityCreateComment();
                        }
                    } else {
                        // callLoadCommunitiesTimeLine treats a topic-join id of -999 as a request
                        // to start topic creation.
                        DialogUtil.showDialogJoinTopic(-999, CampaignInfoActivity.this);
                    }
                }
            }
        });
    }

    /**
     * The offset listener is removed while paused and added again in onResume, so header fading
     * does not run while the screen is in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();

        mAppBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAppBarLayout.addOnOffsetChangedListener(this);
    }

    /**
     * Cancels every pending network call before teardown, so no callback touches views after
     * destroy. It also unregisters both receivers and dismisses the dialogs that are still open.
     */
    @Override
    protected void onDestroy() {
        if (mResponseCampaignInfoHeader != null) {
            mResponseCampaignInfoHeader.cancel();
        }

        if (mCallReservations != null) {
            mCallReservations.cancel();
        }

        if (mCallLottery != null) {
            mCallLottery.cancel();
        }

        if (mCallLeaveCommunity != null) {
            mCallLeaveCommunity.cancel();
        }

        if (mCallJoinForum != null) {
            mCallJoinForum.cancel();
        }

        if (mReservationReceiver != null) {
            unregisterReceiver(mReservationReceiver);
        }

        if (mTopicCreatedReceiver != null) {
            unregisterReceiver(mTopicCreatedReceiver);
        }

        if (mDialog != null) {
            mDialog.dismiss();
        }

        if (mDialogFaceBook != null) {
            mDialogFaceBook.dismiss();
        }

        super.onDestroy();
    }

    /**
     * Example: a 600px app bar scrolled by -500 leaves 100px visible in mVerticalOffset. On
     * Lollipop the 48px status bar is then subtracted, giving 52. With a 112px toolbar that counts
     * as collapsed, so the scrim turns white and icons turn black.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        mVerticalOffset = appBarLayout.getHeight() + verticalOffset;

        int[] location = new int[2];
        mTabLayout.getLocationInWindow(location);
        // Bottom edge of the tab strip in window coordinates, so the "more" popup opens just under
        // the tabs wherever the header is scrolled.
        mPosYToShowMenuOption = location[1] + mTabLayout.getHeight();

        // The ratio is 1 when the bar is fully expanded and 0 when it has scrolled out by the full
        // collapsible height. Example: appbar 600, toolbar 112 and status 48 leave a 440px range.
        // An offset of -220 gives 0.5, so the header and the toolbar title show at half opacity
        // each.
        float alphaAppbarLayout = ((float) mAppbarHeight - mToolbarHeight - Math.abs(verticalOffset) - mStatusBarHeight) / ((float) mAppbarHeight - mToolbarHeight - mStatusBarHeight);

        mLayoutIconTitle.setAlpha(1.0f - alphaAppbarLayout);
        mLayoutHeader.setAlpha(alphaAppbarLayout);

        if (AppUtil.isLollipopVersion()) {
            mVerticalOffset -= AppUtil.getStatusBarHeight(getApplicationContext());
        }

        // Runs only after the pager adapter exists. Every tab gets the dark or light icon, and the
        // navigation icon follows the same collapse test.
        if (mCampaignInfoAdapter != null && mTabLayout != null) {
            for (int i = 0; i < mTabLayout.getTabCount(); i++) {

                if (mVerticalOffset <= mToolbar.getHeight()) {
                    mCollapsingToolbarLayout.setContentScrimColor(Color.WHITE);
                    mTabLayout.getTabAt(i).setIcon(mCampaignInfoAdapter.getPageIconBlack(i));
                    // On the forum tab in topic detail mode, the navigation icon becomes a back
                    // arrow to match onBackPressed returning to the list. Otherwise it is a close
                    // icon.
                    if (mViewPager.getCurrentItem() == TAB_FORUM) {
                        ForumFragment forumFragment = (ForumFragment) mCampaignInfoAdapter.getItem(TAB_FORUM);
                        mToolbar.setNavigationIcon(forumFragment.getViewType() == ForumFragment.VIEW_TYPE_TOPIC_LIST_DETAIL ?
                                R.drawable.ic_arrow_back_black_24dp : R.drawable.ic_close_black);
                    } else {
                        mToolbar.setNavigationIcon(R.drawable.ic_close_black);
                    }
                } else {
                    mTabLayout.getTabAt(i).setIcon(mCampaignInfoAdapter.getPageIconWhite(i));
                    if (mViewPager.getCurrentItem() == TAB_FORUM) {
                        ForumFragment forumFragment = (ForumFragment) mCampaignInfoAdapter.getItem(TAB_FORUM);
                        mToolbar.setNavigationIcon(forumFragment.getViewType() == ForumFragment.VIEW_TYPE_TOPIC_LIST_DETAIL ?
                                R.drawable.ic_arrow_back_white_24dp : R.drawable.ic_close_white);
                    } else {
                        mToolbar.setNavigationIcon(R.drawable.ic_close_white);
                    }
                    mCollapsingToolbarLayout.setContentScrimColor(Color.TRANSPARENT);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Redraws the like button so it shows any like state the result changed.
        mButtonLike.invalidate();

        if (isShowDialogLikeFB) {
            if (mDialogFaceBook != null)
                mDialogFaceBook.dismiss();
            // handleOnActivityResult returns true only when the Facebook like flow used this
            // result. The controller for the fan page is then fetched, and the timeline loads once
            // that completes, whatever the error argument holds.
            if (LikeActionController.handleOnActivityResult(requestCode, resultCode, data)) {
                LikeActionController.getControllerForObjectId(mCampaignInfoHeader.getFbFanpage(), LikeView.ObjectType.PAGE, new LikeActionController.CreationCallback() {
                    @Override
                    public void onComplete(LikeActionController likeActionController, FacebookException e) {
                        callLoadCommunitiesTimeLine();
                    }
                });
            }
        } else {
            // Only a successful result for request code 1000 that carries EXTRA_FRIEND is passed
            // on to the fragment of the current page.
            if (resultCode == RESULT_OK && requestCode == 1000) {
                if (data.hasExtra("EXTRA_FRIEND")) {
                    BaseFragment fragment = (BaseFragment) mCampaignInfoAdapter.getItem(mViewPager.getCurrentItem());

                    if (fragment != null)
                        fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_reserve:
                onButtonReserveClick();
                break;
            case R.id.button_join:
                // Passing -1 means no topic is opened after joining (openTopicDetail needs a
                // positive id), and -1 is stored as the topic-join id.
                doCreateJoinForum(-1);
                break;
        }
    }

    /**
     * Uses the header model's flag, not the local isCanReserve field. For lottery campaigns it
     * leads through the lottery dialog (see doCallReservations).
     */
    public void onButtonReserveClick() {
        if (mCampaignInfoHeader.isCanReserve()) {
            doCallReservations();
        }
    }

    @Override
    public void onBackPressed() {
        // On the forum tab, back first leaves topic detail and returns to the topic list. Only
        // from the list, or from other tabs, does it close the activity.
        if (mViewPager.getCurrentItem() == TAB_FORUM) {
            ForumFragment forumFragment = (ForumFragment) mCampaignInfoAdapter.getItem(TAB_FORUM);

            if (forumFragment.getViewType() == ForumFragment.VIEW_TYPE_TOPIC_LIST_DETAIL) {
                forumFragment.updateView(ForumFragment.VIEW_TYPE_TOPIC_LIST);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Joins the community of the current app, then updates the join button, the community id, the
     * joined-user page and the member count. When topicId is positive it also opens that topic.
     * Any earlier join call still in flight is cancelled, so only the latest response updates the
     * screen.
     */
    public void doCreateJoinForum(final int topicId) {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }

        if (mCallJoinForum != null) {
            mCallJoinForum.cancel();
        }

        mCallJoinForum = getGeeekApplication().getSevice().updateJoinForum(String.valueOf(mCampaignInfoHeader.getAppId()));
        mCallJoinForum.enqueue(new GeeekCallBack<GeeekResponse<JoinForum>>() {
            @Override
            public void onSuccess(GeeekResponse<JoinForum> response) {
                mDialog.dismiss();

                if (response.getData() != null) {
                    mJoinForum = response.getData();

                    // Any positive value marks the button as joined and disables it; the real
                    // community id is set just below.
                    updateButtonJoin(1);

                    setTopicIdJoin(topicId);
                    setCommunityId(mJoinForum.getCommunityId());
                    mCommunityJoinUserFragment.setCommunityId(getCommunityId());
                    // Example: a header count of 41 gives the user page a size of 42. The header
                    // itself is then raised to 42 for the member text.
                    mCommunityJoinUserFragment.setUserSize(mCampaignInfoHeader.getNumberMember() + 1);
                    mCommunityJoinUserFragment.updateTxtErrorUserJoined();

                    mCampaignInfoHeader.setNumberMember(mCampaignInfoHeader.getNumberMember() + 1);
                    updateNumberMember();

                    if(topicId > 0) {
                        openTopicDetail(topicId);
                    }

                    isJoin = true;

                    getLikeFanPage();

                    Intent intent = new Intent(ACTION_JOINED);
                    sendBroadcast(intent);

                    // Adds the leave entry only to a popup list that has already been built. A new
                    // popup rebuilds its list from getCommunityId in showPopupMore.
                    if (mListItemTabMore != null && mAdapterTabMore != null) {
                        mListItemTabMore.add(0, getString(R.string.leave_community));
                        mAdapterTabMore.notifyDataSetChanged();
                    }

                    // Adds the "more" tab if it is missing, now that the user belongs to a
                    // community.
                    updateTabLayout(true);
                } else {
                    DialogUtil.showDialogNotify(CampaignInfoActivity.this, false, "", getResources().getString(R.string.join_community_unsuccess),
                            getResources().getString(R.string.ok), null);
                }
            }

            @Override
            public void onFailure(GeeekError geeekError) {
                mDialog.dismiss();
                DialogUtil.geeekError(CampaignInfoActivity.this, geeekError);
            }
        });
    }

    /**
     * Reads the campaign id (0 when absent) and the join-now flag from the launch intent. mTopicId
     * is replaced only when the intent carries "key_topic_id".
     */
    public void updateIntent(Intent intent) {
        if (getIntent() != null && intent.getExtras() != null) {
            isRequestJoinNow = intent.getExtras().getBoolean(ACTION_REQUEST_JOIN_NOW, false);
            mCampaignId = intent.getExtras().getInt("key_id_campaign", 0);
            if (intent.hasExtra("key_topic_id")) {
                mTopicId = intent.getExtras().getInt("key_topic_id");
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Checked in order. A different non-zero campaign id reloads the whole header. Otherwise a
        // positive topic id opens that topic on the forum tab. Otherwise a friend-joined
        // notification refreshes the joined-user list. A missing topic id resets mTopicId to 0.
        if (intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            int newCampaignId = 0;
            int notificationType = 0;

            newCampaignId = bundle.getInt("key_id_campaign", 0);
            mTopicId = bundle.getInt("key_topic_id", 0);
            notificationType = bundle.getInt("notification_type", 0);

            if (newCampaignId != 0 && newCampaignId != mCampaignId) {
                mCampaignId = newCampaignId;
                doLoadHeaderCampaignInfo();
            } else if (mTopicId > 0) {
                if (mViewPager.getCurrentItem() != TAB_FORUM) {
                    mViewPager.setCurrentItem(TAB_FORUM);
                }

                Fragment fragment = mCampaignInfoAdapter.getItem(TAB_FORUM);
                if (fragment instanceof ForumFragment) {
                    ForumFragment forumFragment = (ForumFragment) fragment;
                    forumFragment.setTopicId(mTopicId);
                    forumFragment.updateView(ForumFragment.VIEW_TYPE_TOPIC_LIST_DETAIL);

                }
            } else if (notificationType == GeeekGCMListenerService.TYPE_FRIEND_JOINED_COMMUNITY) {
                CommunityJoinUserFragment fragment = (CommunityJoinUserFragment) mCampaignInfoAdapter.getItem(TAB_USER_JOIN_COMMUNITY);
                // Reloads when the joined-user tab is current, or when that fragment is visible
                // while another tab is current.
                if (mViewPager.getCurrentItem() == TAB_USER_JOIN_COMMUNITY || mViewPager.getCurrentItem() != TAB_USER_JOIN_COMMUNITY && fragment.isVisible()) {
                    fragment.reloadData();
                }
            }
        }
    }

    /**
     * Called once from the global layout listener in onCreate. The fade ratio in onOffsetChanged
     * depends on these two heights.
     */
    public void setOnAppBarScroll() {
        mAppbarHeight = mAppBarLayout.getHeight();
        mToolbarHeight = mToolbar.getHeight();
    }

    /**
     * Shows the loading state, cancels any earlier header call and requests the header for
     * mCampaignId. On success it binds the header and rebuilds the pager. It then opens the
     * timeline when a community exists and the app info page when it does not. A null data field
     * or a failure shows the reload button.
     */
    public void doLoadHeaderCampaignInfo() {
        showLoading();

        if (mResponseCampaignInfoHeader != null) {
            mResponseCampaignInfoHeader.cancel();
        }

        mResponseCampaignInfoHeader = getGeeekApplication().getSevice().getDataCampaignInfoBanner(String.valueOf(mCampaignId));
        mResponseCampaignInfoHeader.enqueue(new GeeekCallBack<GeeekResponse<CampaignInfoHeader>>() {
            @Override
            public void onSuccess(GeeekResponse<CampaignInfoHeader> response) {
                if (response.getData() != null) {
                    mCampaignInfoHeader = response.getData();
                    doBindDataCampaignInfoHeader();

                    if (mCampaignInfoHeader != null && mCampaignInfoHeader.getCommunityId() > 0) {
                        callLoadCommunitiesTimeLine();
                    } else if (mCampaignInfoHeader != null) {
                        callLoadDataCampaignInfo();
                    }

                    mBtnReload.setVisibility(View.GONE);

                    // A join-now intent asks for confirmation only when the user has not reserved
                    // yet. Saying yes goes through the same path as the reserve button.
                    if (isRequestJoinNow && !mCampaignInfoHeader.isReserved()) {
                        showDialogConfirmJoinCampaignNow();
                    }

                    // For tutorial communities, an existing gift code is shown first and its
                    // dismissal leads to the like prompt. Without a code, the like prompt comes at
                    // once.
                    if (mCampaignInfoHeader.isCommunityTutorial()) {
                        if (!TextUtils.isEmpty(mCampaignInfoHeader.getGiftCodeReserved())) {
                            showDialogGiftCodePopup(mCampaignInfoHeader.getGiftCodeReserved());
                        } else {
                            getLikeFanPage();
                        }
                    }
                } else {
                    showReloadButton();
                }

                // Runs on every non-failure response, including one with no data, after
                // showReloadButton has already hidden the bar.
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(GeeekError geeekError) {
                showReloadButton();
                DialogUtil.geeekError(CampaignInfoActivity.this, geeekError);
            }
        });
    }

    public void showDialogConfirmJoinCampaignNow() {
        DialogUtil.showDialogNotify(
                CampaignInfoActivity.this,
                false,
                getString(R.string.campain_dialog_joint_title),
                getString(R.string.campain_dialog_joint_message),
                getString(R.string.yes),
                new DialogUtil.OnEventOk() {
                    @Override
                    public void onOK() {
                        onButtonReserveClick();
                    }
                },
                getString(R.string.no), null);
    }

    /**
     * Hides the header, banner, member count and reload button while a header request runs.
     * doBindDataCampaignInfoHeader shows them again.
     */
    public void showLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
        mLayoutHeader.setVisibility(View.GONE);
        mImageBackgroundCampaign.setVisibility(View.GONE);
        mTxtNumberMember.setVisibility(View.GONE);
        mBtnReload.setVisibility(View.GONE);
    }

    public void showReloadButton() {
        mProgressBar.setVisibility(View.GONE);
        mBtnReload.setVisibility(View.VISIBLE);
        // Sets a new listener on each call, so the reload button always retries the header load
        // for the current mCampaignId.
        mBtnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLoadHeaderCampaignInfo();
            }
        });
    }

    /**
     * Builds a new adapter with three fragments in TAB_APP_INFO, TAB_FORUM,
     * TAB_USER_JOIN_COMMUNITY order. It runs on every header load, so fragments from a previous
     * campaign are replaced. A positive mTopicId makes the forum page start in topic detail and
     * become the current page.
     */
    public void setCampaignInfoViewPager() {
        if (mViewPager != null) {
            mCampaignInfoAdapter = new CampaignInfoAdapter(this, getSupportFragmentManager());

            mCampaignInfoAdapter.addFragment(new CampaignFragment(), "");
            ForumFragment forumFragment = new ForumFragment();
            if (mTopicId > 0) {
                forumFragment.setTopicId(mTopicId);
                forumFragment.setViewType(ForumFragment.VIEW_TYPE_TOPIC_LIST_DETAIL);
            }
            mCampaignInfoAdapter.addFragment(forumFragment, "");
            mCommunityJoinUserFragment = new CommunityJoinUserFragment();
            mCampaignInfoAdapter.addFragment(mCommunityJoinUserFragment, "");

            mViewPager.setAdapter(mCampaignInfoAdapter);
            // Clears earlier page listeners, so rebuilding the pager does not stack one listener
            // per header load.
            mViewPager.clearOnPageChangeListeners();
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {

                    // Leaving the forum while online resets it to the topic list, so coming back
                    // shows the list and not a stale topic.
                    if(position != TAB_FORUM && AppUtil.hasConnection(getApplicationContext())) {
                        ForumFragment forumFragment = (ForumFragment) mCampaignInfoAdapter.getItem(TAB_FORUM);
                        forumFragment.updateView(ForumFragment.VIEW_TYPE_TOPIC_LIST);
                    }

                    // Stays null when the app info page is in neither known mode. That null is
                    // passed to trackerScreenName as it is.
                    String screenName = null;
                    switch (position) {
                        case TAB_APP_INFO:
                            Fragment fragment = mCampaignInfoAdapter.getItem(TAB_APP_INFO);
                            if (fragment != null && fragment instanceof CampaignFragment) {
                                CampaignFragment campaignFragment = (CampaignFragment)fragment;
                                int page = campaignFragment.getCurrentPage();
                                if(page == CampaignFragment.SHOW_APP_INFO) {
                                    screenName = "App information";
                                }else if(page == CampaignFragment.SHOW_COMMUNITY_TIME_LINE){
                                    screenName = "Community Timeline";
                                }
                            }
                            break;
                        case TAB_FORUM:
                            screenName = "Forum List";
                            break;
                        case TAB_USER_JOIN_COMMUNITY:
                            screenName = "Community Joined User List";
                            break;

                    }
                    trackerScreenName(screenName);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // Keeps every page attached, so the adapter's fragments stay live when the user
            // switches tabs.
            mViewPager.setOffscreenPageLimit(mCampaignInfoAdapter.getCount());

            mTabLayout.setupWithViewPager(mViewPager);
            // Set after setupWithViewPager so that this listener is the one in use; it also
            // handles the "more" tab, which has no page.
            mTabLayout.setOnTabSelectedListener(TabLayoutListener);

            if(mTopicId > 0){
                mViewPager.setCurrentItem(TAB_FORUM);
            }
        }
    }

    /**
     * Example: point 1 formats the singular string and point 5 the plural one. After the dialog
     * closes the reservation request runs, so a lottery win still leads to a reservation.
     */
    public void showDialogLotterySuccess(int point) {
        DialogUtil.showDialogNotify(
                CampaignInfoActivity.this,
                false,
                getString(R.string.you_get) + " " + String.format(point > 1 ? getString(R.string.points) : getString(R.string.point), point),
                "",
                getString(R.string.done),
                null,
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        getReservations();
                    }
                });
    }

    /**
     * Cannot be cancelled. OK runs the lottery, and its success dialog then leads to the
     * reservation. Any other dismissal reserves directly, unless OK has already set the flag.
     */
    public void showDialogLottery() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setCancelable(false);
        dialog.setTitle(getString(R.string.lottery_title));
        dialog.setMessage(getString(R.string.lottery_msg));
        dialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                isDismissDilogLottery = true;
                doCallLottery();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!isDismissDilogLottery) {
                    getReservations();
                }
            }
        });
        dialog.show();
    }

    /**
     * With no fan page, the timeline loads at once. With a fan page, the like prompt appears
     * unless the user has both reserved and joined here.
     */
    public void getLikeFanPage() {
        if (!TextUtils.isEmpty(mCampaignInfoHeader.getFbFanpage())) {
            if (isReservation && isJoin) {
                if (isReservation && isJoin) {
                    callLoadCommunitiesTimeLine();
                }
            } else {
                showDialogLikeFanPage();
            }
        } else {
            callLoadCommunitiesTimeLine();
        }
    }

    /**
     * Launched campaigns show the reservation's code in the copyable gift-code popup. Pre-launch
     * campaigns show a gift or plain confirmation. Every branch goes on to getLikeFanPage when
     * closed.
     */
    public void showDialogReservation() {
//        Gift code
        if (mCampaignInfoHeader.getCampaignType() == Campaign.TYPE_LAUNCHED) {
            showDialogGiftCodePopup(String.valueOf(mReservation.getCode()));
        } else if (mCampaignInfoHeader.isGift()) {
            DialogUtil.showDialogNotify(
                    CampaignInfoActivity.this,
                    false,
                    getString(R.string.app_reservations_dialog_title, mCampaignInfoHeader.getTitle()),
                    getString(R.string.app_reservations_with_gift_dialog_msg),
                    getString(R.string.done),
                    null,
                    new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            getLikeFanPage();
                        }
                    });
        } else {
            DialogUtil.showDialogNotify(
                    CampaignInfoActivity.this,
                    false,
                    getString(R.string.app_reservations_dialog_title, mCampaignInfoHeader.getTitle()),
                    getString(R.string.app_reservations_dialog_msg),
                    getString(R.string.done),
                    null,
                    new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            getLikeFanPage();
                        }
                    });
        }
    }

    /**
     * The value goes into DialogUtil's clipboard dialog; dismissing it continues to the like
     * prompt.
     */
    private void showDialogGiftCodePopup(String value) {
        DialogUtil.showDialogNotifyClipboard(
                CampaignInfoActivity.this,
                getString(R.string.app_got_gift_code),
                value,
                getString(R.string.done),
                null,
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        getLikeFanPage();
                    }
                });
    }

    /**
     * Drives tab selection. The three page tabs move the pager and remember the position. Tab 0
     * toggles the app info mode, and the "more" tab opens a popup without moving the pager.
     */
    TabLayout.OnTabSelectedListener TabLayoutListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab.getPosition() != TAB_MORE_POSITION) {
                mCurrentTabSelected = tab.getPosition();
                mViewPager.setCurrentItem(tab.getPosition());
            }

            // Leaving tab 0 while the timeline is available resets the mode, so the next tap on
            // tab 0 toggles to the timeline.
            if (isShowAppTimeLine && tab.getPosition() != TAB_APP_INFO) {
                mShowFragmentAppInfo = CampaignFragment.SHOW_APP_INFO;
            }

            // The floating button shows only on the forum tab. Selecting "more" leaves it as it
            // was.
            if (tab.getPosition() == TAB_FORUM) {
                setVisibilityForFloatingButton(View.VISIBLE);
            } else if (tab.getPosition() != TAB_FORUM && tab.getPosition() != TAB_MORE_POSITION) {
                setVisibilityForFloatingButton(View.GONE);
            }

            switch (tab.getPosition()) {
                case TAB_APP_INFO:
                    // Skipped right after the popup closes on tab 0, so reselecting tab 0 there
                    // does not flip the mode.
                    if (!isDismissTabMorePopup) {
                        if (isShowAppTimeLine) {
                            // toggle between the app info view (0) and the timeline (1)
                            mShowFragmentAppInfo = mShowFragmentAppInfo != CampaignFragment.SHOW_APP_INFO ? CampaignFragment.SHOW_APP_INFO : CampaignFragment.SHOW_COMMUNITY_TIME_LINE;
                        } else {
                            mShowFragmentAppInfo = CampaignFragment.SHOW_APP_INFO;
                        }
                        updateFragmentAppInfo(mShowFragmentAppInfo);
                    }
                    break;
                case TAB_MORE_POSITION:
                    showPopupMore();
                    break;
                case TAB_USER_JOIN_COMMUNITY:
                    break;
                case TAB_FORUM:
                    // Offline, the forum falls back to its topic list view.
                    if (!AppUtil.hasConnection(CampaignInfoActivity.this.getApplicationContext())) {
                        ForumFragment forumFragment = (ForumFragment) mCampaignInfoAdapter.getItem(TAB_FORUM);
                        forumFragment.updateView(ForumFragment.VIEW_TYPE_TOPIC_LIST);
                    }

                    break;
            }
            // Always cleared, so the skip applies to one selection only.
            isDismissTabMorePopup = false;
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        // Tapping "more" again reopens the popup. Tapping tab 0 again while in timeline mode sends
        // that mode again.
        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            switch (tab.getPosition()) {
                case TAB_MORE_POSITION:
                    showPopupMore();
                    break;
                case TAB_APP_INFO:
                    if (isShowAppTimeLine && mShowFragmentAppInfo == CampaignFragment.SHOW_COMMUNITY_TIME_LINE) {
                        updateFragmentAppInfo(mShowFragmentAppInfo);
                    }
                    break;
            }
        }
    };

    /**
     * Adds the "more" tab at position 3 only when fewer than four tabs exist, and removes the last
     * tab only when exactly four exist. Calling it twice with the same value therefore changes
     * nothing.
     */
    public void updateTabLayout(boolean isShowMenuTab) {
        if (isShowMenuTab && mTabLayout.getTabCount() < MAX_NUM_OF_TAB) {
            mTabLayout.addTab(mTabLayout.newTab(), TAB_MORE_POSITION);
            mTabLayout.getTabAt(TAB_MORE_POSITION).setIcon(getResources().getDrawable(R.drawable.ic_more_vert_white));
        } else if (!isShowMenuTab && mTabLayout.getTabCount() == MAX_NUM_OF_TAB) {
            mTabLayout.removeTabAt(mTabLayout.getTabCount() - 1);
        }

        // Reselects mCurrentTabSelected after the next layout, because adding or removing a tab
        // can move the selection. The listener removes itself so it runs once per call.
        mTabLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                view.removeOnLayoutChangeListener(this);
                view.postInvalidate();
                mTabLayout.getTabAt(mCurrentTabSelected).select();
            }
        });
        mTabLayout.invalidate();
        mTabLayout.refreshDrawableState();
    }

    /**
     * Cancelling goes to the timeline. updateShowDialogLikeFB links the dialog to
     * isShowDialogLikeFB, so onActivityResult routes the like result while it is open.
     */
    public void showDialogLikeFanPage() {
        DialogUtil.OnEventCancel eventCancel = new DialogUtil.OnEventCancel() {
            @Override
            public void onCancel() {
                if (mCampaignInfoHeader != null && mDialogFaceBook != null) {
                    mDialogFaceBook.dismiss();
                    callLoadCommunitiesTimeLine();
                }
            }
        };

        mDialogFaceBook = DialogUtil.dialogLikeFaceBook(this, mCampaignInfoHeader.getFbFanpage(), getString(R.string.app_face_book_like_title),
                getString(R.string.app_face_book_like_msg), eventCancel);
        updateShowDialogLikeFB(mDialogFaceBook);
        mDialogFaceBook.show();
    }

    /**
     * Turns on timeline mode, refreshes the tab icons and tells the app info page to show the
     * timeline. For joined users the next tab 0 toggle is prepared. A topic-join id of -999 starts
     * topic creation. Any value that is not positive and not -999 selects tab 0.
     */
    public void callLoadCommunitiesTimeLine() {
        isShowAppTimeLine = true;
        mCampaignInfoAdapter.notifyDataSetChangedIcons();
        mTabLayout.invalidate();
        mShowFragmentAppInfo = CampaignFragment.SHOW_COMMUNITY_TIME_LINE;
        updateFragmentAppInfo(mShowFragmentAppInfo);
        if (isJoin) {
            mShowFragmentAppInfo = CampaignFragment.SHOW_APP_INFO;
            if (getTopicIdJoin() > 0 || getTopicIdJoin() == -999) {
                if (getTopicIdJoin() == -999 && ((ForumFragment) mCampaignInfoAdapter.getItem(TAB_FORUM)).getTopicListFragment() != null) {
                    ((ForumFragment) mCampaignInfoAdapter.getItem(TAB_FORUM)).getTopicListFragment().startActivityCreateTopic();
                }
            } else {
                mTabLayout.getTabAt(TAB_APP_INFO).select();
            }
        }
    }

    /**
     * Asks the app info page, through the broadcast, to show the app information view.
     */
    public void callLoadDataCampaignInfo() {
        updateFragmentAppInfo(CampaignFragment.SHOW_APP_INFO);
    }

    /**
     * Delivered to whichever receiver has registered for ACTION_CALL_CAMPAIGN_INFO; value is a
     * CampaignFragment mode.
     */
    public void updateFragmentAppInfo(int value) {
        Intent intent = new Intent(ACTION_CALL_CAMPAIGN_INFO);
        intent.putExtra("key_change_app_info", value);
        sendBroadcast(intent);
    }

    /**
     * Builds a new list and popup on every call. The leave entry is first only when a community id
     * is set, and then come app info and cancel. The adapter and list are kept in fields so join
     * and leave can edit the entries.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void showPopupMore() {
        mListItemTabMore = new ArrayList<>();

        if (getCommunityId() > 0) {
            mListItemTabMore.add(0, getString(R.string.leave_community));
        }

        mListItemTabMore.add(getString(R.string.app_info));
        mListItemTabMore.add(getString(R.string.cancel));

        mAdapterTabMore = new ArrayAdapter<String>(this, R.layout.item_tab_more, mListItemTabMore);

        ListView listViewMenu = new ListView(this);
        listViewMenu.setDividerHeight(0);
        listViewMenu.setOnItemClickListener(mTabMoreItemClickListener);
        listViewMenu.setAdapter(mAdapterTabMore);

        mPopupMoreWindow = new PopupWindow(this);
        mPopupMoreWindow.setFocusable(true);

        if (AppUtil.isLollipopVersion()) {
            mPopupMoreWindow.setElevation(4.0f);
        }
        // Closing the popup, by a choice or by a tap outside, returns the tab strip to the last
        // real tab.
        mPopupMoreWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mCurrentTabSelected == TAB_APP_INFO) {
                    isDismissTabMorePopup = true;
                }
                mTabLayout.getTabAt(mCurrentTabSelected).select();
            }
        });

        // Half the screen width, placed at the right edge just under the tab strip.
        mPopupMoreWindow.setWidth(LayoutUtil.getDisplay().widthPixels / 2);
        mPopupMoreWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#E0E0E0")));
        mPopupMoreWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        mPopupMoreWindow.setContentView(listViewMenu);
        mPopupMoreWindow.showAtLocation(mViewPager, Gravity.RIGHT | Gravity.TOP, 0, mPosYToShowMenuOption);
    }

    /**
     * A positive id shows the joined text and disables the button. Zero or a negative id shows
     * join and enables it.
     */
    public void updateButtonJoin(int communityId) {
        if (communityId > 0) {
            mButtonJoin.setText(getResources().getString(R.string.app_joined));
            mButtonJoin.setEnabled(false);
        } else {
            mButtonJoin.setText(getResources().getString(R.string.app_join));
            mButtonJoin.setEnabled(true);
        }
    }

    public int getAppId() {
        return mAppId;
    }

    public void setAppId(int mAppId) {
        this.mAppId = mAppId;
    }

    public int getAppType() {
        return mAppType;
    }

    public void setAppType(int mAppType) {
        this.mAppType = mAppType;
    }

    public String getAppTitle() {
        return mAppTitle;
    }

    public void setAppTitle(String mAppTitle) {
        this.mAppTitle = mAppTitle;
    }

    public String getAppIcon() {
        return mAppIcon;
    }

    public void setAppIcon(String mAppIcon) {
        this.mAppIcon = mAppIcon;
    }

    public int getCommunityId() {
        return mCommunityId;
    }

    /**
     * Zero means no community. The floating button and the "more" popup check for a value above
     * zero.
     */
    public void setCommunityId(int mCommunityId) {
        this.mCommunityId = mCommunityId;
    }

    public boolean isCanReserve() {
        return isCanReserve;
    }

    public void setCanReserve(boolean isCanReserve) {
        this.isCanReserve = isCanReserve;
    }

    public boolean isGift() {
        return isGift;
    }

    public void setIsGift(boolean isGift) {
        this.isGift = isGift;
    }

    public int getTopicIdJoin() {
        return mTopicIdJoin;
    }

    public void setTopicIdJoin(int topicIdJoin) {
        this.mTopicIdJoin = topicIdJoin;
    }

    /**
     * Matches entries by their display text, not by position. Leave calls the server, app info
     * selects tab 0 with the mode set so the toggle lands on app info, and cancel just closes the
     * popup.
     */
    private AdapterView.OnItemClickListener mTabMoreItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String currentSelected = mListItemTabMore.get(position);
            if (currentSelected.equals(getResources().getString(R.string.leave_community))) {
                doLeaveCommunity(getAppId(), getCommunityId());
            } else if (currentSelected.equals(getResources().getString(R.string.app_info))) {
                mShowFragmentAppInfo = CampaignFragment.SHOW_COMMUNITY_TIME_LINE;
                mTabLayout.getTabAt(TAB_APP_INFO).select();
            }

            if (mPopupMoreWindow != null)
                mPopupMoreWindow.dismiss();
        }
    };

    /**
     * Keeps isShowDialogLikeFB true only while the like dialog is on screen. Cancelling also loads
     * the timeline.
     */
    private void updateShowDialogLikeFB(Dialog dialog) {
        if (dialog != null) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    isShowDialogLikeFB = true;
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    isShowDialogLikeFB = false;
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    isShowDialogLikeFB = false;
                    callLoadCommunitiesTimeLine();
                }
            });
        }

    }

    /**
     * Copies the header into the activity's fields and fills the header views. It then builds the
     * pager and sets the buttons. Pre-launch campaigns show the release date, and launched ones
     * show the member count.
     */
    private void doBindDataCampaignInfoHeader() {
        mLayoutHeader.setVisibility(View.VISIBLE);
        mImageBackgroundCampaign.setVisibility(View.VISIBLE);
        mTxtMember.setVisibility(View.GONE);
        mButtonReserve.setEnabled(true);

        setAppId(mCampaignInfoHeader.getAppId());
        setCommunityId(mCampaignInfoHeader.getCommunityId());
        setAppTitle(mCampaignInfoHeader.getTitle());
        setAppIcon(mCampaignInfoHeader.getIcon());
        setAppType(mCampaignInfoHeader.getCampaignType());

        // Reservation stays possible only when the server allows it and the user has not reserved
        // yet.
        setCanReserve(mCampaignInfoHeader.isCanReserve() && !mCampaignInfoHeader.isReserved());
        setIsGift(mCampaignInfoHeader.isGift());

        if (TextUtils.isEmpty(mCampaignInfoHeader.getFbFanpage().trim())) {
            mButtonLike.setVisibility(View.GONE);
        } else {
            mButtonLike.setVisibility(View.VISIBLE);
        }

        // The header's community id stands for join state: positive means already joined.
        updateButtonJoin(mCampaignInfoHeader.getCommunityId());
        // Without an icon URL, both icon views load the local fallback icon with the same rounded
        // transformation.
        if (TextUtils.isEmpty(mCampaignInfoHeader.getIcon())) {
            Picasso.with(CampaignInfoActivity.this).load(R.drawable.ic_no_icon).transform(mRoundedTransformation).placeholder(R.anim.loading).into(mImageIconApp);
            Picasso.with(CampaignInfoActivity.this).load(R.drawable.ic_no_icon).transform(mRoundedTransformation).placeholder(R.anim.loading).into(mImageIconTitle);
        } else {
            Picasso.with(CampaignInfoActivity.this).load(mCampaignInfoHeader.getIcon().trim()).placeholder(R.anim.loading).transform(mRoundedTransformation).error(R.drawable.ic_no_icon).into(mImageIconApp);
            Picasso.with(CampaignInfoActivity.this).load(mCampaignInfoHeader.getIcon().trim()).placeholder(R.anim.loading).transform(mRoundedTransformation).error(R.drawable.ic_no_icon).into(mImageIconTitle);
        }

        if (!TextUtils.isEmpty(mCampaignInfoHeader.getImageUrl())) {
            Picasso.with(CampaignInfoActivity.this).load(mCampaignInfoHeader.getImageUrl().trim()).placeholder(R.anim.loading).error(R.drawable.ic_no_banner).into(mImageBackgroundCampaign);
        } else {
            // Without a banner URL, the banner view stays empty and the app bar is painted black.
            mAppBarLayout.setBackgroundColor(Color.BLACK);
        }

        mTxtTitleApp.setText(mCampaignInfoHeader.getTitle());

        mTxtTitleAppToolbar.setText(mCampaignInfoHeader.getTitle());
        mTxtPublisher.setText(mCampaignInfoHeader.getPubliser());
        mButtonLike.setObjectIdAndType(mCampaignInfoHeader.getFbFanpage(), LikeView.ObjectType.PAGE);

        if (mCampaignInfoHeader != null) {
            setCampaignInfoViewPager();
            mCommunityJoinUserFragment.setCommunityId(mCampaignInfoHeader.getCommunityId());
            mCommunityJoinUserFragment.setUserSize(mCampaignInfoHeader.getNumberMember());

            // The "more" tab appears only for users who already have a community.
            if (mCampaignInfoHeader.getCommunityId() > 0) {
                updateTabLayout(true);
            } else {
                updateTabLayout(false);
            }

            if (mCampaignInfoHeader.getCampaignType() == Campaign.TYPE_PRE_LAUNCH) {
                // Pre-launch shows download only once the app is released and not installed. The
                // tracking URL, when present, is opened in place of the store page.
                if (mCampaignInfoHeader.isReleased() && !AppUtil.isAppInstalled(CampaignInfoActivity.this, mCampaignInfoHeader.getPackageName())) {
                    mImageDownload.setVisibility(View.VISIBLE);
                    mImageDownload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.isEmpty(mCampaignInfoHeader.getTrackingUrl()))
                                AppUtil.openGooglePlay(getApplicationContext(), mCampaignInfoHeader.getPackageName());
                            else
                                AppUtil.openBrowser(getApplicationContext(), mCampaignInfoHeader.getTrackingUrl());
                        }
                    });
                } else {
                    mImageDownload.setVisibility(View.GONE);
                }

                mTxtNumberMember.setVisibility(View.INVISIBLE);
                mTxtDateRelease.setVisibility(View.VISIBLE);
                mTxtDateRelease.setText(mCampaignInfoHeader.getReleaseDate());

                // In pre-launch, the reserve button shows only for gift campaigns that allow
                // reservation. It is disabled once reserved. In every other case the join button
                // shows.
                if (mCampaignInfoHeader.isGift()) {
                    mButtonReserve.setVisibility(View.VISIBLE);
                    mButtonJoin.setVisibility(View.GONE);

                    if (mCampaignInfoHeader.isCanReserve()) {
                        if (mCampaignInfoHeader.isReserved()) {
                            mButtonReserve.setText(getResources().getString(R.string.app_reserved_for_gift_code));
                            mButtonReserve.setEnabled(false);
                        } else {
                            mButtonReserve.setText(getResources().getString(R.string.app_reserve_for_gift_code));
                        }
                    } else {
                        mButtonReserve.setVisibility(View.GONE);
                        mButtonJoin.setVisibility(View.VISIBLE);
                    }
                } else {
                    mButtonReserve.setVisibility(View.GONE);
                    mButtonJoin.setVisibility(View.VISIBLE);
                }
            } else if (mCampaignInfoHeader.getCampaignType() == Campaign.TYPE_LAUNCHED) {

                mTxtNumberMember.setVisibility(View.VISIBLE);
                mTxtMember.setVisibility(View.VISIBLE);
                mTxtDateRelease.setVisibility(View.GONE);
                mTxtRelease.setVisibility(View.GONE);

                // In launched campaigns the same choice applies without the gift check. Download
                // shows whenever the package is not installed.
                if (mCampaignInfoHeader.isCanReserve()) {
                    mButtonReserve.setVisibility(View.VISIBLE);
                    mButtonJoin.setVisibility(View.GONE);

                    if (mCampaignInfoHeader.isReserved()) {
                        mButtonReserve.setText(getResources().getString(R.string.app_reserve_got_gift_code));
                        mButtonReserve.setEnabled(false);
                    } else {
                        mButtonReserve.setText(getResources().getString(R.string.app_get_gift_code));
                    }
                } else {
                    mButtonReserve.setVisibility(View.GONE);
                    mButtonJoin.setVisibility(View.VISIBLE);
                }

                if (!AppUtil.isAppInstalled(CampaignInfoActivity.this, mCampaignInfoHeader.getPackageName())) {
                    mImageDownload.setVisibility(View.VISIBLE);
                    mImageDownload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.isEmpty(mCampaignInfoHeader.getTrackingUrl()))
                                AppUtil.openGooglePlay(getApplicationContext(), mCampaignInfoHeader.getPackageName());
                            else
                                AppUtil.openBrowser(getApplicationContext(), mCampaignInfoHeader.getTrackingUrl());
                        }
                    });
                }
                updateNumberMember();
            }
        }
    }

    /**
     * Formats with US grouping, so 12345 shows as "12,345". A negative count leaves the old text.
     */
    private void updateNumberMember() {
        if (mCampaignInfoHeader.getNumberMember() >= 0) {
            mTxtNumberMember.setText(NumberFormat.getNumberInstance(Locale.US).format(mCampaignInfoHeader.getNumberMember()));
        }
    }

    /**
     * Lottery campaigns go through the lottery dialog first. Others reserve at once.
     */
    private void doCallReservations() {
        if (mCampaignInfoHeader != null && mCampaignInfoHeader.isLottery()) {
            showDialogLottery();
        } else {
            getReservations();
        }
    }

    /**
     * Reserves for mCampaignId. On success it stores the reservation, shows the matching dialog,
     * sets the community id and disables the reserve button. A null data field only dismisses the
     * progress dialog.
     */
    private void getReservations() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }

        mCallReservations = getGeeekApplication().getSevice().updateCampaignReservations(String.valueOf(mCampaignId));
        mCallReservations.enqueue(new GeeekCallBack<GeeekResponse<Reservation>>() {
            @Override
            public void onSuccess(GeeekResponse<Reservation> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }

                if (response.getData() != null) {
                    mReservation = response.getData();
                    isReservation = true;
                    // A reservation resets the topic-join id, so the later timeline step selects
                    // tab 0 and does not open a topic.
                    setTopicIdJoin(0);

                    showDialogReservation();

                    setCommunityId(mReservation.getCommunityId());
                    mCommunityJoinUserFragment.setCommunityId(mReservation.getCommunityId());
                    mCommunityJoinUserFragment.setUserSize(mCampaignInfoHeader.getNumberMember() + 1);
                    mCommunityJoinUserFragment.updateTxtErrorUserJoined();

                    if (mCampaignInfoHeader.getCampaignType() == Campaign.TYPE_PRE_LAUNCH) {
                        mButtonReserve.setText(getResources().getString(R.string.app_reserved_for_gift_code));
                    } else if (mCampaignInfoHeader.getCampaignType() == Campaign.TYPE_LAUNCHED) {
                        mButtonReserve.setText(getResources().getString(R.string.app_reserve_got_gift_code));
                    }

                    // The member count goes up by one only when the header had no community.
                    // Example: a header community id of 0 and a count of 9 show 10.
                    if (mCampaignInfoHeader.getCommunityId() <= 0) {
                        mCampaignInfoHeader.setNumberMember(mCampaignInfoHeader.getNumberMember() + 1);
                        updateNumberMember();
                    }

                    mButtonReserve.setEnabled(false);
                    mCampaignInfoHeader.setReserved(true);
                    setCanReserve(false);

                    // The reservation gives a community, so the "more" tab is added.
                    updateTabLayout(true);
                }
            }

            @Override
            public void onFailure(GeeekError geeekError) {
                mDialog.dismiss();
                DialogUtil.geeekError(CampaignInfoActivity.this, geeekError);
            }
        });
    }

    /**
     * Requests the lottery for mCampaignId. A result with data shows the points won and adds them
     * to the stored user.
     */
    private void doCallLottery() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }

        mCallLottery = getGeeekApplication().getSevice().updateLottery(String.valueOf(mCampaignId));
        mCallLottery.enqueue(new GeeekCallBack<GeeekResponse<Lottery>>() {
            @Override
            public void onSuccess(GeeekResponse<Lottery> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }

                if (response.getData() != null) {
                    mLottery = response.getData();
                    showDialogLotterySuccess(mLottery.getPoint());

                    updateUserPoint(mLottery.getPoint());
                }
            }

            @Override
            public void onFailure(GeeekError geeekError) {
                mDialog.dismiss();
                DialogUtil.geeekError(CampaignInfoActivity.this, geeekError);
            }
        });
    }

    /**
     * Example: a stored balance of 120 plus 30 points saves 150, then broadcasts the point-change
     * action.
     */
    public void updateUserPoint(int pointToAdd) {
        User user = AppSettings.getUser();
        user.setCurrentPoint(AppSettings.getUser().getCurrentPoint() + pointToAdd);
        user.save();
        sendBroadcast(new Intent("_action_POINT_CHANGED"));
    }

    /**
     * Leaves the community. On success it lowers the member count and removes the first popup
     * entry. It then resets join, reservation and community state, hides the timeline mode,
     * removes the "more" tab and switches the app info page back to app information.
     */
    public void doLeaveCommunity(int appId, int communityId) {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }

        mCallLeaveCommunity = getGeeekApplication().getSevice().leaveCommunity(appId, communityId);
        mCallLeaveCommunity.enqueue(new GeeekCallBack<GeeekResponse>() {
            @Override
            public void onSuccess(GeeekResponse response) {

                mCampaignInfoHeader.setNumberMember(mCampaignInfoHeader.getNumberMember() - 1);
                updateNumberMember();

                // Index 0 holds the leave entry only when the popup was built with a positive
                // community id.
                mListItemTabMore.remove(0);
                mAdapterTabMore.notifyDataSetChanged();

                // When reservation is no longer possible, the join button replaces the reserve
                // button.
                if (!isCanReserve()) {
                    mButtonReserve.setVisibility(View.GONE);
                    mButtonJoin.setVisibility(View.VISIBLE);
                }

                isReservation = false;
                isJoin = false;
                setCommunityId(0);
                setTopicIdJoin(0);
                mCommunityJoinUserFragment.setCommunityId(0);
                mCommunityJoinUserFragment.setUserSize(mCampaignInfoHeader.getNumberMember());
                mCommunityJoinUserFragment.updateTxtErrorUserJoined();

                updateButtonJoin(getCommunityId());
                mCampaignInfoAdapter.initIconsTabAppDetail();

                isShowAppTimeLine = false;
                mTabLayout.getTabAt(mCurrentTabSelected).select();

                updateTabLayout(false);
                callLoadDataCampaignInfo();

                Intent intent = new Intent(ACTION_LEAVE_COMMUNITY);
                sendBroadcast(intent);

                mDialog.dismiss();
            }

            @Override
            public void onFailure(GeeekError geeekError) {
                mDialog.dismiss();
                DialogUtil.geeekError(CampaignInfoActivity.this, geeekError);
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setOnClickForFloatingButton(View.OnClickListener onClickListener, int buttonType) {
        // CREATE_TOPIC gives the create icon and any other value the reply icon. Lollipop and
        // above load the drawable with the app theme.
        int buttonDrawable = buttonType == CREATE_TOPIC ? R.drawable.ic_create_white : R.drawable.ic_reply_white;
        if (AppUtil.isLollipopVersion()) {
            mFloatingButton.setImageDrawable(getResources().getDrawable(buttonDrawable, this.getApplicationContext().getTheme()));
        } else {
            mFloatingButton.setImageDrawable(getResources().getDrawable(buttonDrawable));
        }

        mFloatingButton.setOnClickListener(onClickListener);
    }

    public void setVisibilityForFloatingButton(int visibility) {
        mFloatingButton.setVisibility(visibility);
    }

    /**
     * Switches the forum page to topic detail for topicId. It does not change the current pager
     * page.
     */
    public void openTopicDetail(int topicId){
        ForumFragment forumFragment = (ForumFragment) mCampaignInfoAdapter.getItem(TAB_FORUM);
        forumFragment.setTopicId(topicId);
        forumFragment.updateView(ForumFragment.VIEW_TYPE_TOPIC_LIST_DETAIL);
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * Reacts only to ACTION_RESERVATION, running the same reservation path as the reserve button.
     */
    class UpdateReservationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context paramContext, Intent paramIntent) {
            if (paramIntent.getAction().equals(ACTION_RESERVATION)) {
                doCallReservations();
            }
        }
    }

    /**
     * On a create-topic broadcast it opens the new topic in the forum page. A missing topic id
     * extra reads as 0.
     */
    class UpdateTopicCreatedReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context paramContext, Intent paramIntent) {
            if(paramIntent.getAction().equals("_action_create_topic")){
                int topicId = paramIntent.getExtras().getInt("key_topic_id");
                openTopicDetail(topicId);
            }
        }
    }
}
