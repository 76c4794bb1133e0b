/*
 * Supplies the point-club tab fragments to a ViewPager: a first tab whose content depends on
 * mHomeTabType, then history and redeem tabs. Callers switch the first tab with setHomeTabType and
 * then call notifyDataSetChanged. Because getItemPosition always answers POSITION_NONE, the pager
 * then discards its fragments and asks getItem for new ones.
 */
package asia.geeeksplay.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import asia.geeeksplay.data.model.Campaign;
import asia.geeeksplay.ui.fragment.AppDriverFragment;
import asia.geeeksplay.ui.fragment.LotteryListFragment;
import asia.geeeksplay.ui.fragment.PointClubHistoryFragment;
import asia.geeeksplay.ui.fragment.PointClubHomeFragment;
import asia.geeeksplay.ui.fragment.PointClubRedeemFragment;
import asia.geeeksplay.ui.fragment.base.BaseFragment;

public class PointClubPagerAdapter extends FragmentStatePagerAdapter {
    
    HomeTabType mHomeTabType = HomeTabType.HOME;
    /**
     * Returned by getCount, but getItem builds fragments only for positions 0 to 2, and any other
     * position gets null.
     */
    int mNumOfTabs;
    
    public PointClubPagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }
    
    @Override
    public Fragment getItem(int position) {
        BaseFragment baseFragment = null;
        switch (position) {
            case 0:
                // Only tab 0 depends on the type. For example, after setHomeTabType(LOTTERY_LIST)
                // and a refresh, tab 0 becomes the lottery list while tabs 1 and 2 stay history
                // and redeem.
                if (mHomeTabType == HomeTabType.HOME) {
                    baseFragment = PointClubHomeFragment.getInstance();
                } else if (mHomeTabType == HomeTabType.LOTTERY_LIST) {
                    baseFragment = LotteryListFragment.getIntance(Campaign.TYPE_LOTTERY);
                } else if (mHomeTabType == HomeTabType.APP_DRIVER) {
                    baseFragment = AppDriverFragment.getInstance();
                }
                break;
            case 1:
                baseFragment = PointClubHistoryFragment.getInstance();
                break;
            case 2:
                baseFragment = PointClubRedeemFragment.getInstance();
                break;
            default:
                baseFragment = null;
        }
        return baseFragment;
    }
    
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
    
    @Override
    public int getCount() {
        return mNumOfTabs;
    }
    
    public void setHomeTabType(HomeTabType homeTabType) {
        this.mHomeTabType = homeTabType;
    }
    
    public HomeTabType getmHomeTabType() {
        return mHomeTabType;
    }
    
    public enum HomeTabType {
        HOME, LOTTERY_LIST, APP_DRIVER;
    }
}
