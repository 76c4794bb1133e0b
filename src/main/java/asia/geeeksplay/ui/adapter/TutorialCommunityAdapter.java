/*
 * Shows a list of tutorial communities, each row with a rounded app icon, a gift marker and a join
 * toggle button. Rows are inflated once and then filled in onBindViewHolder from the list passed
 * in at construction. A tap on the button, only when a listener is set, flips the item's join flag
 * and restyles the button. It also adds or removes a record of that row's position in the joined
 * list that getArrayCommunityJoined returns, and then reports the new state to the listener.
 */
package asia.geeeksplay.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import asia.geeeksplay.R;
import asia.geeeksplay.data.model.TutorialCommunity;
import asia.geeeksplay.ui.widget.ButtonFont;
import asia.geeeksplay.ui.widget.RoundedTransformation;
import asia.geeeksplay.ui.widget.TextViewFont;
import asia.geeeksplay.util.LayoutUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TutorialCommunityAdapter extends RecyclerView.Adapter<TutorialCommunityAdapter.SimpleViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<TutorialCommunity> mTutorialCommunityList;
    private OnItemClickListener mItemClickListener;
    private RoundedTransformation mRoundedTransformation;
    /**
     * Positions of rows joined by a tap since this adapter was created; items already marked
     * joined in the data are not added here, because binding never adds records.
     */
    private ArrayList<CommunityJoined> mArrayCommunityJoineds;

    public interface OnItemClickListener {

        /**
         * Receives the item's join state after it has been toggled.
         */
        void onItemClick(boolean check);
    }

    public TutorialCommunityAdapter(Context context, List<TutorialCommunity> tutorialCommunities) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mTutorialCommunityList = tutorialCommunities;
        // Icon corner rounding is 20 dp converted to pixels on screens of xhigh density (320 dpi)
        // and above, and 40 dp on lower densities. One instance is shared by every row.
        mRoundedTransformation = new RoundedTransformation(
                LayoutUtil.convertDpToPixels((LayoutUtil.getDisplay().densityDpi >= DisplayMetrics.DENSITY_XHIGH) ? 20 : 40), 0);
        mArrayCommunityJoineds = new ArrayList<>();
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_tutorial_community, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound from it.
        return (mTutorialCommunityList != null) ? mTutorialCommunityList.size() : 0;
    }


    public void setOnItemClickListener(final OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Returns the live list itself, so records added or removed by later taps show up in it.
     */
    public ArrayList<CommunityJoined> getArrayCommunityJoined() {
        return mArrayCommunityJoineds;
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img_app_icon)
        ImageView mImgAppIcon;

        @Bind(R.id.text_app_title)
        TextViewFont mAppTitle;

        @Bind(R.id.btn_join_tutorial_community)
        ButtonFont mButtonJoin;

        @Bind(R.id.img_gift_icon)
        ImageView mImageGiftCard;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, final int position) {
        final TutorialCommunity tutorialCommunity = mTutorialCommunityList.get(position);
        holder.mAppTitle.setText(tutorialCommunity.getAppName().toString());
        // Each branch sets visibility and button style explicitly, because a recycled holder keeps
        // whatever state the row it last showed left behind.
        if (tutorialCommunity.isGift()) holder.mImageGiftCard.setVisibility(View.VISIBLE);
        else holder.mImageGiftCard.setVisibility(View.GONE);
        //setting button text and button
        if (tutorialCommunity.isJoin()) {
            holder.mButtonJoin.setBackgroundResource(R.drawable.bg_tutorial_community_joined);
            holder.mButtonJoin.setText(mContext.getResources().getString(R.string.app_joined));
            holder.mButtonJoin.setTextColor(ContextCompat.getColor(mContext, R.color.color_opacity_54));
        } else {
            holder.mButtonJoin.setBackgroundResource(R.drawable.bg_tutorial_community_join);
            holder.mButtonJoin.setText(mContext.getResources().getString(R.string.app_join));
            holder.mButtonJoin.setTextColor(ContextCompat.getColor(mContext, R.color.color_white));
        }

        // Without an icon URL, the no-icon drawable is loaded directly. With a URL, that same
        // drawable is the error image, so a failed download looks like a missing icon.
        if (TextUtils.isEmpty(tutorialCommunity.getAppIcon())) {
            Picasso.with(mContext).load(R.drawable.ic_no_icon)
                    .transform(mRoundedTransformation)
                    .placeholder(R.anim.loading)
                    .into(holder.mImgAppIcon);
        } else {
            Picasso.with(mContext).load(tutorialCommunity.getAppIcon())
                    .placeholder(R.anim.loading)
                    .error(R.drawable.ic_no_icon)
                    .transform(mRoundedTransformation)
                    .into(holder.mImgAppIcon);
        }
        // A new listener replaces the one from the holder's previous bind; it captures this item
        // and the position given at bind time.
        holder.mButtonJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no registered listener, a tap changes nothing, neither the button nor the
                // data.
                if (mItemClickListener != null) {
                    if (tutorialCommunity.isJoin()) {
                        holder.mButtonJoin.setBackgroundResource(R.drawable.bg_tutorial_community_join);
                        holder.mButtonJoin.setText(mContext.getResources().getString(R.string.app_join));
                        holder.mButtonJoin.setTextColor(ContextCompat.getColor(mContext, R.color.color_white));
                        tutorialCommunity.setIsJoin(false);

                        // Removes only the first record with this position and then breaks out,
                        // which also ends the loop before the removal could upset the iteration.
                        for (CommunityJoined communityJoined : mArrayCommunityJoineds) {
                            if (communityJoined.position == position) {
                                mArrayCommunityJoineds.remove(communityJoined);
                                break;
                            }
                        }

                    } else  {
                        holder.mButtonJoin.setBackgroundResource(R.drawable.bg_tutorial_community_joined);
                        holder.mButtonJoin.setText(mContext.getResources().getString(R.string.app_joined));
                        holder.mButtonJoin.setTextColor(ContextCompat.getColor(mContext, R.color.color_opacity_54));
                        tutorialCommunity.setIsJoin(true);

                        // Example: joining rows 2 and 5 leaves records for 2 and 5; unjoining row
                        // 2 afterwards leaves only the record for 5.
                        mArrayCommunityJoineds.add(new CommunityJoined(position));
                    }
                    mItemClickListener.onItemClick(tutorialCommunity.isJoin());
                }

            }
        });
    }

    /**
     * Holds the adapter position of a row that was joined by a tap.
     */
    public class CommunityJoined {
        public int position;

        public CommunityJoined(int position) {
            this.position = position;
        }
    }
}
