/*
 * Binds six views of the gift code detail screen into the target's fields: three text views for
 * the description, the instructions and the expiry date, the contact row with its email text, and
 * the toolbar. Each id is looked up in the source and cast to the field's declared type. A missing
 * id stops binding with an error that names the field.
 */
package asia.geeeksplay.ui.activity;

import android.view.View;

import asia.geeeksplay.R;

public class GiftCodeDescriptionActivity$$ViewBinder<T extends asia.geeeksplay.ui.activity.GiftCodeDescriptionActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_description_code, "field 'mTxtDescriptionCode'");
    target.mTxtDescriptionCode = finder.castView(view, R.id.text_description_code, "field 'mTxtDescriptionCode'");
    view = finder.findRequiredView(source, R.id.text_how_to, "field 'mTxtHowTo'");
    target.mTxtHowTo = finder.castView(view, R.id.text_how_to, "field 'mTxtHowTo'");
    view = finder.findRequiredView(source, R.id.text_date_code, "field 'mTxtDateCode'");
    target.mTxtDateCode = finder.castView(view, R.id.text_date_code, "field 'mTxtDateCode'");
    view = finder.findRequiredView(source, R.id.layout_contact, "field 'mLayoutContact'");
    target.mLayoutContact = finder.castView(view, R.id.layout_contact, "field 'mLayoutContact'");
    view = finder.findRequiredView(source, R.id.text_contact_email, "field 'mTxtContactEmail'");
    target.mTxtContactEmail = finder.castView(view, R.id.text_contact_email, "field 'mTxtContactEmail'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  /**
   * Nulls every field that bind set, so the target no longer references the view tree once it is
   * released.
   */
  @Override public void unbind(T target) {
    target.mTxtDescriptionCode = null;
    target.mTxtHowTo = null;
    target.mTxtDateCode = null;
    target.mLayoutContact = null;
    target.mTxtContactEmail = null;
    target.mToolbar = null;
  }
}
