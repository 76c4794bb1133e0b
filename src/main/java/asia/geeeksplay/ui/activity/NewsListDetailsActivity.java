/*
 * Shows a news article in a WebView under a toolbar with an up arrow and a thin load-progress bar.
 * onCreate binds the views and hooks page start, finish and progress callbacks to the bar and the
 * toolbar title. It applies the app's web settings, then hands off to updateView, which reads the
 * intent extras. The extras can give a title, a URL to load at once, or a news id whose URL is
 * fetched from the service. Back first walks the WebView history; after that, an intent carrying
 * "tag_gcm_push" opens MainActivity on the news tab instead of just closing.
 */
package asia.geeeksplay.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import asia.geeeksplay.R;
import asia.geeeksplay.core.model.GeeekCallBack;
import asia.geeeksplay.core.model.GeeekError;
import asia.geeeksplay.core.model.GeeekResponse;
import asia.geeeksplay.data.model.NewsUrl;
import asia.geeeksplay.data.model.TopTab;
import asia.geeeksplay.ui.activity.base.BaseActivity;
import asia.geeeksplay.util.AppUtil;
import asia.geeeksplay.util.DialogUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

public class NewsListDetailsActivity extends BaseActivity {

    /**
     * Extra keys read by updateView; any mix of the three may be present, and each is handled
     * independently.
     */
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_URL = "key_url";
    public static final String KEY_ID = "key_id";

    /**
     * These three stay null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.webview) WebView mWebview;
    @Bind(R.id.progressBarWebView) ProgressBar mProgressBarWebview;
    @Bind(R.id.toolbar) Toolbar mToolbar;
    private ActionBar mActionBar;
    private String mNewsUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newslist_details);
        // Must come before any use of the fields below, which are null until bound.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        // Only valid after setSupportActionBar, which makes the toolbar the action bar that this
        // returns.
        mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowHomeEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        // WebChromeClient reports progress as 0 to 100, so a max of 100 lets newProgress be passed
        // through unscaled.
        mProgressBarWebview.setMax(100);
        // Hidden until the first page starts loading.
        mProgressBarWebview.setVisibility(View.GONE);

        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Reset to 0 on every page start so a finished page's full bar does not show for
                // the next load.
                mProgressBarWebview.setVisibility(View.VISIBLE);
                mProgressBarWebview.setProgress(0);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBarWebview.setVisibility(View.GONE);
                // Once loaded, the page's own title replaces any title taken from the intent.
                mActionBar.setTitle(view.getTitle());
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
        // Applied after the clients are set and before updateView starts any load.
        AppUtil.getAppWebViewSettings(mWebview, this);

        updateView();
    }


    /**
     * With both KEY_URL and KEY_ID present, the URL load starts first and the fetched URL replaces
     * it when the response arrives. A null intent changes nothing. getIntExtra falls back to 0
     * only if the KEY_ID extra is not stored as an int.
     */
    void updateView(){
        Intent intent = getIntent();
        if(intent != null){
            if(intent.hasExtra(KEY_TITLE)){
                mActionBar.setTitle(intent.getStringExtra(KEY_TITLE));
            }
            if(intent.hasExtra(KEY_URL)){
                mNewsUrl = intent.getStringExtra(KEY_URL);
                mWebview.loadUrl(mNewsUrl);
            }
            if(intent.hasExtra(KEY_ID)){
                int news_id = intent.getIntExtra(KEY_ID, 0);
                articleLoadFromGCM(news_id);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home and close both finish the activity. Returning true for every item, handled or not,
        // keeps the event from reaching super.
        switch (item.getItemId()) {
            case android.R.id.home:finish();
                break;
            case R.id.action_share:
                DialogUtil.showShareDialog(this, DialogUtil.ShareType.LINK,
                        mWebview.getTitle(), mWebview.getUrl());
                break;
            case R.id.action_open_browser:
                AppUtil.openBrowser(getApplicationContext(), mWebview.getUrl());
                break;
            case R.id.action_close:
                finish();
                break;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_app_browser, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onBackPressed() {
        // In-page history is consumed before any activity navigation.
        if(mWebview.canGoBack()){
            mWebview.goBack();
        } else {
            Intent intent = getIntent();
            // Only the presence of the "tag_gcm_push" extra is checked; its value is not read.
            if(intent!=null && intent.hasExtra("tag_gcm_push")) {
                backActionForGCM();
            }else {
                super.onBackPressed();
            }
        }
    }

    /**
     * this action for back used to when user click on GCM notification for open activity
     * we will open main activity
     */
    public void backActionForGCM(){
        Intent intent_open_newslist = new Intent(this, MainActivity.class);
        // Opens MainActivity on the news tab, then finishes so this screen is not left beneath it.
        intent_open_newslist.putExtra(MainActivity.KEY_TAB_ID, TopTab.PAGE_NEWS);
        startActivity(intent_open_newslist);
        finish();
    }


    /**
     * load article from push notification
     */
    protected void articleLoadFromGCM(int news_id){
        // Asynchronous; a success with null data leaves the WebView as it is, and a failure shows
        // an error dialog over this activity.
        getGeeekApplication().getSevice().getNewsContent(news_id).enqueue(
                new GeeekCallBack<GeeekResponse<NewsUrl>>() {
                    @Override
                    public void onSuccess(GeeekResponse<NewsUrl> response) {
                        if(response.getData()!= null){
                            NewsUrl news = response.getData();
                            mWebview.loadUrl(news.getUrl());
                        }
                    }

                    @Override
                    public void onFailure(GeeekError geeekError) {
                        DialogUtil.geeekError(NewsListDetailsActivity.this, geeekError);
                    }
                }
        );
    }

}
