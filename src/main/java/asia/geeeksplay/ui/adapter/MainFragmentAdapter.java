/*
 * Feeds a pager with tab fragments. getItem and getPageTitle rebuild the tab list from TopTab on
 * every call and take the entry at the given position, while the page count comes separately from
 * TopTab.getPageCount. A null fragment is only logged and then returned as it is.
 */
package asia.geeeksplay.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

import asia.geeeksplay.data.model.TopTab;
import asia.geeeksplay.ui.activity.base.BaseActivity;
import asia.geeeksplay.ui.fragment.base.BaseFragment;
import asia.geeeksplay.util.L;

import java.util.List;

public class MainFragmentAdapter extends FragmentStatePagerAdapter {

    private Context context;

    public MainFragmentAdapter(final BaseActivity activity) {
        super(activity.getSupportFragmentManager());
        this.context = activity;
    }

    public List<TopTab> getTabs() {
        return TopTab.getListTabs(context);
    }

    @Override
    public Fragment getItem(int position) {
        final BaseFragment fragment = getTabs().get(position).getClassFragment();
        if (fragment == null) {
            L.d("position = " + position + " Fragment is NULL");
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return TopTab.getPageCount();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTabs().get(position).getTitle();
    }
}
