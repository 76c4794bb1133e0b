package asia.geeeksplay.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.ViewGroup;

import asia.geeeksplay.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of CampaignInfoActivity: the fragments given to addFragment, in that order (app info,
 * forum, joined users). getItem always returns the instance that was added, so the activity can
 * cast it and call it.
 *
 * It also holds the tab icons. Position 3 is the "more" tab, which has no page. The activity sets
 * the black icons once the app bar has collapsed to the white toolbar, and the white ones over
 * the banner. Tab 0 has a different icon in timeline mode.
 */
public class CampaignInfoAdapter extends FragmentPagerAdapter {

    /**
     * App detail mode, one per tab position: app info, forum, joined users, more.
     */
    private static final int[] ICONS_APP_DETAIL_BLACK = {
            R.drawable.tab_campaign_info_black,
            R.drawable.tab_campaign_forum_black,
            R.drawable.tab_campaign_users_black,
            R.drawable.tab_campaign_more_black};
    private static final int[] ICONS_APP_DETAIL_WHITE = {
            R.drawable.tab_campaign_info_white,
            R.drawable.tab_campaign_forum_white,
            R.drawable.tab_campaign_users_white,
            R.drawable.ic_more_vert_white};

    /**
     * Timeline mode: as app detail mode, but tab 0 switches between app info and the timeline.
     */
    private static final int[] ICONS_TIME_LINE_BLACK = {
            R.drawable.tab_campaign_timeline_black,
            R.drawable.tab_campaign_forum_black,
            R.drawable.tab_campaign_users_black,
            R.drawable.tab_campaign_more_black};
    private static final int[] ICONS_TIME_LINE_WHITE = {
            R.drawable.tab_campaign_timeline_white,
            R.drawable.tab_campaign_forum_white,
            R.drawable.tab_campaign_users_white,
            R.drawable.ic_more_vert_white};

    private Context mContext;
    private FragmentManager mFragmentManager;
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();
    private int[] mIconsBlack;
    private int[] mIconsWhite;

    /**
     * The icons are set on every scroll of the app bar, so each drawable is loaded once and kept.
     */
    private final SparseArray<Drawable> mDrawables = new SparseArray<>();

    public CampaignInfoAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
        mFragmentManager = fm;
        initIconsTabAppDetail();
    }

    /**
     * Appends a page. Call before the adapter is given to the pager.
     */
    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    /**
     * The activity builds a new adapter on every header load, for the same pager. A page fragment
     * of an earlier adapter is still in the fragment manager under this page's tag, and the base
     * class would show it instead of the one added here; it is removed first.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String tag = "android:switcher:" + container.getId() + ":" + getItemId(position);
        Fragment existing = mFragmentManager.findFragmentByTag(tag);
        if (existing != null && existing != mFragments.get(position)) {
            mFragmentManager.beginTransaction().remove(existing).commitNowAllowingStateLoss();
        }
        return super.instantiateItem(container, position);
    }

    /**
     * Icon for tab position on the white (collapsed) toolbar.
     */
    public Drawable getPageIconBlack(int position) {
        return getIcon(mIconsBlack, position);
    }

    /**
     * Icon for tab position over the banner.
     */
    public Drawable getPageIconWhite(int position) {
        return getIcon(mIconsWhite, position);
    }

    /**
     * Switches to the timeline-mode icons. The tabs show them the next time the activity sets
     * the icons.
     */
    public void notifyDataSetChangedIcons() {
        mIconsBlack = ICONS_TIME_LINE_BLACK;
        mIconsWhite = ICONS_TIME_LINE_WHITE;
    }

    /**
     * Back to the app detail icons, as the adapter starts.
     */
    public void initIconsTabAppDetail() {
        mIconsBlack = ICONS_APP_DETAIL_BLACK;
        mIconsWhite = ICONS_APP_DETAIL_WHITE;
    }

    /**
     * A position outside the tabs gets the nearest tab's icon.
     */
    private Drawable getIcon(int[] icons, int position) {
        int resId = icons[Math.max(0, Math.min(position, icons.length - 1))];
        Drawable drawable = mDrawables.get(resId);
        if (drawable == null) {
            drawable = ContextCompat.getDrawable(mContext, resId);
            mDrawables.put(resId, drawable);
        }
        return drawable;
    }
}
