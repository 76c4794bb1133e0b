/*
 * Binds the news fragment's layout views to its fields and makes the error panel clickable, then
 * clears those fields again. bind finds each view by id as a required view, casts it to the
 * field's type and stores it on the fragment. unbind sets the same five fields back to null.
 */
package asia.geeeksplay.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import asia.geeeksplay.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class NewsFragment$$ViewBinder<T extends asia.geeeksplay.ui.fragment.NewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.spinner_soft_option, "field 'mSpinnerSoftOption'");
    target.mSpinnerSoftOption = finder.castView(view, R.id.spinner_soft_option, "field 'mSpinnerSoftOption'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mLayoutContent = finder.castView(view, R.id.layout_content, "field 'mLayoutContent'");
    // The description names both the field and the method, because this one view fills
    // mLinearErrorShow and also gets the click handler.
    view = finder.findRequiredView(source, R.id.linear_error_show, "field 'mLinearErrorShow' and method 'onTouchErrorScreen'");
    target.mLinearErrorShow = finder.castView(view, R.id.linear_error_show, "field 'mLinearErrorShow'");
    // Clicks reach onTouchErrorScreen through ButterKnife's debouncing listener, which filters out
    // rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTouchErrorScreen();
      }
    });
    view = finder.findRequiredView(source, R.id.progressbar_loading, "field 'mProgressBarLoading'");
    target.mProgressBarLoading = finder.castView(view, R.id.progressbar_loading, "field 'mProgressBarLoading'");
    view = finder.findRequiredView(source, R.id.recycler_list_news, "field 'mRecyclerListNews'");
    target.mRecyclerListNews = finder.castView(view, R.id.recycler_list_news, "field 'mRecyclerListNews'");
  }

  /**
   * Only the fields are cleared here, so the fragment no longer holds views from a layout that has
   * been torn down.
   */
  @Override public void unbind(T target) {
    target.mSpinnerSoftOption = null;
    target.mLayoutContent = null;
    target.mLinearErrorShow = null;
    target.mProgressBarLoading = null;
    target.mRecyclerListNews = null;
  }
}
