/*
 * Binds the four view fields of the notification-row holder to views found by id in a row, and
 * nulls them on unbind. ButterKnife.bind in the holder's constructor runs bind with the row as
 * source.
 */
package asia.geeeksplay.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import asia.geeeksplay.R;
import asia.geeeksplay.ui.widget.TextViewFont;

import butterknife.ButterKnife;

public class NotificationListAdapter$ViewHolder$$ViewBinder<T extends NotificationListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds a required view, failing if the row layout lacks that id, then casts it to
    // the field's declared type.
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.text_title, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.text_sub_title, "field 'mTextSubTitle'");
    target.mTextSubTitle = finder.castView(view, R.id.text_sub_title, "field 'mTextSubTitle'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'mTextTime'");
    target.mTextTime = finder.castView(view, R.id.text_time, "field 'mTextTime'");
  }

  @Override
  public void unbind(T target) {
    target.mImage = null;
    target.mTextTitle = null;
    target.mTextSubTitle = null;
    target.mTextTime = null;
  }
}
