package asia.geeeksplay.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

import asia.geeeksplay.R;
import asia.geeeksplay.util.FontCacheUtil;

/**
 * A Button whose typeface comes from the FontView styleable, as in CheckBoxFont.
 */
public class ButtonFont extends Button {

    public ButtonFont(Context context) {
        super(context);
        init(null);
    }

    public ButtonFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ButtonFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Index 0 of FontView is an asset path. With no attributes or an empty path,
     * Roboto-Regular.ttf is used instead.
     */
    public void init(AttributeSet attrs) {
        String typefaceAssetPath = null;
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FontView);
            typefaceAssetPath = a.getString(0);
            a.recycle();
        }
        if (TextUtils.isEmpty(typefaceAssetPath)) {
            typefaceAssetPath = "Roboto-Regular.ttf";
        }
        Typeface tf = FontCacheUtil.get(typefaceAssetPath, getContext());
        setTypeface(tf);
    }
}
