/*
 * Connects every view the fragment needs from its inflated layout to the matching AppInfoFragment
 * field, and later clears those fields. bind looks up each id under source through the finder and
 * casts it to the field's type, so the layout must already be inflated when it runs.
 * AppInfoFragment calls ButterKnife.bind in onCreateView for this. The retry text view also gets a
 * click listener that calls back into the fragment, and five avatar views are gathered into a
 * single array. unbind sets every field back to null, so the fragment can no longer reach views
 * from the old layout.
 */
package asia.geeeksplay.ui.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import asia.geeeksplay.R;
import asia.geeeksplay.ui.widget.ButtonFont;
import asia.geeeksplay.ui.widget.ImageViewRatio;
import asia.geeeksplay.ui.widget.TextViewFont;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * T is bounded by AppInfoFragment, so the same binder also accepts subclasses and writes the
 * package-visible fields they inherit.
 */
public class AppInfoFragment$$ViewBinder<T extends AppInfoFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each description string such as "field 'mProgressBar'" only labels the error ButterKnife
     * raises when an id is missing from the layout or its view has the wrong type. A layout that
     * lacks any of these ids makes bind fail instead of leaving a field null.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The single local view is reused for every lookup; each value is stored in its field
        // before the next lookup overwrites it.
        view = finder.findRequiredView(source, R.id.layout_fragment_app_detail, "field 'mLayoutCampaignInfo'");
        target.mLayoutCampaignInfo = finder.castView(view, R.id.layout_fragment_app_detail, "field 'mLayoutCampaignInfo'");
        view = finder.findRequiredView(source, R.id.progressbar_loading, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.progressbar_loading, "field 'mProgressBar'");
        view = finder.findRequiredView(source, R.id.text_description_more, "field 'mTxtDesMore'");
        target.mTxtDesMore = finder.castView(view, R.id.text_description_more, "field 'mTxtDesMore'");
        view = finder.findRequiredView(source, R.id.text_short_description, "field 'mTxtShortDescription'");
        target.mTxtShortDescription = finder.castView(view, R.id.text_short_description, "field 'mTxtShortDescription'");
        view = finder.findRequiredView(source, R.id.recycler_image_app_detail, "field 'mRecyclerThumb'");
        target.mRecyclerThumb = finder.castView(view, R.id.recycler_image_app_detail, "field 'mRecyclerThumb'");
        view = finder.findRequiredView(source, R.id.layoutErrorShow, "field 'mLayoutErrorShow'");
        target.mLayoutErrorShow = finder.castView(view, R.id.layoutErrorShow, "field 'mLayoutErrorShow'");
        // The description names both the field and the method because this one view backs
        // mTextErrorLoad and also the retry handler attached just below.
        view = finder.findRequiredView(source, R.id.text_no_data_loaded, "field 'mTextErrorLoad' and method 'onTouchErrorScreen'");
        target.mTextErrorLoad = finder.castView(view, R.id.text_no_data_loaded, "field 'mTextErrorLoad'");
        // A debouncing listener ignores rapid repeated taps, so one tap on the error text starts a
        // single reload and not several overlapping ones.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // The listener captures the final target, so the click calls onTouchErrorScreen on
                // the fragment instance that was bound.
                target.onTouchErrorScreen();
            }
        });
        view = finder.findRequiredView(source, R.id.recycle_multiple_gift_code, "field 'mRecyclerMultipleGiftCode'");
        target.mRecyclerMultipleGiftCode = finder.castView(view, R.id.recycle_multiple_gift_code, "field 'mRecyclerMultipleGiftCode'");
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
        // Array order follows the ids one to five, which matches the index the fragment uses when
        // it reveals avatars 0..4. All five views are required, like the single fields.
        target.imageFriends = ButterKnife.Finder.arrayOf(
        finder.<ImageView>findRequiredView(source, R.id.image_friend_one, "field 'imageFriends'"), 
        finder.<ImageView>findRequiredView(source, R.id.image_friend_two, "field 'imageFriends'"), 
        finder.<ImageView>findRequiredView(source, R.id.image_friend_three, "field 'imageFriends'"), 
        finder.<ImageView>findRequiredView(source, R.id.image_friend_four, "field 'imageFriends'"), 
        finder.<ImageView>findRequiredView(source, R.id.image_friend_five, "field 'imageFriends'"));
    }

    /**
     * Clearing the references after the view hierarchy is gone stops the fragment from holding
     * views of a destroyed layout. Any code that touches these fields after unbind will find null.
     */
    @Override public void unbind(T target) {
        target.mLayoutCampaignInfo = null;
        target.mProgressBar = null;
        target.mTxtDesMore = null;
        target.mTxtShortDescription = null;
        target.mRecyclerThumb = null;
        target.mLayoutErrorShow = null;
        target.mTextErrorLoad = null;
        target.mRecyclerMultipleGiftCode = null;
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
        // Only the array reference is dropped; the element views are released together with the
        // array.
        target.imageFriends = null;
    }
}
