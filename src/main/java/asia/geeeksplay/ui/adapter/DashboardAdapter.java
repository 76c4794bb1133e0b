/*
 * Feeds a RecyclerView with a mixed dashboard of topic, news, recommend-app, ranking or
 * new-campaign, and promotion rows. Each row is wrapped in a DashboardItem whose type value picks
 * both the layout and the holder class. Callers append data through the addDataSource overloads,
 * which notify the view; RecyclerView then creates holders by type and calls bindDataToView, which
 * fills views, starts Picasso image loads and forwards clicks to the OnFeedItemClickListener. News
 * rows backed by Facebook posts fetch their title and image asynchronously and refresh themselves
 * through notifyDataItemChanged. Rows that end up empty are queued during binding and dropped
 * later by checkRemoveItemAndUpdate.
 */
package asia.geeeksplay.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import asia.geeeksplay.R;
import asia.geeeksplay.data.model.Advertisement;
import asia.geeeksplay.data.model.Feed;
import asia.geeeksplay.data.model.RankingAppData;
import asia.geeeksplay.data.model.RankingAppOrNewCampaign;
import asia.geeeksplay.ui.activity.YoutubePlayerActivity;
import asia.geeeksplay.ui.widget.ImageViewRatio;
import asia.geeeksplay.ui.widget.RoundedTransformation;
import asia.geeeksplay.ui.widget.SnappingRecyclerView;
import asia.geeeksplay.ui.widget.TextViewFont;
import asia.geeeksplay.util.AppUtil;
import asia.geeeksplay.util.FacebookUtil;
import asia.geeeksplay.util.LayoutUtil;
import asia.geeeksplay.util.RequestUrlTrack;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.ViewHolder> {

    /**
     * Items in display order; adapter positions index straight into this list.
     */
    private List<DashboardItem> mListDashboardItems;
    //Save item for remove
    private List<DashboardItem> mListDashboardItemsForRemove;
    /**
     * Shared by every holder for rounding icons and avatars, so it is built once from the screen
     * density.
     */
    private RoundedTransformation mRoundedTransformation;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * May be null. Each click handler in this file checks it first, and the promotion holder
     * attaches its handlers only when it is non-null.
     */
    private OnFeedItemClickListener mOnFeedItemClickListener;

    public DashboardAdapter(final Context context, final OnFeedItemClickListener onFeedItemClickListener) {
        mContext = context;
        mOnFeedItemClickListener = onFeedItemClickListener;
        mLayoutInflater = LayoutInflater.from(mContext);
        mListDashboardItems = new ArrayList<>();
        mListDashboardItemsForRemove = new ArrayList<>();
        // Screens at xhdpi density or denser get a 20 dp corner radius and lower densities 40 dp;
        // the dp value is converted to pixels for the transformation.
        int corner = LayoutUtil.getDisplay().densityDpi >= DisplayMetrics.DENSITY_XHIGH ? 20 : 40;
        mRoundedTransformation = new RoundedTransformation(LayoutUtil.convertDpToPixels(corner), 0);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        // Some type values share a holder: topic and comment use the topic layout, good news and
        // news use the news layout, and ranking and new campaign use the ranking layout. Inflating
        // with the parent but attachToRoot false gives the layout params from the parent while
        // RecyclerView does the attaching.
        switch (viewType) {
            case DashboardItem.VIEW_TYPE_TOPIC:
            case DashboardItem.VIEW_TYPE_COMMENT:
                viewHolder = new TopicViewHolder(mLayoutInflater.inflate(R.layout.item_feed_topic, parent, false));
                break;
            case DashboardItem.VIEW_TYPE_RECOMMEND_APP:
                viewHolder = new RecommendAppViewHolder(mLayoutInflater.inflate(R.layout.item_feed_recommend_app, parent, false));
                break;
            case DashboardItem.VIEW_TYPE_GOOD_NEWS:
            case DashboardItem.VIEW_TYPE_NEWS:
                viewHolder = new NewsViewHolder(mLayoutInflater.inflate(R.layout.item_feed_news, parent, false));
                break;
            case DashboardItem.VIEW_TYPE_RANKING_APP:
            case DashboardItem.VIEW_TYPE_NEW_CAMPAIGN:
                viewHolder = new RankingAppViewHolder(mLayoutInflater.inflate(R.layout.item_feed_app_ranking, parent, false));
                break;
            case DashboardItem.VIEW_PROMOTION:
                viewHolder = new PromotionViewHolder(mLayoutInflater.inflate(R.layout.item_promotion, parent, false));
                break;
        }
        return viewHolder;
    }

    /**
     * onCreateViewHolder picked the holder from this same item's type, so each bindDataToView
     * reads only the payload field that type sets: mFeed, mAdvertisement or mListRankingApp.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindDataToView(mListDashboardItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mListDashboardItems.size();
    }

    /**
     * Returns the stored type value unchanged. Items with equal values share one pool of recycled
     * holders, and the switch in onCreateViewHolder receives exactly this value.
     */
    @Override
    public int getItemViewType(int position) {
        return mListDashboardItems.get(position).mDashboardItemType;
    }

    /**
     * Empties the removal queue too, so the queue never holds items that are no longer in the
     * list.
     */
    public void clearData() {
        mListDashboardItems.clear();
        mListDashboardItemsForRemove.clear();

        notifyDataSetChanged();
    }

    /**
     * Queued items are removed here rather than inside bindDataToView, so the list does not change
     * while RecyclerView is binding from it. removeAll compares with equals, which DashboardItem
     * leaves as identity, so only the queued instances go and duplicates in the queue do no harm.
     * With an empty queue nothing happens and no refresh is posted.
     */
    public void checkRemoveItemAndUpdate() {
        if (mListDashboardItemsForRemove.size() > 0) {
            mListDashboardItems.removeAll(mListDashboardItemsForRemove);
            mListDashboardItemsForRemove.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Each non-empty group becomes one row inserted at the top. New campaigns are inserted first
     * and ranking apps second, so with both present the list becomes [ranking, new campaign,
     * existing items…]. Null or empty groups are skipped, and with neither present no refresh is
     * posted.
     */
    public void addDataSource(RankingAppData rankingAppData) {
        boolean changed = false;
        if (rankingAppData.getNewCampaigns() != null
                && rankingAppData.getNewCampaigns().size() > 0) {
            mListDashboardItems.add(0, new DashboardItem(rankingAppData.getNewCampaigns(),
                    DashboardItem.VIEW_TYPE_NEW_CAMPAIGN));
            changed = true;
        }
        if (rankingAppData.getRankingApps() != null
                && rankingAppData.getRankingApps().size() > 0) {
            mListDashboardItems.add(0, new DashboardItem(rankingAppData.getRankingApps(),
                    DashboardItem.VIEW_TYPE_RANKING_APP));
            changed = true;
        }

        if (changed) {
            notifyDataSetChanged();
        }
    }

    /**
     * Appends one row per feed after the current items, with the row type taken from the feed's
     * own type. An empty list still posts a full refresh.
     */
    public void addDataSource(List<Feed> feed) {
        for (Feed f : feed) {
            mListDashboardItems.add(new DashboardItem(f));
        }
        notifyDataSetChanged();
    }

    /**
     * A null advertisement is ignored; otherwise it is appended as a promotion row.
     */
    public void addDataSource(Advertisement advertisement) {
        if (advertisement != null) {
            mListDashboardItems.add(new DashboardItem(advertisement));
            notifyDataSetChanged();
        }
    }

    /**
     * Feeds are matched by reference, not by id, so only the exact Feed object held by an item
     * triggers a refresh. Ranking rows are skipped because they carry no feed. indexOf finds the
     * item's current position because DashboardItem compares by identity.
     */
    public void notifyDataItemChanged(Feed feed) {
        for (DashboardItem item : mListDashboardItems) {
            if (item.mDashboardItemType != DashboardItem.VIEW_TYPE_RANKING_APP
                    && item.mFeed == feed) {
                notifyItemChanged(mListDashboardItems.indexOf(item));
            }
        }
    }

    /**
     * Only promotion rows are checked, since only they hold an advertisement, and the match is
     * made on getId().
     */
    public void notifyDataItemChanged(Advertisement advertisement) {
        for (DashboardItem item : mListDashboardItems) {
            if (item.mDashboardItemType == DashboardItem.VIEW_PROMOTION
                    && item.mAdvertisement.getId() == advertisement.getId()) {
                notifyItemChanged(mListDashboardItems.indexOf(item));
            }
        }
    }

    abstract class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(ViewHolder.this, itemView);
        }

        /**
         * Called again on every rebind of a recycled holder, so implementations reset each view
         * and listener a previous item may have changed.
         */
        abstract void bindDataToView(final DashboardItem dashboardItem);
    }

    /**
     * Shared base for rows backed by a Feed. It shows the option message and makes a tap on the
     * whole row open the feed.
     */
    class FeedViewHolder extends ViewHolder {
        @Bind(R.id.text_option_message)
        TextViewFont mTextOptionMessage;

        public FeedViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bindDataToView(final DashboardItem dashboardItem) {
            mTextOptionMessage.setText(dashboardItem.mFeed.getOptionMessage());
            // Each bind replaces the previous listener, so a tap always reports the feed shown
            // now, not the one this recycled holder showed earlier.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnFeedItemClickListener != null) {
                        mOnFeedItemClickListener.onFeedClick(dashboardItem.mFeed);
                    }
                }
            });
        }
    }

    /**
     * Used for both topic and comment feed types.
     */
    class TopicViewHolder extends FeedViewHolder {

        @Bind(R.id.text_title)
        TextViewFont mTextTitle;
        @Bind(R.id.text_description)
        TextViewFont mTextDescription;
        @Bind(R.id.image_icon_topic)
        ImageView mImageIconTopic;
        @Bind(R.id.text_number_comment)
        TextViewFont mTextNumOfComment;
        @Bind(R.id.text_number_view)
        TextViewFont mTextNumOfView;

        public TopicViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bindDataToView(final DashboardItem dashboardItem) {
            super.bindDataToView(dashboardItem);
            final Feed feed = dashboardItem.mFeed;
            mTextTitle.setText(feed.getTopicTitle());
            mTextDescription.setText(feed.getTopicContent());
            // Counts go through String.valueOf, because an int passed directly to setText is read
            // as a string resource id.
            mTextNumOfComment.setText(String.valueOf(feed.getCommentsNumber()));
            mTextNumOfView.setText(String.valueOf(feed.getViewsNumber()));
            // With no topic image the icon is hidden with GONE, so the else branch has to make it
            // VISIBLE again for a recycled holder before loading.
            if (TextUtils.isEmpty(feed.getTopicImage())) {
                mImageIconTopic.setVisibility(View.GONE);
            } else {
                mImageIconTopic.setVisibility(View.VISIBLE);
                Picasso.with(mContext)
                        .load(feed.getTopicImage())
                        .placeholder(R.anim.loading)
                        .error(R.drawable.ic_no_icon)
                        .into(mImageIconTopic);
            }
        }
    }

    /**
     * Row for news and good-news feeds. Facebook-backed news first fetches its title and image,
     * and the like control updates its own views before the listener is told.
     */
    class NewsViewHolder extends FeedViewHolder {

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
        @Bind(R.id.image_good)
        ImageView mImageGood;
        @Bind(R.id.linear_news_content)
        LinearLayout mLinearNewsContent;
        @Bind(R.id.text_good_like)
        TextViewFont mTextGood;
        @Bind(R.id.image_play)
        ImageView mImagePlay;

        public NewsViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bindDataToView(final DashboardItem dashboardItem) {
            super.bindDataToView(dashboardItem);
            final Feed feed = dashboardItem.mFeed;
            // News type 1 is a Facebook post whose title and image are loaded lazily
            if (feed.getNewsType() == Feed.NEWS_TYPE_FB) {
                // Once the post info has arrived, a post with neither title nor image is queued
                // for removal and the rest of the binding is skipped; checkRemoveItemAndUpdate
                // later drops it.
                if (feed.isFbInfoUpdated()) {
                    if (TextUtils.isEmpty(feed.getTitle()) && TextUtils.isEmpty(feed.getImgUrl())) {
                        mListDashboardItemsForRemove.add(dashboardItem);
                        return;
                    }

                    // For a post id such as "123_456", the part before the first underscore
                    // ("123") is used to build a large avatar url, which becomes the image when
                    // none came back. The url is stored on the feed, so later binds find it set
                    // and skip this step.
                    if (TextUtils.isEmpty(feed.getImgUrl()) && feed.getFbPostId().contains("_")) {
                        String pagePostId = feed.getFbPostId().split("_")[0];
                        feed.setImgUrl(FacebookUtil.getFacebookAvatarWithLargeSize(pagePostId));
                    }
                } else {
                    // While the info is not fetched, the request runs asynchronously and this bind
                    // goes on with what the feed already has. The callback fills the feed and
                    // marks it updated before notifying, so the rebind it triggers takes the
                    // branch above instead of fetching again.
                    FacebookUtil.getPostInfo(feed.getFbPostId(), new FacebookUtil.OnLoadPostInfo() {
                        @Override
                        public void onLoadPostTitleComplete(String title, String imageUrl, String type, String linkForShare) {
                            feed.setTitle(title);
                            feed.setImgUrl(imageUrl);
                            feed.setIsFbVideo(FacebookUtil.isPostWithVideo(type));
                            feed.setIsFbInfoUpdated(true);
                            feed.setLinkForShare(linkForShare);
                            notifyDataItemChanged(feed);
                        }
                    });
                }
            }
            // Null or empty titles become "", so text from the holder's previous item never stays
            // on screen.
            mTextTitle.setText(TextUtils.isEmpty(feed.getTitle()) ? "" : feed.getTitle());
            mTextNumOfGood.setText(String.valueOf(feed.getGoodsNumber()));
            mTextNumOfView.setText(String.valueOf(feed.getViewsNumber()));
            mImagePlay.setVisibility(feed.isFbVideo() ? View.VISIBLE : View.GONE);

            // Without an image url the local no-banner drawable is still loaded through Picasso,
            // which replaces any pending load for a previous item on this recycled view.
            if (TextUtils.isEmpty(feed.getImgUrl())) {
                Picasso.with(mContext)
                        .load(R.drawable.ic_no_banner)
                        .placeholder(R.anim.loading)
                        .into(mImageNews);
            } else {
                Picasso.with(mContext)
                        .load(feed.getImgUrl())
                        .placeholder(R.anim.loading)
                        .error(R.drawable.ic_no_banner)
                        .into(mImageNews);
            }

            // A feed counts as liked if it has a like id or the local flag is set; for example,
            // goodId 0 with isGood true still shows the blue thumb.
            final boolean isLiked = feed.getGoodId() > 0 || feed.isGood();

            mImageGood.setImageResource(isLiked ? R.drawable.ic_thumb_up_blue : R.drawable.ic_thumb_up_black);
            mTextGood.setTextColor(mContext.getResources().getColor(isLiked ? R.color.text_liked : R.color.color_black_opacity_54));

            mLinearGood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignored while the feed reports a request in progress, so rapid taps do not
                    // flip the state several times.
                    if (mOnFeedItemClickListener == null) return;
                    if (feed.isGoodRequesting()) return;
                    // The new state reverses the like-id state: with no like id (goodId <= 0) the
                    // tap likes, otherwise it unlikes. For example, goodId 0 with 5 goods becomes
                    // isGood true, a blue thumb and 6 goods; goodId 12 with 6 goods becomes isGood
                    // false, a black thumb and 5 goods.
                    feed.setIsGood(feed.getGoodId() <= 0);

                    mImageGood.setImageResource(feed.isGood() ? R.drawable.ic_thumb_up_blue : R.drawable.ic_thumb_up_black);
                    mTextGood.setTextColor(mContext.getResources().getColor(feed.isGood() ? R.color.text_liked : R.color.color_black_opacity_54));

                    // The listener is told last, after the icon, the text colour and the feed
                    // already show the new state.
                    feed.setGoodsNumber(feed.getGoodsNumber() + (feed.isGood() ? 1 : -1));

                    mOnFeedItemClickListener.onGoodClick(feed);
                }
            });
            mLinearShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnFeedItemClickListener != null) {
                        mOnFeedItemClickListener.onShareNewsClick(feed);
                    }
                }
            });
            // A tap on the content area opens the feed, just as a tap on the row does through
            // FeedViewHolder.
            mLinearNewsContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnFeedItemClickListener != null) {
                        mOnFeedItemClickListener.onFeedClick(feed);
                    }
                }
            });
        }
    }

    /**
     * Row for recommended-app feeds, showing member and topic counts, a gift marker and avatars of
     * friends who joined.
     */
    class RecommendAppViewHolder extends FeedViewHolder {
        @Bind(R.id.text_title)
        TextViewFont mTextTitle;
        @Bind(R.id.text_description)
        TextViewFont mTextDescription;
        @Bind(R.id.image_icon_topic)
        ImageView mImageIconTopic;
        @Bind(R.id.layout_joined_friend)
        LinearLayout mLayoutJoinedFriend;
        @Bind(R.id.linear_list_friends)
        LinearLayout mLinearListFriends;
        @Bind(R.id.text_more)
        TextViewFont mTextMore;
        @Bind(R.id.text_num_member)
        TextViewFont mTextNumOfMember;
        @Bind(R.id.text_num_topic)
        TextViewFont mTextNumOfTopic;
        @Bind(R.id.image_gift)
        ImageView mImageGift;

        public RecommendAppViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bindDataToView(final DashboardItem dashboardItem) {
            super.bindDataToView(dashboardItem);
            final Feed feed = dashboardItem.mFeed;
            mTextTitle.setText(feed.getAppName());
            // The description is rendered as HTML, so markup in it shows as styled text.
            mTextDescription.setText(Html.fromHtml(feed.getDescription()));
            mTextNumOfMember.setText(String.valueOf(feed.getNumberUsers()));
            mTextNumOfTopic.setText(String.valueOf(feed.getNumberTopics()));
            mImageGift.setVisibility(feed.isGiftCode() ? View.VISIBLE : View.GONE);
            if (TextUtils.isEmpty(feed.getAppIcon())) {
                Picasso.with(mContext)
                        .load(R.drawable.ic_no_icon)
                        .placeholder(R.anim.loading)
                        .into(mImageIconTopic);
            } else {
                // Only a downloaded icon is rounded; the local fallback above is shown unrounded.
                Picasso.with(mContext)
                        .load(feed.getAppIcon())
                        .transform(mRoundedTransformation)
                        .placeholder(R.anim.loading)
                        .error(R.drawable.ic_no_icon)
                        .into(mImageIconTopic);
            }

            // The friend block shows only for a non-null, non-empty list, and its visibility is
            // then read back to decide whether to fill it.
            mLayoutJoinedFriend.setVisibility(feed.getFriendList() != null
                    && feed.getFriendList().size() != 0 ? View.VISIBLE : View.GONE);

            if (mLayoutJoinedFriend.getVisibility() == View.VISIBLE) {
                ImageView imageAva;
                // Removes the avatars left by the previous item bound to this recycled holder
                // before adding new ones.
                mLinearListFriends.removeAllViews();
                // Each avatar is given a 24 dp square size, converted to pixels. Inflating with no
                // parent leaves it without layout params until these are set.
                int size = 24;
                for (String s : feed.getFriendList()) {
                    imageAva = (ImageView) mLayoutInflater.inflate(R.layout.item_recommend_friend_avatar, null, false);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutUtil.convertDpToPixels(size), LayoutUtil.convertDpToPixels(size));
                    imageAva.setLayoutParams(params);
                    // If no small-avatar url can be built for the friend id, the rounded local
                    // icon is shown instead.
                    if (TextUtils.isEmpty(FacebookUtil.getFacebookAvatarWithSmallSize(s))) {
                        Picasso.with(mContext)
                                .load(R.drawable.ic_no_icon)
                                .transform(mRoundedTransformation)
                                .placeholder(R.anim.loading)
                                .error(R.drawable.ic_no_icon)
                                .into(imageAva);
                    } else {
                        Picasso.with(mContext)
                                .load(FacebookUtil.getFacebookAvatarWithSmallSize(s))
                                .placeholder(R.anim.loading)
                                .error(R.drawable.ic_no_icon)
                                .transform(mRoundedTransformation)
                                .into(imageAva);
                    }
                    mLinearListFriends.addView(imageAva);
                }

                // Extra friends are summarised as the count, a space and the more string; for
                // example, 3 gives "3 " followed by that text, while zero hides the label.
                if (feed.getMoreFriends() > 0) {
                    mTextMore.setVisibility(View.VISIBLE);
                    mTextMore.setText(feed.getMoreFriends() + " " + mContext.getResources().getString(R.string.more));
                } else {
                    mTextMore.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Row for a group of ranking apps or new campaigns. A single entry goes into a fixed
     * single-app layout, and any other count goes into a horizontal inner list driven by this
     * holder's own RankingAppAdapter.
     */
    class RankingAppViewHolder extends ViewHolder {
        @Bind(R.id.layout_single_app_ranking)
        RelativeLayout mLayoutSingleAppRanking;
        @Bind(R.id.recycle_app_ranking)
        SnappingRecyclerView mRecycleRankingApp;
        @Bind(R.id.text_title)
        TextViewFont mTextTitle;
        @Bind(R.id.text_description)
        TextViewFont mTextDescription;
        @Bind(R.id.text_more)
        TextViewFont mTextMore;
        @Bind(R.id.text_campaign_reservation)
        TextViewFont mTextCampainReservation;
        @Bind(R.id.text_app_ranking_group)
        TextViewFont mTextAppRankingGroup;
        @Bind(R.id.image_banner)
        ImageViewRatio mImageBanner;
        @Bind(R.id.image_app_icon)
        ImageView mImageIcon;
        @Bind(R.id.layout_joined_friend)
        LinearLayout mLayoutJoinedFriend;
        @Bind(R.id.linear_list_friends)
        LinearLayout mLinearListFriends;
        @Bind(R.id.image_rank)
        ImageView mImageRank;

        /**
         * Created once per holder and reused across binds; only its mode and data change.
         */
        private RankingAppAdapter mAdapter;

        public RankingAppViewHolder(View itemView) {
            super(itemView);

            // The super call has already bound mRecycleRankingApp, which this setup needs. Nested
            // scrolling is turned off so the horizontal list does not join the outer list's nested
            // scrolling.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,
                    LinearLayoutManager.HORIZONTAL, false);

            mAdapter = new RankingAppAdapter(mContext, mLayoutInflater, mOnFeedItemClickListener);

            mRecycleRankingApp.setHasFixedSize(true);
            mRecycleRankingApp.setLayoutManager(linearLayoutManager);
            mRecycleRankingApp.setNestedScrollingEnabled(false);
            mRecycleRankingApp.setHasFixedSize(true);
            mRecycleRankingApp.setAdapter(mAdapter);
        }

        @Override
        void bindDataToView(final DashboardItem dashboardItem) {
            // The item type alone picks the mode: new-campaign rows get the campaign heading and
            // no rank badge, ranking rows get the ranking heading.
            boolean isNewCampaign = dashboardItem.mDashboardItemType
                    == DashboardItem.VIEW_TYPE_NEW_CAMPAIGN;
            //Update group title
            mTextAppRankingGroup.setText(isNewCampaign ? R.string.new_campaign_on_geeekplay :
                    R.string.app_ranking_on_geeekplay);

            //Set mode then bind data
            mAdapter.setIsNewCampaign(isNewCampaign);
            // Exactly one entry selects the single layout; zero, two or more entries go to the
            // inner list.
            if (dashboardItem.mListRankingApp != null
                    && dashboardItem.mListRankingApp.size() == 1) {
                mLayoutSingleAppRanking.setVisibility(View.VISIBLE);
                mRecycleRankingApp.setVisibility(View.GONE);
                bindForSingleAppRanking(dashboardItem.mListRankingApp.get(0), isNewCampaign);
            } else {
                mLayoutSingleAppRanking.setVisibility(View.GONE);
                mRecycleRankingApp.setVisibility(View.VISIBLE);
                mAdapter.setDataSource(dashboardItem.mListRankingApp);
                // Only the single-app layout makes the whole row open its entry.
                itemView.setOnClickListener(null);
            }
        }

        /**
         * Fills the single-entry layout and sets the row tap to report this entry through
         * onRankingAppClick.
         */
        void bindForSingleAppRanking(final RankingAppOrNewCampaign rankingApp,
                                     boolean isNewCampaign) {
            mTextTitle.setText(rankingApp.getTitle());
            mTextDescription.setText(Html.fromHtml(rankingApp.getDescription()));
            // Shows the two reservation numbers joined by " / "; for example, 120 and 500 give
            // "120 / 500".
            mTextCampainReservation.setText(rankingApp.getReserveTotal() + " / "
                    + rankingApp.getReservation());
            // An empty friend list uses INVISIBLE rather than GONE, so the block keeps its space
            // and the layout does not shift.
            mLayoutJoinedFriend.setVisibility(rankingApp.getFriendList() != null
                    && rankingApp.getFriendList().size() != 0 ? View.VISIBLE : View.INVISIBLE);
            if (mLayoutJoinedFriend.getVisibility() == View.VISIBLE) {
                // Removes avatars from the previous bind before adding the current ones.
                mLinearListFriends.removeAllViews();
                for (String s : rankingApp.getFriendList()) {
                    ImageView imageAva = (ImageView) mLayoutInflater
                            .inflate(R.layout.item_friend_avatar, null, false);
                    if (TextUtils.isEmpty(FacebookUtil.getFacebookAvatarWithSmallSize(s))) {
                        Picasso.with(mContext)
                                .load(R.drawable.ic_no_icon)
                                .transform(mRoundedTransformation)
                                .placeholder(R.anim.loading)
                                .into(imageAva);
                    } else {
                        Picasso.with(mContext)
                                .load(FacebookUtil.getFacebookAvatarWithSmallSize(s))
                                .placeholder(R.anim.loading)
                                .error(R.drawable.ic_no_icon)
                                .transform(mRoundedTransformation)
                                .into(imageAva);
                    }
                    mLinearListFriends.addView(imageAva);
                }

                if (rankingApp.getMoreFriends() > 0) {
                    mTextMore.setVisibility(View.VISIBLE);
                    mTextMore.setText(rankingApp.getMoreFriends() + " "
                            + mContext.getResources().getString(R.string.more));
                } else {
                    mTextMore.setVisibility(View.GONE);
                }
            }
            if (TextUtils.isEmpty(rankingApp.getIcon())) {
                Picasso.with(mContext)
                        .load(R.drawable.ic_no_icon)
                        .transform(mRoundedTransformation)
                        .placeholder(R.anim.loading)
                        .into(mImageIcon);
            } else {
                Picasso.with(mContext)
                        .load(rankingApp.getIcon())
                        .placeholder(R.anim.loading)
                        .error(R.drawable.ic_no_icon)
                        .transform(mRoundedTransformation)
                        .into(mImageIcon);
            }

            // A missing banner url loads the rounded no-icon drawable, while a failed download
            // shows the no-banner drawable.
            if (TextUtils.isEmpty(rankingApp.getImageUrl())) {
                Picasso.with(mContext)
                        .load(R.drawable.ic_no_icon)
                        .transform(mRoundedTransformation)
                        .placeholder(R.anim.loading)
                        .into(mImageBanner);
            } else {
                Picasso.with(mContext)
                        .load(rankingApp.getImageUrl())
                        .placeholder(R.anim.loading)
                        .error(R.drawable.ic_no_banner)
                        .into(mImageBanner);
            }

            // The single entry is the first and only one, so its badge is the rank icon for index
            // 0.
            if (isNewCampaign) {
                mImageRank.setVisibility(View.GONE);
            } else {
                mImageRank.setVisibility(View.VISIBLE);
                Picasso.with(mContext)
                        .load(RankingAppAdapter.getRankIcon(0))
                        .placeholder(R.anim.loading)
                        .error(R.drawable.ic_no_icon)
                        .into(mImageRank);
            }

            //Listener
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnFeedItemClickListener != null) {
                        mOnFeedItemClickListener.onRankingAppClick(rankingApp);
                    }
                }
            });
        }
    }

    /**
     * Row for an Advertisement, with a banner or video thumbnail, an app icon, and join and share
     * buttons.
     */
    class PromotionViewHolder extends ViewHolder {
        @Bind(R.id.text_title)
        TextViewFont mTextTitle;
        @Bind(R.id.text_description)
        TextViewFont mTextDescription;
        @Bind(R.id.text_button_join)
        TextViewFont mTextButtonJoin;
        @Bind(R.id.text_button_share)
        TextViewFont mTextButtonShare;
        @Bind(R.id.image_banner)
        ImageViewRatio mImageBanner;
        @Bind(R.id.image_play)
        ImageView mImagePlay;
        @Bind(R.id.image_app_icon)
        ImageView mImageAppIcon;

        public PromotionViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bindDataToView(DashboardItem dashboardItem) {
            final Advertisement advertisement = dashboardItem.mAdvertisement;
            mTextTitle.setText(advertisement.getAppTitle());
            mTextDescription.setText(Html.fromHtml(advertisement.getDescription()));

            // The play marker is visible exactly when the advertisement has a video id.
            mImagePlay.setVisibility(TextUtils.isEmpty(advertisement.getYoutubeId())
                    ? View.GONE : View.VISIBLE);

            // With a video id but no image, the video's thumbnail url is written into the
            // advertisement itself, so both the banner load below and later binds use it.
            if (!TextUtils.isEmpty(advertisement.getYoutubeId())) {
                if (TextUtils.isEmpty(advertisement.getImages())) {
                    advertisement.setImages(AppUtil.getYoutubeThumbUrl(advertisement.getYoutubeId()));
                }
            }

            // Without any image url the local no-banner drawable is loaded, which also replaces a
            // pending load from the holder's previous item.
            if (TextUtils.isEmpty(advertisement.getImages())) {
                Picasso.with(mContext)
                        .load(R.drawable.ic_no_banner)
                        .placeholder(R.anim.loading)
                        .into(mImageBanner);
            } else {
                Picasso.with(mContext)
                        .load(advertisement.getImages())
                        .placeholder(R.anim.loading)
                        .error(R.drawable.ic_no_banner)
                        .into(mImageBanner);
            }
            if (TextUtils.isEmpty(advertisement.getAppIcon())) {
                Picasso.with(mContext)
                        .load(R.drawable.ic_no_icon)
                        .transform(mRoundedTransformation)
                        .placeholder(R.anim.loading)
                        .into(mImageAppIcon);
            } else {
                Picasso.with(mContext)
                        .load(advertisement.getAppIcon())
                        .placeholder(R.anim.loading)
                        .error(R.drawable.ic_no_icon)
                        .transform(mRoundedTransformation)
                        .into(mImageAppIcon);
            }

            // The listener is only assigned in the adapter constructor, so when none was given
            // these three views never get click handlers.
            if (mOnFeedItemClickListener != null) {
                mTextButtonJoin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnFeedItemClickListener.onJointClick(advertisement);
                    }
                });
                mTextButtonShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnFeedItemClickListener.onSharePromotionClick(advertisement);
                    }
                });
                // A banner tap first opens the video player, passing the id under the "id" extra,
                // when a video id exists. It then sends the tracking request when a tracking url
                // exists, and finally always notifies the listener.
                mImageBanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(advertisement.getYoutubeId())) {
                            Intent intent = new Intent(mContext, YoutubePlayerActivity.class);
                            intent.putExtra("id", advertisement.getYoutubeId());
                            mContext.startActivity(intent);
                        }

                        if (!TextUtils.isEmpty(advertisement.getUrlTrack())) { // track for view
                            new RequestUrlTrack().execute(advertisement.getUrlTrack());
                        }
                        mOnFeedItemClickListener.onPromotionItemClick(advertisement);
                    }
                });
            }
        }
    }

    /**
     * One dashboard row. The type value selects the holder, and only the payload for that kind is
     * set: mFeed for feed types, mAdvertisement for promotions, and mListRankingApp for ranking
     * and new-campaign groups.
     */
    class DashboardItem {
        /**
         * Values 1 to 5 arrive as Feed.getType() results. addDataSource sets 6 and 7 for ranking
         * and campaign groups, and 8 for advertisements.
         */
        public static final int VIEW_TYPE_TOPIC = 1;
        public static final int VIEW_TYPE_COMMENT = 2;
        public static final int VIEW_TYPE_RECOMMEND_APP = 3;
        public static final int VIEW_TYPE_GOOD_NEWS = 4;
        public static final int VIEW_TYPE_NEWS = 5;
        public static final int VIEW_TYPE_RANKING_APP = 6;
        public static final int VIEW_TYPE_NEW_CAMPAIGN = 7;
        public static final int VIEW_PROMOTION = 8;

        //for View type group like VIEW_TYPE_RANKING_APP
        List<RankingAppOrNewCampaign> mListRankingApp;
        int mDashboardItemType;
        Feed mFeed;
        Advertisement mAdvertisement;

        /**
         * Used for ranking and new-campaign groups; the caller's list is stored, not copied.
         */
        public DashboardItem(List<RankingAppOrNewCampaign> listRankingApp, int dashboardItemType) {
            mDashboardItemType = dashboardItemType;
            mListRankingApp = listRankingApp;
        }

        /**
         * The row type is whatever the feed reports, so it has to be one of the feed values that
         * onCreateViewHolder handles.
         */
        public DashboardItem(Feed feed) {
            mDashboardItemType = feed.getType();
            mFeed = feed;
        }

        public DashboardItem(Advertisement advertisement) {
            mAdvertisement = advertisement;
            mDashboardItemType = VIEW_PROMOTION;
        }

    }

    /**
     * Receives every user action the rows report. The ranking holder also passes it to each
     * RankingAppAdapter it creates.
     */
    public interface OnFeedItemClickListener {
        void onGoodClick(Feed topic);

        void onFeedClick(Feed topic);

        void onRankingAppClick(RankingAppOrNewCampaign app);

        void onShareNewsClick(Feed topic);

        void onJointClick(Advertisement advertisement);

        void onSharePromotionClick(Advertisement advertisement);

        void onPromotionItemClick(Advertisement advertisement);
    }
}
