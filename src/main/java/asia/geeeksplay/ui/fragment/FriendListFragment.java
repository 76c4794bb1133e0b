/*
 * Shows one of four friend lists in a RecyclerView and handles the actions taken on its rows. The
 * screen type read from the arguments picks which service calls getData enqueues. Each callback
 * switches from the loading view to the list or the error panel, and appends its rows to the
 * adapter through bindData. On the paged screens, scrolling near the end calls onLoadMore, which
 * asks for another page only when the last one was full, using the adapter's item count as the
 * offset. Row buttons call the friendship endpoints and mark the friend as waiting meanwhile, then
 * patch the adapter, or reload everything on failure.
 */
package asia.geeeksplay.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import asia.geeeksplay.GeeekApplication;
import asia.geeeksplay.R;
import asia.geeeksplay.core.GeeekSevice;
import asia.geeeksplay.core.model.GeeekCallBack;
import asia.geeeksplay.core.model.GeeekError;
import asia.geeeksplay.core.model.GeeekResponse;
import asia.geeeksplay.data.model.Friend;
import asia.geeeksplay.data.model.FriendShip;
import asia.geeeksplay.ui.activity.MainActivity;
import asia.geeeksplay.ui.activity.UserProfileActivity;
import asia.geeeksplay.ui.adapter.FriendListAdapter;
import asia.geeeksplay.ui.adapter.FriendListAdapter.FriendViewType;
import asia.geeeksplay.ui.fragment.base.BaseFragment;
import asia.geeeksplay.ui.widget.TextViewFont;
import asia.geeeksplay.util.DialogUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendListFragment extends BaseFragment implements FriendListAdapter.OnItemClick {
    public static final String FRIEND_ID = "friend_id";
    private static final int VISIBLE_THRESHOLD = 5;
    public static final String EXTRA_FRIEND_VIEW_TYPE = "EXTRA_FRIEND_VIEW_TYPE";
    /**
     * Screen type values carried in EXTRA_FRIEND_VIEW_TYPE. FRIEND_MAIN shows short friend and
     * request lists together; each of the other three shows one paged list.
     */
    public static final int FRIEND_MAIN = 0;
    public static final int FRIEND_REQUEST = 1;
    public static final int FRIEND_FRIEND = 2;
    public static final int FRIEND_RECOMMEND = 3;
    /**
     * Request code for the profile screen opened from a friend row; onActivityResult removes the
     * friend it returns.
     */
    public static final int DELETE_FRIEND_REQUEST_CODE = 1000;
    private static final String TYPE_FRIEND = "friend";
    private static final String TYPE_FRIEND_REQUEST = "request";
    private static final String STATE = "state";
    private static final String STATE_ACCEPTED = "accepted";
    private static final String STATE_REJECTED = "rejected";
    /**
     * Row caps for the two lists on the main screen, which always ask from offset 0 and never
     * page.
     */
    private static final int MAX_FRIEND_ITEM_ON_FRIEND_MAIN = 6;
    private static final int MAX_REQUEST_FRIEND_ITEM_ON_FRIEND_MAIN = 6;
    /**
     * Page size for the paged screens; only a page of exactly this many rows lets onLoadMore ask
     * for the next one.
     */
    private static final int REQUEST_LIMIT_ITEM = 20;
    private int mScreenType = FRIEND_MAIN;
    private GeeekSevice mGeeekSevice;
    private FriendListAdapter mFriendAdapter;
    private OnViewMoreClick mOnViewMoreClick;
    private LinearLayoutManager mLinearLayoutManager; // Allow we get index scroll to load more.
    /**
     * Set by onLoadMore and cleared by bindData or showErrorScreen. While it is set, scrolling
     * starts no new request, and getData keeps the list visible instead of showing the loading
     * screen.
     */
    private boolean isLoadingMore; // true if click load more and waiting to load more step.
    /**
     * Row count of the latest page on a paged screen. It starts at 0, so onLoadMore does nothing
     * until a first page has arrived.
     */
    private int mNumOfLastItems = 0;

    @Bind(R.id.recycle_friend_list)
    RecyclerView mRecycleFriendList;
    @Bind(R.id.linear_error_show)
    LinearLayout mLinearErrorShow;
    @Bind(R.id.txtShowError)
    TextViewFont mTextShowError;
    @Bind(R.id.txtEmoticon)
    TextViewFont mTextEmoticon;
    @Bind(R.id.progressbar_loading)
    ProgressBar mProgressBarLoading;
    /**
     * Callback for the list of friends.
     */
    private GeeekCallBack<GeeekResponse<List<Friend>>> mCallbackGetFriend
            = new GeeekCallBack<GeeekResponse<List<Friend>>>() {
        @Override
        public void onSuccess(GeeekResponse<List<Friend>> response) {
            // A response without data is handled like a failure. On the main screen this callback
            // and the request callback both run, each appending its own rows with its own view
            // type.
            if (response.getData() != null) {
                showContentScreen();
                bindData(response.getData(), FriendViewType.FRIEND);
            } else {
                showErrorScreen();
            }
        }

        @Override
        public void onFailure(GeeekError geeekError) {
            showErrorScreen();
            DialogUtil.geeekError(getActivity(), geeekError);
        }
    };

    /**
     * Callback for the list of friend requests.
     */
    private GeeekCallBack<GeeekResponse<List<Friend>>> mCallbackGetRequestFriend
            = new GeeekCallBack<GeeekResponse<List<Friend>>>() {
        @Override
        public void onSuccess(GeeekResponse<List<Friend>> response) {
            if (response.getData() != null) {
                showContentScreen();
                bindData(response.getData(), FriendViewType.REQUEST_FRIEND);
            } else {
                showErrorScreen();
            }
        }

        @Override
        public void onFailure(GeeekError geeekError) {
            showErrorScreen();
            DialogUtil.geeekError(getActivity(), geeekError);
        }
    };

    /**
     * Callback for the list of recommended friends.
     */
    private GeeekCallBack<GeeekResponse<List<Friend>>> mCallbackGetRecommendFriend
            = new GeeekCallBack<GeeekResponse<List<Friend>>>() {
        @Override
        public void onSuccess(GeeekResponse<List<Friend>> response) {
            if (response.getData() != null) {
                showContentScreen();
                bindData(response.getData(), FriendViewType.RECOMMEND_FRIEND);
            } else {
                showErrorScreen();
            }
        }

        @Override
        public void onFailure(GeeekError geeekError) {
            showErrorScreen();
            DialogUtil.geeekError(getActivity(), geeekError);
        }
    };

    /**
     * Kept as a field so that setupView can hand this same listener to MainActivity's plus button.
     */
    private View.OnClickListener mFloatingButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onFloatingButtonClick();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The service is taken from the application object here, so it is ready before
        // onViewCreated starts any request.
        GeeekApplication geeekApplication = (GeeekApplication) getActivity().getApplication();
        mGeeekSevice = geeekApplication.getSevice();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final @Nullable ViewGroup container,
                             final @Nullable Bundle savedInstanceState) {
        // The inflated view is stored before binding, and ButterKnife fills the @Bind fields from
        // it; setupView relies on those fields being set.
        view = inflater.inflate(R.layout.fragment_friend_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, final @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments the screen stays FRIEND_MAIN. The type must be known before setupView,
        // because the adapter and the plus button depend on it.
        if (getArguments() != null) {
            mScreenType = getArguments().getInt(EXTRA_FRIEND_VIEW_TYPE,
                    FRIEND_MAIN);
        }

        // Order matters: setupView creates the adapter whose item count the fetch methods use as
        // an offset, so getData must run after it.
        setupView();
        getData();
        showLoadingScreen();
    }

    @Override
    public void onDestroyView() {
        // The activity outlives this view, so the plus button's listener is cleared to stop it
        // calling back into a fragment that has no views.
        super.onDestroyView();
        // Reset action click for button floating.
        ((MainActivity) getActivity()).setOnClickForButtonPlus(null);
    }

    public void setupView() {
        // Init for create list friend.
        mFriendAdapter = new FriendListAdapter(getActivity(), this, mScreenType);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecycleFriendList.setHasFixedSize(true);
        mRecycleFriendList.setLayoutManager(mLinearLayoutManager);
        mRecycleFriendList.setAdapter(mFriendAdapter);
        // Runs on every scroll step. Example: with 20 items and the last visible one at position
        // 15, 20 <= 15 + 5, so onLoadMore runs; at position 14 it does not. isLoadingMore keeps
        // later scroll events from starting a second request for the same page.
        mRecycleFriendList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int totalItemCount = mLinearLayoutManager.getItemCount();
                int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();

                // Check condition for load more.
                if (!isLoadingMore && (totalItemCount <= (lastVisibleItem + VISIBLE_THRESHOLD))) {
                    onLoadMore();
                }
            }
        });
        // Update GONE/VISIBLE of button plus in FriendListFragment only.
        ((MainActivity) getActivity()).setVisiblilyForButtonPlus(mScreenType == FRIEND_MAIN ? View.VISIBLE
                : View.GONE);
        ((MainActivity) getActivity()).setOnClickForButtonPlus(mFloatingButtonClickListener);
        setupErrorMessgae();
    }

    private void setupErrorMessgae() {
        // The same no-friends text serves both null data and a failed request, and the emoticon
        // view stays hidden.
        mTextShowError.setText(getResources().getString(R.string.no_friend_loaded));
        mTextEmoticon.setVisibility(View.GONE);
    }

    /**
     * Function for get data for each type of screen (FRIEND_MAIN, FRIEND_REQUEST, FRIEND_FRIEND, FRIEND_RECOMMEND).
     */
    private void getData() {
        // On the main screen two requests are in flight at once, and each response calls bindData
        // on its own as it arrives.
        if (mScreenType == FRIEND_MAIN) {
            getListFriend();
            getListRequestFriend();
        } else if (mScreenType == FRIEND_FRIEND) {
            getListFriend();
        } else if (mScreenType == FRIEND_REQUEST) {
            getListRequestFriend();
        } else if (mScreenType == FRIEND_RECOMMEND) {
            getListRecommendFriend();
        }
        // A next page loads below the rows already shown.
        if (!isLoadingMore) showLoadingScreen();
    }

    private void getListFriend() {
        if (mScreenType == FRIEND_MAIN) {
            // The main screen gets a fixed preview of at most six rows from offset 0. Other
            // screens use the adapter's item count as the offset; with a count of 20, the next
            // call asks for 20 more starting at 20.
            mGeeekSevice.getListFriend(MAX_FRIEND_ITEM_ON_FRIEND_MAIN, 0,
                    TYPE_FRIEND).enqueue(mCallbackGetFriend);
        } else {
            // Request and get data full for other screens.
            mGeeekSevice.getListFriend(REQUEST_LIMIT_ITEM,
                    mFriendAdapter.getItemCount(), TYPE_FRIEND).enqueue(mCallbackGetFriend);
        }
    }

    private void getListRequestFriend() {
        // Same split as getListFriend, with the request type and the request callback.
        if (mScreenType == FRIEND_MAIN) {
            mGeeekSevice.getListFriend(
                    MAX_REQUEST_FRIEND_ITEM_ON_FRIEND_MAIN, 0
                    , TYPE_FRIEND_REQUEST).enqueue(mCallbackGetRequestFriend);
        } else {
            // Request and get data full for other screens.
            mGeeekSevice.getListFriend(REQUEST_LIMIT_ITEM,
                    mFriendAdapter.getItemCount(), TYPE_FRIEND_REQUEST).enqueue(mCallbackGetRequestFriend);
        }
    }

    private void getListRecommendFriend() {
        // Recommendations have no main-screen preview, so they always page by the adapter's item
        // count.
        mGeeekSevice.getListRecommendFriend(REQUEST_LIMIT_ITEM,
                mFriendAdapter.getItemCount()).enqueue(mCallbackGetRecommendFriend);
    }

    /**
     * Without a listener, view-more rows and the plus button do nothing.
     */
    public void setOnViewMoreClick(OnViewMoreClick onViewMoreClick) {
        mOnViewMoreClick = onViewMoreClick;
    }

    private void bindData(List<Friend> listFriends, FriendViewType viewType) {
        // Only paged screens record the page size that onLoadMore checks. Rows are appended, not
        // replaced, so a refresh must clear the adapter first, as reloadData and
        // onTouchErrorScreen do.
        if (mScreenType != FRIEND_MAIN) {
            mNumOfLastItems = listFriends.size();
        }
        // The pending load more step is finished.
        isLoadingMore = false;
        mFriendAdapter.addFriendData(listFriends, viewType);
        mFriendAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the list while a first page or a full reload is in flight.
     */
    private void showLoadingScreen() {
        mRecycleFriendList.setVisibility(View.GONE);
        mProgressBarLoading.setVisibility(View.VISIBLE);
        mLinearErrorShow.setVisibility(View.GONE);
    }

    private void showErrorScreen() {
        // A failed page ends a load-more step too, so a retry shows the loading screen.
        isLoadingMore = false;
        mRecycleFriendList.setVisibility(View.GONE);
        mProgressBarLoading.setVisibility(View.GONE);
        mLinearErrorShow.setVisibility(View.VISIBLE);
    }

    private void showContentScreen() {
        mRecycleFriendList.setVisibility(View.VISIBLE);
        mProgressBarLoading.setVisibility(View.GONE);
        mLinearErrorShow.setVisibility(View.GONE);
    }

    @OnClick(R.id.linear_error_show)
    protected void onTouchErrorScreen() {
        // Clearing first keeps the refetched rows from being appended after stale ones, and the
        // paging offset is then taken from the cleared adapter.
        mFriendAdapter.clearData();
        getData();
    }

    protected void onFloatingButtonClick() {
        // The plus button always asks for the recommendation screen.
        if (mOnViewMoreClick != null) {
            mOnViewMoreClick.onMoreButtonClick(FRIEND_RECOMMEND);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK for the profile request code that carries EXTRA_FRIEND removes a row;
        // any other result is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == DELETE_FRIEND_REQUEST_CODE) {
            if (data.hasExtra("EXTRA_FRIEND")) {
                Friend friend = (Friend) data.getSerializableExtra("EXTRA_FRIEND");
                mFriendAdapter.deleteFriend(friend);
            }
        }
    }

    @Override
    public void onItemClick(final Friend friend, FriendViewType type, String titleTag) {
        if (type == FriendViewType.FRIEND) {
            // Friend rows open the profile with EXTRA_IS_MY_ACCOUNT set to false, and the request
            // code ties the result back to onActivityResult.
            Intent intent = new Intent(getActivity(), UserProfileActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("EXTRA_IS_MY_ACCOUNT", false);
            bundle.putSerializable("EXTRA_FRIEND", friend);
            intent.putExtras(bundle);
            getActivity().startActivityForResult(intent, DELETE_FRIEND_REQUEST_CODE);
        } else if (type == FriendViewType.VIEW_MORE) {
            // -1 marks an unknown tag, so a view-more row with any other tag does nothing. The
            // friend tag maps to FRIEND_FRIEND and the request tag to FRIEND_REQUEST.
            int targetViewMore = -1;
            if (titleTag.equals("VIEW_MORE_FRIEND_TAG")) {
                targetViewMore = FRIEND_FRIEND;
            } else if (titleTag.equals("VIEW_MORE_REQUEST_FRIEND_TAG")) {
                targetViewMore = FRIEND_REQUEST;
            }
            if (targetViewMore != -1 && mOnViewMoreClick != null) {
                mOnViewMoreClick.onMoreButtonClick(targetViewMore);
            }
        }
    }

    @Override
    public void onFriendButtonClick(final Friend friend, final FriendViewType type) {
        // Handles three cases: a pending request is accepted; on the recommendation screen a sent
        // request is cancelled after a confirm dialog; or a new request is sent. Any other pairing
        // of row type and screen does nothing.
        if (type == FriendViewType.REQUEST_FRIEND) {
            Map<String, String> statusMap = new HashMap<>();
            statusMap.put(STATE, STATE_ACCEPTED);
            // The waiting flag is set before the call and cleared in both callbacks, so it is
            // released whether the request succeeds or fails.
            friend.setIsWaitingResponse(true);
            // Call API accept request add friend
            mGeeekSevice.unFriendOrAcceptOrRejectFriendRequest(friend.getId(), statusMap)
                    .enqueue(new GeeekCallBack<GeeekResponse>() {
                        @Override
                        public void onSuccess(GeeekResponse response) {
                            friend.setIsWaitingResponse(false);
                            // Call notify from adapter.
                            mFriendAdapter.notifyForAcceptRequestFriend(friend, type);
                        }

                        // After a failure the local row may no longer match the server, so the
                        // whole list is cleared and fetched again.
                        @Override
                        public void onFailure(GeeekError geeekError) {
                            friend.setIsWaitingResponse(false);
                            DialogUtil.geeekError(getActivity(), geeekError);
                            // Reload data
                            reloadData();
                        }
                    });
        } else if (mScreenType == FRIEND_RECOMMEND) {
            // A sent request is cancelled only after the user confirms in the dialog; the no
            // button has no action.
            if (friend.isSentRequestFriend()) {
                DialogUtil.OnEventOk okEvent = new DialogUtil.OnEventOk() {
                    @Override
                    public void onOK() {
                        friend.setIsWaitingResponse(true);
                        mGeeekSevice.cancelSentFriendShip(friend.getFriendshipId())
                                .enqueue(new GeeekCallBack<GeeekResponse>() {
                            @Override
                            public void onSuccess(GeeekResponse response) {
                                friend.setIsWaitingResponse(false);
                                // The friendship id was needed for the cancel call, and it is
                                // removed once the sent request is gone.
                                friend.removeFriendshipId();
                                mFriendAdapter.notifyForCancelSentFriend(friend, type);
                            }

                            @Override
                            public void onFailure(GeeekError geeekError) {
                                friend.setIsWaitingResponse(false);
                                DialogUtil.geeekError(getActivity(), geeekError);
                                // Reload data
                                reloadData();
                            }
                        });

                    }
                };
                DialogUtil.showDialogNotify(getActivity(),
                        true,
                        getString(R.string.dialog_delete_sent_request_title),
                        getString(R.string.dialog_delete_sent_request_message),
                        getString(R.string.yes),
                        okEvent,
                        getString(R.string.no),
                        null);
            } else {
                // The friend's id goes under the friend_id key, and the returned friendship id is
                // stored on the row so a later cancel can use it.
                Map<String, Integer> friendId = new HashMap<>();
                friendId.put(FRIEND_ID, friend.getFriendId());
                friend.setIsWaitingResponse(true);
                // Add friend request.
                mGeeekSevice.addFriend(friendId)
                        .enqueue(new GeeekCallBack<GeeekResponse<FriendShip>>() {
                            @Override
                            public void onSuccess(GeeekResponse<FriendShip> response) {
                                friend.setIsWaitingResponse(false);
                                // Null data leaves the row unchanged, apart from the cleared
                                // waiting flag.
                                if (response.getData() != null) {
                                    friend.setFriendshipId(response.getData().getFriendshipId());
                                    mFriendAdapter.notifyForSentFriend(friend, type);
                                }
                            }

                            @Override
                            public void onFailure(GeeekError geeekError) {
                                friend.setIsWaitingResponse(false);
                                DialogUtil.geeekError(getActivity(), geeekError);
                                // Reload data
                                reloadData();
                            }
                        });
            }
        }
    }

    @Override
    public void onDeleteButtonClick(final Friend friend, final FriendViewType type) {
        // Sends the rejected state to the same endpoint that accept uses; only the state value
        // differs.
        Map<String, String> statusMap = new HashMap<>();
        statusMap.put(STATE, STATE_REJECTED);
        friend.setIsWaitingResponse(true);
        mGeeekSevice.unFriendOrAcceptOrRejectFriendRequest(friend.getId(), statusMap)
                .enqueue(new GeeekCallBack<GeeekResponse>() {
                    @Override
                    public void onSuccess(GeeekResponse response) {
                        friend.setIsWaitingResponse(false);
                        // Call notify from adapter.
                        mFriendAdapter.notifyForDeleteRequestFriend(friend, type);
                    }

                    @Override
                    public void onFailure(GeeekError geeekError) {
                        friend.setIsWaitingResponse(false);
                        DialogUtil.geeekError(getActivity(), geeekError);
                        // Reload data
                        reloadData();
                    }
                });
    }

    /**
     * Reload data for list friend.
     */
    public void reloadData() {
        // Does nothing before setupView has created the adapter. Otherwise it clears the adapter
        // and refetches for the current screen.
        if (mFriendAdapter != null) {
            mFriendAdapter.clearData();
            getData();
        }
    }

    public void onLoadMore() {
        // Only load the next page when the last page was full.
        if (mScreenType != FRIEND_MAIN && mNumOfLastItems == REQUEST_LIMIT_ITEM) {
            // Set before getData so that getData keeps the list on screen instead of switching to
            // the loading view.
            isLoadingMore = true;
            getData();
        }
    }

    /**
     * The listener receives one of the FRIEND_ screen constants: FRIEND_FRIEND or FRIEND_REQUEST
     * from view-more rows, and FRIEND_RECOMMEND from the plus button.
     */
    public interface OnViewMoreClick {
        /**
         * Called when a view-more item or the plus button is clicked.
         */
        void onMoreButtonClick(final int screenType);
    }
}
