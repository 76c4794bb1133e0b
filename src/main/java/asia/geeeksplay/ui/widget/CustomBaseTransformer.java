/*
 * Page transformer that squeezes pages horizontally toward their outer edge as they move off
 * centre. It calls an optional listener when a page's position is exactly 1 or -2.
 */
package asia.geeeksplay.ui.widget;

import android.view.View;

import com.daimajia.slider.library.Transformers.BaseTransformer;
import com.nineoldandroids.view.ViewHelper;

public class CustomBaseTransformer extends BaseTransformer {


  private OnPageEvent onPageEvent;

  @Override
  protected void onTransform(View view, float position) {
    // Pivot on the left edge for pages left of centre and on the right edge for pages to the
    // right, so each page shrinks toward its outer side.
    ViewHelper.setPivotX(view, position < 0 ? 0 : view.getWidth());
    // Example: position -0.5 gives scale 0.5 and 0.3 gives 0.7; at ±1 the width reaches 0.
    ViewHelper.setScaleX(view, position < 0 ? 1f + position : 1f - position);
    // Exact float comparisons: the callback runs only when the pager reports exactly 1 or -2, not
    // for values near them.
    if (onPageEvent != null && position == 1) {
      onPageEvent.OnChanged();
    }else if(onPageEvent != null && position == -2){
      onPageEvent.OnChanged();
    }
  }

  public CustomBaseTransformer(OnPageEvent listner) {
    this.onPageEvent = listner;
  }


  public interface OnPageEvent {

    public void OnChanged();
  }
}
