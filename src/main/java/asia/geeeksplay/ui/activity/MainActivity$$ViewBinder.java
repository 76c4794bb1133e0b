package asia.geeeksplay.ui.activity;

import android.view.View;

import asia.geeeksplay.R;

public class MainActivity$$ViewBinder<T extends asia.geeeksplay.ui.activity.MainActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mMainTabLayout'");
    target.mMainTabLayout = finder.castView(view, R.id.tab_layout, "field 'mMainTabLayout'");
    view = finder.findRequiredView(source, R.id.slider_banner, "field 'mSliderBanner'");
    target.mSliderBanner = finder.castView(view, R.id.slider_banner, "field 'mSliderBanner'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.button_plus, "field 'mButtonPlus'");
    target.mButtonPlus = finder.castView(view, R.id.button_plus, "field 'mButtonPlus'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mMainTabLayout = null;
    target.mSliderBanner = null;
    target.mViewPager = null;
    target.mProgressBar = null;
    target.mButtonPlus = null;
  }
}
