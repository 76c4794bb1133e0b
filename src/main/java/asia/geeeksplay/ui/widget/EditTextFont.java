package asia.geeeksplay.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import asia.geeeksplay.util.FontCacheUtil;

/**
 * An EditText whose typeface comes from the FontView styleable, as in CheckBoxFont.
 */
public class EditTextFont extends EditText {

    public EditTextFont(Context context) {
        super(context);
        init(null);
    }

    public EditTextFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EditTextFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /** The font from the FontView styleable, through FontCacheUtil. */
    public void init(AttributeSet attrs) {
        setTypeface(FontCacheUtil.get(getContext(), attrs));
    }
}
