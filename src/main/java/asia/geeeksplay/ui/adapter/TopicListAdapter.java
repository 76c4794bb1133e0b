/*
 * Lists topic summaries, one row per topic, and reports taps to an optional listener. The row
 * count is cached when the adapter is built and updated only by notifyDataSetChangedData, so it
 * can lag behind the list between refreshes. Each bind fills a recycled row from the topic at its
 * position and attaches a fresh click handler.
 */
package asia.geeeksplay.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import asia.geeeksplay.R;
import asia.geeeksplay.data.model.TopicList;
import asia.geeeksplay.ui.widget.TextViewFont;
import asia.geeeksplay.util.AppUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

public class TopicListAdapter extends RecyclerView.Adapter<TopicListAdapter.SimpleViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<TopicList> mTopicLists;
    /**
     * This is the cached row count returned by getItemCount. Only the constructor and
     * notifyDataSetChangedData set it, each from the list size.
     */
    private int mCount;
    private onItemClickListener mItemClickListener;

    public void setOnItemClickListener(onItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface onItemClickListener {
        public void onItemClick(View view, int position);
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text_title_topic)
        TextViewFont mTxtTitleTopic;
        @Bind(R.id.text_date_topic)
        TextViewFont mTxtDateTopic;
        @Bind(R.id.text_number_comment_topic)
        TextViewFont mTxtCommentTopic;
        @Bind(R.id.text_number_view_topic)
        TextViewFont mTxtViewTopic;
        @Bind(R.id.image_icon_topic)
        ImageView mImageTopic;
        @Bind(R.id.text_last_comment_topic)
        TextViewFont mTxtLastComment;
        @Bind(R.id.text_time_last_comment)
        TextViewFont mTxtTimeLastComment;


        public SimpleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    public TopicListAdapter(Context context, List<TopicList> topicList) {
        mContext = context;
        mTopicLists = topicList;
        mLayoutInflater = LayoutInflater.from(context);
        mCount = mTopicLists.size();
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mLayoutInflater.inflate(R.layout.item_forum_list, parent, false);
        SimpleViewHolder holder = new SimpleViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        final TopicList topic = mTopicLists.get(position);
        // The icon is made visible first because a recycled row may have hidden it. It is hidden
        // again when the topic has no image URL.
        holder.mImageTopic.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(topic.getImageUrl())) {
            holder.mImageTopic.setVisibility(View.GONE);
        } else {
            Picasso.with(mContext).load(topic.getImageUrl()).placeholder(R.anim.loading).error(R.drawable.ic_no_icon).into(holder.mImageTopic);
        }
        holder.mTxtTitleTopic.setText(String.valueOf(topic.getTitle()));
        holder.mTxtDateTopic.setText(mContext.getResources().getString(R.string.date) + " " + topic.getCreatedAt());
        holder.mTxtCommentTopic.setText(String.valueOf(topic.getCommentsNumber()));
        // The views string passes through AppUtil.parseStringToInt, with an empty second argument,
        // before it is displayed.
        holder.mTxtViewTopic.setText(String.valueOf(AppUtil.parseStringToInt(topic.getViewsNumber(), "")));
        holder.mTxtLastComment.setText(String.valueOf(topic.getComment()));
        // The last-comment time is trimmed before TimeAgo, which also gets the trimmed current
        // time.
        holder.mTxtTimeLastComment.setText(AppUtil.TimeAgo(mContext, topic.getCommentAt().trim(), String.valueOf(AppUtil.getDateTime()).trim()));
        // A new listener is set on each bind so the closure holds this row's topic.
        // mItemClickListener is read at tap time, so a listener set after binding still gets taps,
        // and it receives the topic's id rather than the row position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, topic.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    /**
     * Call this after changing the list. It copies the new size into the cached count before
     * notifying; without it, getItemCount keeps reporting the old size.
     */
    public void notifyDataSetChangedData() {
        mCount = mTopicLists.size();
        notifyDataSetChanged();
    }
}
