/*
 * Fills the seven view fields of a CommunitiesTimeLineAdapter.PromotionViewHolder and clears them
 * again. bind finds each id inside source with findRequiredView and casts it to the field's type,
 * failing with the quoted field name when one is missing. PromotionViewHolder makes no
 * ButterKnife.bind call of its own, so this runs through the base ViewHolder constructor.
 */
package asia.geeeksplay.ui.adapter;

import android.view.View;

import asia.geeeksplay.R;

import butterknife.ButterKnife;

public class CommunitiesTimeLineAdapter$PromotionViewHolder$$ViewBinder<T extends CommunitiesTimeLineAdapter.PromotionViewHolder>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // text_title also exists in the post row layout; lookups are scoped to source, so each row
    // resolves its own view.
    view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.text_title, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.text_description, "field 'mTextDescription'");
    target.mTextDescription = finder.castView(view, R.id.text_description, "field 'mTextDescription'");
    view = finder.findRequiredView(source, R.id.text_button_join, "field 'mTextButtonJoin'");
    target.mTextButtonJoin = finder.castView(view, R.id.text_button_join, "field 'mTextButtonJoin'");
    view = finder.findRequiredView(source, R.id.text_button_share, "field 'mTextButtonShare'");
    target.mTextButtonShare = finder.castView(view, R.id.text_button_share, "field 'mTextButtonShare'");
    view = finder.findRequiredView(source, R.id.image_banner, "field 'mImageBanner'");
    target.mImageBanner = finder.castView(view, R.id.image_banner, "field 'mImageBanner'");
    view = finder.findRequiredView(source, R.id.image_play, "field 'mImagePlay'");
    target.mImagePlay = finder.castView(view, R.id.image_play, "field 'mImagePlay'");
    view = finder.findRequiredView(source, R.id.image_app_icon, "field 'mImageAppIcon'");
    target.mImageAppIcon = finder.castView(view, R.id.image_app_icon, "field 'mImageAppIcon'");
  }

  /**
   * Clears every field assigned in bind.
   */
  @Override public void unbind(T target) {
    target.mTextTitle = null;
    target.mTextDescription = null;
    target.mTextButtonJoin = null;
    target.mTextButtonShare = null;
    target.mImageBanner = null;
    target.mImagePlay = null;
    target.mImageAppIcon = null;
  }
}
