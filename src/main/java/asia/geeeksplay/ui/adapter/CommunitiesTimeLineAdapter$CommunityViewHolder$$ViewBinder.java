/*
 * Fills the view fields of a CommunitiesTimeLineAdapter.CommunityViewHolder from its row layout
 * and clears them again. bind looks up each id inside source with findRequiredView, which fails
 * with an error naming the field when the id is absent, and castView then converts the view to the
 * field's declared type. unbind sets the same twelve fields back to null so the holder no longer
 * references the row's views.
 */
package asia.geeeksplay.ui.adapter;

import android.view.View;

import asia.geeeksplay.R;

import butterknife.ButterKnife;

public class CommunitiesTimeLineAdapter$CommunityViewHolder$$ViewBinder<T extends CommunitiesTimeLineAdapter.CommunityViewHolder>
        implements ButterKnife.ViewBinder<T> {
  /**
   * Runs when ButterKnife.bind is called on the holder, with source being the row's root view. The
   * quoted field names are used only in the error text when a lookup or cast fails.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The target type comes from the field, so a view of another class under this id makes
    // castView throw instead of assigning.
    view = finder.findRequiredView(source, R.id.image_campaign, "field 'mImageCampaign'");
    target.mImageCampaign = finder.castView(view, R.id.image_campaign, "field 'mImageCampaign'");
    view = finder.findRequiredView(source, R.id.image_good, "field 'mImageGood'");
    target.mImageGood = finder.castView(view, R.id.image_good, "field 'mImageGood'");
    view = finder.findRequiredView(source, R.id.image_share, "field 'mImageShare'");
    target.mImageShare = finder.castView(view, R.id.image_share, "field 'mImageShare'");
    view = finder.findRequiredView(source, R.id.text_good_like, "field 'mTxtGoodLike'");
    target.mTxtGoodLike = finder.castView(view, R.id.text_good_like, "field 'mTxtGoodLike'");
    view = finder.findRequiredView(source, R.id.text_share, "field 'mTxtShare'");
    target.mTxtShare = finder.castView(view, R.id.text_share, "field 'mTxtShare'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'mTxtTitle'");
    target.mTxtTitle = finder.castView(view, R.id.text_title, "field 'mTxtTitle'");
    view = finder.findRequiredView(source, R.id.text_number_good, "field 'mTxtNumberGood'");
    target.mTxtNumberGood = finder.castView(view, R.id.text_number_good, "field 'mTxtNumberGood'");
    view = finder.findRequiredView(source, R.id.text_number_view, "field 'mTxtNumberView'");
    target.mTxtNumberView = finder.castView(view, R.id.text_number_view, "field 'mTxtNumberView'");
    // button_good and button_share are bound as whole layouts because the adapter puts its good
    // and share click listeners on these containers, not on the icons inside them.
    view = finder.findRequiredView(source, R.id.button_good, "field 'mLayoutGood'");
    target.mLayoutGood = finder.castView(view, R.id.button_good, "field 'mLayoutGood'");
    view = finder.findRequiredView(source, R.id.button_share, "field 'mLayoutShare'");
    target.mLayoutShare = finder.castView(view, R.id.button_share, "field 'mLayoutShare'");
    view = finder.findRequiredView(source, R.id.linear_news_content, "field 'mLinearNewsContent'");
    target.mLinearNewsContent = finder.castView(view, R.id.linear_news_content, "field 'mLinearNewsContent'");
    view = finder.findRequiredView(source, R.id.image_play, "field 'mImagePlay'");
    target.mImagePlay = finder.castView(view, R.id.image_play, "field 'mImagePlay'");
  }

  /**
   * Every field assigned in bind is cleared here, so code that reads the holder's views after
   * unbind sees null.
   */
  @Override public void unbind(T target) {
    target.mImageCampaign = null;
    target.mImageGood = null;
    target.mImageShare = null;
    target.mTxtGoodLike = null;
    target.mTxtShare = null;
    target.mTxtTitle = null;
    target.mTxtNumberGood = null;
    target.mTxtNumberView = null;
    target.mLayoutGood = null;
    target.mLayoutShare = null;
    target.mLinearNewsContent = null;
    target.mImagePlay = null;
  }
}
