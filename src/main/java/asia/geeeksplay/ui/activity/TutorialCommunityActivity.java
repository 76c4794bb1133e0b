/*
 * Onboarding screen that fetches a list of communities, lets the user join some of them, and
 * reports the joined app ids back to the service before closing with RESULT_OK. onCreate wires the
 * views and adapter and then starts the load. A successful load fills the list, registers this
 * activity for item clicks and counts communities that are already joined. That running count,
 * adjusted by onItemClick, enables or disables Done. Done posts the joined ids, Skip closes at
 * once, and an error text click reloads.
 */
package asia.geeeksplay.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import asia.geeeksplay.R;
import asia.geeeksplay.core.GeeekSevice;
import asia.geeeksplay.core.model.GeeekCallBack;
import asia.geeeksplay.core.model.GeeekError;
import asia.geeeksplay.core.model.GeeekResponse;
import asia.geeeksplay.data.model.TutorialCommunity;
import asia.geeeksplay.ui.activity.base.BaseSettingActivity;
import asia.geeeksplay.ui.adapter.TutorialCommunityAdapter;
import asia.geeeksplay.ui.widget.TextViewFont;
import asia.geeeksplay.util.DialogUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Call;

public class TutorialCommunityActivity extends BaseSettingActivity implements TutorialCommunityAdapter.OnItemClickListener, View.OnClickListener{
    @Bind(R.id.recyclerView_tutorial_community)
    RecyclerView mRecyclerView;
    @Bind(R.id.layoutErrorShow)
    NestedScrollView mLayoutErrorShow;
    @Bind(R.id.text_no_data_loaded)
    TextViewFont mTextDataLoadedError;
    @Bind(R.id.progressbar_tutorial_community)
    ProgressBar mProgressBar;
    @Bind(R.id.text_skip)
    TextViewFont mTxtSkip;
    @Bind(R.id.text_done)
    TextViewFont mTxtDone;

    /**
     * Adapter built over mTutorialCommunities; it records which positions the user joined, and
     * doJoinCommunityTutorial reads them.
     */
    private TutorialCommunityAdapter mTutorialCommunityAdapter;
    private ProgressDialog mProgressDialog;
    protected GeeekSevice mGeeekSevice;
    /**
     * Kept so onDestroy can cancel the list request if it is still pending.
     */
    private Call<GeeekResponse<List<TutorialCommunity>>> mResponseTutorialCommunity;
    /**
     * Filled only by a successful load; the positions recorded by the adapter are indexes into
     * this list.
     */
    private List<TutorialCommunity> mTutorialCommunities;
    private LinearLayoutManager mLayoutManager;
    /**
     * Key under which the joined app id list is sent to joinCommunityTutorial.
     */
    private final static String JOINED_APP_ID = "joined_app_ids";
    /**
     * Starts at 0, is raised by checkCommunityJoined and moved up or down by onItemClick; Done is
     * enabled only while it is above 0.
     */
    private int mCountCommunityJoined;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_community);
        ButterKnife.bind(this);

        mGeeekSevice = getGeeekApplication().getSevice();

        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mTextDataLoadedError.setOnClickListener(this);
        mTxtSkip.setOnClickListener(this);
        mTxtDone.setOnClickListener(this);

        mTutorialCommunities = new ArrayList<>();
        mTutorialCommunityAdapter = new TutorialCommunityAdapter(this, mTutorialCommunities);
        mRecyclerView.setAdapter(mTutorialCommunityAdapter);

        // Created up front but shown only while the join request is running.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.loading));
        mProgressDialog.dismiss();

        // The screen starts in its loading state, because doLoadTutorialCommunity calls
        // showLoading before making the request.
        doLoadTutorialCommunity();

    }

    @Override
    protected void onStop() {
        super.isBackPressed = true;
        super.isWindowFocused = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only when a load was ever started, since the field stays null until then.
        if (mResponseTutorialCommunity != null)
            mResponseTutorialCommunity.cancel();
    }

    /**
     * Called with true for a join and false for a leave. For example, with a count of 1, a leave
     * brings it to 0 and Done is disabled; a later join brings it back to 1 and enables it.
     */
    @Override
    public void onItemClick(boolean isJoin) {
        if (isJoin){
            mCountCommunityJoined++;
        } else {
            mCountCommunityJoined--;
        }

        if (mCountCommunityJoined > 0){
            mTxtDone.setEnabled(true);
        } else {
            mTxtDone.setEnabled(false);
        }
    }

    /**
     * Adds one to the count for each community already joined. The count is not reset here.
     */
    public void checkCommunityJoined() {
        // Seeds the count from communities the server already marks as joined, so Done can be
        // enabled before the user taps anything.
        for (TutorialCommunity community : mTutorialCommunities){
            if (community.isJoin()) {
                mCountCommunityJoined++;
            }
        }

        if (mCountCommunityJoined > 0){
            mTxtDone.setEnabled(true);
        } else {
            mTxtDone.setEnabled(false);
        }
    }

    /**
     * Skip, a successful join and an empty community list all end here, so the caller receives
     * RESULT_OK with no data in every case.
     */
    public void finishActivity() {
        setResult(Activity.RESULT_OK, null);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_no_data_loaded:
                doLoadTutorialCommunity();
                break;
            case R.id.text_done:
                doJoinCommunityTutorial();
                break;
            case R.id.text_skip:
                finishActivity();
                break;
            default:
                break;
        }
    }

    /**
     * showError, showLoading and showContent each make exactly one of the list, the progress bar
     * and the error layout visible.
     */
    private void showError() {
        mRecyclerView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mLayoutErrorShow.setVisibility(View.VISIBLE);
    }

    private void showLoading() {
        mRecyclerView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mLayoutErrorShow.setVisibility(View.GONE);
    }

    private void showContent() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mLayoutErrorShow.setVisibility(View.GONE);
    }

    /**
     * Outcomes: non-empty data shows the list; an empty list closes the screen; null data or a
     * failed request shows the error layout, and only a failure also shows an error dialog.
     * Retrying through the error text calls this again.
     */
    private void doLoadTutorialCommunity(){
        showLoading();
        mResponseTutorialCommunity = mGeeekSevice.getTutorialCommunity();
        mResponseTutorialCommunity.enqueue(new GeeekCallBack<GeeekResponse<List<TutorialCommunity>>>() {
            @Override
            public void onSuccess(GeeekResponse<List<TutorialCommunity>> response) {
                if (response.getData() != null){
                    List<TutorialCommunity> tutorialCommunityList = response.getData();
                    if (tutorialCommunityList.size() > 0){
                        showContent();
                        // Appends to the list rather than replacing it, and notifies the adapter
                        // afterwards.
                        mTutorialCommunities.addAll(tutorialCommunityList);
                        mTutorialCommunityAdapter.notifyDataSetChanged();
                        // Item clicks reach onItemClick only after this listener is set.
                        mTutorialCommunityAdapter.setOnItemClickListener(TutorialCommunityActivity.this);
                        // Runs after the list is filled, so the count reflects the loaded data.
                        checkCommunityJoined();
                    } else {
                        // Nothing to join, so the tutorial is treated as finished.
                        finishActivity();
                    }
                } else {
                    showError();
                }

            }

            @Override
            public void onFailure(GeeekError geeekError) {
                showError();
                DialogUtil.geeekError(TutorialCommunityActivity.this, geeekError);
            }
        });
    }

    /**
     * Maps each position the adapter recorded to the app id of that item. For example, if
     * positions 0 and 2 are recorded, the ids of the first and third communities are sent. The
     * request is still sent when no position is recorded, with an empty list.
     */
    public void doJoinCommunityTutorial(){
        if (mProgressDialog != null && !mProgressDialog.isShowing()) mProgressDialog.show();
        List<Integer> joinedCommunityList = new ArrayList<>();
        if (mTutorialCommunityAdapter != null && mTutorialCommunityAdapter.getArrayCommunityJoined().size() > 0){
            for (TutorialCommunityAdapter.CommunityJoined communityJoined : mTutorialCommunityAdapter.getArrayCommunityJoined()){
                joinedCommunityList.add(mTutorialCommunities.get(communityJoined.position).getAppId());
            }
        }

        Map<String, List<Integer>> params = new HashMap<>();
        params.put(JOINED_APP_ID, joinedCommunityList);
        mGeeekSevice.joinCommunityTutorial(params).enqueue(new GeeekCallBack<GeeekResponse>() {
            @Override
            public void onSuccess(GeeekResponse response) {
                // On success the dialog is closed before the screen finishes.
                if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                finishActivity();
            }

            @Override
            public void onFailure(GeeekError geeekError) {
                // On failure the dialog is closed and the screen stays open, so Done can be
                // pressed again.
                if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                DialogUtil.geeekError(TutorialCommunityActivity.this, geeekError);
            }
        });
    }
}
