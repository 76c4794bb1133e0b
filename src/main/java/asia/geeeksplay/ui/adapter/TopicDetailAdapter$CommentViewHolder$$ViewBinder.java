/*
 * Wires the five views of a comment row into a comment holder's fields and clears them again. bind
 * looks up each view by its resource id in source through the finder and casts it to the field's
 * type. unbind nulls the same five fields so the holder no longer references the row's views.
 */
package asia.geeeksplay.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import asia.geeeksplay.R;
import asia.geeeksplay.ui.widget.TextViewFont;

import butterknife.ButterKnife;

public class TopicDetailAdapter$CommentViewHolder$$ViewBinder<T extends TopicDetailAdapter.CommentViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each lookup is required: when the id is missing from the row layout, the finder throws
        // with the quoted field description instead of leaving the field null.
        view = finder.findRequiredView(source, R.id.image_user_comment_topic, "field 'mImageUserCommentDetail'");
        target.mImageUserCommentDetail = finder.castView(view, R.id.image_user_comment_topic, "field 'mImageUserCommentDetail'");
        view = finder.findRequiredView(source, R.id.text_user_comment_topic, "field 'mTxtUserComment'");
        target.mTxtUserComment = finder.castView(view, R.id.text_user_comment_topic, "field 'mTxtUserComment'");
        view = finder.findRequiredView(source, R.id.text_date_comment_topic, "field 'mTxtDateComment'");
        target.mTxtDateComment = finder.castView(view, R.id.text_date_comment_topic, "field 'mTxtDateComment'");
        view = finder.findRequiredView(source, R.id.recycler_view_image_comment, "field 'mRecyclerViewImageComment'");
        target.mRecyclerViewImageComment = finder.castView(view, R.id.recycler_view_image_comment, "field 'mRecyclerViewImageComment'");
        view = finder.findRequiredView(source, R.id.text_content_comment_topic, "field 'mTxtContentComment'");
        target.mTxtContentComment = finder.castView(view, R.id.text_content_comment_topic, "field 'mTxtContentComment'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind set, so a field added to bind needs a matching line
        // here.
        target.mImageUserCommentDetail = null;
        target.mTxtUserComment = null;
        target.mTxtDateComment = null;
        target.mRecyclerViewImageComment = null;
        target.mTxtContentComment = null;
    }
}
