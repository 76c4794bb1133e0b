/*
 * Copies the views of one gift-code list row into the fields of a SimpleViewHolder, and later
 * clears those fields again. bind looks up each view by its resource id inside the row, casts it
 * to the field's widget type and assigns it. The five friend avatar image views are gathered into
 * one array in a fixed order. unbind sets to null every field that bind assigned.
 * ButterKnife.bind(this, view) in the holder's constructor reaches this binder, so binding
 * finishes before the adapter fills any row.
 */
package asia.geeeksplay.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import asia.geeeksplay.R;
import asia.geeeksplay.ui.widget.ButtonFont;
import asia.geeeksplay.ui.widget.ImageViewRatio;
import asia.geeeksplay.ui.widget.TextViewFont;

import butterknife.ButterKnife;

/**
 * T is bounded by SimpleViewHolder so the binder can write that holder's fields directly. Those
 * fields have no access modifier, so this class must stay in the same package as the adapter.
 */
public class MultipleGiftCodeAdapter$SimpleViewHolder$$ViewBinder<T extends MultipleGiftCodeAdapter.SimpleViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated row view, and finder decides how to search it. The quoted string passed
   * with each lookup names the field, and it is used in the exception raised when a view is
   * missing or has an unexpected type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: findRequiredView fails if the id is absent from the row, and
    // castView fails if the view found is not the field's declared widget type. A layout change
    // that drops or retypes one of these ids therefore breaks row creation at once, rather than at
    // the first use of the field.
    view = finder.findRequiredView(source, R.id.image_promo, "field 'mImagePromo'");
    target.mImagePromo = (ImageViewRatio) finder.castView(view, R.id.image_promo, "field 'mImagePromo'");
    view = finder.findRequiredView(source, R.id.layout_reserve, "field 'mLayoutReserve'");
    target.mLayoutReserve = (RelativeLayout) finder.castView(view, R.id.layout_reserve, "field 'mLayoutReserve'");
    view = finder.findRequiredView(source, R.id.image_gift_code, "field 'mImageGift'");
    target.mImageGift = (ImageView) finder.castView(view, R.id.image_gift_code, "field 'mImageGift'");
    view = finder.findRequiredView(source, R.id.text_reservation_reserveTotal, "field 'mTxtReservation'");
    target.mTxtReservation = (TextViewFont) finder.castView(view, R.id.text_reservation_reserveTotal, "field 'mTxtReservation'");
    view = finder.findRequiredView(source, R.id.text_reserve, "field 'mTxtReserve'");
    target.mTxtReserve = (TextViewFont) finder.castView(view, R.id.text_reserve, "field 'mTxtReserve'");
    view = finder.findRequiredView(source, R.id.text_code, "field 'mTxtCode'");
    target.mTxtCode = (TextViewFont) finder.castView(view, R.id.text_code, "field 'mTxtCode'");
    view = finder.findRequiredView(source, R.id.button_clipboard, "field 'mBtnClipBoard'");
    target.mBtnClipBoard = (ButtonFont) finder.castView(view, R.id.button_clipboard, "field 'mBtnClipBoard'");
    view = finder.findRequiredView(source, R.id.text_description_code, "field 'mTxtDescriptionCode'");
    target.mTxtDescriptionCode = (TextViewFont) finder.castView(view, R.id.text_description_code, "field 'mTxtDescriptionCode'");
    view = finder.findRequiredView(source, R.id.text_how_to, "field 'mTxtHowTo'");
    target.mTxtHowTo = (TextViewFont) finder.castView(view, R.id.text_how_to, "field 'mTxtHowTo'");
    view = finder.findRequiredView(source, R.id.text_date_code, "field 'mTxtDateCode'");
    target.mTxtDateCode = (TextViewFont) finder.castView(view, R.id.text_date_code, "field 'mTxtDateCode'");
    view = finder.findRequiredView(source, R.id.layout_contact, "field 'mLayoutContact'");
    target.mLayoutContact = (RelativeLayout) finder.castView(view, R.id.layout_contact, "field 'mLayoutContact'");
    view = finder.findRequiredView(source, R.id.text_contact_email, "field 'mTxtContactEmail'");
    target.mTxtContactEmail = (TextViewFont) finder.castView(view, R.id.text_contact_email, "field 'mTxtContactEmail'");
    view = finder.findRequiredView(source, R.id.text_number_friend, "field 'mTxtNumberFriend'");
    target.mTxtNumberFriend = (TextViewFont) finder.castView(view, R.id.text_number_friend, "field 'mTxtNumberFriend'");
    view = finder.findRequiredView(source, R.id.layout_friend_list, "field 'mLayoutJoinedFriend'");
    target.mLayoutJoinedFriend = (LinearLayout) finder.castView(view, R.id.layout_friend_list, "field 'mLayoutJoinedFriend'");
    view = finder.findRequiredView(source, R.id.button_reward_app_detail, "field 'mBtnReward'");
    target.mBtnReward = (ButtonFont) finder.castView(view, R.id.button_reward_app_detail, "field 'mBtnReward'");
    view = finder.findRequiredView(source, R.id.text_more_des_gift_code, "field 'mTxtMoreDescriptionGiftCode'");
    target.mTxtMoreDescriptionGiftCode = (TextViewFont) finder.castView(view, R.id.text_more_des_gift_code, "field 'mTxtMoreDescriptionGiftCode'");
    // The array order fixes the avatar indices: index 0 is image_friend_one and index 4 is
    // image_friend_five. onBindViewHolder fills these slots by index, so a row with two friends
    // shows only the first two images. The array length of 5 matches the adapter's limit of five
    // avatars.
    target.imageFriends = ButterKnife.Finder.arrayOf(new ImageView[]{
        (ImageView) finder.findRequiredView(source, R.id.image_friend_one, "field 'imageFriends'"),
        (ImageView) finder.findRequiredView(source, R.id.image_friend_two, "field 'imageFriends'"),
        (ImageView) finder.findRequiredView(source, R.id.image_friend_three, "field 'imageFriends'"),
        (ImageView) finder.findRequiredView(source, R.id.image_friend_four, "field 'imageFriends'"),
        (ImageView) finder.findRequiredView(source, R.id.image_friend_five, "field 'imageFriends'")});
  }

  /**
   * Clears exactly the fields that bind assigns, including the avatar array. layoutParams is not
   * touched, because bind never sets it.
   */
  @Override public void unbind(T target) {
    target.mImagePromo = null;
    target.mLayoutReserve = null;
    target.mImageGift = null;
    target.mTxtReservation = null;
    target.mTxtReserve = null;
    target.mTxtCode = null;
    target.mBtnClipBoard = null;
    target.mTxtDescriptionCode = null;
    target.mTxtHowTo = null;
    target.mTxtDateCode = null;
    target.mLayoutContact = null;
    target.mTxtContactEmail = null;
    target.mTxtNumberFriend = null;
    target.mLayoutJoinedFriend = null;
    target.mBtnReward = null;
    target.mTxtMoreDescriptionGiftCode = null;
    target.imageFriends = null;
  }
}
