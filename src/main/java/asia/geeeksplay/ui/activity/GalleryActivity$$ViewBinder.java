package asia.geeeksplay.ui.activity;

import android.view.View;

import asia.geeeksplay.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class GalleryActivity$$ViewBinder<T extends GalleryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.recycler_view_gallery, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view_gallery, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.text_no_photo, "field 'mTextNoPhoto'");
    target.mTextNoPhoto = finder.castView(view, R.id.text_no_photo, "field 'mTextNoPhoto'");
    view = finder.findRequiredView(source, R.id.button_done, "method 'onDoneClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDoneClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mTextNoPhoto = null;
  }
}
