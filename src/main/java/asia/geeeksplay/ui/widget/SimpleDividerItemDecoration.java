package asia.geeeksplay.ui.widget;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;

/**
 * A light grey line 1 dp high under every item of a vertical list except the last one, drawn as
 * DividerItemDecoration draws its drawable. The resources give the density.
 */
public class SimpleDividerItemDecoration extends DividerItemDecoration {

    private static final int DIVIDER_COLOR = 0xFFDDDDDD;

    public SimpleDividerItemDecoration(Resources resources) {
        super(null, line(resources));
    }

    private static Drawable line(Resources resources) {
        ShapeDrawable line = new ShapeDrawable();
        line.getPaint().setColor(DIVIDER_COLOR);
        line.setIntrinsicHeight(Math.max(1, Math.round(resources.getDisplayMetrics().density)));
        return line;
    }
}
