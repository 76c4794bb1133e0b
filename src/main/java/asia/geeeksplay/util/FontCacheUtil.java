package asia.geeeksplay.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import asia.geeeksplay.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces from the assets folder, each loaded once per process: every font widget asks for
 * the same few files.
 */
public class FontCacheUtil {

    private static final Map<String, Typeface> fontCache = new HashMap<>();

    /**
     * The typeface of the asset path (e.g. "Roboto-Regular.ttf"), or null when the asset is
     * missing or unreadable, in which case the widget keeps its default typeface.
     */
    public static synchronized Typeface get(String assetPath, Context context) {
        if (fontCache.containsKey(assetPath)) {
            return fontCache.get(assetPath);
        }
        Typeface typeface;
        try {
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), assetPath);
        } catch (RuntimeException e) {
            L.e("FontCacheUtil", "Font not loaded " + assetPath + " " + e);
            typeface = null;
        }
        fontCache.put(assetPath, typeface);
        return typeface;
    }

    /**
     * The typeface a font widget asks for: index 0 of FontView is an asset path. With no
     * attributes or an empty path, Roboto-Regular.ttf is used instead.
     */
    public static Typeface get(Context context, AttributeSet attrs) {
        String typefaceAssetPath = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FontView);
            typefaceAssetPath = a.getString(R.styleable.FontView_fontPath);
            a.recycle();
        }
        if (TextUtils.isEmpty(typefaceAssetPath)) {
            typefaceAssetPath = "Roboto-Regular.ttf";
        }
        return get(typefaceAssetPath, context);
    }
}
