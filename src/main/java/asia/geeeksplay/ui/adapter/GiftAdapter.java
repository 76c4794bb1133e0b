/*
 * Shows Campaign entries as gift cards and reports a tap on a card as the campaign's id. The
 * constructor caches the list size and builds one rounded-corner Picasso transformation shared by
 * every row. onBindViewHolder picks the background and the reservation counter by reserved state,
 * shows the lottery, pre-launch and expiry labels and a countdown sticker from the campaign's
 * fields, and loads the icon. Because mCount is cached, callers that change the campaign list must
 * call notifyDataSetChangedData so that the count and the rows refresh together.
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
import asia.geeeksplay.data.model.Campaign;
import asia.geeeksplay.ui.widget.CircleTransform;
import asia.geeeksplay.ui.widget.RoundedTransformation;
import asia.geeeksplay.ui.widget.TextViewFont;
import asia.geeeksplay.ui.widget.TriangleBackgroundView;
import asia.geeeksplay.util.LayoutUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.SimpleViewHolder> {
    /**
     * Upper bound, in days, for showing the remaining-days sticker. At 0 days the sticker switches
     * to hours.
     */
    private static final int LIMIT_DAYS_TO_SHOW_STICKER = 3;

    public class SimpleViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_gift_container)
        LinearLayout mItemGiftContainer;
        @Bind(R.id.text_remaining_days)
        TextViewFont mTextRemainingDays;
        @Bind(R.id.image_campaign)
        ImageView icon;
        @Bind(R.id.image_gift_card)
        ImageView mImageGiftCard;
        @Bind(R.id.text_campaign_name)
        TextViewFont mAppName;
        @Bind(R.id.text_campaign_reservation)
        TextViewFont mReservation;
        @Bind(R.id.text_app_title)
        TextViewFont mAppTitle;
        @Bind(R.id.triangle_view)
        TriangleBackgroundView mTriangleBackgroundView;
        @Bind(R.id.text_lottery)
        TextViewFont mTextLottery;
        @Bind(R.id.text_pre_launch)
        TextViewFont mTextPreLaunch;
        @Bind(R.id.text_expiration_date)
        TextViewFont mTextExpirationDate;
        @Bind(R.id.text_expiration)
        TextViewFont mTextExpiration;

        public SimpleViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface onItemClickListener {
        void onItemClick(View view, int campaignId);
    }

    private List<Campaign> mCampaigns;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Cached size of mCampaigns. It is set only in the constructor and in
     * notifyDataSetChangedData.
     */
    private int mCount;
    private onItemClickListener mItemClickListener;
    private int mRound;
    private RoundedTransformation mRoundedTransformation;
    private CircleTransform mCircleTransform;

    public GiftAdapter(Context context, List<Campaign> campaigns) {
        mContext = context;
        mCampaigns = campaigns;
        mLayoutInflater = LayoutInflater.from(context);
        mCount = mCampaigns.size();
        // The corner radius is 20 dp on xhdpi and denser screens and 40 dp below that. It is
        // converted to pixels once for the shared transformation.
        if (LayoutUtil.getDisplay().densityDpi >= DisplayMetrics.DENSITY_XHIGH) {
            mRound = 20;
        } else
            mRound = 40;
        mRoundedTransformation = new RoundedTransformation(LayoutUtil.convertDpToPixels(mRound), 0);
        mCircleTransform = new CircleTransform();
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_gift, viewGroup, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        final Campaign campaign = mCampaigns.get(position);
        // Reserved campaigns get the reserved background and hide the counter. The others show
        // reserveTotal / reservations, e.g. "12 / 50".
        if (campaign.isReserved()) {
            holder.mItemGiftContainer.setBackgroundResource(R.drawable.bg_campaign_reserved);

            holder.mReservation.setVisibility(View.GONE);
            holder.mImageGiftCard.setImageResource(R.drawable.ic_check_circle);
        } else {
            holder.mItemGiftContainer.setBackgroundResource(R.drawable.bg_feed);

            holder.mReservation.setVisibility(View.VISIBLE);
            holder.mReservation.setText(campaign.getReserveTotal() + " / " + campaign.getReservations());
            holder.mImageGiftCard.setImageResource(R.drawable.ic_card_giftcard);
        }

        holder.mAppName.setText(campaign.getAppName());
        holder.mAppTitle.setText(Html.fromHtml(campaign.getTitle().toString()));

        // The gift card image chosen above is hidden here for every row, including recycled
        // holders. It is shown again only when the campaign is a gift.
        holder.mImageGiftCard.setVisibility(View.GONE);
        holder.mTextRemainingDays.bringToFront();

        // INVISIBLE keeps each label's space in the layout whether it is shown or not.
        holder.mTextLottery.setVisibility(campaign.isLottery() ? View.VISIBLE : View.INVISIBLE);
        holder.mTextPreLaunch.setVisibility(campaign.isPreLaunch() ? View.VISIBLE : View.INVISIBLE);

        int remainingDays = campaign.getRemainingDays();
        String txt = null;
        // For 1 to 3 days the sticker uses the days string, e.g. 2 days fills it with 2. Exactly 0
        // uses the remaining hours instead. Any other value, such as 5 or a negative number,
        // leaves txt null, so the sticker is hidden.
        if (remainingDays <= LIMIT_DAYS_TO_SHOW_STICKER && remainingDays > 0) {
            txt = String.format(mContext.getString(R.string.gift_remaining_days), remainingDays);
        } else if (remainingDays == 0) {
            int remainingHours = campaign.getRemainingHours();
            txt = String.format(mContext.getString(R.string.gift_remaining_hours), remainingHours);
        }
        holder.mTextRemainingDays.setText(TextUtils.isEmpty(txt) ? "" : txt);
        holder.mTextRemainingDays.setVisibility(TextUtils.isEmpty(txt) ? View.GONE : View.VISIBLE);
        // The triangle backdrop copies the sticker's visibility, so both appear or disappear
        // together.
        holder.mTriangleBackgroundView.setVisibility(holder.mTextRemainingDays.getVisibility());
        String expirationDate = campaign.getExpirationDate();

        // A null or empty expiration date hides both the label and the date text, and clears the
        // date.
        holder.mTextExpiration.setVisibility(TextUtils.isEmpty(expirationDate) ? View.INVISIBLE : View.VISIBLE);
        holder.mTextExpirationDate.setVisibility(TextUtils.isEmpty(expirationDate) ? View.INVISIBLE : View.VISIBLE);
        holder.mTextExpirationDate.setText(TextUtils.isEmpty(expirationDate) ? "" : expirationDate);
        mContext.getResources().getColor(TextUtils.isEmpty(txt) ? R.color.color_white : R.color.color_yellow);

        // Campaigns without an icon URL load the local no-icon drawable through the same rounded
        // transformation. Failed URL loads also fall back to that drawable.
        if (TextUtils.isEmpty(campaign.getIcon())) {
            Picasso.with(mContext).load(R.drawable.ic_no_icon).
                    transform(mRoundedTransformation).placeholder(R.anim.loading).error(R.drawable.ic_no_icon).into(holder.icon);
        } else {
            Picasso.with(mContext).load(campaign.getIcon()).
                    placeholder(R.anim.loading).error(R.drawable.ic_no_icon).transform(mRoundedTransformation).into(holder.icon);
        }

        if (campaign.isGift()) {
            holder.mImageGiftCard.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind, so a click reports the id of the campaign last
        // bound to this holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(view, campaign.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Call this after changing the list given to the constructor. It refreshes the cached count
     * before notifying; without it, getItemCount would keep the old size.
     */
    public void notifyDataSetChangedData() {
        mCount = mCampaigns.size();
        notifyDataSetChanged();
    }
}
