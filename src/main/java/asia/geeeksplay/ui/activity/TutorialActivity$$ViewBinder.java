/*
 * Binds TutorialActivity's pager and page indicator by id into its fields, casting each to
 * ViewPager or CirclePageIndicator, and nulls both fields on unbind. bind must follow
 * setContentView, because a missing id makes findRequiredView throw, with the description naming
 * the field.
 */
package asia.geeeksplay.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import asia.geeeksplay.R;

import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;

public class TutorialActivity$$ViewBinder<T extends asia.geeeksplay.ui.activity.TutorialActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tutorial_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.tutorial_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tutorial_indicator, "field 'mCirclePageIndicator'");
    target.mCirclePageIndicator = finder.castView(view, R.id.tutorial_indicator, "field 'mCirclePageIndicator'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mCirclePageIndicator = null;
  }
}
