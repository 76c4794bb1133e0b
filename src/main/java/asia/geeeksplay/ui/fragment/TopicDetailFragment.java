/*
 * Shows one topic and its comments in a paged list, inside a host activity whose floating button
 * opens the comment editor. Loading runs in two steps. The topic is fetched first; on success a
 * fresh adapter is built around it and the shared comment list, and then the first page of
 * comments is fetched and appended. Scrolling to the end fetches further pages, keyed on the
 * offset time of the last page. A receiver registered on the activity lets other screens ask for a
 * full reload or push a new comment to the top, and a failed or empty topic load swaps the list
 * for a tappable error view that retries.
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
import asia.geeeksplay.data.model.TopicComment;
import asia.geeeksplay.data.model.TopicCommentList;
import asia.geeeksplay.data.model.TopicDetail;
import asia.geeeksplay.ui.activity.CampaignInfoActivity;
import asia.geeeksplay.ui.activity.CreateCommentActivity;
import asia.geeeksplay.ui.adapter.TopicDetailAdapter;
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

public class TopicDetailFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Page size: each comment request asks for at most this many comments.
     */
    public static final int LIMIT_COMMENT = 10;
    /**
     * Broadcast action that, together with the key_load_topic_comment extra, makes the receiver
     * clear all comments and reload the topic.
     */
    public static final String ACTION_LOAD_TOPIC_DETAIL = "_action_load_topic_detail";

    @Bind(R.id.recyclerView_topic_detail)
    RecyclerView mRecyclerView;
    @Bind(R.id.layoutErrorShow)
    NestedScrollView mLayoutErrorShow;
    @Bind(R.id.text_no_data_loaded)
    TextViewFont mTextErrorLoad;
    @Bind(R.id.progressbar_topic_detail)
    ProgressBar mProgressBar;

    /**
     * Set to an empty TopicDetail in onActivityCreated and replaced by each successful topic
     * response; the create-comment screen is given its title, so before a load succeeds that title
     * comes from the empty object.
     */
    private TopicDetail mTopicDetail;
    private LinearLayoutManager mLayoutManager;
    private TopicDetailAdapter mTopicDetailAdapter;

    /**
     * Set through setTopicId; every request reads it, so it must be set before the view is created
     * and loading starts.
     */
    private int mTopicId;

    /**
     * Last non-empty comment page; its offset time is the cursor for the next page, and while it
     * is null scrolling loads nothing.
     */
    private TopicComment mTopicComment;
    /**
     * Each adapter built in doLoadTopicDetail is given this same list, so appending here and
     * notifying the adapter is how new comments reach the screen.
     */
    private List<TopicCommentList> mTopicCommentLists = new ArrayList<>();

    private GeeekSevice mGeeekSevice;
    private Call<GeeekResponse<TopicDetail>> mResponseTopicDetail;
    private Call<GeeekResponse<TopicComment>> mResponseTopicComment;

    private LoadTopicDetailReceiver mLoadTopicDetailReceiver;
    /**
     * True from the moment comments start loading until the topic is reloaded or the view is
     * destroyed; it gates both the first load on visibility and load-more on scroll.
     */
    private boolean isLoaded;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_topic_detail, container, false);
        ButterKnife.bind(this, view);

        mTextErrorLoad.setText(getContext().getResources().getString(R.string.no_topic_detail_loaded));
        // Relies on the host activity being a CampaignInfoActivity, since the floating button
        // belongs to it.
        checkShowFloatingButton();

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mGeeekSevice = ((GeeekApplication) getActivity().getApplication()).getSevice();

        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setVisibility(View.GONE);

        mTopicDetail = new TopicDetail();

        mProgressBar.bringToFront();

        // Loads right away only when the fragment is visible to the user and nothing has loaded
        // yet; otherwise loading waits for reloadData or a tap on the error text.
        if (getUserVisibleHint() && !isLoaded) {
            doLoadTopicDetail(mTopicId);
        }

        // Load-more runs only after comments have started loading and at least one non-empty page
        // has arrived. An empty page leaves the cursor unchanged, so the next scroll asks again
        // with the same offset.
        mRecyclerView.setOnScrollListener(new OnLoadMoreItem(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                if (mTopicComment != null){
                    if (isLoaded){
                        doLoadTopicComment(mTopicId, LIMIT_COMMENT, mTopicComment.getOffsetTime());
                    }
                }
            }
        });

        IntentFilter intentFilterLoadTopicDetail = new IntentFilter();
        intentFilterLoadTopicDetail.addAction(ACTION_LOAD_TOPIC_DETAIL);
        intentFilterLoadTopicDetail.addAction("_action_add_comment_list");
        // The receiver is kept in a field so onDestroyView can unregister the same instance.
        getActivity().registerReceiver(mLoadTopicDetailReceiver = new LoadTopicDetailReceiver(), intentFilterLoadTopicDetail);

    }

    public void reloadData() {

        // Comment pages are appended, not replaced, so the list is cleared first; without this a
        // reload would show every comment twice.
        mTopicCommentLists.clear();
        doLoadTopicDetail(mTopicId);
    }

    @Override
    public void onDestroyView() {

        // Pending requests are cancelled, and the list and flag are reset, so a recreated view
        // starts loading from an empty state.
        if (mResponseTopicDetail != null){
            mResponseTopicDetail.cancel();
        }

        if (mResponseTopicComment != null){
            mResponseTopicComment.cancel();
        }

        if (mLoadTopicDetailReceiver != null){
            getActivity().unregisterReceiver(mLoadTopicDetailReceiver);
        }

        if (mTopicCommentLists != null){
            mTopicCommentLists.clear();
        }

        isLoaded = false;

        super.onDestroyView();
    }

    public void setTopicId(int topicId) {
        this.mTopicId = topicId;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.text_no_data_loaded:
                doLoadTopicDetail(mTopicId);
                break;
        }
    }

    /**
     * Opens the comment editor only when a connection is available; otherwise it shows the
     * no-connection message in a dialog.
     */
    private View.OnClickListener mFloatingButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (AppUtil.hasConnection(getContext())){
                startActivityCreateComment();
            }else {

                DialogUtil.showDialogNotify(getActivity(),
                        true, "",  getResources().getString(R.string.internet_not_connection), getResources().getString(R.string.ok),
                        null, null, null);
            }
        }
    };

    public void startActivityCreateComment(){

        Intent intent = new Intent(getActivity(), CreateCommentActivity.class);
        intent.putExtra("key_title_topic", mTopicDetail.getTitle());
        intent.putExtra("key_topic_id", mTopicId);
        startActivity(intent);
    }

    @OnClick(R.id.text_no_data_loaded)
    protected void onTouchErrorScreen() {
        doLoadTopicDetail(mTopicId);
    }

    public void showError() {

        mRecyclerView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mLayoutErrorShow.setVisibility(View.VISIBLE);
    }

    public void hiddenError() {
        mLayoutErrorShow.setVisibility(View.GONE);
    }

    public void doLoadTopicDetail(int topicId) {
        // Resetting the flag blocks load-more until this topic load succeeds and starts the first
        // comment page.
        isLoaded = false;
        mProgressBar.setVisibility(View.VISIBLE);
        hiddenError();
        // Only one topic request is kept in flight, so a response to an earlier request cannot
        // overwrite a newer one.
        if (mResponseTopicDetail != null){
            mResponseTopicDetail.cancel();
        }

        mResponseTopicDetail = mGeeekSevice.getTopicDetail(topicId);
        mResponseTopicDetail.enqueue(new GeeekCallBack<GeeekResponse<TopicDetail>>() {
            @Override
            public void onSuccess(GeeekResponse<TopicDetail> response) {

                // A response without data is treated like a failure and shows the error view.
                if (response.getData() != null){
                    mTopicDetail = response.getData();

                    // A new adapter is built on each successful load. It wraps the new topic
                    // together with the shared comment list.
                    mTopicDetailAdapter = new TopicDetailAdapter(getContext(), mTopicCommentLists, mTopicDetail);
                    mRecyclerView.setAdapter(mTopicDetailAdapter);
                    mRecyclerView.setVisibility(View.VISIBLE);

                    // An empty offset string asks for the first page of comments.
                    doLoadTopicComment(mTopicId, LIMIT_COMMENT, "");

                }else {
                    showError();
                }
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(GeeekError geeekError) {
                mProgressBar.setVisibility(View.GONE);
                showError();
                DialogUtil.geeekError(getActivity(), geeekError);
            }
        });

    }

    public void doLoadTopicComment(int id, int limit, String currentTime){
        isLoaded = true;
        mProgressBar.setVisibility(View.VISIBLE);
        if (mResponseTopicComment != null){
            mResponseTopicComment.cancel();
        }

        mResponseTopicComment = mGeeekSevice.getTopicComment(id, limit, currentTime);
        mResponseTopicComment.enqueue(new GeeekCallBack<GeeekResponse<TopicComment>>() {
            @Override
            public void onSuccess(GeeekResponse<TopicComment> response) {
                // A page with no comments changes neither the cursor nor the list. For example, a
                // request that returns zero items leaves the screen as it was.
                if (response != null && response.getData() != null){
                    List<TopicCommentList> topicCommentListList = response.getData().getComment();

                   if (topicCommentListList != null && topicCommentListList.size() > 0){
                       mTopicComment = response.getData();
                       mTopicCommentLists.addAll(topicCommentListList);
                       mTopicDetailAdapter.notifyDataSetChanged();
                   }

                }
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(GeeekError geeekError) {
                mProgressBar.setVisibility(View.GONE);
                DialogUtil.geeekError(getActivity(), geeekError);
            }
        });
    }

    public void addCommentToList(TopicCommentList topicCommentList){

        // Before the topic has loaded there is no list on screen to put the comment in.
        if (topicCommentList != null && mTopicDetailAdapter != null){
            // New comments go to the front of the list; the adapter is told about position 1, not
            // list index 0.
            mTopicCommentLists.add(0, topicCommentList);
            mTopicDetailAdapter.notifyItemInserted(1);
        }
    }

    public void checkShowFloatingButton(){

        // The button is made visible and given mFloatingButtonClickListener, tagged with
        // CREATE_COMMENT.
        CampaignInfoActivity campaignInfoActivity = getCampaignInfoActivity();
        campaignInfoActivity.setVisibilityForFloatingButton(View.VISIBLE);
        campaignInfoActivity.setOnClickForFloatingButton(mFloatingButtonClickListener, CampaignInfoActivity.CREATE_COMMENT);
    }

    /**
     * Registered in onActivityCreated and unregistered in onDestroyView, so it acts only while the
     * view exists. Each action needs its matching extra key, and an intent with the right action
     * but without the key is ignored; for example, ACTION_LOAD_TOPIC_DETAIL carrying
     * key_load_topic_comment calls reloadData.
     */
    public class LoadTopicDetailReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {
                Bundle bundle = intent.getExtras();

                if (intent.getAction().equals(ACTION_LOAD_TOPIC_DETAIL) && bundle.containsKey("key_load_topic_comment")) {
                    reloadData();
                } else if(intent.getAction().equals("_action_add_comment_list") && bundle.containsKey("key_add_comment")){
                    // The extra must be a serialized TopicCommentList; addCommentToList ignores it
                    // when it is null or when no adapter exists yet.
                    addCommentToList((TopicCommentList) bundle.getSerializable("key_add_comment"));
                }
            }
        }
    }
}
