/*
 * Hosts a pager whose adapter is rebuilt each time a broadcast with the campaign info action
 * carries a page position. The receiver is registered with the activity in onActivityCreated and
 * unregistered in onDestroyView. Between those calls, setAppInfoViewPager installs a new adapter
 * and a listener that passes each selected page's screen name to the activity's trackerScreenName.
 */
package asia.geeeksplay.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import asia.geeeksplay.R;
import asia.geeeksplay.ui.activity.base.BaseActivity;
import asia.geeeksplay.ui.adapter.AppInfoAdapter;
import asia.geeeksplay.ui.fragment.base.BaseFragment;

import butterknife.Bind;
import butterknife.ButterKnife;

public class CampaignFragment extends BaseFragment {
    /**
     * Page indexes the selection listener uses to pick a screen name; a page with any other index
     * reports null.
     */
    public static final int SHOW_APP_INFO = 0;
    public static final int SHOW_COMMUNITY_TIME_LINE = 1;
    /**
     * Extra key holding the int position that is passed to setAppInfoViewPager.
     */
    public static final String KEY_CHANGE_APP_INFO = "key_change_app_info";

    @Bind(R.id.viewpager_app_info)
    ViewPager mViewPager;

    private UpdateFragmentAppInfoReceiver mUpdateFragmentAppInfoReceiver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_app, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //init receiver
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("_ACTION_CALL_CAMPAIGN_INFO");
        mUpdateFragmentAppInfoReceiver = new UpdateFragmentAppInfoReceiver();
        // The receiver is registered on the activity rather than the fragment, so onDestroyView
        // unregisters it to keep the activity from holding onto it.
        getActivity().registerReceiver(mUpdateFragmentAppInfoReceiver, intentFilter);
    }

    /**
     * Every call creates a new adapter for the given position and replaces the page change
     * listener.
     */
    public void setAppInfoViewPager(int pagePosition) {

        AppInfoAdapter appInfoAdapter = new AppInfoAdapter(getChildFragmentManager(), getActivity(), pagePosition);
        mViewPager.setAdapter(appInfoAdapter);
        // Clearing first stops listeners from earlier calls from firing alongside the new one.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                String screenName = null;
                switch (i) {
                    case SHOW_APP_INFO:
                        screenName = "App information";
                        break;
                    case SHOW_COMMUNITY_TIME_LINE:
                        screenName = "Community Timeline";
                        break;
                }
                // getActivity returns null once the fragment is detached, and tracking is skipped
                // then.
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null) {
                    activity.trackerScreenName(screenName);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        if (mUpdateFragmentAppInfoReceiver != null) {
            getActivity().unregisterReceiver(mUpdateFragmentAppInfoReceiver);
        }
        super.onDestroyView();
    }

    class UpdateFragmentAppInfoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without extras, or without the key, is ignored. Otherwise the key's value
            // becomes the adapter's position argument; for example, 1 builds an AppInfoAdapter
            // with pagePosition 1.
            if (intent != null && intent.getExtras() != null) {
                Bundle bundle = intent.getExtras();
                if (intent.getAction().equals("_ACTION_CALL_CAMPAIGN_INFO")) {
                    if (bundle.containsKey(KEY_CHANGE_APP_INFO)) {
                        int pagePositon = bundle.getInt(KEY_CHANGE_APP_INFO);
                        setAppInfoViewPager(pagePositon);
                    }

                }
            }
        }
    }

    public int getCurrentPage() {
        // Returns -1 while no pager is bound, otherwise the pager's selected index.
        return (mViewPager != null) ? mViewPager.getCurrentItem() : - 1;
    }
}
