/*
 * Binds the campaign screen's pager to mViewPager by resource id, failing if it is missing, and
 * clears the field on unbind.
 */
package asia.geeeksplay.ui.fragment;

import android.view.View;

import asia.geeeksplay.R;

import butterknife.ButterKnife;

public class CampaignFragment$$ViewBinder<T extends CampaignFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager_app_info, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager_app_info, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
  }
}
