/*
 * Connects the fragment's view fields to the views of its inflated layout, and clears them again.
 * bind looks up each required view by id in the source, casts it to the field's type and stores it
 * on the target. It also hooks a click on the error panel to the fragment's retry method, and
 * unbind nulls the same five fields.
 */
package asia.geeeksplay.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import asia.geeeksplay.R;
import asia.geeeksplay.ui.widget.TextViewFont;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FriendListFragment$$ViewBinder<T extends FriendListFragment> implements
        ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, and the method where there is one, that need this
    // view, so a missing id can be reported in terms of the fragment's code. castView then
    // converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.recycle_friend_list, "field 'mRecycleFriendList'");
    target.mRecycleFriendList = finder.castView(view, R.id.recycle_friend_list, "field 'mRecycleFriendList'");
    view = finder.findRequiredView(source, R.id.linear_error_show, "field 'mLinearErrorShow' and method 'onTouchErrorScreen'");
    target.mLinearErrorShow = finder.castView(view, R.id.linear_error_show, "field 'mLinearErrorShow'");
    // The debouncing listener drops a click that comes right after another, so a fast double tap
    // on the error panel runs onTouchErrorScreen once, not twice.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onTouchErrorScreen();
          }
        });
    view = finder.findRequiredView(source, R.id.txtShowError, "field 'mTextShowError'");
    target.mTextShowError = finder.castView(view, R.id.txtShowError, "field 'mTextShowError'");
    view = finder.findRequiredView(source, R.id.txtEmoticon, "field 'mTextEmoticon'");
    target.mTextEmoticon = finder.castView(view, R.id.txtEmoticon, "field 'mTextEmoticon'");
    view = finder.findRequiredView(source, R.id.progressbar_loading, "field 'mProgressBarLoading'");
    target.mProgressBarLoading = finder.castView(view, R.id.progressbar_loading, "field 'mProgressBarLoading'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the references to the old views; the fragment must not use them
    // between unbind and the next bind.
    target.mRecycleFriendList = null;
    target.mLinearErrorShow = null;
    target.mTextShowError = null;
    target.mTextEmoticon = null;
    target.mProgressBarLoading = null;
  }
}
