/*
 * Binds a gallery cell's container layout and thumbnail image into its holder by id, and nulls
 * both fields on unbind so the holder no longer refers to the views.
 */
package asia.geeeksplay.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import asia.geeeksplay.R;

import butterknife.ButterKnife;

public class GalleryAdapter$SimpleViewHolder$$ViewBinder<T extends GalleryAdapter.SimpleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the inflated cell, and the quoted field name
    // is what its error message reports.
    view = finder.findRequiredView(source, R.id.layout_image_gallery, "field 'mRelativeLayout'");
    target.mRelativeLayout = finder.castView(view, R.id.layout_image_gallery, "field 'mRelativeLayout'");
    view = finder.findRequiredView(source, R.id.image_thumbnail, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.image_thumbnail, "field 'mImageView'");
  }

  @Override public void unbind(T target) {
    target.mRelativeLayout = null;
    target.mImageView = null;
  }
}
