/*
 * Binds the slideshow's pager and page indicator fields and routes the close button to
 * onCloseClick through a debouncing listener. unbind nulls the two fields.
 */
package asia.geeeksplay.ui.activity;

import android.view.View;

import asia.geeeksplay.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FullscreenImageSlideActivity$$ViewBinder<T extends FullscreenImageSlideActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Both views are required, and they must be bound before onCreate sets the adapter on mViewPager
   * and links the indicator to it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'mCirclePageIndicator'");
    target.mCirclePageIndicator = finder.castView(view, R.id.indicator, "field 'mCirclePageIndicator'");
    view = finder.findRequiredView(source, R.id.button_close, "method 'onCloseClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mCirclePageIndicator = null;
  }
}
