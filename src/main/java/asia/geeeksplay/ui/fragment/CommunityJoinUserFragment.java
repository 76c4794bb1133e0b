/*
 * Shows a paged list of users who joined a community, with a friend-request button per user and an
 * invite-friends button. Pages of ten are fetched with the current list size as offset and
 * appended by mCallBackGetCommunityUsers, which then recomputes the empty-state text and invite
 * button through updateTxtErrorUserJoined. Becoming visible reloads from the start and enables
 * scroll paging; join and leave broadcasts, registered in onActivityCreated and unregistered in
 * onDestroyView, reload the list or reset the joined state. The community id and user size must be
 * set from outside, since they decide which empty message and invite button appear.
 */
package asia.geeeksplay.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import asia.geeeksplay.data.model.CommunityUser;
import asia.geeeksplay.data.model.Friend;
import asia.geeeksplay.data.model.FriendShip;
import asia.geeeksplay.ui.activity.UserProfileActivity;
import asia.geeeksplay.ui.adapter.CommunityJoinUserAdapter;
import asia.geeeksplay.ui.fragment.base.BaseFragment;
import asia.geeeksplay.ui.widget.ButtonFont;
import asia.geeeksplay.ui.widget.OnLoadMoreItem;
import asia.geeeksplay.ui.widget.TextViewFont;
import asia.geeeksplay.util.DialogUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityJoinUserFragment extends BaseFragment implements View.OnClickListener, CommunityJoinUserAdapter.OnItemClickListener {

    /**
     * Page size per request; with the list size as offset, the third page asks for 10 users from
     * offset 20.
     */
    private static final int REQUEST_LIMIT_ITEM = 10;

    @Bind(R.id.recycler_community_join_user)
    RecyclerView mRecyclerView;
    @Bind(R.id.btn_invite_friend)
    ButtonFont mBtnInviteFriend;
    @Bind(R.id.progressbar_loading)
    ProgressBar mProgressBar;
    @Bind(R.id.layoutErrorShow)
    NestedScrollView mLayoutErrorShow;
    @Bind(R.id.text_no_data_loaded)
    TextViewFont mTextErrorLoad;
    @Bind(R.id.text_error_user_joined)
    TextViewFont mTxtErrorUserJoined;
    @Bind(R.id.view_hidden)
    View mViewHidden;

    /**
     * Its size is the offset of the next request, so clearing it restarts paging from offset 0.
     */
    private List<Friend> mCommunityUserList = new ArrayList<>();
    private CommunityJoinUserAdapter mCommunityJoinUserAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private GeeekSevice mGeeekSevice;
    private ProgressDialog mProgressDialog;
    private UpdateButtonFriendReceiver mUpdateButtonFriendReceiver;
    /**
     * Positive and non-positive values choose different empty-state messages and invite button
     * visibility; set only through setCommunityId.
     */
    private int mCommunityId;
    private CommunityUser mCommunityUser;
    private int mUserSize;
    private boolean isFirstCall = true;
    private Boolean isLoaded = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_join_user_list, container, false);
        ButterKnife.bind(this, view);
        mTextErrorLoad.setText(getContext().getResources().getString(R.string.no_join_user_loaded));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        GeeekApplication geeekApplication = (GeeekApplication) getActivity().getApplication();
        mGeeekSevice = geeekApplication.getSevice();
        // Created once and dismissed at once, so later calls can show and dismiss this same
        // instance.
        mProgressDialog = ProgressDialog.show(getContext(), "", getContext().getResources().getString(R.string.loading), true);
        mProgressDialog.dismiss();
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mCommunityJoinUserAdapter = new CommunityJoinUserAdapter(getContext(), mCommunityUserList);
        mCommunityJoinUserAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mCommunityJoinUserAdapter);
        mBtnInviteFriend.setOnClickListener(this);

        mRecyclerView.addOnScrollListener(new OnLoadMoreItem(mLinearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Scroll paging is ignored until setUserVisibleHint has set isLoaded on the first
                // visible reload.
                if (isLoaded) {
                    isFirstCall = false;
                    CommunityJoinUserFragment.this.doLoadJoinUserList();
                }
            }
        });

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("_ACTION_JOINED");
        intentFilter.addAction("_ACTION_LEAVE_COMMUNITY");
        mUpdateButtonFriendReceiver = new UpdateButtonFriendReceiver();
        // Registered on the activity, so onDestroyView has to unregister it.
        getActivity().registerReceiver(mUpdateButtonFriendReceiver, intentFilter);

        updateTxtErrorUserJoined();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Already resumed means onResume will not run again for this hint change, so it is called
        // here to hide the floating button.
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
        // isVisible needs the view created and shown, so the adapter built in onActivityCreated
        // exists here.
        if (isVisible() && isVisibleToUser) {
            isLoaded = true;
            reloadData();
            // A positive community id from getCampaignInfoActivity marks the adapter as joined.
            if (getCampaignInfoActivity().getCommunityId() > 0) {
                mCommunityJoinUserAdapter.setJoined(true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for DELETE_FRIEND_REQUEST_CODE that carry a friend extra remove that friend
        // from the adapter.
        if (resultCode == Activity.RESULT_OK && requestCode == FriendListFragment.DELETE_FRIEND_REQUEST_CODE) {
            if (data.hasExtra("EXTRA_FRIEND")) {
                Friend friend = (Friend) data.getSerializableExtra("EXTRA_FRIEND");
                mCommunityJoinUserAdapter.deleteFriendUserList(friend);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            getCampaignInfoActivity().setVisibilityForFloatingButton(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_no_data_loaded:
                if (mCommunityUserList.size() > 0) {
                    mCommunityUserList.clear();
                }
                doLoadJoinUserList();
                break;
            case R.id.btn_invite_friend:
                // Sends invitations for the host's app id; on success the callback hides the
                // invite button.
                CommunityJoinUserFragment.this.doRecommendFriend(getCampaignInfoActivity().getAppId());
                break;
        }
    }

    @Override
    public void onItemClickListener(Friend friend) {
        Intent intent = new Intent(getActivity(), UserProfileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_IS_MY_ACCOUNT", false);
        bundle.putSerializable("EXTRA_FRIEND", friend);
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, FriendListFragment.DELETE_FRIEND_REQUEST_CODE);
    }

    @Override
    public void onButtonFriendClick(final Friend friend) {
        // A second tap while the dialog is already showing does not show it again.
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        Map<String, Integer> map = new HashMap<>();
        map.put("friend_id", friend.getFriendId());
        mGeeekSevice.addFriend(map).enqueue(new GeeekCallBack<GeeekResponse<FriendShip>>() {
            @Override
            public void onSuccess(GeeekResponse<FriendShip> response) {
                mProgressDialog.dismiss();
                mCommunityJoinUserAdapter.updateFriendRequest(friend);
            }

            @Override
            public void onFailure(GeeekError geeekError) {
                mProgressDialog.dismiss();
                DialogUtil.geeekError(getActivity(), geeekError);
            }
        });
    }

    private GeeekCallBack<GeeekResponse<CommunityUser>> mCallBackGetCommunityUsers = new GeeekCallBack<GeeekResponse<CommunityUser>>() {
        @Override
        public void onSuccess(GeeekResponse<CommunityUser> response) {
            if (response.getData() != null) {
                mCommunityUser = response.getData();
                List<Friend> communityUserLists = mCommunityUser.getUsers();
                // An empty page appends nothing and leaves the recycler's visibility unchanged.
                if (communityUserLists.size() > 0) {
                    mCommunityUserList.addAll(communityUserLists);
                    mCommunityJoinUserAdapter.notifyDataSetChangedData();
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
                // Only a positive count updates the button here; a zero count is handled by
                // updateTxtErrorUserJoined below.
                if (mCommunityUser.getInviteFriends() > 0) {
                    updateBtnInviteFriend(mCommunityUser.getInviteFriends());
                }
            } else {
                // Missing data counts as an error: list, progress and invite button hide and the
                // retry text shows.
                showError();
            }
            mProgressBar.setVisibility(View.GONE);
            updateTxtErrorUserJoined();
        }

        @Override
        public void onFailure(GeeekError geeekError) {
            showError();
            DialogUtil.geeekError(getActivity(), geeekError);
        }
    };

    @Override
    public void onDestroyView() {
        if (mUpdateButtonFriendReceiver != null) {
            getActivity().unregisterReceiver(mUpdateButtonFriendReceiver);
        }
        super.onDestroyView();
    }

    public void updateBtnInviteFriend(int inviteValue) {
        // Shown only for a positive count in a community with a positive id; a count of 3 gives
        // the invite label followed by (3), and callers pass -1 to hide it.
        if (inviteValue > 0 && getCommunityId() > 0) {
            mBtnInviteFriend.setVisibility(View.VISIBLE);
            mBtnInviteFriend.setText(getResources().getString(R.string.invite_friend) + "(" + inviteValue + ")");
        } else {
            mBtnInviteFriend.setVisibility(View.GONE);
        }

    }

    public void updateTxtErrorUserJoined() {
        // Community id 0 with no loaded users shows the no-user message, and with user size 0 also
        // hides the invite button and shows mViewHidden. A positive id with user size 1 and
        // nothing loaded shows the only-you message, while user size above 1 hides it. Any other
        // mix hides the message, invite button and mViewHidden.
        if (getCommunityId() <= 0 && mCommunityUserList.size() <= 0) {
            mTxtErrorUserJoined.setText(getContext().getResources().getString(R.string.no_user_joined));
            mTxtErrorUserJoined.setVisibility(View.VISIBLE);
            // With a positive user size the invite button and mViewHidden are left as they were.
            if (getUserSize() <= 0) {
                updateBtnInviteFriend(-1);
                mViewHidden.setVisibility(View.VISIBLE);
            }
        } else {
            if (getCommunityId() > 0 && getUserSize() == 1) {
                if (mCommunityUserList.size() == 0) {
                    mTxtErrorUserJoined.setText(getContext().getResources().getString(R.string.only_you_join));
                    mTxtErrorUserJoined.setVisibility(View.VISIBLE);
                } else {
                    mTxtErrorUserJoined.setVisibility(View.GONE);
                }
                if(mCommunityUser!=null) {
                    updateBtnInviteFriend(mCommunityUser.getInviteFriends());
                }
                mViewHidden.setVisibility(View.GONE);
            } else if (getCommunityId() > 0 && getUserSize() > 1) {
                mTxtErrorUserJoined.setVisibility(View.GONE);
                if(mCommunityUser!=null) {
                    updateBtnInviteFriend(mCommunityUser.getInviteFriends());
                }
                mViewHidden.setVisibility(View.GONE);
            } else {
                mTxtErrorUserJoined.setVisibility(View.GONE);
                updateBtnInviteFriend(-1);
                mViewHidden.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.text_no_data_loaded)
    protected void onTouchErrorScreen() {
        // Clearing resets the offset so the retry fetches the first page again.
        if (mCommunityUserList.size() > 0) {
            mCommunityUserList.clear();
        }
        doLoadJoinUserList();
    }

    public void showError() {
        mLayoutErrorShow.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mBtnInviteFriend.setVisibility(View.GONE);
    }

    public void doLoadJoinUserList() {
        // Progress shows and the error views hide until the callback answers.
        mProgressBar.setVisibility(View.VISIBLE);
        mLayoutErrorShow.setVisibility(View.GONE);
        mTxtErrorUserJoined.setVisibility(View.GONE);
        // Limit 10 with offset equal to the users loaded so far; 10 loaded gives offset 10.
        mGeeekSevice.getCommunityUsers(getCampaignInfoActivity().getAppId(),
                REQUEST_LIMIT_ITEM,
                mCommunityUserList.size()
        ).enqueue(mCallBackGetCommunityUsers);
    }

    public void doRecommendFriend(int appId) {
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        mLayoutErrorShow.setVisibility(View.GONE);
        mGeeekSevice.sendRecommendFriend(appId).enqueue(mCallBackRecommendFriend);
    }

    private GeeekCallBack<GeeekResponse> mCallBackRecommendFriend = new GeeekCallBack<GeeekResponse>() {
        @Override
        public void onSuccess(GeeekResponse response) {
            mProgressDialog.dismiss();
            // After invitations are sent, -1 hides the invite button.
            updateBtnInviteFriend(-1);
        }

        @Override
        public void onFailure(GeeekError geeekError) {
            mProgressDialog.dismiss();
            DialogUtil.geeekError(getActivity(), geeekError);
        }
    };

    public int getCommunityId() {
        return mCommunityId;
    }

    public void setCommunityId(int mCommunityId) {
        this.mCommunityId = mCommunityId;
    }

    public int getUserSize() {
        return mUserSize;
    }

    public void setUserSize(int mUserSize) {
        this.mUserSize = mUserSize;
    }

    public void reloadData() {
        // Clears first so the request uses offset 0 and the old rows are not kept.
        mCommunityUserList.clear();
        mCommunityJoinUserAdapter.notifyDataSetChangedData();
        doLoadJoinUserList();
    }

    public class UpdateButtonFriendReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Joining marks the adapter joined and refetches; leaving only unmarks it and hides
            // the invite button, keeping the loaded rows.
            if (intent != null && intent.getAction() != null && intent.getAction().equals("_ACTION_JOINED")) {
                mCommunityJoinUserAdapter.setJoined(true);
                reloadData();
            } else if (intent != null && intent.getAction() != null && intent.getAction().equals("_ACTION_LEAVE_COMMUNITY")) {
                mCommunityJoinUserAdapter.setJoined(false);
                updateBtnInviteFriend(-1);
            }

        }
    }
}
