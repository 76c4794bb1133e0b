/*
 * Looks up the toolbar, tab strip, pager and toolbar title text by resource id in the given source
 * and assigns them to the activity's fields. A missing id makes the lookup fail with that field's
 * name in the message. unbind sets all four fields back to null.
 */
package asia.geeeksplay.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import asia.geeeksplay.R;

public class PointClubActivity$$ViewBinder<T extends asia.geeeksplay.ui.activity.PointClubActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.toolbar_title, "field 'mTextTitle'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mTextTitle = null;
  }
}
