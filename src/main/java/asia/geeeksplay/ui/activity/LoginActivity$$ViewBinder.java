/*
 * Binds the Facebook login button, the image button shown beside it and the progress bar of the
 * login screen to the target's fields, casting each found view to the field's type. unbind clears
 * all three fields.
 */
package asia.geeeksplay.ui.activity;

import android.view.View;

import asia.geeeksplay.R;

public class LoginActivity$$ViewBinder<T extends asia.geeeksplay.ui.activity.LoginActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.authButton, "field 'mLoginButton'");
    target.mLoginButton = finder.castView(view, R.id.authButton, "field 'mLoginButton'");
    view = finder.findRequiredView(source, R.id.image_login_fb, "field 'mImageButton'");
    target.mImageButton = finder.castView(view, R.id.image_login_fb, "field 'mImageButton'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
  }

  @Override public void unbind(T target) {
    target.mLoginButton = null;
    target.mImageButton = null;
    target.mProgressBar = null;
  }
}
