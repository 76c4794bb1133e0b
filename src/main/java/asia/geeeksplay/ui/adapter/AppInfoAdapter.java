/*
 * Pager adapter for the app-info screen that picks its single page's fragment from the index
 * passed to the constructor, not from the page position. With the count fixed at 1, only position
 * 0 is requested: index 0 yields AppInfoFragment and index 1 yields CommunityTimeLineFragment.
 */
package asia.geeeksplay.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import asia.geeeksplay.ui.fragment.AppInfoFragment;
import asia.geeeksplay.ui.fragment.CommunityTimeLineFragment;
import asia.geeeksplay.ui.fragment.base.BaseFragment;

/**
 * Display tabs inside AppInfo Screen - tab 1, tab 2, ....
 *
 *
 */
public class AppInfoAdapter extends FragmentStatePagerAdapter {

    /* Includes */
    public static final int TAB_APP_INFO = 0;  // Tab AppInfo
    public static final int TAB_APP_COMMUNITY_TIMELINE = 1;  // Tab Community Timeline

    /**
     * getCount returns this, so the pager shows exactly one page whatever index was given.
     */
    public static final int NUMBER_TAP_SHOW = 1; // Number of tab is showed

    private Context mContext;
    private int mIndex;

    public AppInfoAdapter(FragmentManager fm, Context context, int index) {
        super(fm);
        this.mContext = context;
        mIndex = index;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment baseFragment = null;

        switch (mIndex) {
            case TAB_APP_INFO:
                baseFragment = new AppInfoFragment();
                break;

            case TAB_APP_COMMUNITY_TIMELINE:
                baseFragment = new CommunityTimeLineFragment();
                break;

            // Any other index leaves the fragment null.
            default:
                break;
        }

        return baseFragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return NUMBER_TAP_SHOW;
    }
}
