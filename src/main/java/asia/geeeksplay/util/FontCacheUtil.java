package asia.geeeksplay.util;

import android.content.Context;
import android.graphics.Typeface;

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
}
