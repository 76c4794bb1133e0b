/*
 * Finds each view the create-topic screen uses by its layout id and stores it in the matching
 * field of the target activity, then clears those fields again on unbind. The activity must call
 * bind before it reads any of these fields, because they stay null until then.
 */
package asia.geeeksplay.ui.activity;

import android.view.View;

import asia.geeeksplay.R;

import butterknife.ButterKnife;

public class CreateTopicActivity$$ViewBinder<T extends CreateTopicActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair first looks up a required view, where a missing id is an error that names the quoted
   * field, and then casts it to the field's declared type. The pairs do not depend on each other,
   * so their order does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_back_left, "field 'mImageBackLeft'");
    target.mImageBackLeft = finder.castView(view, R.id.image_back_left, "field 'mImageBackLeft'");
    view = finder.findRequiredView(source, R.id.image_icon_app, "field 'mImageIconAPp'");
    target.mImageIconAPp = finder.castView(view, R.id.image_icon_app, "field 'mImageIconAPp'");
    view = finder.findRequiredView(source, R.id.text_title_app, "field 'mTxtTitleApp'");
    target.mTxtTitleApp = finder.castView(view, R.id.text_title_app, "field 'mTxtTitleApp'");
    view = finder.findRequiredView(source, R.id.btn_post_topic, "field 'mButtonPost'");
    target.mButtonPost = finder.castView(view, R.id.btn_post_topic, "field 'mButtonPost'");
    view = finder.findRequiredView(source, R.id.edt_title_topic, "field 'mEdtTitleTopic'");
    target.mEdtTitleTopic = finder.castView(view, R.id.edt_title_topic, "field 'mEdtTitleTopic'");
    view = finder.findRequiredView(source, R.id.edt_detail_topic, "field 'mEdtDetailTopic'");
    target.mEdtDetailTopic = finder.castView(view, R.id.edt_detail_topic, "field 'mEdtDetailTopic'");
    view = finder.findRequiredView(source, R.id.image_select_picture, "field 'mImageSelectPicture'");
    target.mImageSelectPicture = finder.castView(view, R.id.image_select_picture, "field 'mImageSelectPicture'");
    view = finder.findRequiredView(source, R.id.recycler_view_image, "field 'mRecyclerViewImageTopic'");
    target.mRecyclerViewImageTopic = finder.castView(view, R.id.recycler_view_image, "field 'mRecyclerViewImageTopic'");
  }

  /**
   * Sets to null the same eight fields that bind filled, so the activity stops holding its views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.mImageBackLeft = null;
    target.mImageIconAPp = null;
    target.mTxtTitleApp = null;
    target.mButtonPost = null;
    target.mEdtTitleTopic = null;
    target.mEdtDetailTopic = null;
    target.mImageSelectPicture = null;
    target.mRecyclerViewImageTopic = null;
  }
}
