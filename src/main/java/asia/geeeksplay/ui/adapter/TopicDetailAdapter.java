/*
 * Shows one topic as a list whose first row is the topic itself and whose other rows are its
 * comments. getItemViewType marks position 0 as the topic row and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder then fills either the topic row from the shared TopicDetail or
 * a comment row from the list at position minus one. A missing author name with a known uid is
 * fetched from Facebook, and the row is refreshed when it arrives. Each row type owns a horizontal
 * image list that is refilled on every bind.
 */
package asia.geeeksplay.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import asia.geeeksplay.R;
import asia.geeeksplay.data.model.TopicCommentList;
import asia.geeeksplay.data.model.TopicDetail;
import asia.geeeksplay.ui.widget.CircleTransform;
import asia.geeeksplay.ui.widget.TextViewFont;
import asia.geeeksplay.util.AppUtil;
import asia.geeeksplay.util.FacebookUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TopicDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These are the view type codes. TYPE_TOPIC_DETAIL also serves as the topic row's position,
     * because isPositionTopicDetail compares the position against it.
     */
    private static final int TYPE_TOPIC_DETAIL = 0;
    private static final int TYPE_COMMENT = 1;

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * This is the topic shown in row 0. The Facebook callback writes the fetched author name into
     * this same object.
     */
    private TopicDetail mTopicDetail;
    private CircleTransform mTransform;
    /**
     * Comments are kept in display order, and row n shows element n - 1. The list is read live, so
     * changes appear on the next count or bind.
     */
    private List<TopicCommentList> mTopicCommentsLists;

    public TopicDetailAdapter(Context context, List<TopicCommentList> topicCommentlist, TopicDetail detailTopic) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mTopicCommentsLists = topicCommentlist;
        mTopicDetail = detailTopic;
        mTransform = new CircleTransform();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_TOPIC_DETAIL) {
            View v = mLayoutInflater.inflate(R.layout.item_topic_detail, parent, false);
            holder = new TopicViewHolder(v);
        } else {
            View v = mLayoutInflater.inflate(R.layout.item_comment_detail, parent, false);
            holder = new CommentViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopicViewHolder) {
            TopicViewHolder topicHolder = (TopicViewHolder) holder;
            topicHolder.mTxtTitleTopicDetail.setText(mTopicDetail.getTitle());
            topicHolder.mTxtDateTopicDetail.setText(mTopicDetail.getCreatedAt());
            topicHolder.mTxtContentTopicDetail.setText(Html.fromHtml(mTopicDetail.getContent()));
            // The view count shown is one less than the stored value. For example, a stored 5
            // displays as 4 followed by the view label.
            topicHolder.mTxtCommentTopicDetail.setText(mTopicDetail.getNumOfComments() + " " + mContext.getResources().getString(R.string.app_comment));
            topicHolder.mTxtViewTopicDetail.setText(String.valueOf((mTopicDetail.getView() - 1)) + " " + mContext.getResources().getString(R.string.app_view));
            // A stored author name is shown directly. With no name but a uid, a Graph API path
            // request for that uid is sent and the label is left untouched for now. With neither,
            // the label is cleared.
            if (TextUtils.isEmpty(mTopicDetail.getTopicAuthor())) {
                if (!TextUtils.isEmpty(mTopicDetail.getUid())) {
                    // The request uses the current Facebook access token and runs asynchronously,
                    // so its callback fires after this bind has returned.
                    GraphRequest request = GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(), "/" + mTopicDetail.getUid(), new GraphRequest.Callback() {
                        @Override
                        public void onCompleted(GraphResponse graphResponse) {
                            // The name is used only when the response, its raw body and its JSON
                            // object are all present. optString gives an empty string for a
                            // missing key, and that value is ignored.
                            if (graphResponse != null && graphResponse.getRawResponse() != null && graphResponse.getJSONObject() != null) {
                                String userName = graphResponse.getJSONObject().optString("name");
                                if (!TextUtils.isEmpty(userName)) {
                                    // The name is stored before notifying, so the re-bind of row 0
                                    // takes the stored-name branch and does not send the request
                                    // again.
                                    mTopicDetail.setTopicAuthor(userName);
                                    notifyItemChanged(0);
                                }
                            }
                        }
                    });
                    request.executeAsync();
                } else {
                    topicHolder.mTxtUserNameTopicDetail.setText("");
                }
            } else {
                topicHolder.mTxtUserNameTopicDetail.setText(mTopicDetail.getTopicAuthor());
            }

            // With no uid, the default icon drawable still goes through Picasso so it gets the
            // circle crop. Otherwise the small Facebook avatar for the uid is loaded, with the
            // same icon shown on error.
            if (TextUtils.isEmpty(mTopicDetail.getUid())) {
                Picasso.with(mContext).load(R.drawable.ic_no_icon).transform(mTransform).placeholder(R.anim.loading).error(R.drawable.ic_no_icon).into(topicHolder.mImageUserTopicDetail);
            } else {
                Picasso.with(mContext).load(FacebookUtil.getFacebookAvatarWithSmallSize(mTopicDetail.getUid())).transform(mTransform).placeholder(R.anim.loading).error(R.drawable.ic_no_icon).into(topicHolder.mImageUserTopicDetail);
            }
            // Holders are recycled, so the image adapter is cleared before the new images are
            // added. With no images the nested list is hidden, so old images never show.
            if (mTopicDetail.getImages() != null && mTopicDetail.getImages().size() > 0) {
                topicHolder.mRecyclerViewImageTopic.setVisibility(View.VISIBLE);
                topicHolder.mImageAdapter.clear();
                topicHolder.mImageAdapter.addDataSourceImage(mTopicDetail.getImages());
                topicHolder.mImageAdapter.notifyDataSetChanged();
            } else {
                topicHolder.mRecyclerViewImageTopic.setVisibility(View.GONE);
            }
        } else if (holder instanceof CommentViewHolder) {
            // Positions are offset by the topic row. For example, position 3 reads comment index
            // 2.
            TopicCommentList topicCommentList = getItemComment(position - 1);
            CommentViewHolder tempHolder = (CommentViewHolder) holder;
            tempHolder.mTxtContentComment.setText(topicCommentList.getContent());
            // TimeAgo receives the creation time and the current time from AppUtil.getDateTime,
            // both as strings, and returns the relative date label.
            tempHolder.mTxtDateComment.setText(AppUtil.TimeAgo(mContext, topicCommentList.getCreatedAt().toString(), String.valueOf(AppUtil.getDateTime()).trim()));
            if (TextUtils.isEmpty(topicCommentList.getUserName())) {
                // With no name but a uid, the comment and this adapter go to
                // FacebookUtil.getFacebookUserName, and an empty but visible label holds the
                // place. With neither, the label is hidden.
                if (!TextUtils.isEmpty(topicCommentList.getUid())) {
                    FacebookUtil.getFacebookUserName(topicCommentList, this);
                    tempHolder.mTxtUserComment.setText("");
                    tempHolder.mTxtUserComment.setVisibility(View.VISIBLE);
                } else {
                    tempHolder.mTxtUserComment.setVisibility(View.GONE);
                }
            } else {
                tempHolder.mTxtUserComment.setText(topicCommentList.getUserName());
                tempHolder.mTxtUserComment.setVisibility(View.VISIBLE);
            }

            // Avatars follow the same rule as the topic row, but the large default avatar is both
            // the fallback and the error image.
            if (TextUtils.isEmpty(topicCommentList.getUid())) {
                Picasso.with(mContext).load(R.drawable.ic_ava_large).transform(mTransform).placeholder(R.anim.loading).error(R.drawable.ic_ava_large).into(tempHolder.mImageUserCommentDetail);
            } else {
                Picasso.with(mContext).load(FacebookUtil.getFacebookAvatarWithSmallSize(topicCommentList.getUid())).transform(mTransform).placeholder(R.anim.loading).error(R.drawable.ic_ava_large).into(tempHolder.mImageUserCommentDetail);
            }

            // Images are reset on each bind for the same recycling reason as in the topic row.
            if (topicCommentList.getImage() != null && topicCommentList.getImage().size() > 0) {
                tempHolder.mRecyclerViewImageComment.setVisibility(View.VISIBLE);
                tempHolder.mImageAdapter.clear();
                tempHolder.mImageAdapter.addDataSourceImage(topicCommentList.getImage());
                tempHolder.mImageAdapter.notifyDataSetChanged();
            } else {
                tempHolder.mRecyclerViewImageComment.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count is always one more than the number of comments, to make room for the topic
        // row. An empty comment list therefore still shows the topic.
        return mTopicCommentsLists.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionTopicDetail(position)) {
            return TYPE_TOPIC_DETAIL;
        }
        return TYPE_COMMENT;
    }


    /**
     * Refreshes the row of the first comment that matches by equals, adding one for the topic row.
     * For example, a match at index 0 refreshes row 1. Nothing happens when no comment matches.
     */
    public void notifyDataSetChangedObject(TopicCommentList comment) {
        for (TopicCommentList tempComment : mTopicCommentsLists) {
            if (tempComment.equals(comment)) {
                notifyItemChanged(mTopicCommentsLists.indexOf(tempComment) + 1);
                break;
            }
        }
    }

    private TopicCommentList getItemComment(int position) {
        return mTopicCommentsLists.get(position);
    }

    private boolean isPositionTopicDetail(int position) {
        return position == TYPE_TOPIC_DETAIL;
    }


    class TopicViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text_title_topic_detail)
        TextViewFont mTxtTitleTopicDetail;
        @Bind(R.id.text_user_topic_detail)
        TextViewFont mTxtUserNameTopicDetail;
        @Bind(R.id.text_date_topic_detail)
        TextViewFont mTxtDateTopicDetail;
        @Bind(R.id.text_comment_topic_detail)
        TextViewFont mTxtCommentTopicDetail;
        @Bind(R.id.text_view_topic_detail)
        TextViewFont mTxtViewTopicDetail;
        @Bind(R.id.text_content_topic_detail)
        TextViewFont mTxtContentTopicDetail;
        @Bind(R.id.image_user_topic_detail)
        ImageView mImageUserTopicDetail;
        @Bind(R.id.recycler_image_topic_detail)
        RecyclerView mRecyclerViewImageTopic;
        private ImageAdapterTopic mImageAdapter;

        public TopicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mImageAdapter = new ImageAdapterTopic(mContext, false);
            // The nested list may change size with its content and stays out of nested scrolling
            // with the outer list. Its layout manager lays images out in a horizontal row.
            mRecyclerViewImageTopic.setHasFixedSize(false);
            mRecyclerViewImageTopic.setNestedScrollingEnabled(false);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            mRecyclerViewImageTopic.setLayoutManager(mLayoutManager);
            mRecyclerViewImageTopic.setAdapter(mImageAdapter);
        }

    }

    class CommentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text_user_comment_topic)
        TextViewFont mTxtUserComment;
        @Bind(R.id.text_date_comment_topic)
        TextViewFont mTxtDateComment;
        @Bind(R.id.text_content_comment_topic)
        TextViewFont mTxtContentComment;
        @Bind(R.id.image_user_comment_topic)
        ImageView mImageUserCommentDetail;
        @Bind(R.id.recycler_view_image_comment)
        RecyclerView mRecyclerViewImageComment;
        private ImageAdapterTopic mImageAdapter;

        public CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mImageAdapter = new ImageAdapterTopic(mContext, false);
            // The comment image list is set up the same way as the topic row's, and it too must be
            // bound before this point.
            mRecyclerViewImageComment.setHasFixedSize(false);
            mRecyclerViewImageComment.setNestedScrollingEnabled(false);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            mRecyclerViewImageComment.setLayoutManager(mLayoutManager);
            mRecyclerViewImageComment.setAdapter(mImageAdapter);
        }
    }
}
