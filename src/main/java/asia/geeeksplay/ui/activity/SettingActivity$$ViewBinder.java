/*
 * Binds SettingActivity's layout views by id into the activity's fields and wires its click
 * handlers. Each view is looked up through the ButterKnife Finder and cast to the field's declared
 * type. The description string names the field or method so that a missing id or a wrong type
 * gives a readable error. bind must run after the layout is inflated, which is why SettingActivity
 * calls ButterKnife.bind right after setContentView. unbind reverses only the field assignments.
 */
package asia.geeeksplay.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.ToggleButton;

import asia.geeeksplay.R;
import asia.geeeksplay.ui.widget.TextViewFont;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SettingActivity$$ViewBinder<T extends asia.geeeksplay.ui.activity.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The save button is both a field and a click target, so one lookup serves both, and the
    // description names both for the error message.
    view = finder.findRequiredView(source, R.id.setting_language_save_btn, "field 'mButtonSave' and method 'onSaveButtonclick'");
    target.mButtonSave = finder.castView(view, R.id.setting_language_save_btn, "field 'mButtonSave'");
    // DebouncingOnClickListener ignores clicks that arrive right after an earlier one, so a rapid
    // double tap calls the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSaveButtonclick();
        }
      });
    // Plain field bindings follow: castView checks the found view against the field's type
    // (Spinner, Toolbar, TextViewFont or ToggleButton) and throws if it does not match.
    view = finder.findRequiredView(source, R.id.setting_language_spinner, "field 'mSpinnerLanguage'");
    target.mSpinnerLanguage = finder.castView(view, R.id.setting_language_spinner, "field 'mSpinnerLanguage'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.toolbar_title, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.text_user_name, "field 'mTextUsername'");
    target.mTextUsername = finder.castView(view, R.id.text_user_name, "field 'mTextUsername'");
    view = finder.findRequiredView(source, R.id.setting_switch_push_campain, "field 'mSwitchPushCampain'");
    target.mSwitchPushCampain = finder.castView(view, R.id.setting_switch_push_campain, "field 'mSwitchPushCampain'");
    view = finder.findRequiredView(source, R.id.setting_switch_push_reserved_released, "field 'mSwitchPushReserved'");
    target.mSwitchPushReserved = finder.castView(view, R.id.setting_switch_push_reserved_released, "field 'mSwitchPushReserved'");
    view = finder.findRequiredView(source, R.id.setting_switch_push_other, "field 'mSwitchPushOther'");
    target.mSwitchPushOther = finder.castView(view, R.id.setting_switch_push_other, "field 'mSwitchPushOther'");
    // This view and the four after it are bound only for clicks and have no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.text_term_of_use, "method 'onTermOfUseClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onTermOfUseClick();
        }
      });
    view = finder.findRequiredView(source, R.id.text_privacy_policy, "method 'onPrivacyPoliceClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onPrivacyPoliceClick();
        }
      });
    view = finder.findRequiredView(source, R.id.text_contact, "method 'onContactClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onContactClick();
        }
      });
    view = finder.findRequiredView(source, R.id.text_logout, "method 'onLogoutClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onLogoutClick();
        }
      });
    view = finder.findRequiredView(source, R.id.linear_delete_account, "method 'onDeleteUserClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onDeleteUserClick();
        }
      });
  }

  /**
   * Only the eight fields are nulled; the click listeners stay on their views and keep a reference
   * to target until those views go away.
   */
  @Override public void unbind(T target) {
    target.mButtonSave = null;
    target.mSpinnerLanguage = null;
    target.mToolbar = null;
    target.mTextTitle = null;
    target.mTextUsername = null;
    target.mSwitchPushCampain = null;
    target.mSwitchPushReserved = null;
    target.mSwitchPushOther = null;
  }
}
