/*
 * Fills the four view fields of an EarnPointMenuAdapter.OfferWallViewHolder. bind finds each view
 * by id in the source through the Finder and casts it to the field's type, and unbind clears the
 * same four fields. The quoted field names appear only in the error for a missing or mistyped
 * view.
 */
package asia.geeeksplay.ui.adapter;

import android.view.View;

import asia.geeeksplay.R;

import butterknife.ButterKnife;

public class EarnPointMenuAdapter$OfferWallViewHolder$$ViewBinder<T extends EarnPointMenuAdapter.OfferWallViewHolder>
        implements ButterKnife.ViewBinder<T> {

    /**
     * Reached through ButterKnife.bind in the shared SimpleViewHolder constructor, so these ids
     * must exist in the item_offer_wall layout the adapter inflates for offer rows.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
        target.mTextTitle = finder.castView(view, R.id.text_title, "field 'mTextTitle'");
        view = finder.findRequiredView(source, R.id.image_icon, "field 'mImageIcon'");
        target.mImageIcon = finder.castView(view, R.id.image_icon, "field 'mImageIcon'");
        view = finder.findRequiredView(source, R.id.loading_bar, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.loading_bar, "field 'mProgressBar'");
        view = finder.findRequiredView(source, R.id.text_limit, "field 'mTextLimit'");
        target.mTextLimit = finder.castView(view, R.id.text_limit, "field 'mTextLimit'");
    }

    @Override
    public void unbind(T target) {
        target.mTextTitle = null;
        target.mImageIcon = null;
        target.mProgressBar = null;
        target.mTextLimit = null;
    }
}
