/*
 * Wires the image grid holder: bind requires the view with id image_selected in the source, casts
 * it and stores it in mImageSelected, and unbind clears the reference again.
 */
package asia.geeeksplay.ui.adapter;

import android.view.View;

import asia.geeeksplay.R;

import butterknife.ButterKnife;

public class ImageAdapter$SimpleViewHolder$$ViewBinder<T extends asia.geeeksplay.ui.adapter.ImageAdapter.SimpleViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image_selected, "field 'mImageSelected'");
        target.mImageSelected = finder.castView(view, R.id.image_selected, "field 'mImageSelected'");
    }

    @Override public void unbind(T target) {
        target.mImageSelected = null;
    }
}
