package asia.geeeksplay.core;

import android.content.Context;
import android.webkit.JavascriptInterface;

import asia.geeeksplay.util.AppUtil;

/**
 * Interface class to call Android Native method from Javascript
 */

public class WebAppInterface {

    Context mContext;

    /**
     * Instantiate the interface and set the context
     */
    public WebAppInterface(Context c) {
        mContext = c;
    }

    /**
     * Open a URL in the browser from the web page
     */
    @JavascriptInterface
    public void openUrl(String url) {
        // Called from page script on a WebView background thread, not the main thread, using the
        // constructor's context.
        AppUtil.openBrowser(mContext, url);
    }
}
