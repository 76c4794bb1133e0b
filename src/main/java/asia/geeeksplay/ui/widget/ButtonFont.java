package asia.geeeksplay.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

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

    /** The font from the FontView styleable, through FontCacheUtil. */
    public void init(AttributeSet attrs) {
        setTypeface(FontCacheUtil.get(getContext(), attrs));
    }
}
