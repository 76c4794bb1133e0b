/*
 * Binds the community fragment's recycler view, progress bar, error layout and error text to its
 * fields by id, and makes taps on the error text call onTouchErrorScreen; unbind clears those four
 * fields again.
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

public class CommunityMainFragment$$ViewBinder<T extends asia.geeeksplay.ui.fragment.CommunityMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the layout has no view of that id,
    // and castView then assigns the view to the field's type.
    view = finder.findRequiredView(source, R.id.recyclerView_community, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView_community, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.progressbar_community, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressbar_community, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.layoutErrorShow, "field 'mLayoutErrorShow'");
    target.mLayoutErrorShow = finder.castView(view, R.id.layoutErrorShow, "field 'mLayoutErrorShow'");
    // This view feeds both a field and a click handler, so the description names both; the
    // debouncing listener ignores repeated taps that come in quick succession.
    view = finder.findRequiredView(source, R.id.text_no_data_loaded, "field 'mTextErrorLoad' and method 'onTouchErrorScreen'");
    target.mTextErrorLoad = finder.castView(view, R.id.text_no_data_loaded, "field 'mTextErrorLoad'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onTouchErrorScreen();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the fragment from holding on to views once its view is gone.
    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mLayoutErrorShow = null;
    target.mTextErrorLoad = null;
  }
}
