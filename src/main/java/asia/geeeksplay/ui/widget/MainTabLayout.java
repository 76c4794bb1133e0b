/*
 * Tab bar for the main screen, built from the tabs of a MainFragmentAdapter. setupWithViewPager
 * must run first: it stores the pager that later calls drive and installs a custom tab listener.
 * Tab positions sit one below adapter page indexes, so selecting tab n shows page n + 1. The point
 * club tab opens PointClubActivity instead of changing page. setUnreadNews stores counts and
 * refreshes the dot icon on each tab.
 */
package asia.geeeksplay.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import asia.geeeksplay.R;
import asia.geeeksplay.data.model.TopTab;
import asia.geeeksplay.data.model.UnreadNews;
import asia.geeeksplay.ui.activity.PointClubActivity;
import asia.geeeksplay.ui.adapter.MainFragmentAdapter;

import java.util.List;

public class MainTabLayout extends TabLayout {

  /**
   * Tab positions, not adapter page indexes; the listener and updateTabStatus switch on these.
   */
  public static final int TAB_COMMUNITY = 0;
  public static final int TAB_GIFT = 1;
  public static final int TAB_POINT_CLUB = 2;
  public static final int TAB_NOTIFICATION = 3;

  /**
   * Set by setupWithViewPager; changeViewPage uses it, so that call must come first.
   */
  private ViewPager mViewPager;

  public MainTabLayout(Context context) {
    super(context);
  }

  public MainTabLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MainTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void setupWithViewPager(ViewPager viewPager) {
    mViewPager = viewPager;

    // The adapter must be a MainFragmentAdapter, or the cast throws.
    MainFragmentAdapter gameAppFragmentAdapter = (MainFragmentAdapter) viewPager.getAdapter();
    List<TopTab> topTabList = gameAppFragmentAdapter.getTabs();

    for (int i = 0; i < topTabList.size(); i++) {
      TopTab topTab = topTabList.get(i);
      // Only entries with one of these four page IDs get a tab; other adapter pages get none.
      if (topTab.getTabID() == TopTab.PAGE_COMMUNITY || topTab.getTabID() == TopTab.PAGE_GIFT
          || topTab.getTabID() == TopTab.PAGE_POINT_CLUB || topTab.getTabID() == TopTab.PAGE_NOTIFICATION) {
        Tab tab = newTab();
        View tabItemView =
            LayoutInflater.from(getContext()).inflate(R.layout.main_tab_item, null);
        TextView textTabTitle = (TextView) tabItemView.findViewById(R.id.tab_title);
        textTabTitle.setText(topTab.getTitle());

        ImageView imageTabIcon = (ImageView) tabItemView.findViewById(R.id.tab_icon);
        imageTabIcon.setImageResource(topTab.getIcons());
        tab.setCustomView(tabItemView);
        // Inserted at i - 1 to keep the one-page offset. Example: qualifying entries at adapter
        // indexes 1–4 become tabs 0–3.
        addTab(tab, i - 1, false);
      }
    }
    // Replaces any earlier tab listener with one that maps tab positions back to pages.
    setOnTabSelectedListener(new ViewPagerOnTabSelectedListener(viewPager));
  }

  private UnreadNews mUnreadNews;

  /**
   * Does nothing until unread counts are set. A tab's dot shows when its count is above 0; the
   * point club dot is always hidden.
   */
  public void updateTabStatus() {

    if (mUnreadNews != null) {
      ImageView imageTabNotificationIcon = null;
      for (int i = 0; i < getTabCount(); i++) {
        Tab tab = getTabAt(i);
        imageTabNotificationIcon =
            (ImageView) tab.getCustomView().findViewById(R.id.tab_notification_icon);
        switch (i) {
          case TAB_COMMUNITY:
            imageTabNotificationIcon.setVisibility(
                mUnreadNews.getCommunity() > 0 ?
                    View.VISIBLE : View.GONE);
            break;
          case TAB_GIFT:
            imageTabNotificationIcon.setVisibility(
                mUnreadNews.getGift() > 0 ?
                    View.VISIBLE : View.GONE);

            break;
          case TAB_POINT_CLUB:
            imageTabNotificationIcon.setVisibility(View.GONE);

            break;
          case TAB_NOTIFICATION:
            imageTabNotificationIcon.setVisibility(
                mUnreadNews.getNotification() > 0 ?
                    View.VISIBLE : View.GONE);
            break;
        }
      }
    }
  }

  public void setUnreadNews(UnreadNews mUnreadNews) {
    this.mUnreadNews = mUnreadNews;
    updateTabStatus();
  }

  /**
   * pageIndex is an adapter page index, not a tab position; values outside 0 to getPageCount() - 1
   * are ignored.
   */
  public void changeViewPage(int pageIndex) {
    if (pageIndex > -1 && pageIndex < TopTab.getPageCount()) {
      mViewPager.setCurrentItem(pageIndex);
    }
  }

  public UnreadNews getUnreadNews() {
    return mUnreadNews;
  }

  /**
   * Inner class so it can set the indicator colour and use the Context of the enclosing tab
   * layout.
   */
  public class ViewPagerOnTabSelectedListener implements OnTabSelectedListener {

    private final ViewPager mViewPager;

    public ViewPagerOnTabSelectedListener(ViewPager viewPager) {
      mViewPager = viewPager;
    }

    @Override
    public void onTabSelected(Tab tab) {

      switch (tab.getPosition()) {
        case TAB_COMMUNITY:
          setSelectedTabIndicatorColor(Color.WHITE);
          break;
        case TAB_GIFT:
          setSelectedTabIndicatorColor(Color.WHITE);
          break;
        // The indicator is made transparent so the point club tab does not look selected. The
        // return skips the page change below.
        case TAB_POINT_CLUB:
          setSelectedTabIndicatorColor(Color.TRANSPARENT);
          Intent intent = new Intent(getContext(), PointClubActivity.class);
          getContext().startActivity(intent);

          return;
        case TAB_NOTIFICATION:
          setSelectedTabIndicatorColor(Color.WHITE);
          break;
      }
      // Example: the notification tab at position 3 shows page 4.
      mViewPager.setCurrentItem(tab.getPosition() + 1);
    }

    @Override
    public void onTabUnselected(Tab tab) {

    }

    @Override
    public void onTabReselected(Tab tab) {

      switch (tab.getPosition()) {
        case TAB_COMMUNITY:
          mViewPager.setCurrentItem(TopTab.PAGE_COMMUNITY);
          break;
        case TAB_GIFT:
          mViewPager.setCurrentItem(TopTab.PAGE_GIFT);
          break;
        case TAB_POINT_CLUB:
          // Reselecting the point club tab opens the activity again; the other tabs jump to their
          // TopTab page ID.
          setSelectedTabIndicatorColor(Color.TRANSPARENT);
          Intent intent = new Intent(getContext(), PointClubActivity.class);
          getContext().startActivity(intent);
          break;
        case TAB_NOTIFICATION:
          mViewPager.setCurrentItem(TopTab.PAGE_NOTIFICATION);
          break;
      }
    }
  }
}
