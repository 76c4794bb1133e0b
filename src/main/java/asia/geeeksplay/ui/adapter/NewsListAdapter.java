/*
 * Shows news items in a RecyclerView, one item_news row each, and forwards taps on a row's
 * content, like and share areas to a listener the caller supplies. The adapter owns a growing
 * list: addDataSource appends and clearData empties it, and both redraw everything, while
 * notifyDataItemChanged redraws single rows. Each SimpleViewHolder fills its row in bindDataToView
 * and attaches fresh click listeners that capture the item bound at that moment, so a recycled row
 * reports its current item. The like tap updates the item's like state and count itself before it
 * calls the listener.
 */
package asia.geeeksplay.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import asia.geeeksplay.R;
import asia.geeeksplay.data.model.NewsListItem;
import asia.geeeksplay.ui.widget.TextViewFont;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.SimpleViewHolder> {
    /**
     * Serves as the Picasso context and as the source for color resources while rows are bound.
     */
    private Activity mActivity;
    private LayoutInflater mLayoutInflater;
    private List<NewsListItem> mListNews;
    /**
     * May be null; each click handler checks it and then does nothing.
     */
    private OnGoodOrShareClickListener mOnGoodOrShareClickListener;

    public NewsListAdapter(Activity context, OnGoodOrShareClickListener onGoodOrShareClickListener) {
        this.mActivity = context;
        this.mOnGoodOrShareClickListener = onGoodOrShareClickListener;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mListNews = new ArrayList<>();
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The row is inflated against the parent for its layout params but not attached, because
        // RecyclerView attaches rows itself.
        final View view = mLayoutInflater.inflate(R.layout.item_news, viewGroup, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder simpleViewHolder, int position) {
        simpleViewHolder.bindDataToView(mListNews.get(position));
    }

    @Override
    public int getItemCount() {
        return mListNews.size();
    }

    /**
     * Appends rather than replaces, so passing the same items twice shows them twice.
     */
    public void addDataSource(List<NewsListItem> newsListItems) {
        mListNews.addAll(newsListItems);
        notifyDataSetChanged();
    }

    public void clearData() {
        mListNews.clear();
        notifyDataSetChanged();
    }

    /**
     * Compares ids with ==, and every item whose id matches triggers a one-row redraw at the
     * position indexOf returns for it. When no id matches, nothing is redrawn.
     */
    public void notifyDataItemChanged(NewsListItem itemChanged) {
        for (NewsListItem item : mListNews) {
            if (item.getId() == itemChanged.getId()) {
                notifyItemRangeChanged(mListNews.indexOf(item), 1);
            }
        }
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text_title)
        TextViewFont mTextTitle;
        @Bind(R.id.image_news)
        ImageView mImageNews;
        @Bind(R.id.text_number_good)
        TextViewFont mTextNumOfGood;
        @Bind(R.id.text_number_view)
        TextViewFont mTextNumOfView;
        @Bind(R.id.linear_good)
        LinearLayout mLinearGood;
        @Bind(R.id.linear_share)
        LinearLayout mLinearShare;
        @Bind(R.id.news_item)
        LinearLayout mNewsItem;
        @Bind(R.id.image_good)
        ImageView mImageGood;
        @Bind(R.id.linear_news_content)
        LinearLayout mLinearNewsContent;
        @Bind(R.id.text_good_like)
        TextViewFont mTextGood;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindDataToView(final NewsListItem newsItem) {
            mTextTitle.setText(newsItem.getTitle());
            mTextNumOfGood.setText(String.valueOf(newsItem.getGoodNumber()));
            mTextNumOfView.setText(String.valueOf(newsItem.getViewNumber()));
            if (!TextUtils.isEmpty(newsItem.getImageUrl())) {
                Picasso.with(mActivity)
                        .load(newsItem.getImageUrl())
                        .placeholder(R.anim.loading)
                        .error(R.drawable.ic_no_banner)
                        .into(mImageNews);
            } else {
                // A recycled row must not keep, or still receive, the picture of its previous item.
                Picasso.with(mActivity).cancelRequest(mImageNews);
                mImageNews.setImageDrawable(null);
            }

            // An item counts as liked if it has a positive like id or is flagged liked. For
            // example, goodId 0 with isGood true still shows the blue thumb and the liked text
            // color.
            final boolean stateGood = newsItem.getGoodId() > 0 || newsItem.isGood();
            mImageGood.setImageResource(stateGood ? R.drawable.ic_thumb_up_blue : R.drawable.ic_thumb_up_black);
            mTextGood.setTextColor(mActivity.getResources().getColor(stateGood ? R.color.text_liked : R.color.color_black_opacity_54));
            mLinearNewsContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnGoodOrShareClickListener != null) {
                        mOnGoodOrShareClickListener.onContentClick(newsItem);
                    }
                }
            });

            mLinearGood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored while a like request for this item is still pending.
                    if (mOnGoodOrShareClickListener != null && !newsItem.isGoodRequesting()) {
                        // The new state comes from goodId, not from the current isGood flag. With
                        // goodId 0, isGood becomes true and a count of 5 becomes 6; with goodId 7,
                        // it becomes false and 5 becomes 4. Only the thumb image is redrawn here,
                        // and the text color and count text change on the next rebind.
                        newsItem.setIsGood(!(newsItem.getGoodId() > 0));
                        mImageGood.setImageResource(newsItem.isGood() ? R.drawable.ic_thumb_up_blue : R.drawable.ic_thumb_up_black);
                        newsItem.setGoodNumber(newsItem.getGoodNumber() + (newsItem.isGood() ? 1 : -1));
                        mOnGoodOrShareClickListener.onGoodClick(newsItem);
                    }

                }
            });

            mLinearShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnGoodOrShareClickListener != null) {
                        mOnGoodOrShareClickListener.onShareClick(newsItem);
                    }
                }
            });
        }
    }

    public interface OnGoodOrShareClickListener {
        void onGoodClick(NewsListItem newsItem);

        void onShareClick(NewsListItem newsItem);

        void onContentClick(NewsListItem newsItem);
    }
}
