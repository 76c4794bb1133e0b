/*
 * Shows the user's notifications as a paged list and reloads it from the error text. Pages are
 * fetched with an offset-time cursor and a page size of 20. onAttach gets the service,
 * onCreateView binds the views, and onViewCreated builds the list and starts the first request. A
 * shared callback swaps between loading, content and error screens, appends each page and clears
 * the unread-notification badge on the main tab. Scrolling near the end asks for the next page
 * while the last page came back full. Tapping an item marks it read and opens a screen chosen by
 * its type.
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
import asia.geeeksplay.core.GeeekSevice;
import asia.geeeksplay.core.model.GeeekCallBack;
import asia.geeeksplay.core.model.GeeekError;
import asia.geeeksplay.core.model.GeeekResponse;
import asia.geeeksplay.data.model.Friend;
import asia.geeeksplay.data.model.Notification;
import asia.geeeksplay.data.model.NotificationData;
import asia.geeeksplay.data.model.TopTab;
import asia.geeeksplay.data.model.UnreadNews;
import asia.geeeksplay.ui.activity.CampaignInfoActivity;
import asia.geeeksplay.ui.activity.MainActivity;
import asia.geeeksplay.ui.activity.PointClubActivity;
import asia.geeeksplay.ui.activity.UserProfileActivity;
import asia.geeeksplay.ui.adapter.NotificationListAdapter;
import asia.geeeksplay.ui.fragment.base.BaseFragment;
import asia.geeeksplay.ui.widget.MainTabLayout;
import asia.geeeksplay.ui.widget.SimpleDividerItemDecoration;
import asia.geeeksplay.ui.widget.TextViewFont;
import asia.geeeksplay.util.DialogUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import retrofit.Call;

public class NotificationFragment extends BaseFragment implements NotificationListAdapter.OnNotificationItemClickListener {

    /**
     * The minimum amount of items to have below your current scroll position
     * before loading more.
     */
    private static final int VISIBLE_THRESHOLD = 2;
    /**
     * Sent as the page size, and also used as the test for more pages: a page of this size
     * suggests the server may hold more.
     */
    private static final int LIMIT_ITEMS_REQUEST = 20;

    @Bind(R.id.recycler_notification_list)
    RecyclerView mRecycleNotificationList;
    @Bind(R.id.layoutErrorShow)
    NestedScrollView mLayoutErrorShow;
    @Bind(R.id.text_no_data_loaded)
    TextViewFont mTextErrorLoad;
    @Bind(R.id.progressbar_loading)
    ProgressBar mProgressBarLoading;

    private NotificationListAdapter mNotificationListAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    private Call<GeeekResponse<NotificationData>> mGetNotificationDataCall;
    /**
     * True while a load-more request is pending. Both callbacks clear it, so the scroll listener
     * cannot enqueue a second page request meanwhile.
     */
    private boolean isLoadingMore;
    /**
     * Paging cursor: empty for the first page, then replaced with the server's offset time after
     * each successful response.
     */
    private String mOffsetTime = "";
    /**
     * Size of the most recent non-empty page, or 0 after an empty one. onLoadMore reads it to
     * decide whether another page may exist.
     */
    private int mNumOfItemInLastRequest;

    protected GeeekSevice mGeeekService;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps these fields across configuration changes. onDestroyView
        // resets the paging state, so each new view still starts from the first page.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires the host application to be a GeeekApplication, which supplies the shared
        // service instance.
        GeeekApplication geeekApplication = (GeeekApplication) getActivity().getApplication();
        mGeeekService = geeekApplication.getSevice();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_notification, container, false);
        // Must run before the setText below, because mTextErrorLoad is null until binding.
        ButterKnife.bind(this, view);
        mTextErrorLoad.setText(getContext().getResources().getString(R.string.no_notification_loaded));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mNotificationListAdapter = new NotificationListAdapter(getActivity(), this);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecycleNotificationList.setHasFixedSize(false);
        mRecycleNotificationList.setLayoutManager(mLinearLayoutManager);
        mRecycleNotificationList.addItemDecoration(new SimpleDividerItemDecoration(getResources()));
        mRecycleNotificationList.setAdapter(mNotificationListAdapter);
        mRecycleNotificationList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: with 20 items loaded, last visible index 18 gives 20 <= 20 and triggers
                // a load. Index 17 gives 20 <= 19, which does not.
                int totalItemCount = mLinearLayoutManager.getItemCount();
                int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                if (!isLoadingMore
                        && totalItemCount <= (lastVisibleItem + VISIBLE_THRESHOLD)) {
                    onLoadMore();
                }
            }
        });
        // The first page is requested with the full-screen loading state, since no list exists
        // yet.
        getData(true);

    }

    @Override
    public void onDestroyView() {
        // Stops any pending request before the views it would update are torn down.
        if (mGetNotificationDataCall != null) {
            mGetNotificationDataCall.cancel();
        }
        // The cursor, adapter contents and page count are reset together so the next view starts
        // cleanly from the first page.
        mOffsetTime = "";
        mNotificationListAdapter.clear();
        mNumOfItemInLastRequest = 0;
        super.onDestroyView();
    }

    private void showLoadingScreen() {
        //Show loading screen
        mRecycleNotificationList.setVisibility(View.GONE);
        mProgressBarLoading.setVisibility(View.VISIBLE);
        mLayoutErrorShow.setVisibility(View.GONE);
    }

    private void showErrorScreen() {
        //Show error screen
        mRecycleNotificationList.setVisibility(View.GONE);
        mProgressBarLoading.setVisibility(View.GONE);
        mLayoutErrorShow.setVisibility(View.VISIBLE);
    }

    private void showContentScreen() {
        //Show content screen
        mRecycleNotificationList.setVisibility(View.VISIBLE);
        mProgressBarLoading.setVisibility(View.GONE);
        mLayoutErrorShow.setVisibility(View.GONE);
    }

    @OnClick(R.id.text_no_data_loaded)
    protected void onTouchErrorScreen() {
        // Retries with the current mOffsetTime. After a failed load-more, this resumes from the
        // same cursor rather than restarting.
        getData(true);
    }

    private void getData(boolean isShowLoadingScreen) {
        // Each request replaces the stored call, so onDestroyView can cancel only the most recent
        // one.
        mGetNotificationDataCall = mGeeekService.getListNotification(mOffsetTime, LIMIT_ITEMS_REQUEST);
        mGetNotificationDataCall.enqueue(mCallbackListNotification);
        // Only full reloads hide the list. Load-more requests leave the list on screen.
        if (isShowLoadingScreen) {
            showLoadingScreen();
        }
    }

    private void bindData(List<Notification> listNotifications) {
        // A null or empty page sets the count to 0, which stops onLoadMore from requesting further
        // pages.
        if (listNotifications != null && listNotifications.size() != 0) {
            mNumOfItemInLastRequest = listNotifications.size();
            mNotificationListAdapter.addDataSource(listNotifications);
        } else {
            mNumOfItemInLastRequest = 0;
        }

    }

    private void onLoadMore() {
        // Example: a last page of 20 items requests the next page; a last page of 7 means the end
        // is reached and nothing is sent.
        if (mNumOfItemInLastRequest >= LIMIT_ITEMS_REQUEST) {
            getData(false);
            isLoadingMore = true;
        }
    }

    private GeeekCallBack<GeeekResponse<NotificationData>> mCallbackListNotification = new GeeekCallBack<GeeekResponse<NotificationData>>() {
        @Override
        public void onSuccess(GeeekResponse<NotificationData> response) {
            // Cleared first so the next scroll can trigger another page after either outcome.
            isLoadingMore = false;
            if (response.getData() != null) {
                // The cursor is stored before binding, so the next getData continues after this
                // page.
                mOffsetTime = response.getData().getOffsetTime();
                showContentScreen();
                bindData(response.getData().getListNotifications());
            } else {
                // A response with no data is treated like a failure: the list is hidden and the
                // error text is shown.
                showErrorScreen();
            }

            // getActivity is null once the fragment is detached. When an activity is present, the
            // cast requires the host to be MainActivity.
            MainActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                MainTabLayout mainTabLayout = activity.getMainTabLayout();
                if (mainTabLayout != null) {
                    UnreadNews unreadNews = mainTabLayout.getUnreadNews();
                    if (unreadNews != null) {
                        // Opening the list counts every notification as seen, so the tab's unread
                        // count is set to 0 before the tab redraws.
                        unreadNews.setNotification(0);
                    }
                    mainTabLayout.updateTabStatus();
                }
            }
        }

        @Override
        public void onFailure(GeeekError geeekError) {
            isLoadingMore = false;
            // The list is hidden even if earlier pages were loaded, and the error is reported
            // through DialogUtil.
            showErrorScreen();
            DialogUtil.geeekError(getActivity(), geeekError);
        }
    };

    @Override
    public void onNotificationItemClick(Notification notification) {
        // Call service to say this notification was read
        mGeeekService.notificationRead(notification.getId()).enqueue(new GeeekCallBack<GeeekResponse>() {
            @Override
            public void onSuccess(GeeekResponse response) {

            }

            @Override
            public void onFailure(GeeekError geeekError) {

            }
        });

        // Update UI
        if (notification.getType() == Notification.TYPE_CAMPAIGN
                || notification.getType() == Notification.TYPE_FRIEND_JOINT_COMMUNITY) {
            // Campaign and friend-joined-community notifications both open the campaign screen
            // keyed by the campaign id.
            Bundle bundle = new Bundle();
            bundle.putInt("key_id_campaign", notification.getCampaignId());
            Intent intent = new Intent(getActivity(), CampaignInfoActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (notification.getType() == Notification.TYPE_FRIEND_START_GEEEKS
                || notification.getType() == Notification.TYPE_FRIEND_ACCEPTED) {
            // Only the friend's id and name are known here, so a minimal Friend is built for the
            // profile screen.
            Friend friend = new Friend();
            friend.setFriendId(notification.getFriendId());
            friend.setFriendName(notification.getFriendName());
            Bundle bundle = new Bundle();
            bundle.putSerializable("EXTRA_FRIEND", friend);
            bundle.putBoolean("EXTRA_IS_MY_ACCOUNT", false);
            Intent intent = new Intent(getActivity(), UserProfileActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (notification.getType() == Notification.TYPE_GOT_POINT) {
            Bundle bundle = new Bundle();
            // Opens the point club screen with the point history shown first.
            bundle.putBoolean("EXTRA_IS_SHOW_HISTORY_POINT_IN_FIRST", true);
            Intent intent = new Intent(getActivity(), PointClubActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (notification.getType() == Notification.TYPE_FRIEND_REQUEST) {
            ((MainActivity) getActivity()).changeViewPage(TopTab.PAGE_FRIEND);
        } else if (notification.getType() == Notification.TYPE_NEW_COMMENT) {
            // New-comment notifications also pass the topic id, so the campaign screen can go
            // straight to that topic.
            Bundle bundle = new Bundle();
            bundle.putInt("key_id_campaign", notification.getCampaignId());
            bundle.putInt("key_topic_id", notification.getTopicId());
            Intent intent = new Intent(getActivity(), CampaignInfoActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
