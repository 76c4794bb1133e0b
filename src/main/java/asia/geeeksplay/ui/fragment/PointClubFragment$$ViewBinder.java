/*
 * Binds the current-points text view into PointClubFragment and clears it again on unbind.
 */
package asia.geeeksplay.ui.fragment;

import android.view.View;

import asia.geeeksplay.R;

import butterknife.ButterKnife;

public class PointClubFragment$$ViewBinder<T extends PointClubFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_currently_point, "field 'mTextCurrentlyPoint'");
    target.mTextCurrentlyPoint = finder.castView(view, R.id.text_currently_point, "field 'mTextCurrentlyPoint'");
  }

  @Override public void unbind(T target) {
    // Drops the view reference once the view is destroyed.
    target.mTextCurrentlyPoint = null;
  }
}
