/*
 * Describes the top tabs: a title, an icon resource and a tab id per tab, plus the page fragment
 * for that tab. getListTabs builds tabs in index order from two resource arrays and takes the tab
 * count from the app country. getClassFragment creates each tab's fragment on first use and keeps
 * it. Tab ids are array positions, so the page constants must match the order of the resource
 * arrays.
 */
package asia.geeeksplay.data.model;

import android.content.Context;
import android.content.res.TypedArray;

import asia.geeeksplay.R;
import asia.geeeksplay.core.AppSettings;
import asia.geeeksplay.ui.fragment.CommunityFragment;
import asia.geeeksplay.ui.fragment.DashboardFragment;
import asia.geeeksplay.ui.fragment.FriendFragment;
import asia.geeeksplay.ui.fragment.GiftMainFragment;
import asia.geeeksplay.ui.fragment.NewsFragment;
import asia.geeeksplay.ui.fragment.NotificationFragment;
import asia.geeeksplay.ui.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TopTab {
    public static final int PAGE_DASHBOARD = 0;
    public static final int PAGE_COMMUNITY = 1;
    public static final int PAGE_GIFT = 2;
    public static final int PAGE_POINT_CLUB = 3;
    /**
     * News has the highest id, 6, so it is only reached when seven tabs are built. With six tabs,
     * ids 0 to 5 cover every other page.
     */
    public static final int PAGE_NEWS = 6;
    public static final int PAGE_NOTIFICATION = 4;
    public static final int PAGE_FRIEND = 5;
    private static final int PAGE_COUNT_HAS_NEWS = 7;
    private static final int PAGE_COUNT_NOT_NEWS = 6;
    private String title;
    private int icons;
    private BaseFragment classFragment;
    private int currentTab;

    public TopTab(String titles, int icons, int tabID) {
        this.title = titles;
        this.icons = icons;
        this.currentTab = tabID;
    }

    public static List<TopTab> getListTabs(Context context) {
        List<TopTab> topTabList = new ArrayList<>();
        final TypedArray typedArray = context.getResources().obtainTypedArray(R.array.icons_tab);
        final String mTabTitles[] = context.getResources().getStringArray(R.array.tabs_title);
        // Index i serves as title index, icon index and tab id, so both arrays need at least
        // getPageCount entries. Outside Thailand the loop stops at 6, leaving News out.
        for (int i = 0, pageCount = getPageCount(); i < pageCount; i++)
            topTabList.add(new TopTab(mTabTitles[i], typedArray.getResourceId(i, 0), i));
        // Recycled after the loop because each TopTab keeps only the resolved resource id.
        typedArray.recycle();
        return topTabList;
    }

    public static int getPageCount() {
        // Thailand gives 7 tabs; every other country value, including NON_COUNTRY, gives 6.
        return AppSettings.getAppCountry() != Locale.THAILAND ? PAGE_COUNT_NOT_NEWS : PAGE_COUNT_HAS_NEWS;
    }

    public BaseFragment getClassFragment() {
        // Created once per TopTab and cached; later calls return the same fragment until
        // setClassFragment replaces it.
        if (classFragment == null) {
            // Some pages use a static getter and others construct a new fragment. An id that
            // matches no case leaves the field null, and null is returned.
            switch (currentTab) {
                case PAGE_DASHBOARD:
                    classFragment = new DashboardFragment();
                    break;
                case PAGE_COMMUNITY:
                    classFragment = CommunityFragment.getInstance();
                    break;
                case PAGE_GIFT:
                    classFragment = GiftMainFragment.getIntance();
                    break;
                case PAGE_POINT_CLUB:
                    classFragment = new BaseFragment();
                    break;
                case PAGE_NOTIFICATION:
                    classFragment = new NotificationFragment();
                    break;
                case PAGE_FRIEND:
                    classFragment =  FriendFragment.getIntance();
                    break;
                case PAGE_NEWS:
                    classFragment = NewsFragment.getInstance();
            }
        }
        return classFragment;
    }

    /**
     * A fragment set here is returned as is. Setting null lets the next getClassFragment call
     * create one again.
     */
    public void setClassFragment(BaseFragment classFragment) {
        this.classFragment = classFragment;
    }

    public int getTabID() {
        return currentTab;
    }

    /**
     * Changing the id does not reset a fragment already cached.
     */
    public void setTabID(int tabID) {
        this.currentTab = tabID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcons() {
        return icons;
    }

    public void setIcons(int icons) {
        this.icons = icons;
    }
}
