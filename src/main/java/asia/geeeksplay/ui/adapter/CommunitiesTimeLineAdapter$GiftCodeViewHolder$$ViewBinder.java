/*
 * Fills and clears the view fields of a CommunitiesTimeLineAdapter.GiftCodeViewHolder: eighteen
 * single views plus one array of five friend avatars. bind resolves each id inside source with
 * findRequiredView and converts it with castView, failing with an error that names the field when
 * an id is absent or of the wrong type. The views for the nested multiple-code list and for the
 * single-code detail layout are both required, so the row layout has to contain every id even
 * though the adapter shows only one of the two at a time. unbind nulls all nineteen fields.
 */
package asia.geeeksplay.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import asia.geeeksplay.R;

import butterknife.ButterKnife;

public class CommunitiesTimeLineAdapter$GiftCodeViewHolder$$ViewBinder<T extends CommunitiesTimeLineAdapter.GiftCodeViewHolder>
        implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from ButterKnife.bind on the holder; source is the row's root view, and every lookup
   * below is scoped to it.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The nested RecyclerView and the single gift code layout are looked up together; the adapter
    // toggles their visibility per row.
    view = finder.findRequiredView(source, R.id.recycle_multiple_gift_code, "field 'mRecyclerViewGiftCode'");
    target.mRecyclerViewGiftCode = finder.castView(view, R.id.recycle_multiple_gift_code, "field 'mRecyclerViewGiftCode'");
    view = finder.findRequiredView(source, R.id.layout_one_gift_code, "field 'mLayoutGiftCode'");
    target.mLayoutGiftCode = finder.castView(view, R.id.layout_one_gift_code, "field 'mLayoutGiftCode'");
    view = finder.findRequiredView(source, R.id.image_promo, "field 'mImagePromo'");
    target.mImagePromo = finder.castView(view, R.id.image_promo, "field 'mImagePromo'");
    view = finder.findRequiredView(source, R.id.layout_reserve, "field 'mLayoutReserve'");
    target.mLayoutReserve = finder.castView(view, R.id.layout_reserve, "field 'mLayoutReserve'");
    view = finder.findRequiredView(source, R.id.image_gift_code, "field 'mImageGift'");
    target.mImageGift = finder.castView(view, R.id.image_gift_code, "field 'mImageGift'");
    view = finder.findRequiredView(source, R.id.text_reservation_reserveTotal, "field 'mTxtReservation'");
    target.mTxtReservation = finder.castView(view, R.id.text_reservation_reserveTotal, "field 'mTxtReservation'");
    view = finder.findRequiredView(source, R.id.text_reserve, "field 'mTxtReserve'");
    target.mTxtReserve = finder.castView(view, R.id.text_reserve, "field 'mTxtReserve'");
    view = finder.findRequiredView(source, R.id.text_code, "field 'mTxtCode'");
    target.mTxtCode = finder.castView(view, R.id.text_code, "field 'mTxtCode'");
    // The copy button and the reward button are ButtonFont views, so a plain Button under these
    // ids would fail the cast.
    view = finder.findRequiredView(source, R.id.button_clipboard, "field 'mBtnClipBoard'");
    target.mBtnClipBoard = finder.castView(view, R.id.button_clipboard, "field 'mBtnClipBoard'");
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
    view = finder.findRequiredView(source, R.id.text_number_friend, "field 'mTxtNumberFriend'");
    target.mTxtNumberFriend = finder.castView(view, R.id.text_number_friend, "field 'mTxtNumberFriend'");
    view = finder.findRequiredView(source, R.id.layout_friend_list, "field 'mLayoutJoinedFriend'");
    target.mLayoutJoinedFriend = finder.castView(view, R.id.layout_friend_list, "field 'mLayoutJoinedFriend'");
    view = finder.findRequiredView(source, R.id.button_reward_app_detail, "field 'mBtnReward'");
    target.mBtnReward = finder.castView(view, R.id.button_reward_app_detail, "field 'mBtnReward'");
    view = finder.findRequiredView(source, R.id.text_more_des_gift_code, "field 'mTxtMoreDescriptionGiftCode'");
    target.mTxtMoreDescriptionGiftCode = finder.castView(view, R.id.text_more_des_gift_code, "field 'mTxtMoreDescriptionGiftCode'");
    // The five avatar lookups run in the order one to five and are packed into one array, and that
    // order matters: the adapter fills avatars by friend index, so friend 0 goes to
    // image_friend_one and friend 4 to image_friend_five. The array length of five is what caps
    // the number of avatars the adapter can show, and a missing id for any of the five fails the
    // whole bind.
    target.imageFriends = ButterKnife.Finder.arrayOf(finder.<ImageView>findRequiredView(source, R.id.image_friend_one, "field 'imageFriends'"), finder.<ImageView>findRequiredView(source, R.id.image_friend_two, "field 'imageFriends'"), finder.<ImageView>findRequiredView(source, R.id.image_friend_three, "field 'imageFriends'"), finder.<ImageView>findRequiredView(source, R.id.image_friend_four, "field 'imageFriends'"), finder.<ImageView>findRequiredView(source, R.id.image_friend_five, "field 'imageFriends'"));
  }

  /**
   * The avatar array field is set to null as a whole; its elements are not cleared one by one.
   */
  @Override public void unbind(T target) {
    target.mRecyclerViewGiftCode = null;
    target.mLayoutGiftCode = null;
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
