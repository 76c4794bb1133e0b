/*
 * Shows the point-club home screen: the user's point total in a collapsing app bar, above a list
 * of offer services for earning points that is backed by the Supersonic offerwall and Vungle video
 * ads. onCreateView loads the offer list and initialises both SDKs, then builds the click handlers
 * and the RecyclerView adapter over that same list. After the first layout pass it draws a
 * connecting triangle and records the app bar height. SDK listeners and a server call update
 * entries of the shared mListOfferServices and refresh the adapter, while point totals come from
 * PointClubActivity through onCurrentPointChanged. Item clicks are routed by offer type to the
 * matching SDK or tab.
 */
package asia.geeeksplay.ui.fragment;

import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import asia.geeeksplay.GeeekApplication;
import asia.geeeksplay.R;
import asia.geeeksplay.core.AppConst;
import asia.geeeksplay.core.AppSettings;
import asia.geeeksplay.core.model.GeeekCallBack;
import asia.geeeksplay.core.model.GeeekError;
import asia.geeeksplay.core.model.GeeekResponse;
import asia.geeeksplay.data.model.CurrentPoint;
import asia.geeeksplay.data.model.OfferService;
import asia.geeeksplay.data.model.User;
import asia.geeeksplay.data.model.VideoLimited;
import asia.geeeksplay.ui.activity.PointClubActivity;
import asia.geeeksplay.ui.adapter.EarnPointMenuAdapter;
import asia.geeeksplay.ui.adapter.PointClubPagerAdapter;
import asia.geeeksplay.ui.widget.SimpleDividerItemDecoration;
import asia.geeeksplay.ui.widget.TextViewFont;
import asia.geeeksplay.util.DialogUtil;
import asia.geeeksplay.util.T;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.sdk.OfferwallListener;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import java.util.List;

import retrofit.Call;

public class PointClubHomeFragment extends PointClubFragment implements PointClubActivity.OnCurrentPointChangedListener, EarnPointMenuAdapter.OnItemClickListener {
    private static final int INCREASE_VIEW = 1;
    /**
     * Holds the object handed out by getInstance; only getInstance assigns it.
     */
    private static PointClubHomeFragment instance;
    @Bind(R.id.recycle_offer_wall)
    RecyclerView mRecyclerOfferWall;
    @Bind(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @Bind(R.id.relative_app_bar_layout)
    RelativeLayout mAppBarRelative;
    @Bind(R.id.relative_earned_point)
    RelativeLayout mRelativeEarnedPoint;
    @Bind(R.id.linear_short_earned_point)
    LinearLayout mLinearShortEarnedPoint;
    @Bind(R.id.linear_error_show)
    LinearLayout mLinearErrorShow;
    @Bind(R.id.image_invite_friend)
    ImageView mImageInviteFriend;
    @Bind(R.id.image_lottery)
    ImageView mImageLotterry;
    @Bind(R.id.layout_content)
    CoordinatorLayout mLayoutContent;
    @Bind(R.id.text_currently_point)
    TextViewFont mTextEarnedPoint;
    @Bind(R.id.text_earned_point_short)
    TextViewFont mTextEarnedPointShort;
    @Bind(R.id.progressbar_loading)
    ProgressBar mProgressBarLoading;
    /**
     * Holds the latest value pushed by PointClubActivity; only onCurrentPointChanged sets it.
     */
    private CurrentPoint mCurrentPoint;
    private Supersonic mMediationAgent = SupersonicFactory.getInstance();
    private final EventListener vungleListener = new EventListener() {
        @Override
        public void onAdEnd(boolean wasCallToActionClicked) {

        }

        @Override
        public void onAdStart() {

        }

        @Override
        public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
            // Only fully watched videos count, and only while the fragment is attached, because
            // getActivity() is needed for the broadcast and the UI refresh.
            if (isCompletedView && getActivity() != null) {
                OfferService vungleService = mListOfferServices.get(2);
                // One point is awarded per completed view while the count is below the limit. For
                // example, limit 5 with current view 4 gives a point and raises the count to 5,
                // while a count of 5 gives nothing.
                if (vungleService.getCurrentView() < vungleService.getLimitView()) {
                    User user = AppSettings.getUser();
                    // The point is added to the stored user, saved, and then announced with a
                    // broadcast.
                    user.setCurrentPoint(AppSettings.getUser().getCurrentPoint() + 1);
                    user.save();
                    getActivity().sendBroadcast(new Intent("_action_POINT_CHANGED"));
                    vungleService.setCurrentView(vungleService.getCurrentView() + 1);
                }
                // The finished flag is recomputed after any increment, so reaching the limit here
                // marks the entry finished, which onVungleClick checks.
                if (vungleService.getCurrentView() >= vungleService.getLimitView()) {
                    vungleService.setIsFinished(true);
                } else {
                    vungleService.setIsFinished(false);
                }
                // Adapter notifications must happen on the UI thread, so the refresh is posted
                // there.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mOfferWallAdapter.notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public void onAdPlayableChanged(boolean isAdPlayable) {
            // Copies Vungle's playable state into the entry's loaded flag, which onVungleClick
            // requires before playing. The list is updated even when the fragment is detached, but
            // the refresh happens only when it is attached.
            mListOfferServices.get(2).setIsLoaded(isAdPlayable);
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mOfferWallAdapter.notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public void onAdUnavailable(String reason) {

        }
    };
    private final VunglePub vunglePub = VunglePub.getInstance();
    /**
     * Holds the full app bar height, read once after the first layout by setOnAppBarScroll; it is
     * the divisor for the compact point row's fade.
     */
    private int mAppbarHeight;
    private EarnPointMenuAdapter mOfferWallAdapter;
    /**
     * Holds the pending request for the Vungle view count and view limit.
     */
    private Call<GeeekResponse<VideoLimited>> mCallVideoLimited;
    /**
     * The adapter and both SDK listeners share these offer entries. The code treats index 1 as the
     * Supersonic entry and index 2 as the Vungle entry, so the list needs at least three items in
     * that order.
     */
    private List<OfferService> mListOfferServices;
    /**
     * Only init success and close do anything here. Both re-read offerwall availability into entry
     * 1's loaded flag, so the list reflects whether the offerwall can open.
     */
    private final OfferwallListener offerwallListener = new OfferwallListener() {

        @Override
        public void onOfferwallInitSuccess() {

            if (getActivity() != null) {
                mListOfferServices.get(1).setIsLoaded(mMediationAgent.isOfferwallAvailable());
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mOfferWallAdapter.notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public void onOfferwallInitFail(SupersonicError supersonicError) {

        }

        @Override
        public void onOfferwallOpened() {

        }


        @Override
        public void onOfferwallShowFail(SupersonicError supersonicError) {

        }

        // credits are not handled here
        @Override
        public boolean onOfferwallAdCredited(final int credits, final int totalCredits, final boolean totalCreditsFlag) {
            return false;
        }

        @Override
        public void onGetOfferwallCreditsFail(SupersonicError supersonicError) {

        }

        @Override
        public void onOfferwallClosed() {
            // Availability is re-read after the user closes the offerwall, and the list entry is
            // updated even when the fragment is detached.
            mListOfferServices.get(1).setIsLoaded(mMediationAgent.isOfferwallAvailable());
            if (getActivity() == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mOfferWallAdapter.notifyDataSetChanged();
                }
            });
        }
    };

    /**
     * Creates the fragment lazily on the first call and returns that same object on each later
     * call.
     */
    public static PointClubHomeFragment getInstance() {
        if (instance == null) {
            instance = new PointClubHomeFragment();
        }
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view is a field inherited from PointClubFragment; the layout listener and drawLine in
        // settingView read it through the fragment.
        view = inflater.inflate(R.layout.fragment_point_club_home, container, false);
        ButterKnife.bind(this, view);
        // initialOfferWall must come before settingView, because settingView builds the adapter
        // over the mListOfferServices created here.
        initialOfferWall();
        settingView();
        return view;
    }

    private void settingView() {
        mLinearErrorShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTouchErrorScreen();
            }
        });
        mImageInviteFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onInviteFriendClick();
            }
        });
        mImageLotterry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLotteryClick();
            }
        });
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fades in the compact point row as the bar collapses. verticalOffset runs from 0
                // down to minus the scroll range, so with a 300 px bar an offset of -150 gives
                // alpha 0.5.
                mLinearShortEarnedPoint.setAlpha(Math.abs(verticalOffset) * 1.0F / mAppbarHeight);
            }
        });

        // View positions and sizes are valid only after layout, so drawing the triangle and
        // reading the height wait for the first global layout.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so the triangle is added once instead of on every
                // layout pass. Before API 16 the older method name is the only one available.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                drawLine();
                setOnAppBarScroll();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mOfferWallAdapter = new EarnPointMenuAdapter(getActivity(), mListOfferServices, this);
        mRecyclerOfferWall.setHasFixedSize(true);
        mRecyclerOfferWall.addItemDecoration(new SimpleDividerItemDecoration(getResources()));
        mRecyclerOfferWall.setLayoutManager(linearLayoutManager);
        mRecyclerOfferWall.setAdapter(mOfferWallAdapter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((PointClubActivity) getActivity()).regisOnCurrentPointChangedListener(this);
        bindData();
    }


    /**
     * Adds a triangle background view to mAppBarRelative that spans the centres of the three
     * header items. Its left edge sits at the invite-friend centre and its top at the earned-point
     * centre. Its width reaches the lottery centre and its height reaches down to the
     * invite-friend centre.
     */
    private void drawLine() {
        int[] position = new int[2];
        int[] parrentPosition = new int[2];
        // position of parrent view position (0, 0)
        mAppBarRelative.getLocationOnScreen(parrentPosition);
        mAppBarRelative.getLocationOnScreen(position);
        // parrentPosition and deltaY both hold mAppBarRelative's screen offset; subtracting them
        // turns screen coordinates into coordinates within that parent.
        int deltaY = position[1];

        // get position of Earned point
        mRelativeEarnedPoint.getLocationOnScreen(position);
        Point earnedPoint = new Point();
        // Each point is the view's centre. For example, a parent at screen (0, 200) and a 200x80
        // view at (100, 260) give the centre (200, 100).
        earnedPoint.x = position[0] - parrentPosition[0] + mRelativeEarnedPoint.getWidth() / 2;
        earnedPoint.y = position[1] + mRelativeEarnedPoint.getHeight() / 2 - deltaY;

        // get position of Invite friend
        mImageInviteFriend.getLocationOnScreen(position);
        Point inviteFriendPoint = new Point();
        inviteFriendPoint.x = position[0] - parrentPosition[0] + mImageInviteFriend.getWidth() / 2;
        inviteFriendPoint.y = position[1] + mImageInviteFriend.getHeight() / 2 - deltaY;

        // get position of Lottery
        mImageLotterry.getLocationOnScreen(position);
        Point loterryPoint = new Point();
        loterryPoint.x = position[0] - parrentPosition[0] + mImageLotterry.getWidth() / 2;
        loterryPoint.y = position[1] + mImageLotterry.getHeight() / 2 - deltaY;

        // draw triangle
        View view = new View(getActivity());
        // The width and height assume the lottery image lies to the right of the invite image and
        // the invite image lies below the earned-point block.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(loterryPoint.x - inviteFriendPoint.x, inviteFriendPoint.y - earnedPoint.y);
        params.setMargins(inviteFriendPoint.x, earnedPoint.y, 0, 0);
        view.setLayoutParams(params);
        view.setBackgroundResource(R.drawable.bg_triangle_point_club);
        // Index 0 puts the triangle first among the children, so it is drawn behind the header
        // items.
        mAppBarRelative.addView(view, 0);
        mAppBarRelative.invalidate();
    }

    public void initialOfferWall() {
        // Builds the entries that the adapter and the listeners use. Supersonic is then
        // initialised with the user's support id and its listener, and Vungle as incentivised ads
        // tied to the same id.
        mListOfferServices = OfferService.listOfferServices(getActivity());

        // init supporsonic offer wall
        mMediationAgent.initOfferwall(getActivity(), AppConst.SUPPERSONIC_APP_KEY, AppSettings.getUser().getSupportId());
        mMediationAgent.setOfferwallListener(offerwallListener);

        // init vungle offerwall
        vunglePub.init(getActivity(), AppConst.VUNGLE_APP_ID);
        vunglePub.getGlobalAdConfig().setIncentivized(true);
        vunglePub.getGlobalAdConfig().setIncentivizedUserId(AppSettings.getUser().getSupportId());
        vunglePub.setEventListeners(vungleListener);
        // This runs last because it reads and writes entries 1 and 2 of the list built above.
        isAdsAvailable();
    }

    /**
     * Sets the initial availability: Supersonic from its SDK, and Vungle as not loaded and
     * finished. It then asks the server for the Vungle view count and limit to reopen that entry.
     */
    public void isAdsAvailable() {
        mListOfferServices.get(1).setIsLoaded(mMediationAgent.isOfferwallAvailable());
        // Until a successful response arrives, the Vungle entry stays finished, and a failure
        // leaves it that way.
        mListOfferServices.get(2).setIsLoaded(false);
        mListOfferServices.get(2).setIsFinished(true);
        GeeekApplication application = (GeeekApplication) getActivity().getApplication();
        mCallVideoLimited = application.getSevice().getViewLimited();
        mCallVideoLimited.enqueue(new GeeekCallBack<GeeekResponse<VideoLimited>>() {
            @Override
            public void onSuccess(GeeekResponse<VideoLimited> response) {
                if (response.isSuccess() && response.getData() != null) {
                    VideoLimited videoLimited = response.getData();
                    mListOfferServices.get(2).setCurrentView(videoLimited.getCurrentView());
                    mListOfferServices.get(2).setLimitView(videoLimited.getLimitVew());
                    // For example, current 3 with limit 3 marks the entry finished, while 2 of 3
                    // leaves it open for rewarded views.
                    if (mListOfferServices.get(2).getCurrentView() >= mListOfferServices.get(2).getLimitView()) {
                        mListOfferServices.get(2).setIsFinished(true);
                    } else {
                        mListOfferServices.get(2).setIsFinished(false);
                    }
                    // Relies on mOfferWallAdapter having been created by settingView before the
                    // response is handled.
                    mOfferWallAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(GeeekError geeekError) {

            }
        });
    }

    public void setOnAppBarScroll() {
        // Called once from the first layout pass; until then mAppbarHeight stays 0.
        mAppbarHeight = mAppBarLayout.getHeight();
    }

    /**
     * Shows the stored user's point total in both the full and the compact labels until
     * PointClubActivity pushes a newer CurrentPoint.
     */
    private void bindData() {
        mTextEarnedPoint.setText(String.valueOf(AppSettings.getUser().getCurrentPoint()));
        mTextEarnedPointShort.setText(String.valueOf(AppSettings.getUser().getCurrentPoint()));
    }

    /**
     * After each of these three methods, exactly one of the content, the loading spinner and the
     * error panel is visible.
     */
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
     * Runs when the error panel is tapped. It does nothing here; being protected, a subclass may
     * override it.
     */
    protected void onTouchErrorScreen() {
    }

    private void onInviteFriendClick() {
        DialogUtil.showShareDialog(getActivity(), DialogUtil.ShareType.INVITE, getString(R.string.point_club_invite_friend), null);
    }

    /**
     * Switches the hosting activity's home tab to the lottery list, so the host must be a
     * PointClubActivity.
     */
    private void onLotteryClick() {
        PointClubActivity activity = (PointClubActivity) getActivity();
        activity.changeHomeTabContent(PointClubPagerAdapter.HomeTabType.LOTTERY_LIST);
    }

    private void onAppDriverClick() {
        ((PointClubActivity) getActivity()).changeHomeTabContent(PointClubPagerAdapter.HomeTabType.APP_DRIVER);
    }

    /**
     * Opens the offerwall only when the SDK reports it available; otherwise it shows a toast
     * naming entry 1's title.
     */
    private void onSuperSonicClick() {
        if (mMediationAgent.isOfferwallAvailable()) {
            mMediationAgent.showOfferwall();
        } else {
            T.show(getString(R.string.ads_not_available, mListOfferServices.get(1).getTitle()));
        }
    }

    /**
     * An ad plays only when the SDK has one and the entry is loaded. Past the limit the user is
     * warned and may still play, but onVideoView then awards no point.
     */
    private void onVungleClick() {
        if (vunglePub.isAdPlayable() && mListOfferServices.get(2).isLoaded()) {
            if (!mListOfferServices.get(2).isFinished()) {
                vunglePub.playAd();
            } else {
                DialogUtil.showDialogNotify(getActivity(), true, getString(R.string.ads_number_view_daily, mListOfferServices.get(2).getTitle()), "", getString(R.string.cont), new DialogUtil.OnEventOk() {
                    @Override
                    public void onOK() {
                        vunglePub.playAd();
                    }
                }, getString(R.string.cancel), new DialogUtil.OnEventCancel() {
                    @Override
                    public void onCancel() {

                    }
                });
            }
        } else {
            T.show(getString(R.string.ads_not_available, mListOfferServices.get(2).getTitle()));
        }
    }

    @Override
    public void onCurrentPointChanged(CurrentPoint currentPoint) {
        // Both labels show the same pushed value, and mCurrentPoint keeps it.
        mCurrentPoint = currentPoint;
        mTextEarnedPoint.setText(String.valueOf(mCurrentPoint.getCurrentPoint()));
        mTextEarnedPointShort.setText(String.valueOf(mCurrentPoint.getCurrentPoint()));
    }

    @Override
    public void onItemClick(OfferService offerService) {
        // Offer types other than the three cases below are ignored.
        int offerType = offerService.getType();
        switch (offerType) {
            case OfferService.TYPE_APP_DRIVER:
                onAppDriverClick();
                break;
            case OfferService.TYPE_APP_SUPERSONIC:
                onSuperSonicClick();
                break;
            case OfferService.TYPE_APP_VUNGLE:
                onVungleClick();
                break;
        }
    }

    @Override
    public void onPause() {
        // Both SDKs are told of pause here and of resume below, so each follows the fragment's
        // lifecycle.
        super.onPause();
        mMediationAgent.onPause(getActivity());
        // notify vungle
        vunglePub.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMediationAgent.onResume(getActivity());
        // notify vungle
        vunglePub.onResume();
    }
}
