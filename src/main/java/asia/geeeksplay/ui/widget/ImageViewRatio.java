package asia.geeeksplay.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import asia.geeeksplay.R;

/**
 * An ImageView whose height follows its measured width: height = width x ratio. The ratio comes
 * from the ImageViewRatio styleable (index 0) and defaults to 9/16, a 16:9 banner, so the view
 * keeps its size while an image loads.
 */
public class ImageViewRatio extends ImageView {

    private static final float DEFAULT_RATIO = 9f / 16f;

    private float mRatio = DEFAULT_RATIO;

    public ImageViewRatio(Context context) {
        super(context);
    }

    public ImageViewRatio(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ImageViewRatio(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * A missing or non-positive ratio keeps the default.
     */
    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ImageViewRatio);
            float ratio = a.getFloat(R.styleable.ImageViewRatio_ratio, DEFAULT_RATIO);
            a.recycle();
            if (ratio > 0f) {
                mRatio = ratio;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        if (width > 0) {
            setMeasuredDimension(width, Math.round(width * mRatio));
        }
    }
}
