/*
 * Binds the seven promotion-card views by id into a PromotionViewHolder and nulls them on unbind.
 * It implements ViewBinder directly instead of extending the feed binder, because the promotion
 * holder extends the plain ViewHolder and has no option-message field to fill.
 */
package asia.geeeksplay.ui.adapter;

import android.view.View;

import asia.geeeksplay.R;

import butterknife.ButterKnife;

public class DashboardAdapter$PromotionViewHolder$$ViewBinder<T extends DashboardAdapter.PromotionViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each lookup fails with an error naming the field when its id is absent. castView fails
        // the same way when the view is not of the field's type, for example when the view under
        // mImageBanner is not an ImageViewRatio.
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

    @Override
    public void unbind(T target) {
        // Only this holder's own seven fields are cleared, since there is no parent binder to
        // call.
        target.mTextTitle = null;
        target.mTextDescription = null;
        target.mTextButtonJoin = null;
        target.mTextButtonShare = null;
        target.mImageBanner = null;
        target.mImagePlay = null;
        target.mImageAppIcon = null;
    }
}
