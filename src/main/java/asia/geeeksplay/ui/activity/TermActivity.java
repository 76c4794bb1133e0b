package asia.geeeksplay.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import asia.geeeksplay.R;
import asia.geeeksplay.ui.activity.base.BaseSettingActivity;
import asia.geeeksplay.util.AppUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

/**
 * Shows the terms of use (from the settings and the point club menu); the privacy policy and the
 * help page are its subclasses. The backend serves each page at base_url + getPagePath(). Links
 * stay inside the WebView, and back walks its history before closing the screen.
 */
public class TermActivity extends BaseSettingActivity {

    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.webview) WebView mWebview;
    @Bind(R.id.progressBarWebView) ProgressBar mProgressBarWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(getPageTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mProgressBarWebview.setMax(100);
        mWebview.setWebViewClient(new WebViewClient());
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar shows only while the page is loading.
                mProgressBarWebview.setProgress(newProgress);
                mProgressBarWebview.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                super.onProgressChanged(view, newProgress);
            }
        });
        AppUtil.getAppWebViewSettings(mWebview, this);

        mWebview.loadUrl(getString(R.string.base_url) + getString(getPagePath()));
    }

    protected int getPageTitle() {
        return R.string.term_title;
    }

    /** The page's path under base_url. */
    protected int getPagePath() {
        return R.string.term_path;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (mWebview.canGoBack()) {
            mWebview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
