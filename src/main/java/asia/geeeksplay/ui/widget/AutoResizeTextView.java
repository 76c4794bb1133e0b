/*
 * Shrinks the font of a text view until a string fits on one line of the view's width. A global
 * layout listener records the laid-out width and the view's typeface, then removes itself.
 * setTextFix sets the text and calls autoSize, which measures with a separate Paint and lowers the
 * size in 0.5 px steps. Before the first layout the width is 0, so calls made then leave the size
 * unchanged.
 */
package asia.geeeksplay.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewTreeObserver;

import asia.geeeksplay.R;
import asia.geeeksplay.util.LayoutUtil;

public class AutoResizeTextView extends TextViewFont {

  /**
   * Set by init, which runs inside the super constructor, so the field has no initializer that
   * would overwrite it afterwards. 8 dp unless the layout gives minTextSize.
   */
  private float mMinTextSize;

  public AutoResizeTextView(Context context) {
    super(context);
  }

  /**
   * View width in px, recorded on the first global layout. It stays 0 until then, and autoSize
   * returns at once while it is 0.
   */
  private float mWidth;
  /**
   * Used only to measure candidate sizes, so the search does not touch the view's own paint. It
   * gets the view's typeface at layout.
   */
  private Paint paint = new Paint();

  public AutoResizeTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs);
  }

  public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(attrs);
  }

  @Override
  public void init(AttributeSet attrs) {
    // Default used when no attributes are passed.
    mMinTextSize = LayoutUtil.convertDpToPixels(8);
    if (attrs != null) {
      TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AutoResizeTextView);
      // Index 0 of the styleable is read as dp and stored in px. A missing value keeps 8 dp.
      mMinTextSize = LayoutUtil.convertDpToPixels(a.getFloat(R.styleable.AutoResizeTextView_minTextSize, 8f));
      a.recycle();
    }
    ViewTreeObserver vto = getViewTreeObserver();

    // Width is only known after layout, so it is read here and the listener removes itself after
    // the first call.
    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        mWidth = getWidth();
        paint.setTypeface(getTypeface());
        // Jelly Bean (API 16) renamed the removal method, so older releases use the deprecated
        // name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
          getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
      }
    });
  }


  /**
   * The text is set first so it shows at once. autoSize starts from the current size and only ever
   * shrinks it, so a later shorter text keeps the smaller size.
   */
  public void setTextFix(String text) {
    setText(text);
    autoSize(text);
  }

  protected void autoSize(String text) {
    if (mWidth <= 0.0f) {
      return;
    }
    float size = this.getTextSize();
    paint.setTextSize(size);
    float textWidth = paint.measureText(text);
    if (textWidth < mWidth) {
      return;
    } else {
      // Example: width 200 px, text measuring 250 px at 40 px. Sizes 39.5, 39, … are tried until
      // the text measures under 200 px. The loop also stops once size reaches mMinTextSize, so the
      // result can be up to 0.5 px below the minimum.
      while (textWidth >= mWidth && textWidth >= 0f) {
        size -= 0.5f;
        paint.setTextSize(size);
        textWidth = paint.measureText(text);
        if ((size <= mMinTextSize)) {

          break;
        }
      }
      // getTextSize returns pixels, so the unit is given as px; setTextSize(float) alone would
      // read the value as sp.
      setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
  }
}
