/*
 * Binds the history fragment's layout views into its fields with ButterKnife, after the parent
 * binder has filled the inherited ones, and clears them again on unbind. Each view is looked up by
 * id as required and cast to the field's type, and the quoted field name appears in the message if
 * either step fails.
 */
package asia.geeeksplay.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class PointClubHistoryFragment$$ViewBinder<T extends asia.geeeksplay.ui.fragment.PointClubHistoryFragment> extends asia.geeeksplay.ui.fragment.PointClubFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first so the inherited fields are set before the five declared on the
    // subclass.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, asia.geeeksplay.R.id.list_point_history_transaction, "field 'mRecyclerViewHistory'");
    target.mRecyclerViewHistory = finder.castView(view, asia.geeeksplay.R.id.list_point_history_transaction, "field 'mRecyclerViewHistory'");
    view = finder.findRequiredView(source, asia.geeeksplay.R.id.layout_content, "field 'mLayoutContent'");
    target.mLayoutContent = finder.castView(view, asia.geeeksplay.R.id.layout_content, "field 'mLayoutContent'");
    view = finder.findRequiredView(source, asia.geeeksplay.R.id.linear_error_show, "field 'mLinearErrorShow'");
    target.mLinearErrorShow = finder.castView(view, asia.geeeksplay.R.id.linear_error_show, "field 'mLinearErrorShow'");
    view = finder.findRequiredView(source, asia.geeeksplay.R.id.progressbar_loading, "field 'mProgressBarLoading'");
    target.mProgressBarLoading = finder.castView(view, asia.geeeksplay.R.id.progressbar_loading, "field 'mProgressBarLoading'");
    view = finder.findRequiredView(source, asia.geeeksplay.R.id.recycler_list_header, "field 'mRecyclerViewHeader'");
    target.mRecyclerViewHeader = finder.castView(view, asia.geeeksplay.R.id.recycler_list_header, "field 'mRecyclerViewHeader'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields after the parent's unbind drops every reference into the destroyed view
    // hierarchy.
    super.unbind(target);

    target.mRecyclerViewHistory = null;
    target.mLayoutContent = null;
    target.mLinearErrorShow = null;
    target.mProgressBarLoading = null;
    target.mRecyclerViewHeader = null;
  }
}
