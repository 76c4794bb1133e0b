/*
 * Binds the four views of an AppDriverAdapter row holder to their layout ids and clears them on
 * unbind. findRequiredView fails when an id is missing from the row, and castView converts each
 * view to the field's type.
 */
package asia.geeeksplay.ui.adapter;

import android.view.View;

import asia.geeeksplay.R;

import butterknife.ButterKnife;

public class AppDriverAdapter$SimpleViewHolder$$ViewBinder<T extends AppDriverAdapter.SimpleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_icon, "field 'mImageIcon'");
    target.mImageIcon = finder.castView(view, R.id.image_icon, "field 'mImageIcon'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.text_title, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.text_description, "field 'mTextDetail'");
    target.mTextDetail = finder.castView(view, R.id.text_description, "field 'mTextDetail'");
    view = finder.findRequiredView(source, R.id.text_point, "field 'mTextPoint'");
    target.mTextPoint = finder.castView(view, R.id.text_point, "field 'mTextPoint'");
  }

  /**
   * Nulls each reference so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.mImageIcon = null;
    target.mTextTitle = null;
    target.mTextDetail = null;
    target.mTextPoint = null;
  }
}
