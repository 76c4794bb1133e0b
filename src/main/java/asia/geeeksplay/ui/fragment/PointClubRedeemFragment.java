/*
 * Shows a paged list of products that can be bought with points, loads twenty at a time from the
 * service, switches between loading, error and content panes, and runs the redemption flow when a
 * row is tapped. getData clears the current page and queues a request. The callback stores the
 * reply and calls updateView, which either shows the content and appends the page through bindData
 * or shows the error pane, and tapping that pane retries at the same offset. Scrolling near the
 * end calls onLoadMore, which asks for another page only after a full one. A tap checks the stored
 * points and asks for confirmation, then reDeemProduct calls the service, lowers the saved balance
 * and broadcasts the change.
 */
package asia.geeeksplay.ui.fragment;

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

import asia.geeeksplay.R;
import asia.geeeksplay.core.AppSettings;
import asia.geeeksplay.core.model.GeeekCallBack;
import asia.geeeksplay.core.model.GeeekError;
import asia.geeeksplay.core.model.GeeekResponse;
import asia.geeeksplay.data.model.CurrentPoint;
import asia.geeeksplay.data.model.PointRedemptions;
import asia.geeeksplay.data.model.RedeemProduct;
import asia.geeeksplay.data.model.User;
import asia.geeeksplay.ui.activity.PointClubActivity;
import asia.geeeksplay.ui.adapter.RedeemPointAdapter;
import asia.geeeksplay.ui.widget.SimpleDividerItemDecoration;
import asia.geeeksplay.util.AppUtil;
import asia.geeeksplay.util.DialogUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class PointClubRedeemFragment extends PointClubFragment implements RedeemPointAdapter.OnItemClickListener, PointClubActivity.OnCurrentPointChangedListener {

    /**
     * This is the page size for each request. A reply shorter than this stops further paging in
     * onLoadMore.
     */
    private static final int LIMIT_RECORD_ITEM_REQUEST = 20;
    /**
     * The next page is requested once the last visible row is within this many rows of the end of
     * the list.
     */
    private static int VISIBLE_THRESHOLD = 5;
    private static final int DEFAULT_OFFSET = 0;

    @Bind(R.id.recycle_redeem_product)
    RecyclerView mRecyclerViewRedeemProduct;
    @Bind(R.id.layout_content)
    LinearLayout mLayoutContent;
    @Bind(R.id.linear_error_show)
    LinearLayout mLinearErrorShow;
    @Bind(R.id.progressbar_loading)
    ProgressBar mProgressBarLoading;

    /**
     * Counts the products already appended to the adapter and serves as the next request's offset.
     * It is reset to 0 in onDestroyView.
     */
    private int mCurrentOffset;
    private RedeemPointAdapter mRedeemProductAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Holds only the latest page, not the whole list. It is null while a request is pending and
     * after a failed or empty-data reply, and updateView treats null as an error.
     */
    private List<RedeemProduct> mListRedeemProducts;
    /**
     * True while a next-page request runs. It keeps the current list on screen and stops the
     * scroll listener from firing again.
     */
    private boolean isLoadingMore;
    /**
     * True from queueing a redemption until its callback runs. onItemClick ignores taps while it
     * is set.
     */
    private boolean isProcessRedeem;
    /**
     * getInstance hands back this one object each time, so its offset and flags outlive a single
     * view. That is why onDestroyView resets them.
     */
    private static PointClubRedeemFragment instance;
    private CurrentPoint mCurrentPoint;

    private GeeekCallBack<GeeekResponse<List<RedeemProduct>>> mCallbackRedeemProducts = new GeeekCallBack<GeeekResponse<List<RedeemProduct>>>() {
        @Override
        public void onSuccess(GeeekResponse<List<RedeemProduct>> response) {
            // A success with null data leaves the field null, as getData cleared it, so updateView
            // shows the error pane.
            if (response.getData() != null) {
                mListRedeemProducts = response.getData();
            }
            updateView();
        }

        @Override
        public void onFailure(GeeekError geeekError) {
            // The field is still null from getData here, so updateView switches to the error pane.
            DialogUtil.geeekError(getActivity(), geeekError);
            updateView();
        }
    };

    public static PointClubRedeemFragment getInstance() {
        if (instance == null) {
            instance = new PointClubRedeemFragment();
        }
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_point_club_redeem, container, false);
        ButterKnife.bind(this, view);
        settingView();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This shows the stored user's balance until the activity reports a change through
        // onCurrentPointChanged.
        mTextCurrentlyPoint.setText(String.valueOf(AppSettings.getUser().getCurrentPoint()));
        mListRedeemProducts = new ArrayList<>();
        ((PointClubActivity) getActivity()).regisOnCurrentPointChangedListener(this);
        // On a fresh view the offset is 0, so the first page is requested.
        getData(mCurrentOffset);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting the offset means a rebuilt view starts again at the first page. settingView
        // creates a new, empty adapter for it.
        mCurrentOffset = DEFAULT_OFFSET;
        isLoadingMore = false;
        // The loading dialog belongs to the window that goes with this view.
        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
    }

    private void settingView() {

        mLinearErrorShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTouchErrorScreen();
            }
        });

        mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerViewRedeemProduct.setHasFixedSize(true);
        mRecyclerViewRedeemProduct.setLayoutManager(mLinearLayoutManager);
        mRedeemProductAdapter = new RedeemPointAdapter(getActivity());
        mRecyclerViewRedeemProduct.addItemDecoration(new SimpleDividerItemDecoration(getResources()));
        mRecyclerViewRedeemProduct.setAdapter(mRedeemProductAdapter);
        mRedeemProductAdapter.setOnItemClickListener(this);
        // Example: with 20 rows loaded and last visible position 15, 20 <= 15 + 5 holds and
        // onLoadMore runs. At position 14, 20 <= 19 fails.
        mRecyclerViewRedeemProduct.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = mLinearLayoutManager.getItemCount();
                int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                if (!isLoadingMore && totalItemCount <= lastVisibleItem + VISIBLE_THRESHOLD) {
                    onLoadMore();
                }
            }
        });
    }

    private void getData(int offset) {
        // Clearing the page first lets updateView tell a failed reply, still null, from a good
        // one.
        mListRedeemProducts = null;
        mGeeekService.getRedeemProduct(LIMIT_RECORD_ITEM_REQUEST, offset).enqueue(mCallbackRedeemProducts);
        // A next-page load leaves the list visible. Only the first load or a retry swaps to the
        // progress pane.
        if (!isLoadingMore) {
            showLoadingScreen();
        }
    }

    private void bindData() {
        // The offset grows by the number of rows actually received. For example, it goes from 20
        // to 35 after a page of 15.
        mCurrentOffset += mListRedeemProducts.size();
        mRedeemProductAdapter.addDataResource(mListRedeemProducts);
        mRedeemProductAdapter.notifyDataSetChanged();
    }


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

    protected void onTouchErrorScreen() {
        getData(mCurrentOffset);
    }

    /**
     * isLoadingMore is cleared only on a non-null page. The error pane is shown for a failure on
     * any page, including a next-page load.
     */
    private void updateView() {
        if (mListRedeemProducts != null) {
            showContentScreen();
            isLoadingMore = false;
            bindData();
        } else {
            showErrorScreen();
        }
    }

    private void onLoadMore() {
        // Paging needs at least one page bound, a non-null last page, and a last page that was
        // full. With an offset of 20 and a page of 20, it asks at offset 20, but a page of 12
        // stops paging.
        if (mCurrentOffset > DEFAULT_OFFSET && mListRedeemProducts != null && mListRedeemProducts.size() >= LIMIT_RECORD_ITEM_REQUEST) {
            isLoadingMore = true;
            getData(mCurrentOffset);
        }
    }

    @Override
    public void onItemClick(final RedeemProduct redeemProduct) {
        // Taps are dropped while an earlier redemption is still waiting for its reply.
        if (isProcessRedeem) {
            return;
        }

        // The check uses the locally stored balance, which reDeemProduct lowers after each
        // success.
        if (redeemProduct.getPoint() <= AppSettings.getUser().getCurrentPoint()) {

            // On an emulator a notice replaces the confirmation dialog. The same check guards the
            // route to earning points below.
            if (AppUtil.isEmulator(getActivity())) {
                DialogUtil.showNotSupportEmulator(getActivity());
            } else {

                DialogUtil.showDialogRedeem(getActivity(), redeemProduct, new DialogUtil.OnEventOk() {
                    @Override
                    public void onOK() {
                        reDeemProduct(redeemProduct);
                    }
                });
            }

        } else {
            // Without enough points the user may either switch to earning points or open the
            // invite share dialog.
            DialogUtil.showDialogPointNotEnough(getActivity(),
                    new DialogUtil.OnEventOk() {
                        @Override
                        public void onOK() {

                            if (AppUtil.isEmulator(getActivity())) {
                                DialogUtil.showNotSupportEmulator(getActivity());
                            } else {
                                goToEarnPoint();
                            }
                        }
                    },
                    new DialogUtil.OnEventOk() {
                        @Override
                        public void onOK() {
                            DialogUtil.showShareDialog(getActivity(), DialogUtil.ShareType.INVITE, getString(R.string.invite_dialog_title), null);

                        }
                    });
        }
    }

    /**
     * This runs from the confirmation dialog's OK button.
     */
    void reDeemProduct(final RedeemProduct redeemProduct) {
        mGeeekService.getPointRedemptions(redeemProduct.getId())
                .enqueue(new GeeekCallBack<GeeekResponse<PointRedemptions>>() {
                    @Override
                    public void onSuccess(GeeekResponse<PointRedemptions> response) {
                        // This closes the progress dialog opened at the end of this method.
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        isProcessRedeem = false;
                        if (response.getData() != null) {
                            User user = AppSettings.getUser();
                            // The balance is lowered locally instead of being fetched again. For
                            // example, 500 points minus a product costing 120 saves 380.
                            user.setCurrentPoint(AppSettings.getUser().getCurrentPoint() - redeemProduct.getPoint());
                            user.save();
                            // A page detached before the reply has no screen left to tell.
                            if (getActivity() == null) return;
                            // This notifies receivers registered for this action string that the
                            // balance changed.
                            getActivity().sendBroadcast(new Intent("_action_POINT_CHANGED"));
                            String code = response.getData().getCode();
                            String pin = response.getData().getPin();
                            String expired_date = response.getData().getExpiredDate();
                            DialogUtil.showDialogRedeemCompleted(getActivity(), redeemProduct,
                                    code,
                                    pin,
                                    expired_date);


                        }
                    }

                    @Override
                    public void onFailure(GeeekError geeekError) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        isProcessRedeem = false;
                        DialogUtil.geeekError(getActivity(), geeekError);
                    }
                });
        // The flag and dialog are set after the request is queued. Both callbacks clear the flag
        // and dismiss the dialog.
        isProcessRedeem = true;
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * This switches the hosting activity to its first tab.
     */
    protected void goToEarnPoint() {
        ((PointClubActivity) getActivity()).changeTab(0);
    }

    @Override
    public void onCurrentPointChanged(CurrentPoint currentPoint) {
        // The activity calls this after registration in onViewCreated. Only the displayed text
        // changes, not the stored user that onItemClick checks.
        mCurrentPoint = currentPoint;
        mTextCurrentlyPoint.setText(String.valueOf(mCurrentPoint.getCurrentPoint()));
    }
}
