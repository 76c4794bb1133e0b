/*
 * Wires the eight views of the topic header row into a topic holder's fields and releases them.
 * bind pairs each resource id with one field, finds the view in source through the finder and
 * casts it to the field's declared type, such as TextViewFont, ImageView or RecyclerView. unbind
 * sets those same eight fields back to null.
 */
package asia.geeeksplay.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import asia.geeeksplay.R;
import asia.geeeksplay.ui.widget.TextViewFont;

import butterknife.ButterKnife;

public class TopicDetailAdapter$TopicViewHolder$$ViewBinder<T extends TopicDetailAdapter.TopicViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The reused view variable only carries one lookup to the cast that follows. A missing id
        // makes findRequiredView throw and name the field in the quoted text, so a layout lacking
        // any of these eight ids fails at bind time.
        view = finder.findRequiredView(source, R.id.text_title_topic_detail, "field 'mTxtTitleTopicDetail'");
        target.mTxtTitleTopicDetail = finder.castView(view, R.id.text_title_topic_detail, "field 'mTxtTitleTopicDetail'");
        view = finder.findRequiredView(source, R.id.text_user_topic_detail, "field 'mTxtUserNameTopicDetail'");
        target.mTxtUserNameTopicDetail = finder.castView(view, R.id.text_user_topic_detail, "field 'mTxtUserNameTopicDetail'");
        view = finder.findRequiredView(source, R.id.text_date_topic_detail, "field 'mTxtDateTopicDetail'");
        target.mTxtDateTopicDetail = finder.castView(view, R.id.text_date_topic_detail, "field 'mTxtDateTopicDetail'");
        view = finder.findRequiredView(source, R.id.text_comment_topic_detail, "field 'mTxtCommentTopicDetail'");
        target.mTxtCommentTopicDetail = finder.castView(view, R.id.text_comment_topic_detail, "field 'mTxtCommentTopicDetail'");
        view = finder.findRequiredView(source, R.id.text_view_topic_detail, "field 'mTxtViewTopicDetail'");
        target.mTxtViewTopicDetail = finder.castView(view, R.id.text_view_topic_detail, "field 'mTxtViewTopicDetail'");
        view = finder.findRequiredView(source, R.id.text_content_topic_detail, "field 'mTxtContentTopicDetail'");
        target.mTxtContentTopicDetail = finder.castView(view, R.id.text_content_topic_detail, "field 'mTxtContentTopicDetail'");
        view = finder.findRequiredView(source, R.id.image_user_topic_detail, "field 'mImageUserTopicDetail'");
        target.mImageUserTopicDetail = finder.castView(view, R.id.image_user_topic_detail, "field 'mImageUserTopicDetail'");
        // The image list is bound last. The holder's constructor configures it right after bind
        // returns, so it must be non-null by then.
        view = finder.findRequiredView(source, R.id.recycler_image_topic_detail, "field 'mRecyclerViewImageTopic'");
        target.mRecyclerViewImageTopic = finder.castView(view, R.id.recycler_image_topic_detail, "field 'mRecyclerViewImageTopic'");
    }

    @Override
    public void unbind(T target) {
        // Nulls the fields in the order bind set them. Both methods must name the same eight
        // fields.
        target.mTxtTitleTopicDetail = null;
        target.mTxtUserNameTopicDetail = null;
        target.mTxtDateTopicDetail = null;
        target.mTxtCommentTopicDetail = null;
        target.mTxtViewTopicDetail = null;
        target.mTxtContentTopicDetail = null;
        target.mImageUserTopicDetail = null;
        target.mRecyclerViewImageTopic = null;
    }
}
