/*
 * Binds four views from the notification layout into fields of the fragment and routes clicks on
 * the no-data text to onTouchErrorScreen. unbind nulls the same fields so they can be bound again.
 */
package asia.geeeksplay.ui.fragment;

import android.view.View;

import asia.geeeksplay.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class NotificationFragment$$ViewBinder<T extends NotificationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_notification_list, "field 'mRecycleNotificationList'");
    target.mRecycleNotificationList = finder.castView(view, R.id.recycler_notification_list, "field 'mRecycleNotificationList'");
    view = finder.findRequiredView(source, R.id.layoutErrorShow, "field 'mLayoutErrorShow'");
    target.mLayoutErrorShow = finder.castView(view, R.id.layoutErrorShow, "field 'mLayoutErrorShow'");
    view = finder.findRequiredView(source, R.id.text_no_data_loaded, "field 'mTextErrorLoad' and method 'onTouchErrorScreen'");
    target.mTextErrorLoad = finder.castView(view, R.id.text_no_data_loaded, "field 'mTextErrorLoad'");
    // A debouncing listener is used so that a burst of rapid taps on the error text starts one
    // reload, not several stacked requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTouchErrorScreen();
      }
    });
    view = finder.findRequiredView(source, R.id.progressbar_loading, "field 'mProgressBarLoading'");
    target.mProgressBarLoading = finder.castView(view, R.id.progressbar_loading, "field 'mProgressBarLoading'");
  }

  /**
   * Clears every bound field so the fragment keeps no references to a destroyed view hierarchy.
   */
  @Override public void unbind(T target) {
    target.mRecycleNotificationList = null;
    target.mLayoutErrorShow = null;
    target.mTextErrorLoad = null;
    target.mProgressBarLoading = null;
  }
}
