/*
 * ViewPager that ignores touch while isEable is false, so pages change only through
 * setCurrentItem.
 */
package asia.geeeksplay.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerDisableScroll extends ViewPager {

  /**
   * While false, both handlers return false without calling ViewPager's, so swipes never move the
   * pager.
   */
  private boolean isEable = false;

  public ViewPagerDisableScroll(Context context, AttributeSet attrs) {
    super(context, attrs);

  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return isEable ? super.onTouchEvent(event) : false;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Returning false here also leaves touches to the child views.
    return isEable ? super.onInterceptTouchEvent(ev) : false;
  }

}
