/*
 * Binds the shared name label for friend-list rows: bind finds the view with id text_name in the
 * source, casts it and stores it in mTextName, and unbind sets that field back to null.
 */
package asia.geeeksplay.ui.adapter;

import android.view.View;

import asia.geeeksplay.R;
import asia.geeeksplay.ui.widget.TextViewFont;

import butterknife.ButterKnife;

public class FriendListAdapter$AbstractViewHolder$$ViewBinder<T extends FriendListAdapter.AbstractViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.text_name, "field 'mTextName'");
  }

  @Override public void unbind(T target) {
    target.mTextName = null;
  }
}
