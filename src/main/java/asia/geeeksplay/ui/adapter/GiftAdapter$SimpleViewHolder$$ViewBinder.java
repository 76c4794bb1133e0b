/*
 * Wires the gift row's twelve views into GiftAdapter.SimpleViewHolder for ButterKnife. bind looks
 * up each id in the source with findRequiredView, which fails with the quoted field name if the id
 * is missing. castView then assigns the view to the matching holder field, typed as LinearLayout,
 * ImageView, TextViewFont or TriangleBackgroundView. unbind nulls the same twelve fields so the
 * holder drops its view references.
 */
package asia.geeeksplay.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import asia.geeeksplay.R;
import asia.geeeksplay.ui.widget.TextViewFont;
import asia.geeeksplay.ui.widget.TriangleBackgroundView;

import butterknife.ButterKnife;

public class GiftAdapter$SimpleViewHolder$$ViewBinder<T extends GiftAdapter.SimpleViewHolder>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_gift_container, "field 'mItemGiftContainer'");
    target.mItemGiftContainer = finder.castView(view, R.id.item_gift_container, "field 'mItemGiftContainer'");
    view = finder.findRequiredView(source, R.id.text_remaining_days, "field 'mTextRemainingDays'");
    target.mTextRemainingDays = finder.castView(view, R.id.text_remaining_days, "field 'mTextRemainingDays'");
    // The image_campaign view goes into the field named icon, which GiftAdapter fills through
    // Picasso.
    view = finder.findRequiredView(source, R.id.image_campaign, "field 'icon'");
    target.icon = finder.castView(view, R.id.image_campaign, "field 'icon'");
    view = finder.findRequiredView(source, R.id.image_gift_card, "field 'mImageGiftCard'");
    target.mImageGiftCard = finder.castView(view, R.id.image_gift_card, "field 'mImageGiftCard'");
    view = finder.findRequiredView(source, R.id.text_campaign_name, "field 'mAppName'");
    target.mAppName = finder.castView(view, R.id.text_campaign_name, "field 'mAppName'");
    view = finder.findRequiredView(source, R.id.text_campaign_reservation, "field 'mReservation'");
    target.mReservation = finder.castView(view, R.id.text_campaign_reservation, "field 'mReservation'");
    view = finder.findRequiredView(source, R.id.text_app_title, "field 'mAppTitle'");
    target.mAppTitle = finder.castView(view, R.id.text_app_title, "field 'mAppTitle'");
    // triangle_view is the backdrop that GiftAdapter keeps in step with the remaining-days
    // sticker's visibility.
    view = finder.findRequiredView(source, R.id.triangle_view, "field 'mTriangleBackgroundView'");
    target.mTriangleBackgroundView = finder.castView(view, R.id.triangle_view, "field 'mTriangleBackgroundView'");
    view = finder.findRequiredView(source, R.id.text_lottery, "field 'mTextLottery'");
    target.mTextLottery = finder.castView(view, R.id.text_lottery, "field 'mTextLottery'");
    view = finder.findRequiredView(source, R.id.text_pre_launch, "field 'mTextPreLaunch'");
    target.mTextPreLaunch = finder.castView(view, R.id.text_pre_launch, "field 'mTextPreLaunch'");
    view = finder.findRequiredView(source, R.id.text_expiration_date, "field 'mTextExpirationDate'");
    target.mTextExpirationDate = finder.castView(view, R.id.text_expiration_date, "field 'mTextExpirationDate'");
    view = finder.findRequiredView(source, R.id.text_expiration, "field 'mTextExpiration'");
    target.mTextExpiration = finder.castView(view, R.id.text_expiration, "field 'mTextExpiration'");
  }

  /**
   * Clears the fields in the same order they were bound. A holder used after unbind would find
   * null views.
   */
  @Override public void unbind(T target) {
    target.mItemGiftContainer = null;
    target.mTextRemainingDays = null;
    target.icon = null;
    target.mImageGiftCard = null;
    target.mAppName = null;
    target.mReservation = null;
    target.mAppTitle = null;
    target.mTriangleBackgroundView = null;
    target.mTextLottery = null;
    target.mTextPreLaunch = null;
    target.mTextExpirationDate = null;
    target.mTextExpiration = null;
  }
}
