/*
 * Binds the dashboard fragment's list, error panel and progress bar from the given source into the
 * target's fields. It sends clicks on the error panel to the target's onTouchErrorScreen through a
 * debouncing listener. unbind nulls the same three fields so the target stops holding the views.
 */
package asia.geeeksplay.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import asia.geeeksplay.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DashboardFragment$$ViewBinder<T extends DashboardFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_feeds, "field 'mRecycleFeeds'");
    target.mRecycleFeeds = finder.castView(view, R.id.recycle_feeds, "field 'mRecycleFeeds'");
    // The description names both the field and the click method because this one view serves both.
    view = finder.findRequiredView(source, R.id.linear_error_show, "field 'mLinearErrorShow' and method 'onTouchErrorScreen'");
    target.mLinearErrorShow = finder.castView(view, R.id.linear_error_show, "field 'mLinearErrorShow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onTouchErrorScreen();
      }
    });
    view = finder.findRequiredView(source, R.id.progressbar_loading, "field 'mProgressBarLoading'");
    target.mProgressBarLoading = finder.castView(view, R.id.progressbar_loading, "field 'mProgressBarLoading'");
  }

  @Override
  public void unbind(T target) {
    target.mRecycleFeeds = null;
    target.mLinearErrorShow = null;
    target.mProgressBarLoading = null;
  }
}
