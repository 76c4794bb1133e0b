/*
 * RecyclerView adapter that shows communities as rows with a title, member and topic counts, an
 * icon and a red dot for news. When the type is explore, rows also show a gift icon, up to five
 * friend avatars and a count of further friends. The list is held by reference and its size is
 * cached in mCount, so after the caller changes the list it must call notifyDataSetChangedData,
 * which refreshes the count before redrawing. Clicking a row reports its campaign id to the
 * listener and clears the row's news state.
 */
package asia.geeeksplay.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import asia.geeeksplay.R;
import asia.geeeksplay.data.model.Community;
import asia.geeeksplay.ui.widget.CircleTransform;
import asia.geeeksplay.ui.widget.RoundedTransformation;
import asia.geeeksplay.ui.widget.TextViewFont;
import asia.geeeksplay.util.FacebookUtil;
import asia.geeeksplay.util.LayoutUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * {@link android.support.v7.widget.RecyclerView.Adapter} that can display a {@link Community}
 * Adapter for community.
 *
 *
 */
public class CommunityAdapter extends RecyclerView.Adapter<CommunityAdapter.SimpleViewHolder> {
    /**
     * Context
     */
    private Context mContext;
    /**
     * List community
     */
    private List<Community> mCommunities;
    /**
     * Layout Inflater
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Item Click Listener
     */
    private OnItemClickListener mItemClickListener;
    /**
     * Count of community
     */
    private int mCount;
    /**
     * Type of list (e.g. explore)
     */
    private String mType;
    /**
     * Rounded Transformation
     */
    private RoundedTransformation mRoundedTransformation;

    /**
     * Circle Transformation
     */
    private CircleTransform mCircleTransform;

    /**
     * mCount is read from items here, so a null list throws at once, and later changes to the list
     * stay invisible until notifyDataSetChangedData runs.
     */
    public CommunityAdapter(Context context, List<Community> items, String type, OnItemClickListener clickListener) {
        mContext = context;
        mCommunities = items;
        mType = type;
        mLayoutInflater = LayoutInflater.from(mContext);
        mItemClickListener = clickListener;
        mCount = mCommunities.size();

        int radius = 20; // dp
        // Below xhigh density (320 dpi) the corner radius is 40 dp, otherwise 20 dp; it is
        // converted to pixels once, and every row shares the same transformation.
        if (LayoutUtil.getDisplay().densityDpi < DisplayMetrics.DENSITY_XHIGH) {
            radius = 40; // dp
        }

        mRoundedTransformation = new RoundedTransformation(LayoutUtil.convertDpToPixels(radius), 0);
        mCircleTransform = new CircleTransform();
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = mLayoutInflater.inflate(R.layout.item_community, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, int position) {
        // position must be below mCount; if the list shrank without notifyDataSetChangedData, get
        // throws IndexOutOfBoundsException.
        final Community community = mCommunities.get(position);

        //Display info of item
        holder.mTitle.setText(community.getName());
        // The text is the number, a space, then the string resource, so a count of 12 shows 12
        // followed by the members string.
        holder.mMember.setText(community.getNumOfMember() + " " + String.format(mContext.getResources().getString(R.string.members)));
        holder.mTopic.setText(community.getNumOfTopic() + " " + String.format(mContext.getResources().getString(R.string.topics)));

        //Display news
        holder.imageDotRed.setVisibility(community.isNews() ? View.VISIBLE : View.GONE);
        // Hide gift card icon
        holder.iconGift.setVisibility(View.GONE);
        // Hide friend layout
        holder.mLinearLayoutFriend.setVisibility(View.GONE);

        //Display icon
        if (!(TextUtils.isEmpty(community.getAppIcon()))) {
            // Both branches load into the icon view, so a recycled row never keeps the previous
            // community's icon.
            Picasso.with(mContext)
                    .load(community.getAppIcon())
                    .placeholder(R.anim.loading)
                    .error(R.drawable.ic_no_icon)
                    .transform(mRoundedTransformation)
                    .into(holder.icon);
        } else {
            // An empty or null URL loads the no-icon drawable through the same rounding.
            Picasso.with(mContext)
                .load(R.drawable.ic_no_icon)
                .transform(mRoundedTransformation)
                .placeholder(R.anim.loading)
                .into(holder.icon);
        }


        // Lists of other types skip this block, so their gift icon and friend layout stay hidden
        // by the resets above, and mJoinedFriend and mTextMore keep whatever state the layout or
        // an earlier bind left.
        if (!(TextUtils.isEmpty(mType)) && mType.equals("explore")) {

            // Show gift card icon
            if (community.isGift()) {
                holder.iconGift.setVisibility(View.VISIBLE);
            }

            // Show friend layout when friends have joined
            holder.mLinearLayoutFriend.setVisibility(community.getFriendUid() != null && community.getFriendUid().size() > 0 ? View.VISIBLE : View.GONE);

            // Hide icon friend 
            for (int i = 0; i < holder.imageFriends.length; i++) {
                // All five slots are hidden first, so a recycled row shows only this community's
                // friends.
                holder.imageFriends[i].setVisibility(View.GONE);
            }

            //Display icon of friend
            if (community.getFriendUid() != null && community.getFriendUid().size() > 0) {

                // Capped at five, the size of imageFriends: with seven friend ids, five avatars
                // show and the last two ids are not displayed.
                for (int i = 0; i < community.getFriendUid().size() && i < 5; i++) {
                    holder.imageFriends[i].setVisibility(View.VISIBLE);
                    // Each id is trimmed before FacebookUtil builds the avatar URL; a failed load
                    // shows the no-icon drawable.
                    Picasso.with(mContext)
                            .load(FacebookUtil.getFacebookAvatarWithSmallSize(community.getFriendUid().get(i).trim()))
                            .placeholder(R.anim.loading)
                            .transform(mCircleTransform)
                            .error(R.drawable.ic_no_icon)
                            .into(holder.imageFriends[i]);
                }
            }

            //Display number of friend not show on list which joined this community
            if (community.getNumOfMoreFriend() > 0) {
                // The number shown comes from getNumOfMoreFriend, not from the friend id list;
                // zero or less hides both the number and the more label.
                holder.mJoinedFriend.setVisibility(View.VISIBLE);
                holder.mJoinedFriend.setText(String.valueOf(community.getNumOfMoreFriend()));
                holder.mTextMore.setVisibility(View.VISIBLE);
            } else {
                holder.mJoinedFriend.setVisibility(View.GONE);
                holder.mTextMore.setVisibility(View.GONE);
            }
        }

        // A new listener is set on every bind, so a click refers to the community now bound at
        // this row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a click does nothing, not even clearing the news dot.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, community.getCampaignId());
                    // Clears the dot on screen and in the model, so later binds of this community
                    // keep it hidden.
                    holder.imageDotRed.setVisibility(View.GONE);
                    community.setIsNews(false);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns the cached size rather than mCommunities.size(), so additions show only after
        // notifyDataSetChangedData.
        return mCount;
    }

    /**
     * Listener to receive click event on each item.
     */
    public interface OnItemClickListener {
        /**
         * Method performs handler on each item.
         *
         * @param view       view on item.
         * @param campaignId campaignId of each item.
         */
        void onItemClick(View view, int campaignId);
    }


    /**
     * Performs init click event listener on item.
     *
     * @param listener client event.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Replaces the constructor's listener; bound rows read the field at click time, so they
        // use the new one.
        this.mItemClickListener = listener;
    }

    /**
     * Notify new data for adapter
     */
    public void notifyDataSetChangedData() {
        // Recomputes the cached count from the shared list before notifying, keeping getItemCount
        // and onBindViewHolder in step.
        mCount = mCommunities.size();
        notifyDataSetChanged();
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text_game_community_title)
        TextViewFont mTitle;
        @Bind(R.id.image_community_app)
        ImageView icon;
        @Bind(R.id.text_community_member)
        TextViewFont mMember;
        @Bind(R.id.text_community_topic)
        TextViewFont mTopic;

        @Bind(R.id.layout_joined_friend)
        LinearLayout mLinearLayoutFriend;
        /**
         * Filled by the view binder in order from one to five, matching the cap of five in
         * onBindViewHolder.
         */
        @Bind({R.id.image_friend_one, R.id.image_friend_two, R.id.image_friend_three, R.id.image_friend_four, R.id.image_friend_five})
        ImageView[] imageFriends;
        @Bind(R.id.text_joined_friend)
        TextViewFont mJoinedFriend;
        @Bind(R.id.text_more)
        TextViewFont mTextMore;

        @Bind(R.id.image_dot_red)
        ImageView imageDotRed;
        @Bind(R.id.image_gift_card)
        ImageView iconGift;

        public SimpleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
