/*
 * Fetches a list of app driver offers from the service and shows it in a list, switching between
 * loading, content and error states. The service comes from the application in onAttach, and the
 * list and adapter are set up in onCreateView. The first request goes out in onActivityCreated, so
 * the views exist before any response arrives. A tap on the error panel repeats the request. A tap
 * on an item opens an offer dialog, or a not-supported dialog on an emulator.
 */
package asia.geeeksplay.ui.fragment;

import android.content.Context;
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
import asia.geeeksplay.data.model.AppDriver;
import asia.geeeksplay.ui.adapter.AppDriverAdapter;
import asia.geeeksplay.ui.fragment.base.BaseFragment;
import asia.geeeksplay.ui.widget.SimpleDividerItemDecoration;
import asia.geeeksplay.util.AppUtil;
import asia.geeeksplay.util.DialogUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

public class AppDriverFragment extends BaseFragment implements AppDriverAdapter.OnItemClickListener {

    protected GeeekSevice mGeeekService;
    /**
     * Single cached instance handed out by getInstance and created on its first call.
     */
    private static AppDriverFragment mInstance;

    @Bind(R.id.recycle_app_driver)
    RecyclerView mRecyclerAppDriver;

    @Bind(R.id.progressbar_loading)
    ProgressBar mProgressBarLoading;

    @Bind(R.id.linear_error_show)
    LinearLayout mLinearErrorShow;

    private AppDriverAdapter mAppDriverAdapter;

    /**
     * A response with null data is treated as an error; any non-null data, even an empty list,
     * shows the list.
     */
    private GeeekCallBack<GeeekResponse<List<AppDriver>>> mCallbackGetAppDriver = new GeeekCallBack<GeeekResponse<List<AppDriver>>>() {

        @Override
        public void onSuccess(GeeekResponse<List<AppDriver>> response) {
            if (response.getData() != null) {
                showContentScreen();
                bindDataToView(response.getData());
            } else {
                showErrorScreen();
            }
        }

        @Override
        public void onFailure(GeeekError geeekError) {
            showErrorScreen();
                // The dialog is shown on top of the error panel, which stays tappable so the user
                // can retry.
                DialogUtil.geeekError(getActivity(), geeekError);
        }
    };

    public static AppDriverFragment getInstance() {
        if (mInstance == null) {
            mInstance = new AppDriverFragment();
        }
        return mInstance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        GeeekApplication geeekApplication = (GeeekApplication) getActivity().getApplication();
        mGeeekService = geeekApplication.getSevice();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stores the inflated layout in the view field inherited from BaseFragment.
        view = inflater.inflate(R.layout.fragment_app_driver, container, false);
        ButterKnife.bind(this, view);
        settingView();
        return view;
    }

    public void settingView() {
        mLinearErrorShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mAppDriverAdapter = new AppDriverAdapter(getActivity(), this);
        // addItemDecoration adds a decoration rather than replacing one, so this setup should run
        // once per RecyclerView.
        mRecyclerAppDriver.setHasFixedSize(true);
        mRecyclerAppDriver.addItemDecoration(new SimpleDividerItemDecoration(getResources()));
        mRecyclerAppDriver.setLayoutManager(linearLayoutManager);
        mRecyclerAppDriver.setAdapter(mAppDriverAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getData();
    }

    public void getData() {
        // The loading state is shown right after the request is queued, and the callback later
        // replaces it with content or error.
        mGeeekService.getOfferAppDriver().enqueue(mCallbackGetAppDriver);
        showLoadingScreen();
    }

    public void bindDataToView(List<AppDriver> listAppDrivers) {
        mAppDriverAdapter.addDataResource(listAppDrivers);
    }

    /**
     * Each of the three show methods makes exactly one of the list, the spinner and the error
     * panel visible and hides the other two.
     */
    private void showLoadingScreen() {
        mRecyclerAppDriver.setVisibility(View.GONE);
        mProgressBarLoading.setVisibility(View.VISIBLE);
        mLinearErrorShow.setVisibility(View.GONE);
    }

    private void showErrorScreen() {
        mRecyclerAppDriver.setVisibility(View.GONE);
        mProgressBarLoading.setVisibility(View.GONE);
        mLinearErrorShow.setVisibility(View.VISIBLE);
    }

    private void showContentScreen() {
        mRecyclerAppDriver.setVisibility(View.VISIBLE);
        mProgressBarLoading.setVisibility(View.GONE);
        mLinearErrorShow.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AppDriver appDriver) {
        // Offers are not opened on an emulator; the check uses the hosting activity.
        if (AppUtil.isEmulator(getActivity())) {
            DialogUtil.showNotSupportEmulator(getActivity());
        } else DialogUtil.showDialogOffer(getActivity(), appDriver);
    }
}
