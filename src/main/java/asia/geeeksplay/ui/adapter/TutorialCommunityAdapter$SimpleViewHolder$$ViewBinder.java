/*
 * Binds the four views of one community list row to the holder's fields by resource id, and clears
 * those fields again on unbind.
 */
package asia.geeeksplay.ui.adapter;

import android.view.View;

import asia.geeeksplay.R;

import butterknife.ButterKnife;

public class TutorialCommunityAdapter$SimpleViewHolder$$ViewBinder<T extends TutorialCommunityAdapter.SimpleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the given field, when the id is missing from source. castView
    // then casts the found view to the field's type.
    view = finder.findRequiredView(source, R.id.img_app_icon, "field 'mImgAppIcon'");
    target.mImgAppIcon = finder.castView(view, R.id.img_app_icon, "field 'mImgAppIcon'");
    view = finder.findRequiredView(source, R.id.text_app_title, "field 'mAppTitle'");
    target.mAppTitle = finder.castView(view, R.id.text_app_title, "field 'mAppTitle'");
    view = finder.findRequiredView(source, R.id.btn_join_tutorial_community, "field 'mButtonJoin'");
    target.mButtonJoin = finder.castView(view, R.id.btn_join_tutorial_community, "field 'mButtonJoin'");
    view = finder.findRequiredView(source, R.id.img_gift_icon, "field 'mImageGiftCard'");
    target.mImageGiftCard = finder.castView(view, R.id.img_gift_icon, "field 'mImageGiftCard'");
  }

  /**
   * Nulls every field bound above so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.mImgAppIcon = null;
    target.mAppTitle = null;
    target.mButtonJoin = null;
    target.mImageGiftCard = null;
  }
}
