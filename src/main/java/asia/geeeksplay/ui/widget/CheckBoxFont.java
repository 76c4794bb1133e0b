/*
 * Check box whose typeface comes from an asset path in the fontPath layout attribute, fetched
 * through FontCacheUtil. With no attributes, or an empty or missing path, it uses
 * Roboto-Regular.ttf.
 */
package asia.geeeksplay.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.CheckBox;

import asia.geeeksplay.R;
import asia.geeeksplay.util.FontCacheUtil;

public class CheckBoxFont extends CheckBox {

  public CheckBoxFont(Context context) {
    super(context);
    init(null);
  }

  public CheckBoxFont(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(attrs);
  }

  public CheckBoxFont(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs);
  }

  /**
   * Called by every constructor; the one-argument constructor passes null and so takes the default
   * font.
   */
  public void init(AttributeSet attrs) {
    if (attrs != null) {
      TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FontView);
      String typefaceAssetPath = a.getString(R.styleable.FontView_fontPath);
      // isEmpty covers both a missing attribute (null) and an empty string.
      if (TextUtils.isEmpty(typefaceAssetPath)) {
        Typeface myFont = FontCacheUtil.get("Roboto-Regular.ttf", getContext());
        setTypeface(myFont);
      } else {
        Typeface tf = FontCacheUtil.get(typefaceAssetPath, getContext());
        setTypeface(tf);
      }
      // Recycled only after the path has been read, since the string comes from this array.
      a.recycle();
    } else {
      Typeface myFont = FontCacheUtil.get("Roboto-Regular.ttf", getContext());
      setTypeface(myFont);
    }
  }
}
