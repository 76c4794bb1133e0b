/*
 * Binds the campaign description screen's views for ButterKnife by looking up two views in the
 * given source by resource id and assigning them to the activity's fields. unbind later clears
 * both fields.
 */
package asia.geeeksplay.ui.activity;

import android.view.View;

import asia.geeeksplay.R;

import butterknife.ButterKnife;

public class CampaignDescriptionActivity$$ViewBinder<T extends asia.geeeksplay.ui.activity.CampaignDescriptionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description field is bound to the text_app_title id. findRequiredView treats a missing
    // view as an error, so the layout must contain this id.
    view = finder.findRequiredView(source, R.id.text_app_title, "field 'mTxtDescription'");
    target.mTxtDescription = finder.castView(view, R.id.text_app_title, "field 'mTxtDescription'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  /**
   * Clears both references so the activity no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mTxtDescription = null;
    target.mToolbar = null;
  }
}
