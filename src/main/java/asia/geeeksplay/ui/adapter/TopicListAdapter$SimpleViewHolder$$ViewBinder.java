/*
 * Wires the seven views of a topic list row into a list holder's fields and releases them. bind
 * finds each view in source by resource id and casts it to the field's type, one id per field.
 * unbind nulls the same seven fields.
 */
package asia.geeeksplay.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import asia.geeeksplay.R;
import asia.geeeksplay.ui.widget.TextViewFont;

import butterknife.ButterKnife;

public class TopicListAdapter$SimpleViewHolder$$ViewBinder<T extends TopicListAdapter.SimpleViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // A missing id makes findRequiredView throw with the quoted field description, so the row
        // layout must contain all seven ids.
        view = finder.findRequiredView(source, R.id.image_icon_topic, "field 'mImageTopic'");
        target.mImageTopic = finder.castView(view, R.id.image_icon_topic, "field 'mImageTopic'");
        view = finder.findRequiredView(source, R.id.text_title_topic, "field 'mTxtTitleTopic'");
        target.mTxtTitleTopic = finder.castView(view, R.id.text_title_topic, "field 'mTxtTitleTopic'");
        view = finder.findRequiredView(source, R.id.text_date_topic, "field 'mTxtDateTopic'");
        target.mTxtDateTopic = finder.castView(view, R.id.text_date_topic, "field 'mTxtDateTopic'");
        view = finder.findRequiredView(source, R.id.text_number_comment_topic, "field 'mTxtCommentTopic'");
        target.mTxtCommentTopic = finder.castView(view, R.id.text_number_comment_topic, "field 'mTxtCommentTopic'");
        view = finder.findRequiredView(source, R.id.text_number_view_topic, "field 'mTxtViewTopic'");
        target.mTxtViewTopic = finder.castView(view, R.id.text_number_view_topic, "field 'mTxtViewTopic'");
        view = finder.findRequiredView(source, R.id.text_last_comment_topic, "field 'mTxtLastComment'");
        target.mTxtLastComment = finder.castView(view, R.id.text_last_comment_topic, "field 'mTxtLastComment'");
        // The last-comment time is the final lookup, so every field is non-null once bind returns.
        view = finder.findRequiredView(source, R.id.text_time_last_comment, "field 'mTxtTimeLastComment'");
        target.mTxtTimeLastComment = finder.castView(view, R.id.text_time_last_comment, "field 'mTxtTimeLastComment'");
    }

    @Override
    public void unbind(T target) {
        // Covers the same seven fields as bind, so the holder keeps no reference to a released
        // row.
        target.mImageTopic = null;
        target.mTxtTitleTopic = null;
        target.mTxtDateTopic = null;
        target.mTxtCommentTopic = null;
        target.mTxtViewTopic = null;
        target.mTxtLastComment = null;
        target.mTxtTimeLastComment = null;
    }
}
