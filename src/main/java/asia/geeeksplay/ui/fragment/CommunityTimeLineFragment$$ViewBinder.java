/*
 * Binds the timeline fragment's six views by resource id into its fields and routes clicks on the
 * error text to its retry method. unbind clears those fields again, so bind has to run before the
 * fragment reads any of them.
 */
package asia.geeeksplay.ui.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import asia.geeeksplay.R;
import asia.geeeksplay.ui.widget.TextViewFont;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CommunityTimeLineFragment$$ViewBinder<T extends CommunityTimeLineFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView_community_time_line, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView_community_time_line, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.progressbar_loading, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressbar_loading, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.layoutErrorShow, "field 'mLayoutErrorShow'");
    target.mLayoutErrorShow = finder.castView(view, R.id.layoutErrorShow, "field 'mLayoutErrorShow'");
    // One lookup serves both the field and the click handler, which is why its description names
    // both of them.
    view = finder.findRequiredView(source, R.id.text_no_data_loaded, "field 'mTextErrorLoad' and method 'onTouchErrorScreen'");
    target.mTextErrorLoad = finder.castView(view, R.id.text_no_data_loaded, "field 'mTextErrorLoad'");
    // The debouncing listener drops taps that follow each other too closely, so a burst of taps on
    // the error text starts one reload rather than several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onTouchErrorScreen();
      }
    });
    view = finder.findRequiredView(source, R.id.text_error_community, "field 'mTxtErrorCommunity'");
    target.mTxtErrorCommunity = finder.castView(view, R.id.text_error_community, "field 'mTxtErrorCommunity'");
    view = finder.findRequiredView(source, R.id.text_error_no_article, "field 'mTxtErrorNoArticle'");
    target.mTxtErrorNoArticle = finder.castView(view, R.id.text_error_no_article, "field 'mTxtErrorNoArticle'");
  }

  /**
   * Only the six view references are nulled; the click listener set in bind stays on the view
   * itself.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mLayoutErrorShow = null;
    target.mTextErrorLoad = null;
    target.mTxtErrorCommunity = null;
    target.mTxtErrorNoArticle = null;
  }
}
