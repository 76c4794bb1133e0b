package asia.geeeksplay.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import asia.geeeksplay.R;

public class PrivacyPolicyActivity$$ViewBinder<T extends asia.geeeksplay.ui.activity.PrivacyPolicyActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebview'");
    target.mWebview = finder.castView(view, R.id.webview, "field 'mWebview'");
    view = finder.findRequiredView(source, R.id.progressBarWebView, "field 'mProgressBarWebview'");
    target.mProgressBarWebview = finder.castView(view, R.id.progressBarWebView, "field 'mProgressBarWebview'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mWebview = null;
    target.mProgressBarWebview = null;
  }
}
