package asia.geeeksplay.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import asia.geeeksplay.R;
import asia.geeeksplay.core.WebAppInterface;
import asia.geeeksplay.ui.activity.base.BaseActivity;
import asia.geeeksplay.util.AppUtil;
import asia.geeeksplay.util.DialogUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

/**
 * Shows a community timeline article. The URL comes in the "key_article" extra; page script can
 * open links in the browser through WebAppInterface ("Android"). The toolbar menu shares the
 * page, opens it in the browser or closes the screen, as in NewsListDetailsActivity. Back walks
 * the WebView history before closing.
 */
public class ArticleActivity extends BaseActivity {

    public static final String KEY_ARTICLE = "key_article";

    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.webview) WebView mWebview;
    @Bind(R.id.progressBarWebView) ProgressBar mProgressBarWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mProgressBarWebview.setMax(100);
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProgressBarWebview.setVisibility(View.VISIBLE);
                mProgressBarWebview.setProgress(0);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBarWebview.setVisibility(View.GONE);
                getSupportActionBar().setTitle(view.getTitle());
                super.onPageFinished(view, url);
            }
        });
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBarWebview.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
        AppUtil.getAppWebViewSettings(mWebview, this);

        String url = getPageUrl();
        mWebview.addJavascriptInterface(new WebAppInterface(this), "Android");
        if (!TextUtils.isEmpty(url)) {
            mWebview.loadUrl(url);
        }
    }

    /** The page to show: the "key_article" extra. */
    protected String getPageUrl() {
        return getIntent().getStringExtra(KEY_ARTICLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_app_browser, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
            case R.id.action_close:
                finish();
                return true;
            case R.id.action_share:
                DialogUtil.showShareDialog(this, DialogUtil.ShareType.LINK,
                        mWebview.getTitle(), mWebview.getUrl());
                return true;
            case R.id.action_open_browser:
                AppUtil.openBrowser(getApplicationContext(), mWebview.getUrl());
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
