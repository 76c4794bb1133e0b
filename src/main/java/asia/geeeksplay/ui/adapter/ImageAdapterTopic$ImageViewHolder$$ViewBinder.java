/*
 * Wires the topic image holder: bind requires the view with id image_selected in the source, casts
 * it and stores it in mImageView, which unbind later sets back to null.
 */
package asia.geeeksplay.ui.adapter;

import android.view.View;

import asia.geeeksplay.R;

import butterknife.ButterKnife;

public class ImageAdapterTopic$ImageViewHolder$$ViewBinder<T extends asia.geeeksplay.ui.adapter.ImageAdapterTopic.ImageViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image_selected, "field 'mImageView'");
        target.mImageView = finder.castView(view, R.id.image_selected, "field 'mImageView'");
    }

    @Override public void unbind(T target) {
        target.mImageView = null;
    }
}
