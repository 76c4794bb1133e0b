package asia.geeeksplay.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that, once a scroll or fling ends, settles with the item nearest its centre
 * centred, so a horizontal list of cards always comes to rest on one card.
 */
public class SnappingRecyclerView extends RecyclerView {

    public SnappingRecyclerView(Context context) {
        super(context);
        init();
    }

    public SnappingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SnappingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The snap helper reads the layout manager only while snapping, so one may be set later.
     */
    private void init() {
        new LinearSnapHelper().attachToRecyclerView(this);
    }
}
