/*
 * Generated ButterKnife binder that connects each annotated view field of the tutorial community
 * screen to its view from the inflated layout. bind looks up every id in source and casts the view
 * to the field's declared type, and unbind clears the same six fields.
 */
package asia.geeeksplay.ui.activity;

import android.view.View;

import asia.geeeksplay.R;

import butterknife.ButterKnife;

public class TutorialCommunityActivity$$ViewBinder<T extends asia.geeeksplay.ui.activity.TutorialCommunityActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so a layout missing one of these ids makes binding fail;
   * the quoted field name is only used in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView_tutorial_community, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView_tutorial_community, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.layoutErrorShow, "field 'mLayoutErrorShow'");
    target.mLayoutErrorShow = finder.castView(view, R.id.layoutErrorShow, "field 'mLayoutErrorShow'");
    view = finder.findRequiredView(source, R.id.text_no_data_loaded, "field 'mTextDataLoadedError'");
    target.mTextDataLoadedError = finder.castView(view, R.id.text_no_data_loaded, "field 'mTextDataLoadedError'");
    view = finder.findRequiredView(source, R.id.progressbar_tutorial_community, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressbar_tutorial_community, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.text_skip, "field 'mTxtSkip'");
    target.mTxtSkip = finder.castView(view, R.id.text_skip, "field 'mTxtSkip'");
    view = finder.findRequiredView(source, R.id.text_done, "field 'mTxtDone'");
    target.mTxtDone = finder.castView(view, R.id.text_done, "field 'mTxtDone'");
  }

  /**
   * Nulls exactly the fields bind set, so the target keeps no view references once unbound.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mLayoutErrorShow = null;
    target.mTextDataLoadedError = null;
    target.mProgressBar = null;
    target.mTxtSkip = null;
    target.mTxtDone = null;
  }
}
