/*
 * Connects each view in a UserProfileActivity's layout to the matching field and click handler on
 * that activity, and later clears those fields. bind looks up every view by resource ID in the
 * given source through the ButterKnife Finder, casts it to the field's type and stores it on the
 * target. For the clickable views it also installs a listener that forwards to a handler method on
 * the target. unbind is meant to follow bind: it nulls the 21 view fields but leaves the listeners
 * on the views.
 */
package asia.geeeksplay.ui.activity;

import android.view.View;

import asia.geeeksplay.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The type bound on T lets bind and unbind reach UserProfileActivity's package-private view fields
 * and protected handler methods directly, since both classes share a package.
 */
public class UserProfileActivity$$ViewBinder<T extends UserProfileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so bind fails at the first ID that is missing from the
   * layout; the quoted text names the field or method in that error. The single local view is
   * reused for each lookup, and each listener is attached to whatever view was fetched just before
   * it, so a listener block must stay directly after its own lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_user_name, "field 'mTextUserName'");
    target.mTextUserName = finder.castView(view, R.id.text_user_name, "field 'mTextUserName'");
    view = finder.findRequiredView(source, R.id.text_friends, "field 'mTextFriends'");
    target.mTextFriends = finder.castView(view, R.id.text_friends, "field 'mTextFriends'");
    view = finder.findRequiredView(source, R.id.text_reviews, "field 'mTextReviews'");
    target.mTextReviews = finder.castView(view, R.id.text_reviews, "field 'mTextReviews'");
    view = finder.findRequiredView(source, R.id.text_gender, "field 'mTextGender'");
    target.mTextGender = finder.castView(view, R.id.text_gender, "field 'mTextGender'");
    view = finder.findRequiredView(source, R.id.text_birthday, "field 'mTextBirthday'");
    target.mTextBirthday = finder.castView(view, R.id.text_birthday, "field 'mTextBirthday'");
    view = finder.findRequiredView(source, R.id.text_location, "field 'mTextLocation'");
    target.mTextLocation = finder.castView(view, R.id.text_location, "field 'mTextLocation'");
    view = finder.findRequiredView(source, R.id.text_game_preference, "field 'mTextGamePreference'");
    target.mTextGamePreference = finder.castView(view, R.id.text_game_preference, "field 'mTextGamePreference'");
    view = finder.findRequiredView(source, R.id.text_my_apps, "field 'mTextMyApps'");
    target.mTextMyApps = finder.castView(view, R.id.text_my_apps, "field 'mTextMyApps'");
    view = finder.findRequiredView(source, R.id.txtShowError, "field 'mTextShowError'");
    target.mTextShowError = finder.castView(view, R.id.txtShowError, "field 'mTextShowError'");
    view = finder.findRequiredView(source, R.id.txtEmoticon, "field 'mTextEmoticon'");
    target.mTextEmoticon = finder.castView(view, R.id.txtEmoticon, "field 'mTextEmoticon'");
    // This view has both a field and a click handler, so it is stored first and then given a
    // listener. The debouncing listener blocks further clicks on any debounced view until the main
    // thread's loop comes round again, so a quick double tap calls onButtonMessageClicked only
    // once.
    view = finder.findRequiredView(source, R.id.button_message, "field 'mButtonMessage' and method 'onButtonMessageClicked'");
    target.mButtonMessage = finder.castView(view, R.id.button_message, "field 'mButtonMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonMessageClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.button_friend_delete, "field 'mButtonFriendDelete' and method 'onButtonFriendDeleteClicked'");
    target.mButtonFriendDelete = finder.castView(view, R.id.button_friend_delete, "field 'mButtonFriendDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonFriendDeleteClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.switch_private, "field 'mSwitchPrivate'");
    target.mSwitchPrivate = finder.castView(view, R.id.switch_private, "field 'mSwitchPrivate'");
    view = finder.findRequiredView(source, R.id.linear_game_account, "field 'mLinearGameAccount'");
    target.mLinearGameAccount = finder.castView(view, R.id.linear_game_account, "field 'mLinearGameAccount'");
    view = finder.findRequiredView(source, R.id.image_avatar, "field 'mImageAvatar'");
    target.mImageAvatar = finder.castView(view, R.id.image_avatar, "field 'mImageAvatar'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mLayoutContent = finder.castView(view, R.id.layout_content, "field 'mLayoutContent'");
    // Clicking anywhere on the error panel forwards to onTouchErrorScreen, which retries the load.
    view = finder.findRequiredView(source, R.id.linear_error_show, "field 'mLinearErrorShow' and method 'onTouchErrorScreen'");
    target.mLinearErrorShow = finder.castView(view, R.id.linear_error_show, "field 'mLinearErrorShow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTouchErrorScreen();
      }
    });
    view = finder.findRequiredView(source, R.id.progressbar_loading, "field 'mProgressBarLoading'");
    target.mProgressBarLoading = finder.castView(view, R.id.progressbar_loading, "field 'mProgressBarLoading'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.button_support_id, "field 'mButtonSupportId'");
    target.mButtonSupportId = finder.castView(view, R.id.button_support_id, "field 'mButtonSupportId'");
    view = finder.findRequiredView(source, R.id.layout_support_id, "field 'mLayoutSupportId'");
    target.mLayoutSupportId = finder.castView(view, R.id.layout_support_id, "field 'mLayoutSupportId'");
    // From here on, views are bound only for clicks. No field is set, so the activity keeps no
    // reference to these five rows and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.linear_joined_apps, "method 'onJointeAppsClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onJointeAppsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.linear_my_review, "method 'onMyReviewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMyReviewClick();
      }
    });
    view = finder.findRequiredView(source, R.id.linear_add_game_account, "method 'OnAddGameAccountClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnAddGameAccountClick();
      }
    });
    view = finder.findRequiredView(source, R.id.linear_private, "method 'OnPrivateClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnPrivateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.linear_game_preference, "method 'onGamePreferenceclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGamePreferenceclick();
      }
    });
  }

  /**
   * Nulls only the fields that bind set, so the activity stops holding views once its layout is
   * gone. The click listeners stay on the views, and any handler that reads one of these fields
   * after this point would see null.
   */
  @Override public void unbind(T target) {
    target.mTextUserName = null;
    target.mTextFriends = null;
    target.mTextReviews = null;
    target.mTextGender = null;
    target.mTextBirthday = null;
    target.mTextLocation = null;
    target.mTextGamePreference = null;
    target.mTextMyApps = null;
    target.mTextShowError = null;
    target.mTextEmoticon = null;
    target.mButtonMessage = null;
    target.mButtonFriendDelete = null;
    target.mSwitchPrivate = null;
    target.mLinearGameAccount = null;
    target.mImageAvatar = null;
    target.mLayoutContent = null;
    target.mLinearErrorShow = null;
    target.mProgressBarLoading = null;
    target.mToolbar = null;
    target.mButtonSupportId = null;
    target.mLayoutSupportId = null;
  }
}
