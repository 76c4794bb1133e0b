/*
 * Screen-metric helpers plus teardown of view trees. init must run first: it stores the context
 * and DisplayMetrics that nearly every other method reads, and picks a width bucket (maxWidth)
 * that getLayout later uses to choose a layout variant. The unbind methods walk a view hierarchy
 * depth first, detaching listeners and drawable callbacks, emptying image views and destroying web
 * views.
 */
package asia.geeeksplay.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import asia.geeeksplay.R;

public class LayoutUtil {
    private static DisplayMetrics displayMetrics;

    /**
     * Width bucket in dp; stays at 360 until init picks another, and init leaves it unchanged when
     * the computed width is below 240.
     */
    private static float maxWidth = 360f;

    private static Context mContext;

    public static void init(Context pActivity) {
        mContext = pActivity;
        displayMetrics = mContext.getResources().getDisplayMetrics();
        // The shorter side is taken as the width. In landscape the height gets a bar height added;
        // for example, 1920x1080 at densityDpi 480 (no matching case) gives 1080 + 48 = 1128 px,
        // then 1128 / 3.0 = 376 dp, so the bucket is 360.
        int width = displayMetrics.widthPixels < displayMetrics.heightPixels ? displayMetrics.widthPixels : displayMetrics.heightPixels + getBarHeight(displayMetrics.densityDpi);
        int w = (int) (width / displayMetrics.density);
        if (w >= 720) {
            maxWidth = 720f;
        } else if (w >= 600) {
            maxWidth = 600f;
        } else if (w >= 480) {
            maxWidth = 480f;
        } else if (w >= 360) {
            maxWidth = 360f;
        } else if (w >= 320) {
            maxWidth = 320f;
        } else if (w >= 240) {
            maxWidth = 240f;
        }
        L.i(LayoutUtil.class.getSimpleName(), "DisplayMetrics: " + displayMetrics + " maxWidth: + " + maxWidth);
    }

    public static DisplayMetrics getDisplay() {
        return displayMetrics;
    }


    /**
     * Divides by the physical horizontal dpi, not the density bucket, so results can differ
     * slightly from the reverse conversions below.
     */
    public static float convertPixelsToDp(float px) {
        return px / (displayMetrics.xdpi / 160f);
    }

    /**
     * With densityDpi 320, 10 dp gives 320 / 160 * 10 = 20 px.
     */
    public static int convertDpToPixels(float dp) {
        return Math.round(displayMetrics.densityDpi / 160f * dp);
    }


    public static int truedpToPx(float dp) {

        return Math.round(dp * displayMetrics.density);
    }

    /**
     * Switches on the stored densityDpi; densities with no matching case keep the 48 px default.
     */
    public static int getBarHeight(int Dpi) {
        int result = 48;
        switch (displayMetrics.densityDpi) {

            case 160:
                result = 48;
                break;
            case 240:
                result = 72;
                break;
            case 320:
                result = 108;
                break;
            case 640:
                result = 162;
                break;
            case 120:
                result = 32;
                break;
            default:break;
        }
        return result;
    }

    /**
     * The array resource must hold at least three layout ids: 360 dp and up uses index 2, 320 uses
     * 1, 240 uses 0. A missing entry yields 0. recycle returns the TypedArray for reuse, so it
     * must follow the read.
     */
    public static int getLayout(int pArrayLayout) {
        int index;
        if (LayoutUtil.maxWidth >= 360) {
            index = 2;
        } else if (LayoutUtil.maxWidth >= 320) {
            index = 1;
        } else {
            index = 0;
        }
        TypedArray a = mContext.getResources().obtainTypedArray(pArrayLayout);
        int layout = a.getResourceId(index, 0);
        a.recycle();
        return layout;
    }

    public static void clearActivity(Activity activity, int viewId) {
        View view = activity.findViewById(viewId);
        clearActivity(view);
    }

    /**
     * Any Throwable is swallowed, so a failed teardown is silent; System.gc only requests a
     * collection.
     */
    public static void clearActivity(View view) {
        try {
            if (view != null) {
                unbindViewReferences(view);
                if (view instanceof ViewGroup) {
                    unbindViewGroupReferences((ViewGroup) view);
                }
            }
            System.gc();
        }catch (Throwable e){}
    }

    /**
     * Same teardown as clearActivity, but with no catch and no gc request, so exceptions reach the
     * caller.
     */
    public static void unbindView(View view) {
        if (view != null) {
            unbindViewReferences(view);
            if (view instanceof ViewGroup) {
                unbindViewGroupReferences((ViewGroup) view);
            }
        }
    }

    /**
     * Children are unbound recursively before the group is emptied; removeAllViews is guarded
     * because some groups, such as AdapterView, throw on it.
     */
    public static void unbindViewGroupReferences(ViewGroup vg) {
        int nrOfChildren = vg.getChildCount();
        for (int i = 0; i < nrOfChildren; i++) {
            View view = vg.getChildAt(i);
            unbindViewReferences(view);
            if (view instanceof ViewGroup) {
                unbindViewGroupReferences((ViewGroup) view);
            }
        }
        try {
            vg.removeAllViews();
        }catch(Throwable e){}
    }

    /**
     * Each listener reset has its own try so one rejection, such as AdapterView refusing
     * setOnClickListener, does not skip the rest. Clearing drawable callbacks stops drawables
     * keeping the view reachable. A destroyed WebView cannot be used again.
     */
    private static void unbindViewReferences(View view) {
        try {
            view.setOnClickListener(null);
        }catch(Throwable e){}

        try {
            view.setOnCreateContextMenuListener(null);
        }catch(Throwable e){}

        try {
            view.setOnFocusChangeListener(null);
        }catch(Throwable e){}

        try {
            view.setOnKeyListener(null);
        }catch(Throwable e){}

        try {
            view.setOnLongClickListener(null);
        }catch(Throwable e){}

        try {
            view.setOnClickListener(null);
        }catch(Throwable e){}

        Drawable d = view.getBackground();
        if(d != null){
            d.setCallback(null);
        }
        if(view instanceof ImageView){
            ImageView imageView = (ImageView)view;
            d = imageView.getDrawable();
            if(d != null){
                d.setCallback(null);
            }
            imageView.setImageDrawable(null);
            imageView.setBackgroundDrawable(null);
            imageView.setImageBitmap(null);
        }
        if(view instanceof WebView){
            view.destroyDrawingCache();

            WebView webView = (WebView)view;
            webView.removeAllViews();
            webView.clearHistory();
            webView.destroy();
        }
    }

    /**
     * Clears only the background's callback; listeners and child views are left alone.
     */
    public static void unbindDrawables(View view) {
        if ((view != null) && view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
    }

    public static void refreshImageView(ImageView imageView) {
        if (imageView != null) {
            Drawable d = imageView.getDrawable();
            if (d != null) {
                d.setCallback(null);
            }
            imageView.setImageDrawable(null);
            imageView.setBackgroundDrawable(null);
            imageView.setImageBitmap(null);
        }
    }

    /**
     * Zero for both animation ids turns off the activity transition.
     */
    public static void overridePendingTransition(Activity activity) {
        activity.overridePendingTransition(0,0);
    }

    /**
     * True for large and xlarge screen size classes.
     */
    public static boolean isTablet() {
        return (mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Decodes a new bitmap on every call.
     */
    public static Bitmap getDefaultAvatar(){
        return BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_ava_large);
    }
}
