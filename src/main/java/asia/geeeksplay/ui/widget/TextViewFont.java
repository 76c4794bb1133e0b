package asia.geeeksplay.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import asia.geeeksplay.util.FontCacheUtil;

/**
 * A TextView whose typeface comes from the FontView styleable, as in CheckBoxFont. The font is set
 * by the constructors themselves, so a subclass that overrides init still gets it.
 */
public class TextViewFont extends TextView {

    public TextViewFont(Context context) {
        super(context);
        applyFont(null);
        init(null);
    }

    public TextViewFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(attrs);
        init(attrs);
    }

    public TextViewFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(attrs);
        init(attrs);
    }

    /**
     * Called once by every constructor, after the font is set, with the attributes the view was
     * built with (null from code). It runs inside this class's constructor, so a subclass override
     * runs before the subclass's own field initializers. This class reads nothing besides the
     * font, so the base version does nothing.
     */
    public void init(AttributeSet attrs) {
    }

    /** The font from the FontView styleable, through FontCacheUtil. */
    private void applyFont(AttributeSet attrs) {
        setTypeface(FontCacheUtil.get(getContext(), attrs));
    }
}
