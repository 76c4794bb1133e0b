/*
 * Looks up the join-user screen's views by id and stores them in the CommunityJoinUserFragment
 * fields, failing when any required view is absent. The no-data text view is both stored and wired
 * as the retry control, and unbind nulls every stored reference.
 */
package asia.geeeksplay.ui.fragment;

import android.view.View;

import asia.geeeksplay.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CommunityJoinUserFragment$$ViewBinder<T extends asia.geeeksplay.ui.fragment.CommunityJoinUserFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_invite_friend, "field 'mBtnInviteFriend'");
    target.mBtnInviteFriend = finder.castView(view, R.id.btn_invite_friend, "field 'mBtnInviteFriend'");
    view = finder.findRequiredView(source, R.id.recycler_community_join_user, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_community_join_user, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.progressbar_loading, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressbar_loading, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.layoutErrorShow, "field 'mLayoutErrorShow'");
    target.mLayoutErrorShow = finder.castView(view, R.id.layoutErrorShow, "field 'mLayoutErrorShow'");
    // This one view serves two bindings, so its lookup message names both the field and the click
    // method.
    view = finder.findRequiredView(source, R.id.text_no_data_loaded, "field 'mTextErrorLoad' and method 'onTouchErrorScreen'");
    target.mTextErrorLoad = finder.castView(view, R.id.text_no_data_loaded, "field 'mTextErrorLoad'");
    // Clicks pass through a debouncing listener, which drops further taps until the current one is
    // handled, and then call onTouchErrorScreen to reload.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onTouchErrorScreen();
        }
      });
    view = finder.findRequiredView(source, R.id.text_error_user_joined, "field 'mTxtErrorUserJoined'");
    target.mTxtErrorUserJoined = finder.castView(view, R.id.text_error_user_joined, "field 'mTxtErrorUserJoined'");
    view = finder.findRequiredView(source, R.id.view_hidden, "field 'mViewHidden'");
    // Stored as a plain View, so no cast is needed.
    target.mViewHidden = view;
  }

  @Override
  public void unbind(T target) {
    // Clears all seven references bound above so no views outlive the layout.
    target.mBtnInviteFriend = null;
    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mLayoutErrorShow = null;
    target.mTextErrorLoad = null;
    target.mTxtErrorUserJoined = null;
    target.mViewHidden = null;
  }
}
