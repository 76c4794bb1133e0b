/*
 * Connects TopicListFragment's view fields to the views found by id in the inflated layout, and
 * hooks the no-data text to onTouchErrorScreen through a debouncing click listener. bind must run
 * before the fragment reads any of these fields, and unbind sets each one back to null so the
 * fragment holds no views after teardown.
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

public class TopicListFragment$$ViewBinder<T extends TopicListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required, so a layout missing one of these ids fails binding instead of leaving
    // the field null.
    view = finder.findRequiredView(source, R.id.recyclerView_forum_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView_forum_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.layoutErrorShow, "field 'mLayoutErrorShow'");
    target.mLayoutErrorShow = finder.castView(view, R.id.layoutErrorShow, "field 'mLayoutErrorShow'");
    view = finder.findRequiredView(source, R.id.text_no_data_loaded, "field 'mTextErrorLoad' and method 'onTouchErrorScreen'");
    target.mTextErrorLoad = finder.castView(view, R.id.text_no_data_loaded, "field 'mTextErrorLoad'");
    // The view that fills mTextErrorLoad also gets this listener, and debouncing drops taps that
    // come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTouchErrorScreen();
      }
    });
    view = finder.findRequiredView(source, R.id.progressbar_forum_list, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressbar_forum_list, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.text_error_create_topic, "field 'mTxtErrorCreateTopic'");
    target.mTxtErrorCreateTopic = finder.castView(view, R.id.text_error_create_topic, "field 'mTxtErrorCreateTopic'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mLayoutErrorShow = null;
    target.mTextErrorLoad = null;
    target.mProgressBar = null;
    target.mTxtErrorCreateTopic = null;
  }
}
