/*
 * Feeds a RecyclerView with a ranked list of apps or new campaigns, one row per
 * RankingAppOrNewCampaign. setDataSource fills the adapter's own list. Each ViewHolder reads that
 * list and the adapter's shared context, inflater, rounded transformation, click listener and
 * new-campaign flag when it binds. Binding sets the title, HTML description and reservation
 * counts, and builds a strip of friend avatars. It loads the icon, the banner and, for rankings
 * only, a rank badge through Picasso, and sends row taps to the dashboard listener.
 */
package asia.geeeksplay.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import asia.geeeksplay.R;
import asia.geeeksplay.data.model.RankingAppOrNewCampaign;
import asia.geeeksplay.ui.widget.ImageViewRatio;
import asia.geeeksplay.ui.widget.RoundedTransformation;
import asia.geeeksplay.ui.widget.TextViewFont;
import asia.geeeksplay.util.FacebookUtil;
import asia.geeeksplay.util.LayoutUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RankingAppAdapter extends RecyclerView.Adapter<RankingAppAdapter.ViewHolder> {

    private List<RankingAppOrNewCampaign> mRankingAppOrNewCampaigns;
    private DashboardAdapter.OnFeedItemClickListener mOnFeedItemClickListener;
    private RoundedTransformation mRoundedTransformation;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private boolean mIsNewCampaign;

    public RankingAppAdapter(Context context, LayoutInflater layoutInflater, DashboardAdapter.OnFeedItemClickListener onFeedItemClickListener) {
        mContext = context;
        mLayoutInflater = layoutInflater;
        mOnFeedItemClickListener = onFeedItemClickListener;
        mRankingAppOrNewCampaigns = new ArrayList<>();

        // Corner radius in dp for icons and avatars: 40 below xhigh density, 20 at xhigh or
        // denser. It is turned into pixels once and shared by every rounded Picasso load in this
        // adapter.
        int round = 40;
        if (LayoutUtil.getDisplay().densityDpi >= DisplayMetrics.DENSITY_XHIGH) {
            round = 20;
        }
        mRoundedTransformation = new RoundedTransformation(LayoutUtil.convertDpToPixels(round), 0);
    }

    /**
     * Maps a zero-based index to a rank badge: 0 gives ic_rank1, up to 8, which gives ic_rank9.
     * Any other value, such as 9, 15 or -1, falls through to the default ic_rank10.
     */
    public static int getRankIcon(int numOfRank) {
        int icon = R.drawable.ic_rank10;
        switch (numOfRank) {
            case 0:
                icon = R.drawable.ic_rank1;
                break;
            case 1:
                icon = R.drawable.ic_rank2;
                break;
            case 2:
                icon = R.drawable.ic_rank3;
                break;
            case 3:
                icon = R.drawable.ic_rank4;
                break;
            case 4:
                icon = R.drawable.ic_rank5;
                break;
            case 5:
                icon = R.drawable.ic_rank6;
                break;
            case 6:
                icon = R.drawable.ic_rank7;
                break;
            case 7:
                icon = R.drawable.ic_rank8;
                break;
            case 8:
                icon = R.drawable.ic_rank9;
                break;
        }
        return icon;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_feed_app_ranking_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindDataToView(mRankingAppOrNewCampaigns.get(position));
    }

    @Override
    public int getItemCount() {
        return mRankingAppOrNewCampaigns.size();
    }

    /**
     * Copies the given rows into the adapter's own list rather than keeping the caller's list,
     * then redraws every row. Clearing first keeps old rows from mixing with new ones.
     */
    public void setDataSource(List<RankingAppOrNewCampaign> rankingAppOrNewCampaigns) {
        mRankingAppOrNewCampaigns.clear();
        mRankingAppOrNewCampaigns.addAll(rankingAppOrNewCampaigns);
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag and sends no notify. Rows already on screen keep their badge state
     * until they are bound again, for example after setDataSource.
     */
    public void setIsNewCampaign(boolean isNewCampaign) {
        mIsNewCampaign = isNewCampaign;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.text_title)
        TextViewFont mTextTitle;

        @Bind(R.id.text_description)
        TextViewFont mTextDescription;

        @Bind(R.id.text_more)
        TextViewFont mTextMore;

        @Bind(R.id.text_campaign_reservation)
        TextViewFont mTextCampainReservation;

        @Bind(R.id.image_banner)
        ImageViewRatio mImageBanner;

        @Bind(R.id.image_app_icon)
        ImageView mImageIcon;

        @Bind(R.id.image_rank)
        ImageView mImageRank;

        @Bind(R.id.layout_joined_friend)
        LinearLayout mLayoutJoinedFriend;

        @Bind(R.id.linear_list_friends)
        LinearLayout mLinearListFriends;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindDataToView(final RankingAppOrNewCampaign rankingApp) {
            mTextTitle.setText(rankingApp.getTitle());
            mTextDescription.setText(Html.fromHtml(rankingApp.getDescription()));
            // Joins the two counts with a slash; for example, a reserve total of 120 and a
            // reservation of 500 show "120 / 500".
            mTextCampainReservation.setText(rankingApp.getReserveTotal() + " / " + rankingApp.getReservation());

            // INVISIBLE rather than GONE keeps the friend area's space in the row layout when
            // there are no friend ids.
            mLayoutJoinedFriend.setVisibility((rankingApp.getFriendList() == null || rankingApp.getFriendList().size() == 0) ? View.INVISIBLE : View.VISIBLE);

            // The avatar strip and more-count are rebuilt only when at least one friend id exists.
            // Otherwise they are left as an earlier bind of this recycled holder set them.
            if (mLayoutJoinedFriend.getVisibility() == View.VISIBLE) {

                // Holders are recycled, so the previous item's avatars must be removed first, or
                // the new ones would pile up after them.
                mLinearListFriends.removeAllViews();
                // One params object, 16 by 16 dp with a 3 dp left gap, is shared by every avatar
                // in the strip.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LayoutUtil.convertDpToPixels(16), LayoutUtil.convertDpToPixels(16));
                params.setMargins(LayoutUtil.convertDpToPixels(3), 0, 0, 0);

                for (String fbUid : rankingApp.getFriendList()) {
                    ImageView imageAva = (ImageView) mLayoutInflater.inflate(R.layout.item_friend_avatar, null, false);
                    imageAva.setLayoutParams(params);

                    // An empty avatar URL for the id loads the bundled ic_no_icon. Otherwise the
                    // URL is loaded with ic_no_icon as its error image. Both paths apply the
                    // rounded corners.
                    if (TextUtils.isEmpty(FacebookUtil.getFacebookAvatarWithSmallSize(fbUid))) {
                        Picasso.with(mContext).load(R.drawable.ic_no_icon).transform(mRoundedTransformation)
                                .placeholder(R.anim.loading)
                                .into(imageAva);
                    } else {
                        Picasso.with(mContext).load(FacebookUtil.getFacebookAvatarWithSmallSize(fbUid))
                                .placeholder(R.anim.loading).error(R.drawable.ic_no_icon)
                                .transform(mRoundedTransformation)
                                .into(imageAva);
                    }

                    mLinearListFriends.addView(imageAva);
                }

                // Extra friends are shown as text; for example, getMoreFriends of 5 shows "5 "
                // followed by the more string. Zero or less hides the text and frees its space.
                if (rankingApp.getMoreFriends() > 0) {
                    mTextMore.setVisibility(View.VISIBLE);
                    mTextMore.setText(rankingApp.getMoreFriends() + " " + mContext.getResources().getString(R.string.more));
                } else {
                    mTextMore.setVisibility(View.GONE);
                }
            }


            if (TextUtils.isEmpty(rankingApp.getIcon())) {
                Picasso.with(mContext).load(R.drawable.ic_no_icon)
                        .placeholder(R.anim.loading)
                        .transform(mRoundedTransformation)
                        .into(mImageIcon);
            } else {
                Picasso.with(mContext).load(rankingApp.getIcon())
                        .placeholder(R.anim.loading).error(R.drawable.ic_no_icon)
                        .transform(mRoundedTransformation)
                        .into(mImageIcon);
            }

            if (TextUtils.isEmpty(rankingApp.getImageUrl())) {
                Picasso.with(mContext).load(R.drawable.ic_no_banner).placeholder(R.anim.loading).into(mImageBanner);
            } else {
                Picasso.with(mContext).load(rankingApp.getImageUrl()).placeholder(R.anim.loading)
                        .error(R.drawable.ic_no_banner).into(mImageBanner);
            }

            if (!mIsNewCampaign) {
                mImageRank.setVisibility(View.VISIBLE);
                // The rank comes from indexOf, the index of the first element in the adapter's
                // list equal to this item, not from the bound position. An item at index 9 or
                // later gets ic_rank10.
                Picasso.with(mContext).load(getRankIcon(mRankingAppOrNewCampaigns.indexOf(rankingApp)))
                        .placeholder(R.anim.loading).error(R.drawable.ic_no_icon).into(mImageRank);
            } else {
                mImageRank.setVisibility(View.GONE);
            }

            // A new listener is set on every bind, so a tap reports the item bound now rather than
            // one from an earlier use of this recycled view.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnFeedItemClickListener != null)
                        mOnFeedItemClickListener.onRankingAppClick(rankingApp);
                }
            });
        }
    }

}
