package asia.geeeksplay.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import asia.geeeksplay.GeeekApplication;
import asia.geeeksplay.R;
import asia.geeeksplay.core.WebAppInterface;
import asia.geeeksplay.core.model.GeeekCallBack;
import asia.geeeksplay.core.model.GeeekResponse;
import asia.geeeksplay.data.model.CampaignGiftCode;
import asia.geeeksplay.data.model.Good;
import asia.geeeksplay.ui.activity.GiftCodeDescriptionActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Static helpers: dates in the API's format, connectivity, device checks, text measuring, and the
 * intents that hand work to other apps (browser, Play Store, mail, SMS, share targets).
 */
public class AppUtil {

    private static final String TAG = "AppUtil";

    /**
     * Date format of the API's times (created_at, offset_time, *_checked_at), e.g.
     * "2016-03-01 14:05:09 +0700".
     */
    public static final String API_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss Z";
    /* Older records may come without the zone; they are read in the device's zone */
    private static final String API_DATE_FORMAT_NO_ZONE = "yyyy-MM-dd HH:mm:ss";
    /* Absolute form used by TimeAgo for times more than a day ago, as in Notification */
    private static final String DISPLAY_DATE_FORMAT = "MMMM dd 'at' hh:mm a";

    /* Key of the item id in the createGood body */
    private static final String KEY_GOOD_NEWS_ID = "news_id";

    private static final String PACKAGE_GOOGLE_PLAY = "com.android.vending";
    private static final String PACKAGE_TWITTER = "com.twitter.android";
    /* Folder name of the Supersonic SDK's cached offerwall pages */
    private static final String SUPERSONIC_CACHE_DIR = "supersonicads";

    //*******************************************************************************
    // Dates

    /**
     * Now, in the API's date format and the device's time zone.
     */
    public static String getDateTime() {
        return new SimpleDateFormat(API_DATE_FORMAT, Locale.US).format(new Date());
    }

    /**
     * A time in the API's format, rewritten in the device's time zone (the form getDateTime
     * gives). A string that cannot be read is returned unchanged.
     */
    public static String showDateTime(String dateTime) {
        Date date = parseDate(dateTime);
        if (date == null) {
            return dateTime;
        }
        return new SimpleDateFormat(API_DATE_FORMAT, Locale.US).format(date);
    }

    /**
     * How long before now the past time was, as the list rows show it: "few seconds ago", "N
     * minutes ago", "N hours ago", or the absolute date when it is a day or more. A time that
     * cannot be read is shown as it is.
     */
    public static String TimeAgo(Context context, String past, String now) {
        Date pastDate = parseDate(past);
        if (pastDate == null) {
            return past == null ? "" : past;
        }
        Date nowDate = parseDate(now);
        if (nowDate == null) {
            nowDate = new Date();
        }
        long seconds = (nowDate.getTime() - pastDate.getTime()) / 1000;
        if (seconds <= 0) {
            return context.getString(R.string.few_seconds_ago);
        }
        long days = seconds / 86400;
        long hours = (seconds % 86400) / 3600;
        long minutes = (seconds % 3600) / 60;
        if (days > 0) {
            SimpleDateFormat display = new SimpleDateFormat(DISPLAY_DATE_FORMAT, Locale.getDefault());
            display.setTimeZone(TimeZone.getDefault());
            return display.format(pastDate);
        } else if (hours > 0) {
            return hours + " " + context.getString(R.string.hours) + " " + context.getString(R.string.ago);
        } else if (minutes > 0) {
            return minutes + " " + context.getString(R.string.minutes) + " " + context.getString(R.string.ago);
        }
        return context.getString(R.string.few_seconds_ago);
    }

    private static Date parseDate(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        String text = value.trim();
        try {
            return new SimpleDateFormat(API_DATE_FORMAT, Locale.US).parse(text);
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat(API_DATE_FORMAT_NO_ZONE, Locale.US).parse(text);
            } catch (ParseException e1) {
                return null;
            }
        }
    }

    /**
     * The number in value after removing every occurrence of remove (e.g. "," in "1,024"), or 0
     * when it is not a number. A decimal is cut to its integer part.
     */
    public static int parseStringToInt(String value, String remove) {
        if (value == null) {
            return 0;
        }
        String text = TextUtils.isEmpty(remove) ? value : value.replace(remove, "");
        text = text.trim();
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(text);
            } catch (NumberFormatException e1) {
                return 0;
            }
        }
    }

    //*******************************************************************************
    // Device

    public static boolean hasConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True on the SDK emulators and on common emulator images, judged by the Build fields.
     */
    public static boolean isEmulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || Build.PRODUCT.startsWith("sdk");
    }

    public static boolean isHoneyComb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isLollipopVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Height of the system status bar in pixels, 0 if the system does not say.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Deletes the pages the Supersonic offerwall cached, so a new sign-in starts without another
     * user's offers.
     */
    public static void clearCacheSuperSonic(Context context) {
        deleteRecursive(new File(context.getCacheDir(), SUPERSONIC_CACHE_DIR));
        File externalCache = context.getExternalCacheDir();
        if (externalCache != null) {
            deleteRecursive(new File(externalCache, SUPERSONIC_CACHE_DIR));
        }
    }

    private static void deleteRecursive(File file) {
        if (!file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        if (!file.delete()) {
            L.w(TAG, "Not deleted " + file);
        }
    }

    //*******************************************************************************
    // Text

    /**
     * Width in pixels that lines full lines of the text view hold (its content width times
     * lines). 0 before the view is laid out.
     */
    public static int maxLinesWidth(TextView textView, int lines) {
        int lineWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        return lineWidth > 0 ? lineWidth * lines : 0;
    }

    /**
     * True when the text needs more than maxWidth pixels in the view (see maxLinesWidth): each
     * hard line break fills the rest of its line. False while the view is not laid out.
     */
    public static boolean isBreakLines(TextView textView, int maxWidth) {
        int lineWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (lineWidth <= 0 || maxWidth <= 0) {
            return false;
        }
        String[] paragraphs = textView.getText().toString().split("\n", -1);
        float used = 0;
        for (int i = 0; i < paragraphs.length; i++) {
            float width = textView.getPaint().measureText(paragraphs[i]);
            if (i < paragraphs.length - 1) {
                // A paragraph followed by a break takes whole lines.
                used += Math.max(1, (int) Math.ceil(width / lineWidth)) * lineWidth;
            } else {
                used += width;
            }
        }
        return used > maxWidth;
    }

    //*******************************************************************************
    // Service helpers

    /**
     * Likes an item (a news or timeline article) through POST goods/ with {"news_id": id}.
     */
    public static void doCreateGood(Context context, int id, GeeekCallBack<GeeekResponse<Good>> callBack) {
        Map<String, Integer> body = new HashMap<>();
        body.put(KEY_GOOD_NEWS_ID, id);
        getApplication(context).getSevice().createGood(body).enqueue(callBack);
    }

    /**
     * Takes back a like through DELETE goods/{goodId}.
     */
    public static void doDestroyGood(Context context, int goodId, GeeekCallBack<GeeekResponse> callBack) {
        getApplication(context).getSevice().destroyGood(goodId).enqueue(callBack);
    }

    private static GeeekApplication getApplication(Context context) {
        return (GeeekApplication) context.getApplicationContext();
    }

    //*******************************************************************************
    // Gift codes

    /**
     * Copies the code to the clipboard and says so; an empty code copies nothing and shows the
     * error text instead.
     */
    public static void getClipBoardGiftCode(Context context, String code) {
        if (TextUtils.isEmpty(code)) {
            T.show(R.string.app_your_gift_code_error);
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", code));
        T.show(R.string.app_your_gift_code_copied);
    }

    /**
     * Opens the full description, how-to and expiry of a gift code.
     */
    public static void updateFullDescriptionGiftCode(Context context, CampaignGiftCode campaignGiftCode) {
        Intent intent = new Intent(context, GiftCodeDescriptionActivity.class);
        intent.putExtra(GiftCodeDescriptionActivity.EXTRA_GIFT_CODE, campaignGiftCode);
        startActivity(context, intent);
    }

    public static String getYoutubeThumbUrl(String youtubeId) {
        return "https://img.youtube.com/vi/" + youtubeId + "/hqdefault.jpg";
    }

    //*******************************************************************************
    // Web view

    /**
     * Settings for in-app pages: JavaScript and DOM storage on, pages fitted to the screen, zoom
     * without the on-screen buttons, and window.Android.openUrl(url) to open a link in the browser.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public static void getAppWebViewSettings(WebView webView, Activity activity) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        webView.addJavascriptInterface(new WebAppInterface(activity), "Android");
    }

    //*******************************************************************************
    // Intents to other apps

    public static void openBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String target = url.trim();
        if (!target.contains("://")) {
            target = "http://" + target;
        }
        startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
    }

    /**
     * The app's Play Store page; the web page when the Play Store app is missing.
     */
    public static void openGooglePlay(Context context, String packageName) {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (isAppInstalled(context, PACKAGE_GOOGLE_PLAY) && startActivity(context, market)) {
            return;
        }
        openBrowser(context, "https://play.google.com/store/apps/details?id=" + packageName);
    }

    /**
     * A new mail to email with the subject and body filled in.
     */
    public static void openSendMailAction(Context context, String subject, String body, String email) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (email == null ? "" : email.trim())));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        startActivity(context, intent);
    }

    /**
     * A new SMS with the message filled in; the user picks the recipient.
     */
    public static void openSendMessageAction(Activity activity, String message) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", message);
        startActivity(activity, intent);
    }

    /**
     * Shares the message through the app of packageName (mail, LINE, ...). When that app is not
     * installed, its Play Store page opens instead.
     */
    public static void openShareAppsAction(Activity activity, String packageName, String appName, String subject, String message) {
        if (!isAppInstalled(activity, packageName)) {
            L.d(TAG, appName + " is not installed");
            openGooglePlay(activity, packageName);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        startActivity(activity, intent);
    }

    /**
     * Tweets the message through the Twitter app, or the tweet page on the web without it.
     */
    public static void openShareViaTwitter(Activity activity, String message) {
        if (isAppInstalled(activity, PACKAGE_TWITTER)) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.setPackage(PACKAGE_TWITTER);
            intent.putExtra(Intent.EXTRA_TEXT, message);
            if (startActivity(activity, intent)) {
                return;
            }
        }
        try {
            openBrowser(activity, "https://twitter.com/intent/tweet?text=" + URLEncoder.encode(message == null ? "" : message, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            L.e(TAG, e.toString());
        }
    }

    /**
     * The system share sheet with the message as plain text.
     */
    public static void openShareAction(Activity activity, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        startActivity(activity, Intent.createChooser(intent, null));
    }

    /**
     * Starts the intent, as a new task when the context is not an activity. False when no app
     * takes it.
     */
    private static boolean startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            L.e(TAG, "No app for " + intent + " " + e);
            return false;
        }
    }
}
