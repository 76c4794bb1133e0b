/*
 * Binds the friend row's extra views on top of the shared name label. bind runs the parent binding
 * first, then finds and casts the avatar image and the delete and friend buttons by id. unbind
 * clears the parent's field before nulling these three.
 */
package asia.geeeksplay.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import asia.geeeksplay.R;
import asia.geeeksplay.ui.widget.ButtonFont;

import butterknife.ButterKnife;

public class FriendListAdapter$FriendViewHolder$$ViewBinder<T extends FriendListAdapter.FriendViewHolder> extends FriendListAdapter$AbstractViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Calling the parent first is what fills mTextName; without it a friend row would bind its
    // buttons but keep a null name view.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.image_avatar, "field 'mImageAvatar'");
    target.mImageAvatar = finder.castView(view, R.id.image_avatar, "field 'mImageAvatar'");
    view = finder.findRequiredView(source, R.id.button_delete, "field 'mButtonDelete'");
    target.mButtonDelete = finder.castView(view, R.id.button_delete, "field 'mButtonDelete'");
    view = finder.findRequiredView(source, R.id.button_friend, "field 'mButtonFriend'");
    target.mButtonFriend = finder.castView(view, R.id.button_friend, "field 'mButtonFriend'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mImageAvatar = null;
    target.mButtonDelete = null;
    target.mButtonFriend = null;
  }
}
