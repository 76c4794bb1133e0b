/*
 * Connects a RedeemPointAdapter.SimpleViewHolder to its row. bind finds five child views by id in
 * the source and stores each, cast to its field type, in the holder. unbind sets those five fields
 * back to null, so the holder no longer refers to the row's views.
 */
package asia.geeeksplay.ui.adapter;

import android.view.View;

import asia.geeeksplay.R;

import butterknife.ButterKnife;

public class RedeemPointAdapter$SimpleViewHolder$$ViewBinder<T extends asia.geeeksplay.ui.adapter.RedeemPointAdapter.SimpleViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image_icon, "field 'mImageIcon'");
        target.mImageIcon = finder.castView(view, R.id.image_icon, "field 'mImageIcon'");
        view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
        target.mTextTitle = finder.castView(view, R.id.text_title, "field 'mTextTitle'");
        // The text_description id fills the field named mTextDetail. The quoted field name appears
        // only in the failure message when the id is missing.
        view = finder.findRequiredView(source, R.id.text_description, "field 'mTextDetail'");
        target.mTextDetail = finder.castView(view, R.id.text_description, "field 'mTextDetail'");
        view = finder.findRequiredView(source, R.id.text_point, "field 'mTextPoint'");
        target.mTextPoint = finder.castView(view, R.id.text_point, "field 'mTextPoint'");
        view = finder.findRequiredView(source, R.id.points, "field 'mPoints'");
        target.mPoints = finder.castView(view, R.id.points, "field 'mPoints'");
    }

    @Override
    public void unbind(T target) {
        target.mImageIcon = null;
        target.mTextTitle = null;
        target.mTextDetail = null;
        target.mTextPoint = null;
        target.mPoints = null;
    }
}
