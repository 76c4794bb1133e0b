/*
 * Binds the six views of the comment-creation screen: the back button, the topic title, the post
 * button, the picture picker, the comment text field and the image strip. bind finds each view in
 * the source by resource id with findRequiredView and casts it to its field's type with castView,
 * in the same order as the fields are declared. unbind nulls all six fields so the activity stops
 * referring to its views. The ids and field names must match the layout and the @Bind annotations
 * on CreateCommentActivity.
 */
package asia.geeeksplay.ui.activity;

import android.view.View;

import asia.geeeksplay.R;

import butterknife.ButterKnife;

public class CreateCommentActivity$$ViewBinder<T extends asia.geeeksplay.ui.activity.CreateCommentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a field description that the finder uses in its error message if the view
   * is missing or has the wrong type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_back_left_comment, "field 'mImageBackLeft'");
    target.mImageBackLeft = finder.castView(view, R.id.image_back_left_comment, "field 'mImageBackLeft'");
    view = finder.findRequiredView(source, R.id.text_title_topic, "field 'mTxtTitleTopic'");
    target.mTxtTitleTopic = finder.castView(view, R.id.text_title_topic, "field 'mTxtTitleTopic'");
    view = finder.findRequiredView(source, R.id.btn_post_comment, "field 'mButtonPostComment'");
    target.mButtonPostComment = finder.castView(view, R.id.btn_post_comment, "field 'mButtonPostComment'");
    view = finder.findRequiredView(source, R.id.image_select_picture_comment, "field 'mImageCommentPicture'");
    target.mImageCommentPicture = finder.castView(view, R.id.image_select_picture_comment, "field 'mImageCommentPicture'");
    view = finder.findRequiredView(source, R.id.edt_detail_comment, "field 'mEdtDetailComment'");
    target.mEdtDetailComment = finder.castView(view, R.id.edt_detail_comment, "field 'mEdtDetailComment'");
    // The image strip is bound last, and the activity configures it only after bind has returned.
    view = finder.findRequiredView(source, R.id.recycler_view_comment_image, "field 'mRecyclerViewImageComment'");
    target.mRecyclerViewImageComment = finder.castView(view, R.id.recycler_view_comment_image, "field 'mRecyclerViewImageComment'");
  }

  /**
   * Nulls every bound field, mirroring bind one-for-one.
   */
  @Override public void unbind(T target) {
    target.mImageBackLeft = null;
    target.mTxtTitleTopic = null;
    target.mButtonPostComment = null;
    target.mImageCommentPicture = null;
    target.mEdtDetailComment = null;
    target.mRecyclerViewImageComment = null;
  }
}
