/*
 * Fills FriendFragment's title text, back text and title bar fields from the inflated view by id
 * when bind runs, naming the field if a required view is missing.
 */
package asia.geeeksplay.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import asia.geeeksplay.R;
import asia.geeeksplay.ui.widget.TextViewFont;

import butterknife.ButterKnife;

public class FriendFragment$$ViewBinder<T extends FriendFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.text_title, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.text_back, "field 'mTextBack'");
    target.mTextBack = finder.castView(view, R.id.text_back, "field 'mTextBack'");
    view = finder.findRequiredView(source, R.id.relative_title, "field 'mRelativeTitle'");
    target.mRelativeTitle = finder.castView(view, R.id.relative_title, "field 'mRelativeTitle'");
  }

  /**
   * Nulls the same three fields so that the fragment holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mTextTitle = null;
    target.mTextBack = null;
    target.mRelativeTitle = null;
  }
}
