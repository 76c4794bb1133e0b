/*
 * Looks up the four views the fragment needs in its inflated layout, stores them in the fragment's
 * fields, and wires taps on the error text to the fragment's retry method. bind fills the fields
 * and unbind sets them back to null, so the fields hold views only between the two calls.
 */
package asia.geeeksplay.ui.fragment;

import android.view.View;

import asia.geeeksplay.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class TopicDetailFragment$$ViewBinder<T extends asia.geeeksplay.ui.fragment.TopicDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup uses findRequiredView, so a layout missing any of these IDs makes binding fail
    // instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.recyclerView_topic_detail, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView_topic_detail, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.layoutErrorShow, "field 'mLayoutErrorShow'");
    target.mLayoutErrorShow = finder.castView(view, R.id.layoutErrorShow, "field 'mLayoutErrorShow'");
    view = finder.findRequiredView(source, R.id.text_no_data_loaded, "field 'mTextErrorLoad' and method 'onTouchErrorScreen'");
    target.mTextErrorLoad = finder.castView(view, R.id.text_no_data_loaded, "field 'mTextErrorLoad'");
    // The debouncing listener drops taps that follow each other too quickly, so a burst of taps
    // starts one reload rather than several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTouchErrorScreen();
      }
    });
    view = finder.findRequiredView(source, R.id.progressbar_topic_detail, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressbar_topic_detail, "field 'mProgressBar'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mLayoutErrorShow = null;
    target.mTextErrorLoad = null;
    target.mProgressBar = null;
  }
}
