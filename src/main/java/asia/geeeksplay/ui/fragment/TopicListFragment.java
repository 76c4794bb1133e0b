/*
 * Shows a paged, vertically scrolling list of forum topics for the app held by the hosting
 * campaign activity, with a progress bar, an error panel and an empty-forum prompt.
 * doLoadTopicList fetches one page at a time and appends it to mTopicList. The scroll listener
 * asks for the next page using the offset time from the last response, and a tap on the error text
 * retries. A broadcast receiver is registered on the activity in onActivityCreated and
 * unregistered in onDestroyView; it inserts new topics at the top and refreshes the activity's
 * floating create-topic button, which opens topic creation or a join dialog.
 */
package asia.geeeksplay.ui.fragment;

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
import asia.geeeksplay.data.model.Topic;
import asia.geeeksplay.data.model.TopicList;
import asia.geeeksplay.ui.activity.CampaignInfoActivity;
import asia.geeeksplay.ui.activity.CreateTopicActivity;
import asia.geeeksplay.ui.adapter.TopicListAdapter;
import asia.geeeksplay.ui.fragment.base.BaseFragment;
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
 * Topic List Fragment
 */

public class TopicListFragment extends BaseFragment
        implements TopicListAdapter.onItemClickListener, View.OnClickListener {

    /**
     * Intent extra keys under which startActivityCreateTopic passes the app's id, title and icon.
     */
    public static final String KEY_APP_ID = "key_app_id";
    public static final String KEY_APP_TITLE = "key_app_title";
    public static final String KEY_APP_ICON = "key_app_icon";

    @Bind(R.id.recyclerView_forum_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.layoutErrorShow)
    NestedScrollView mLayoutErrorShow;
    @Bind(R.id.text_no_data_loaded)
    TextViewFont mTextErrorLoad;
    @Bind(R.id.progressbar_forum_list)
    ProgressBar mProgressBar;
    @Bind(R.id.text_error_create_topic)
    TextViewFont mTxtErrorCreateTopic;

    /**
     * Topics shown so far, handed to the adapter. Pages are appended at the end and new topics are
     * inserted at index 0, and each change is followed by notifyDataSetChangedData.
     */
    private List<TopicList> mTopicList;
    private LinearLayoutManager mLayoutManager;
    private static final int LIMIT_TOPIC = 10;
    private GeeekSevice mGeeekSevice;
    private TopicListAdapter mTopicListAdapter;
    /**
     * Last page response; its offset time is where the next page request starts.
     */
    private Topic mTopic;
    /**
     * True once a load has started. The scroll listener only pages after that, and onDestroyView
     * clears it so a rebuilt view loads its first page again.
     */
    private boolean isLoaded = false;

    /**
     * The request in flight, kept so a new load or onDestroyView can cancel it.
     */
    private Call<GeeekResponse<Topic>> mResponseTopics;
    private UpdateJoinedReceiver mUpdateJoinedReceiver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_forum_list, container, false);
        ButterKnife.bind(this, view);
        mTextErrorLoad.setText(getContext().getResources().getString(R.string.no_topic_loaded));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mGeeekSevice = ((GeeekApplication) getActivity().getApplication()).getSevice();

        mRecyclerView.setHasFixedSize(true);
        mLayoutManager
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Raises the progress bar above its sibling views so the list does not cover it.
        mProgressBar.bringToFront();
        mTopicList = new ArrayList<>();
        mTopicListAdapter = new TopicListAdapter(getContext(), mTopicList);
        mTopicListAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mTopicListAdapter);
        // Hidden until a page with topics arrives or addTopic runs; INVISIBLE keeps its space in
        // the layout.
        mRecyclerView.setVisibility(View.INVISIBLE);
        // Set after binding, this replaces the debouncing listener the binder put on the same
        // view, so taps reach onClick.
        mTextErrorLoad.setOnClickListener(this);

        mRecyclerView.addOnScrollListener(new OnLoadMoreItem(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Paging waits for a first response in mTopic and a started load. Example: the
                // first call sends offset "" with limit 10, the response carries an offset time,
                // and scrolling near the end sends that time to fetch the next 10.
                if (mTopic != null && isLoaded) {
                    doLoadTopicList(getCampaignInfoActivity().getAppId(), LIMIT_TOPIC, mTopic.getOffsetTime());
                }
            }
        });

        // Only a page the user can see loads at once, and only if it has not started loading yet.
        if (getUserVisibleHint() && !isLoaded) {
            doLoadTopicList(getCampaignInfoActivity().getAppId(), LIMIT_TOPIC, "");
        }
        IntentFilter intentFilterJoined = new IntentFilter();
        intentFilterJoined.addAction("_ACTION_JOINED");
        intentFilterJoined.addAction("_action_add_topic_list");
        // The receiver is kept in a field so onDestroyView can unregister the same instance;
        // registering and unregistering each run once per view lifetime.
        getActivity().registerReceiver(mUpdateJoinedReceiver = new UpdateJoinedReceiver(), intentFilterJoined);
    }

    @Override
    public void onDestroyView() {
        // Cancelling keeps a late response from touching views that are being torn down.
        if (mResponseTopics != null) {
            mResponseTopics.cancel();
        }
        if (mUpdateJoinedReceiver != null) {
            getActivity().unregisterReceiver(mUpdateJoinedReceiver);
        }
        isLoaded = false;
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_no_data_loaded:
                // A failed first page has no topic data yet, so it is asked for again from the start.
                doLoadTopicList(getCampaignInfoActivity().getAppId(), LIMIT_TOPIC, mTopic != null ? mTopic.getOffsetTime() : "");
                break;
        }
    }

    /**
     * Opens topic creation for the current app, passing its id, title and icon under the KEY_
     * names above.
     */
    public void startActivityCreateTopic() {
        Intent intent = new Intent(getActivity(), CreateTopicActivity.class);
        intent.putExtra(KEY_APP_ID, getCampaignInfoActivity().getAppId());
        intent.putExtra(KEY_APP_TITLE, getCampaignInfoActivity().getAppTitle());
        intent.putExtra(KEY_APP_ICON, getCampaignInfoActivity().getAppIcon());
        startActivity(intent);
    }

    @Override
    public void onItemClick(View view, int topic_id) {
        // With a community id above zero the topic detail opens; otherwise a join dialog is shown
        // for that topic id.
        if (getCampaignInfoActivity().getCommunityId() > 0) {
            getCampaignInfoActivity().openTopicDetail(topic_id);
        } else {
            DialogUtil.showDialogJoinTopic(topic_id, getCampaignInfoActivity());
        }
    }


    /**
     * Bound by the view binder to the same text as onClick; both reload from the last offset, or
     * from "" when nothing has loaded.
     */
    @OnClick(R.id.text_no_data_loaded)
    protected void onTouchErrorScreen() {
        doLoadTopicList(getCampaignInfoActivity().getAppId(), LIMIT_TOPIC, mTopic != null ? mTopic.getOffsetTime() : "");
    }

    /**
     * Swaps the list and progress bar for the error panel.
     */
    public void showError() {
        mRecyclerView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mLayoutErrorShow.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the progress bar and hides both error messages before a request. The list's visibility
     * is left as it is, so topics already shown stay on screen while the next page loads.
     */
    public void hiddenError() {
        mProgressBar.setVisibility(View.VISIBLE);
        mLayoutErrorShow.setVisibility(View.GONE);
        mTxtErrorCreateTopic.setVisibility(View.GONE);
    }

    /**
     * Marks loading as started and cancels any earlier request, so only the latest response
     * updates the list. It then asks the service for limit topics starting from currentTime.
     */
    private void doLoadTopicList(int appId, int limit, String currentTime) {

        isLoaded = true;
        hiddenError();
        if (mResponseTopics != null) {
            mResponseTopics.cancel();
        }

        mResponseTopics = mGeeekSevice.getTopics(appId, limit, String.valueOf(currentTime));
        mResponseTopics.enqueue(new GeeekCallBack<GeeekResponse<Topic>>() {
            @Override
            public void onSuccess(GeeekResponse<Topic> response) {
                // A response without data counts as an error. One with data becomes mTopic even
                // when its page is empty, so the next page request uses its offset.
                if (response.getData() != null) {
                    mTopic = response.getData();
                    List<TopicList> topicLists = mTopic.getTopics();
                    // A non-empty page is appended and the list shown. An empty page shows the
                    // create-topic prompt only when nothing has loaded before, so reaching the end
                    // of a long list changes nothing.
                    if (topicLists.size() > 0) {
                        mTopicList.addAll(topicLists);
                        mTopicListAdapter.notifyDataSetChangedData();
                        mRecyclerView.setVisibility(View.VISIBLE);
                    } else if (mTopicList.size() == 0) {
                        mTxtErrorCreateTopic.setVisibility(View.VISIBLE);
                    }
                } else {
                    showError();
                }
                // The progress bar is hidden on every successful response, with or without data.
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(GeeekError geeekError) {
                // showError also hides the progress bar, and DialogUtil then reports the failure.
                showError();
                DialogUtil.geeekError(getActivity(), geeekError);
            }
        });
    }

    /**
     * Puts a new topic at the top, making the list visible and hiding the empty-forum prompt in
     * case this is the first topic.
     */
    public void addTopic(TopicList topicList) {
        if (mRecyclerView.getVisibility() != View.VISIBLE) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        if (mTxtErrorCreateTopic.getVisibility() != View.GONE) {
            mTxtErrorCreateTopic.setVisibility(View.GONE);
        }
        mTopicList.add(0, topicList);
        mTopicListAdapter.notifyDataSetChangedData();
    }


    /**
     * Click handler handed to the activity's floating button. Without a connection it shows a
     * no-internet dialog; with one, a community id above zero leads to topic creation and anything
     * else to the join dialog.
     */
    private View.OnClickListener mFloatingButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (AppUtil.hasConnection(getContext())) {
                if (getCampaignInfoActivity().getCommunityId() > 0) {
                    startActivityCreateTopic();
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

    /**
     * Shows the floating button with the create-topic handler only while the forum tab is current,
     * and hides it on other tabs. It does nothing when there is no campaign activity.
     */
    public void checkShowFloatingButton() {
        CampaignInfoActivity campaignInfoActivity = getCampaignInfoActivity();
        if (campaignInfoActivity != null) {
            if (campaignInfoActivity.getViewPager().getCurrentItem() == CampaignInfoActivity.TAB_FORUM) {
                campaignInfoActivity.setVisibilityForFloatingButton(View.VISIBLE);
                campaignInfoActivity.setOnClickForFloatingButton(mFloatingButtonClickListener, CampaignInfoActivity.CREATE_TOPIC);
            } else {
                campaignInfoActivity.setVisibilityForFloatingButton(View.GONE);
            }
        }
    }

    public class UpdateJoinedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // "_ACTION_JOINED" refreshes the floating button, which reads the community id.
                // "_action_add_topic_list" carries the new topic as a serializable extra under
                // "key_add_topic".
                if (intent.getAction().equals("_ACTION_JOINED")) {
                    checkShowFloatingButton();
                } else if (intent.getAction().equals("_action_add_topic_list")) {
                    Bundle bundle = intent.getExtras();
                    addTopic((TopicList) bundle.getSerializable("key_add_topic"));
                }
            }
        }
    }
}
