package asia.geeeksplay.ui.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that rounds the corners of the image. The output keeps the source size;
 * the image is drawn inset by the margin on every side, and the corners and margin are transparent.
 * The source bitmap is recycled.
 */
public class RoundedTransformation implements Transformation {

    private final int mRadius;
    private final int mMargin;

    /**
     * @param radius corner radius in pixels
     * @param margin inset in pixels on every side
     */
    public RoundedTransformation(int radius, int margin) {
        mRadius = radius;
        mMargin = margin;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawRoundRect(new RectF(mMargin, mMargin, source.getWidth() - mMargin, source.getHeight() - mMargin),
                mRadius, mRadius, paint);

        if (source != output) {
            source.recycle();
        }
        return output;
    }

    /**
     * Picasso caches transformed images under this key, so it names both values.
     */
    @Override
    public String key() {
        return "rounded(radius=" + mRadius + ", margin=" + mMargin + ")";
    }
}
