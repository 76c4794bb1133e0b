/*
 * Runs the point club screen, which has a titled toolbar, a menu icon that opens a help and terms
 * dropdown, and three tabs over a ViewPager. The tabs are home, history and redeem. The user's
 * point total comes from the service in onCreate and is refreshed from the stored user whenever an
 * ACTION_POINT_CHANGED broadcast arrives. Both paths put the value in mCurrentPoint and push it to
 * every registered OnCurrentPointChangedListener. The home tab can show other content, chosen by
 * HomeTabType. Back, close and re-tapping the home tab return it to HOME, and the tab indicator is
 * black for HOME and transparent otherwise.
 */
package asia.geeeksplay.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import asia.geeeksplay.R;
import asia.geeeksplay.core.AppSettings;
import asia.geeeksplay.core.model.GeeekCallBack;
import asia.geeeksplay.core.model.GeeekError;
import asia.geeeksplay.core.model.GeeekResponse;
import asia.geeeksplay.data.model.CurrentPoint;
import asia.geeeksplay.data.model.User;
import asia.geeeksplay.ui.activity.base.BaseActivity;
import asia.geeeksplay.ui.adapter.PointClubPagerAdapter;
import asia.geeeksplay.util.DialogUtil;
import asia.geeeksplay.util.LayoutUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class PointClubActivity extends BaseActivity {

    /**
     * When this boolean extra is true, settingTab opens the pager on the history tab at index 1.
     */
    public static final String EXTRA_IS_SHOW_HISTORY_POINT_IN_FIRST =
            "EXTRA_IS_SHOW_HISTORY_POINT_IN_FIRST";

    /**
     * The receiver ignores the broadcast's contents and rereads the point total from
     * AppSettings.getUser().
     */
    public static final String ACTION_POINT_CHANGED = "_action_POINT_CHANGED";

    /**
     * Prepended to each dropdown label to indent it.
     */
    private static final String SPACE = "     ";
    private static final String TAG = PointClubActivity.class.getSimpleName();

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.pager)
    ViewPager mViewPager;

    @Bind(R.id.toolbar_title)
    TextView mTextTitle;

    private PointClubPagerAdapter mPointClubAdapter;
    private PopupWindow mMenuDropDown;

    /**
     * Last known point total, replaced by each service response and updated in place by the
     * receiver.
     */
    private CurrentPoint mCurrentPoint;
    /**
     * Created lazily on first registration, so code that notifies listeners must check it for
     * null.
     */
    private List<OnCurrentPointChangedListener> mOnCurrentPointChangedListenerList;
    /**
     * Created and registered once in the first onResume, then unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiverCurrentPointChanged;

    /**
     * Listeners receive the activity's shared mCurrentPoint instance after a service fetch or a
     * point-changed broadcast.
     */
    public interface OnCurrentPointChangedListener {
        void onCurrentPointChanged(CurrentPoint currentPoint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_club);
        ButterKnife.bind(this);

        // Replaces the bound view with the title view found inside the toolbar under the same id.
        mTextTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        mTextTitle.setText(getText(R.string.point_club_title));
        mTextTitle.setVisibility(View.VISIBLE);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up indicator is a menu icon; pressing it opens the dropdown rather than navigating
        // up.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_black_24dp);

        // settingTab creates mPointClubAdapter, which onBackPressed and changeHomeTabContent
        // depend on.
        settingMenuDropdown();
        settingTab();
        getCurrentPoint();
    }

    @Override
    public void onBackPressed() {
        // While the home tab shows other content, such as LOTTERY_LIST, back restores HOME and
        // keeps the activity open. Only a second back leaves.
        if (mPointClubAdapter.getmHomeTabType() != PointClubPagerAdapter.HomeTabType.HOME) {
            changeHomeTabContent(PointClubPagerAdapter.HomeTabType.HOME);
            mTabLayout.setSelectedTabIndicatorColor(Color.BLACK);
            return;
        }


        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check keeps repeated onResume calls from registering twice. Nothing unregisters
        // the receiver on pause, so it stays active in the background until onDestroy.
        if(mReceiverCurrentPointChanged == null){
            IntentFilter intentFilter = new IntentFilter(ACTION_POINT_CHANGED);
            mReceiverCurrentPointChanged = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Creates a holder if the initial fetch has not finished, so listeners never
                    // get null.
                    if(mCurrentPoint == null)
                        mCurrentPoint = new CurrentPoint();
                    mCurrentPoint.setCurrentPoint(AppSettings.getUser().getCurrentPoint());

                    if (mOnCurrentPointChangedListenerList != null) {
                        for (OnCurrentPointChangedListener listener : mOnCurrentPointChangedListenerList) {
                            listener.onCurrentPointChanged(mCurrentPoint);
                        }
                    }
                }
            };
            registerReceiver(mReceiverCurrentPointChanged, intentFilter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipped when onResume never ran, since unregistering a receiver that was never
        // registered throws.
        if(mReceiverCurrentPointChanged!= null)
            unregisterReceiver(mReceiverCurrentPointChanged);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_point_club, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only home and close are handled here; every other item gets super's result.
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onHomeButtonClick();
                break;
            case R.id.menu_close:
                onCloseButtonClick();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void settingTab() {
        mTabLayout.addTab(mTabLayout.newTab().setText(getText(R.string.point_club_tab_home)));
        mTabLayout.addTab(mTabLayout.newTab().setText(getText(R.string.point_club_tab_history)));
        mTabLayout.addTab(mTabLayout.newTab().setText(getText(R.string.point_club_tab_redeem)));

        // Page count equals the tab count, which is three here.
        mPointClubAdapter = new PointClubPagerAdapter(getSupportFragmentManager(), mTabLayout.getTabCount());
        mViewPager.setAdapter(mPointClubAdapter);
        // A limit equal to the page count keeps every page alive when the user switches tabs.
        mViewPager.setOffscreenPageLimit(mTabLayout.getTabCount());
        // Swipes move the tab indicator through this listener; taps move the pager through the tab
        // listener below.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Stays null, and is still passed to trackerScreenName, when the home tab type is
                // none of the three checked or the position is outside 0 to 2.
                String screenName = null;
                switch (position) {
                    case 0:
                        if (mPointClubAdapter.getmHomeTabType() == PointClubPagerAdapter.HomeTabType.HOME) {
                            screenName = "Point Club Home";
                        } else if (mPointClubAdapter.getmHomeTabType() == PointClubPagerAdapter.HomeTabType.LOTTERY_LIST) {
                            screenName = "Point Club Lottery";
                        } else if (mPointClubAdapter.getmHomeTabType() == PointClubPagerAdapter.HomeTabType.APP_DRIVER) {
                            screenName = "Point Club App Drive";
                        }
                        break;
                    case 1: {
                        screenName = "Point Club History";
                        break;
                    }
                    case 2:
                        screenName = "Point Club Redeem";
                        break;
                }
                trackerScreenName(screenName);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
                // Any tab selection restores the black indicator, even if the home tab's content
                // is still non-HOME.
                mTabLayout.setSelectedTabIndicatorColor(Color.BLACK);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Re-tapping the home tab while other content is showing returns it to HOME.
                if (tab.getPosition() == 0) {
                    if (mPointClubAdapter.getmHomeTabType() != PointClubPagerAdapter.HomeTabType.HOME) {
                        changeHomeTabContent(PointClubPagerAdapter.HomeTabType.HOME);
                        mTabLayout.setSelectedTabIndicatorColor(Color.BLACK);
                    }
                }
            }
        });
        // Extras are checked for the key first; a missing key leaves the pager on the home tab.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(EXTRA_IS_SHOW_HISTORY_POINT_IN_FIRST)) {
            boolean isShowHistoryFirst = getIntent().getExtras().getBoolean(EXTRA_IS_SHOW_HISTORY_POINT_IN_FIRST, false);
            if (isShowHistoryFirst) {
                mViewPager.setCurrentItem(1);
            }
        }
    }

    private void settingMenuDropdown() {
        mMenuDropDown = new PopupWindow(this);
        ArrayList<String> menuList = new ArrayList<>();
        menuList.add(PointClubActivity.SPACE + getString(R.string.point_club_menu_help));
        menuList.add(PointClubActivity.SPACE + getString(R.string.point_club_menu_term_of_service));

        // Each row uses the item_spinner layout with the indented labels.
        ArrayAdapter<String> menuAdapter = new ArrayAdapter(this, R.layout.item_spinner, menuList);
        ListView listViewMenu = new ListView(this);
        listViewMenu.setDivider(new ColorDrawable(Color.parseColor("#FFFFFF")));
        listViewMenu.setOnItemClickListener(mMenuItemClickListener);
        listViewMenu.setAdapter(menuAdapter);

        // Setting up the PopupWindow
        mMenuDropDown.setFocusable(true);
        // A fixed width of 200dp, converted to pixels for this screen.
        mMenuDropDown.setWidth(LayoutUtil.convertDpToPixels(200));
        mMenuDropDown.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mMenuDropDown.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mMenuDropDown.setContentView(listViewMenu);
    }

    private AdapterView.OnItemClickListener mMenuItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions follow the order of menuList: 0 is help and 1 is terms of service.
            switch (position) {
                case 0:
                    onMenuHelpClick();
                    break;
                case 1:
                    onMenuTermOfServiceClick();
                    break;
                case 2:
                    onMenuPointCheckClick();
                    break;
            }
            // The popup closes after any item click.
            if (mMenuDropDown != null) {
                mMenuDropDown.dismiss();
            }
        }
    };

    /**
     * Duplicates are not filtered, so a listener added twice is notified twice.
     */
    public void regisOnCurrentPointChangedListener(OnCurrentPointChangedListener onCurrentPointChangedListener) {
        if (mOnCurrentPointChangedListenerList == null) {
            mOnCurrentPointChangedListenerList = new ArrayList<>();
        }
        mOnCurrentPointChangedListenerList.add(onCurrentPointChangedListener);
    }

    public void removeOnCurrentPointChangedListener(OnCurrentPointChangedListener onCurrentPointChangedListener) {
        // Requires at least one earlier registration, since the list is null until then.
        mOnCurrentPointChangedListenerList.remove(onCurrentPointChangedListener);
    }

    private void onHomeButtonClick() {
        // Drops the popup below the toolbar, shifted 10dp right and 10dp up.
        mMenuDropDown.showAsDropDown(mToolbar, LayoutUtil.convertDpToPixels(10), LayoutUtil.convertDpToPixels(-10));
    }

    private void onCloseButtonClick() {
        // Close goes through back handling, so it restores HOME content instead of finishing when
        // the home tab is not showing HOME.
        PointClubActivity.this.onBackPressed();
    }

    private void onMenuHelpClick() {
        Intent i = new Intent(this, FAQActivity.class);
        startActivity(i);
    }

    private void onMenuTermOfServiceClick() {
        Intent i = new Intent(this, TermActivity.class);
        startActivity(i);
    }

    private void onMenuPointCheckClick() {
    }

    /**
     * Does nothing before settingTab has built the adapter. Otherwise it sets the indicator
     * colour, stores the new type and asks the pager to refresh its pages.
     */
    public void changeHomeTabContent(PointClubPagerAdapter.HomeTabType homeTabType) {
        if (mPointClubAdapter != null) {
            mTabLayout.setSelectedTabIndicatorColor((homeTabType == PointClubPagerAdapter.HomeTabType.HOME) ? Color.BLACK : Color.TRANSPARENT);
            mPointClubAdapter.setHomeTabType(homeTabType);
            mPointClubAdapter.notifyDataSetChanged();
        }
    }

    public void changeTab(int tabIndex) {
        // Bounded by the number of page views currently attached to the pager, not by the
        // adapter's count; out-of-range indexes are ignored.
        if (tabIndex > -1 && tabIndex < mViewPager.getChildCount()) {
            mViewPager.setCurrentItem(tabIndex);
        }
    }

    public void getCurrentPoint() {
        // Keyed by the stored user's id. On success with data it saves the point total to the
        // user, then notifies every non-null listener; null data changes nothing, and a failure
        // shows an error dialog.
        getGeeekApplication().getSevice().getCurrentPointAndInviteCode(AppSettings.getUser().getId()).enqueue(new GeeekCallBack<GeeekResponse<CurrentPoint>>() {
            @Override
            public void onSuccess(GeeekResponse<CurrentPoint> response) {
                if (response.getData() != null) {
                    mCurrentPoint = response.getData();
                    User user = AppSettings.getUser();
                    user.setCurrentPoint(mCurrentPoint.getCurrentPoint());
                    user.save();
                    if (mOnCurrentPointChangedListenerList != null) {
                        for (OnCurrentPointChangedListener listener : mOnCurrentPointChangedListenerList) {
                            if(listener != null) {
                                listener.onCurrentPointChanged(mCurrentPoint);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(GeeekError geeekError) {
                DialogUtil.geeekError(PointClubActivity.this, geeekError);
            }
        });
    }
}
