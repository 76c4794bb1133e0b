/*
 * Hosts a community forum area inside a CampaignInfoActivity by swapping one child fragment,
 * either a topic list or a single topic's detail, into the layout_content slot. updateView is the
 * central path: onViewCreated calls it with the mode stored by setViewType, the leave-community
 * broadcast calls it to return to the list, and other code can call it directly. Detail mode needs
 * a positive topic id from setTopicId before the call. If the activity reports no community id,
 * the list is shown and a dialog offers to join. Whenever the page is visible, the activity's
 * floating button is set to create a topic or a comment to match the current mode.
 */
package asia.geeeksplay.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import asia.geeeksplay.R;
import asia.geeeksplay.ui.activity.CampaignInfoActivity;
import asia.geeeksplay.ui.fragment.base.BaseFragment;
import asia.geeeksplay.util.AppUtil;
import asia.geeeksplay.util.DialogUtil;

import butterknife.ButterKnife;

public class ForumFragment extends BaseFragment {

    /**
     * Only these two modes exist: setViewType and updateView turn any value other than 1 into
     * VIEW_TYPE_TOPIC_LIST.
     */
    public static final int VIEW_TYPE_TOPIC_LIST = 0;
    public static final int VIEW_TYPE_TOPIC_LIST_DETAIL = 1;

    /**
     * Captured in onAttach, so replaceContent and updateView work only after the fragment is
     * attached.
     */
    private FragmentManager mFragmentManager;
    private TopicListFragment mTopicListFragment;
    private TopicDetailFragment mTopicDetailFragment;

    private int mViewType;
    /**
     * Topic for detail mode; the detail branches run only when it is above 0, and showing the list
     * resets it to 0.
     */
    private int mTopicId;
    /**
     * Kept so that onDestroyView unregisters the same receiver instance that onViewCreated
     * registered.
     */
    private LeaveCommunityReceiver mLeaveCommunityReceiver;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The child manager keeps the nested list and detail fragments inside this fragment's own
        // layout rather than the activity's.
        mFragmentManager = getChildFragmentManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_forum, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Builds the first child from the mode set before the view existed; the field's default of
        // 0 means the list.
        updateView(mViewType);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("_ACTION_LEAVE_COMMUNITY");
        // Registered on the activity while the view exists and paired with the unregister call in
        // onDestroyView.
        getActivity().registerReceiver(mLeaveCommunityReceiver = new LeaveCommunityReceiver(), intentFilter);
    }

    @Override
    public void onDestroyView() {
        // The receiver is null if onViewCreated never ran, so there is nothing to unregister.
        if (mLeaveCommunityReceiver != null) {
            getActivity().unregisterReceiver(mLeaveCommunityReceiver);
        }
        super.onDestroyView();
    }

    public void setViewType(int viewType) {
        // Example: setViewType(5) stores 0 and setViewType(1) stores 1; nothing is rebuilt until
        // updateView runs.
        this.mViewType = (viewType == VIEW_TYPE_TOPIC_LIST_DETAIL) ? viewType : VIEW_TYPE_TOPIC_LIST;
    }

    public int getViewType() {
        return mViewType;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // isVisible() needs the fragment added, shown and its view attached, so the child's button
        // is refreshed only once the page is really on screen.
        if (isVisible()) {
            if (mViewType == VIEW_TYPE_TOPIC_LIST && mTopicListFragment != null) {
                mTopicListFragment.checkShowFloatingButton();
            } else if (mViewType == VIEW_TYPE_TOPIC_LIST_DETAIL && mTopicDetailFragment != null) {
                mTopicDetailFragment.checkShowFloatingButton();
            }
        }
    }

    public void setTopicId(int topicId) {
        mTopicId = topicId;
    }

    /**
     * Example: with type 1 and topic 12, a community id of 3 shows the detail, while a community
     * id of 0 shows the list plus a join dialog; with topic 0 no branch runs and only mViewType
     * changes.
     */
    public void updateView(int viewType) {
        this.mViewType = (viewType == VIEW_TYPE_TOPIC_LIST_DETAIL) ? viewType : VIEW_TYPE_TOPIC_LIST;

        if (mViewType == VIEW_TYPE_TOPIC_LIST) {
            // A fresh list fragment replaces the previous one on every call in list mode.
            mTopicListFragment = new TopicListFragment();
            replaceContent(mTopicListFragment);

            // Clearing the topic makes a later detail request depend on a new setTopicId call.
            mTopicId = 0;
            if (getUserVisibleHint() &&
                    mViewType == VIEW_TYPE_TOPIC_LIST) {
                checkShowFloatingButton(VIEW_TYPE_TOPIC_LIST);
            }
        } else if (mViewType == VIEW_TYPE_TOPIC_LIST_DETAIL && mTopicId > 0 && getCampaignInfoActivity().getCommunityId() > 0) {

            // If a detail fragment already fills the slot, it is reused: it gets the new id and
            // reloads in place, with no new transaction or back-stack entry.
            Fragment fragment = mFragmentManager.findFragmentById(R.id.layout_content);

            if (fragment != null && fragment instanceof TopicDetailFragment) {
                mTopicDetailFragment = (TopicDetailFragment) fragment;
                mTopicDetailFragment.setTopicId(mTopicId);
                mTopicDetailFragment.reloadData();
            } else {
                // Keeps an earlier detail instance between calls rather than building a new one
                // each time.
                if (mTopicDetailFragment == null) {
                    mTopicDetailFragment = new TopicDetailFragment();
                }
                mTopicDetailFragment.setTopicId(mTopicId);
                replaceContent(mTopicDetailFragment);

                if (getUserVisibleHint() && mViewType == VIEW_TYPE_TOPIC_LIST_DETAIL) {
                    checkShowFloatingButton(VIEW_TYPE_TOPIC_LIST_DETAIL);
                }
            }

        } else if (mViewType == VIEW_TYPE_TOPIC_LIST_DETAIL && mTopicId > 0 && getCampaignInfoActivity().getCommunityId() <= 0) {

            if (mTopicListFragment == null) {
                mTopicListFragment = new TopicListFragment();
            }
            // The list stays on screen behind the join prompt.
            replaceContent(mTopicListFragment);

            DialogUtil.OnEventOk onEventOk = new DialogUtil.OnEventOk() {
                @Override
                public void onOK() {
                    // Reads mTopicId when OK is pressed, so an id changed after the dialog opened
                    // is the one passed on.
                    if (mTopicId > 0) {
                        getCampaignInfoActivity().doCreateJoinForum(mTopicId);
                    }
                }
            };

            DialogUtil.OnEventCancel onEventCancel = new DialogUtil.OnEventCancel() {
                @Override
                public void onCancel() {

                }
            };

            // The cancel listener does nothing, so choosing no leaves the list showing.
            DialogUtil.showDialogNotify(getActivity(), true,
                    getResources().getString(R.string.title_join_community),
                    getResources().getString(R.string.msg_join_community),
                    getResources().getString(R.string.yes),
                    onEventOk,
                    getResources().getString(R.string.no),
                    onEventCancel
                    );

        }
    }

    /**
     * Each call adds a back-stack entry. commitAllowingStateLoss also lets the swap run after
     * state was saved, for example from the broadcast, though such a change may not survive a
     * restore. A null fragment is ignored.
     */
    public void replaceContent(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.layout_content, fragment);
            fragmentTransaction.addToBackStack(null);

            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private View.OnClickListener mCreateTopicButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opening topic creation needs a connection and a positive community id; without a
            // community the join dialog is shown, and offline a notice appears.
            if (AppUtil.hasConnection(getContext())) {
                if (getCampaignInfoActivity().getCommunityId() > 0) {
                    mTopicListFragment.startActivityCreateTopic();
                } else {
                    DialogUtil.showDialogJoinTopic(-999, getCampaignInfoActivity());
                }
            } else {
                DialogUtil.showDialogNotify(getActivity(), true, "",
                        getResources().getString(R.string.internet_not_connection),
                        getResources().getString(R.string.ok), null, null, null);
            }
        }
    };

    private View.OnClickListener mCreateCommentButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mTopicDetailFragment.startActivityCreateComment();
        }
    };

    /**
     * Always shows the button, then binds the listener that matches the type; any other type
     * leaves the listener that was set before.
     */
    public void checkShowFloatingButton(int viewType) {
        CampaignInfoActivity campaignInfoActivity = getCampaignInfoActivity();
        campaignInfoActivity.setVisibilityForFloatingButton(View.VISIBLE);
        switch (viewType) {
            case VIEW_TYPE_TOPIC_LIST:
                campaignInfoActivity.setOnClickForFloatingButton(mCreateTopicButtonClickListener, viewType);
                break;
            case VIEW_TYPE_TOPIC_LIST_DETAIL:
                campaignInfoActivity.setOnClickForFloatingButton(mCreateCommentButtonClickListener, viewType);
                break;
        }
    }

    public TopicListFragment getTopicListFragment() {
        return mTopicListFragment;
    }

    public TopicDetailFragment getTopicDetailFragment() {
        return mTopicDetailFragment;
    }

    public class LeaveCommunityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Matches the one action in the filter; updateView(0) rebuilds the list and clears
                // the topic id.
                if (intent.getAction().equals("_ACTION_LEAVE_COMMUNITY")) {
                    updateView(VIEW_TYPE_TOPIC_LIST);
                }
            }
        }
    }
}
