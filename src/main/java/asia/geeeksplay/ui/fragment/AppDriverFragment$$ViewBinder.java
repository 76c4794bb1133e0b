/*
 * Binds the app driver screen's list, loading spinner and error panel to the fragment's fields by
 * resource id, failing if any is missing from the layout. On unbind it nulls them so the fragment
 * drops its view references.
 */
package asia.geeeksplay.ui.fragment;

import android.view.View;

import asia.geeeksplay.R;

import butterknife.ButterKnife;

public class AppDriverFragment$$ViewBinder<T extends AppDriverFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument names the field in the failure message.
    view = finder.findRequiredView(source, R.id.recycle_app_driver, "field 'mRecyclerAppDriver'");
    target.mRecyclerAppDriver = finder.castView(view, R.id.recycle_app_driver, "field 'mRecyclerAppDriver'");
    view = finder.findRequiredView(source, R.id.progressbar_loading, "field 'mProgressBarLoading'");
    target.mProgressBarLoading = finder.castView(view, R.id.progressbar_loading, "field 'mProgressBarLoading'");
    view = finder.findRequiredView(source, R.id.linear_error_show, "field 'mLinearErrorShow'");
    target.mLinearErrorShow = finder.castView(view, R.id.linear_error_show, "field 'mLinearErrorShow'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerAppDriver = null;
    target.mProgressBarLoading = null;
    target.mLinearErrorShow = null;
  }
}
