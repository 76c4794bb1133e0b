/*
 * Displays a list of CampaignGiftCode entries, one row each, in a RecyclerView on the campaign
 * screen. The item count is cached in mCount when the adapter is built, and only
 * notifyDataSetChangedData refreshes it, so a caller that changes the shared list must use that
 * method. onBindViewHolder first resets the state a recycled row may carry. It then picks labels
 * and code text from the activity's app type (0 or 1) and the entry's gift flag, shows up to five
 * friend avatars, and routes clicks to an optional listener. The line budget that decides whether
 * the "more" link appears is measured once from a laid-out row and then reused for later rows.
 */
package asia.geeeksplay.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import asia.geeeksplay.R;
import asia.geeeksplay.data.model.CampaignGiftCode;
import asia.geeeksplay.ui.activity.CampaignInfoActivity;
import asia.geeeksplay.ui.widget.ButtonFont;
import asia.geeeksplay.ui.widget.CircleTransform;
import asia.geeeksplay.ui.widget.ImageViewRatio;
import asia.geeeksplay.ui.widget.TextViewFont;
import asia.geeeksplay.util.AppUtil;
import asia.geeeksplay.util.DialogUtil;
import asia.geeeksplay.util.FacebookUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

public class MultipleGiftCodeAdapter extends RecyclerView.Adapter<MultipleGiftCodeAdapter.SimpleViewHolder> {

    /**
     * Used for resources, Picasso and the clipboard service. The clipboard error dialog casts this
     * context to CampaignInfoActivity, so it must be that activity.
     */
    private Context mContext;
    /**
     * Queried on every bind for the app type, the gift mode and whether reserving is allowed.
     */
    private CampaignInfoActivity mCampaignInfoActivity;
    private LayoutInflater mLayoutInflater;
    /**
     * Held by reference, so changes the caller makes to this list reach the adapter, but only
     * after notifyDataSetChangedData refreshes mCount.
     */
    private List<CampaignGiftCode> mCampaignGiftCodeList;
    /**
     * Stays null until setOnItemClickListener is called. Every click handler checks it, so clicks
     * do nothing while no listener is set.
     */
    private onItemClickListener mItemClickListener;
    private CircleTransform mCircleTransform;
    /**
     * mCharLength is the larger of the two measured widths, mCharLengthDes and mCharLengthHowTo. A
     * value of 0 means it has not been measured yet.
     */
    private int mCount, mCharLength, mCharLengthDes, mCharLengthHowTo;


    /**
     * Reads the list size immediately, so the list must not be null.
     */
    public MultipleGiftCodeAdapter(Context context, CampaignInfoActivity campaignInfoActivity, List<CampaignGiftCode> campaignGiftCodeList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mCampaignGiftCodeList = campaignGiftCodeList;
        mCount = mCampaignGiftCodeList.size();
        mCircleTransform = new CircleTransform();
        mCampaignInfoActivity = campaignInfoActivity;
    }

    /**
     * mCount must be updated before notifying; otherwise getItemCount keeps reporting the old
     * size.
     */
    public void notifyDataSetChangedData(){
        mCount = mCampaignGiftCodeList.size();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(onItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself. Passing the
        // parent still gives the row the correct layout params.
        View view = mLayoutInflater.inflate(
                R.layout.item_multiple_gift_code, parent, false);

        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, int position) {
        final CampaignGiftCode campaignGiftCode = mCampaignGiftCodeList.get(position);
        holder.mTxtContactEmail.setText(campaignGiftCode.getContact());
        // For example, a reserve total of 12 and a reservation of 100 display as "12 / 100".
        holder.mTxtReservation.setText(campaignGiftCode.getReserveTotal() + " / " + campaignGiftCode.getReservation());
        holder.mTxtDescriptionCode.setText(Html.fromHtml(campaignGiftCode.getGiftCode().getDescription()));
        holder.mTxtDateCode.setText(campaignGiftCode.getGiftCode().getExpirationDate());
        holder.mTxtHowTo.setText(Html.fromHtml(campaignGiftCode.getGiftCode().getHowto()));

        // A recycled holder may still show these in their on or enabled state from an earlier row.
        // The code below turns them on only when a condition holds, so every bind starts from
        // hidden and disabled.
        holder.mLayoutJoinedFriend.setVisibility(View.INVISIBLE);
        holder.mBtnClipBoard.setVisibility(View.GONE);
        holder.mTxtMoreDescriptionGiftCode.setVisibility(View.INVISIBLE);
        holder.mLayoutReserve.setEnabled(false);
        holder.mTxtReserve.setEnabled(false);

        // Until a width has been measured, the check waits for layout. Later binds reuse the
        // cached mCharLength and make the decision at once.
        if (mCharLength <= 0) {
            holder.mTxtDescriptionCode.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            mCharLengthDes = AppUtil.maxLinesWidth(holder.mTxtDescriptionCode, 3);
                            mCharLengthHowTo = AppUtil.maxLinesWidth(holder.mTxtHowTo, 3);
                            // Keeps the larger of the two widths. For example, widths of 80 and 95
                            // give an mCharLength of 95.
                            mCharLength = mCharLengthDes > mCharLengthHowTo ? mCharLengthDes : mCharLengthHowTo;

                            if (AppUtil.isBreakLines(holder.mTxtDescriptionCode, mCharLength) || AppUtil.isBreakLines(holder.mTxtHowTo,   mCharLength))
                                holder.mTxtMoreDescriptionGiftCode.setVisibility(View.VISIBLE);

                            // The listener removes itself after its first callback, so each
                            // registration measures only once. removeGlobalOnLayoutListener is the
                            // older name, used below API 16.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                                holder.mTxtDescriptionCode.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            else
                                holder.mTxtDescriptionCode.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    });
        } else if (AppUtil.isBreakLines(holder.mTxtDescriptionCode, mCharLength) || AppUtil.isBreakLines(holder.mTxtHowTo, mCharLength))

            holder.mTxtMoreDescriptionGiftCode.setVisibility(View.VISIBLE);

        // Only app types 0 and 1 set the reserve label, the reward button text and the code text.
        if (mCampaignInfoActivity.getAppType() == 0) {

            holder.mBtnReward.setText(mContext.getResources().getString(R.string.reward_bonus_join));
            if (mCampaignInfoActivity.isGift()) holder.mTxtReserve.setText(mContext.getResources().getString(R.string.app_reserved_for_gift_code));
            else holder.mTxtReserve.setText(mContext.getResources().getString(R.string.app_reserved));
            if (campaignGiftCode.isGift()) {
                // The code is shown with a copy button only when it is non-empty and not expired.
                // Otherwise a "not available" message replaces it.
                if (!TextUtils.isEmpty(String.valueOf(campaignGiftCode.getGiftCode().getCode())) && !campaignGiftCode.getGiftCode().isExpired()) {
                    holder.mTxtCode.setText(String.valueOf(campaignGiftCode.getGiftCode().getCode()));
                    holder.mBtnClipBoard.setVisibility(View.VISIBLE);
                } else
                    holder.mTxtCode.setText(mContext.getString(R.string.app_gift_code_not_available));

            }

            // Only the first row offers reserving, and only when the activity allows it. Enabling
            // mLayoutReserve lets its click reach onItemReserveClick.
            if (mCampaignInfoActivity.isCanReserve() && position == 0) {
                if (mCampaignInfoActivity.isGift()) holder.mTxtReserve.setText(mContext.getResources().getString(R.string.app_reserve_for_gift_code));
                else holder.mTxtReserve.setText(mContext.getResources().getString(R.string.app_reserve));

                holder.mLayoutReserve.setEnabled(true);
                holder.mTxtReserve.setEnabled(true);
            }
        } else if (mCampaignInfoActivity.getAppType() == 1) {

            holder.mTxtReserve.setText(mContext.getResources().getString(R.string.app_reserve_got_gift_code));
            holder.mBtnReward.setText(mContext.getResources().getString(R.string.reward_join_community));
            // Type 1 applies this check to every row, whatever the entry's gift flag. Failing rows
            // show "coming soon".
            if (!TextUtils.isEmpty(String.valueOf(campaignGiftCode.getGiftCode().getCode())) && !campaignGiftCode.getGiftCode().isExpired()) {
                holder.mTxtCode.setText(String.valueOf(campaignGiftCode.getGiftCode().getCode()));
                holder.mBtnClipBoard.setVisibility(View.VISIBLE);
            } else
                holder.mTxtCode.setText(mContext.getString(R.string.app_coming_soon));
            if (mCampaignInfoActivity.isCanReserve() && position == 0) {
                holder.mTxtReserve.setText(mContext.getResources().getString(R.string.app_get_gift_code));
                holder.mTxtReserve.setEnabled(true);
                holder.mLayoutReserve.setEnabled(true);
                // Row 0 shows the raw code text here whether or not the check above passed.
                holder.mTxtCode.setText(String.valueOf(campaignGiftCode.getGiftCode().getCode()));
            }
        }

        // Gift rows show the gift image and a promo banner. Non-gift rows get centred how-to text
        // and a fixed three-line height.
        if (campaignGiftCode.isGift()) {
            // Undoes what the branch below leaves on a recycled holder: the centring and the line counts.
            ((RelativeLayout.LayoutParams) holder.mTxtHowTo.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            holder.mTxtHowTo.setMinLines(0);
            holder.mTxtHowTo.setMaxLines(Integer.MAX_VALUE);
            holder.mTxtDescriptionCode.setMinLines(0);
            holder.mTxtDescriptionCode.setMaxLines(Integer.MAX_VALUE);
            holder.mImageGift.setVisibility(View.VISIBLE);
            // The URL is trimmed first. A blank URL loads the no-banner drawable instead, and a
            // failed download falls back to the same drawable.
            if (!TextUtils.isEmpty(campaignGiftCode.getGiftCode().getPromoImage().trim()))
                Picasso.with(mContext).load(campaignGiftCode.getGiftCode().getPromoImage().trim()).placeholder(R.anim.loading).error(R.drawable.ic_no_banner).into(holder.mImagePromo);
            else
            Picasso.with(mContext).load(R.drawable.ic_no_banner).placeholder(R.anim.loading).into(holder.mImagePromo);
        } else {
            // This is the same params object the view already holds. addRule changes it in place,
            // and setLayoutParams makes the view apply the new rule.
            holder.layoutParams = (RelativeLayout.LayoutParams) holder.mTxtHowTo.getLayoutParams();
            holder.mImageGift.setVisibility(View.GONE);
            holder.layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            holder.mTxtHowTo.setLayoutParams(holder.layoutParams);
            // Overwrites the how-to and code text set earlier in this bind.
            holder.mTxtHowTo.setText(mContext.getResources().getString(R.string.app_no_gift_code));
            holder.mTxtCode.setText(mContext.getString(R.string.app_gift_code_not_available));
            // setLines fixes both views at three lines tall. The gift branch undoes this with its
            // min and max line calls.
            holder.mTxtHowTo.setLines(3);
            holder.mTxtDescriptionCode.setLines(3);
            Picasso.with(mContext).load(R.drawable.ic_no_icon).placeholder(R.anim.loading).error(R.drawable.ic_no_icon).into(holder.mImagePromo);
        }

        // All five avatars are hidden first, because a recycled holder may still show avatars from
        // another row.
        for (int i = 0; i < holder.imageFriends.length; i++) {
            holder.imageFriends[i].setVisibility(View.GONE);
        }

        // With no friends, the list layout stays INVISIBLE from the reset above, so it still takes
        // up space.
        if (campaignGiftCode.getFriendList() != null && campaignGiftCode.getFriendList().length > 0) {
            holder.mLayoutJoinedFriend.setVisibility(View.VISIBLE);
            // At most five friend avatars are shown
            for (int i = 0; i < campaignGiftCode.getFriendList().length && i < 5; i++) {
                holder.imageFriends[i].setVisibility(View.VISIBLE);
                // Each entry is trimmed and turned into a small avatar URL by FacebookUtil, then
                // cropped to a circle by the shared transform.
                Picasso.with(mContext)
                        .load(FacebookUtil.getFacebookAvatarWithSmallSize(campaignGiftCode.getFriendList()[i].trim()))
                        .placeholder(R.anim.loading)
                        .transform(mCircleTransform)
                        .error(R.drawable.ic_ava_large)
                        .into(holder.imageFriends[i]);
            }
        }

        // For example, 3 more friends displays as "3 " followed by the localized "more" string.
        if (campaignGiftCode.getMoreFriends() > 0) {
            holder.mTxtNumberFriend.setVisibility(View.VISIBLE);
            holder.mTxtNumberFriend.setText(String.valueOf(campaignGiftCode.getMoreFriends()) + " " + mContext.getResources().getString(R.string.more));
        } else holder.mTxtNumberFriend.setVisibility(View.GONE);


        // Listeners are set again on every bind so each one captures this row's holder and entry.
        // Because mLayoutReserve is disabled except on row 0 when reserving is allowed, and a
        // disabled view delivers no clicks, this handler only fires there.
        holder.mLayoutReserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemReserveClick();
                }
            }
        });

        holder.mLayoutContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemContactClick(campaignGiftCode.getContact().toString());
                }
            }
        });

        holder.mBtnClipBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // Copies whatever mTxtCode shows at click time. When that text is empty, an
                    // error dialog appears instead and the listener is not called.
                    if (!TextUtils.isEmpty(holder.mTxtCode.getText().toString())) {
                        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("text", holder.mTxtCode.getText().toString());
                        clipboard.setPrimaryClip(clip);

                        mItemClickListener.onItemClipBoardClick();
                    } else
                        DialogUtil.showDialogNotify((CampaignInfoActivity) mContext, true, mContext.getString(R.string.app_your_gift_code_error), null, mContext.getString(R.string.ok), null);
                }
            }
        });

        // Passes the whole entry so the listener can show its full description and how-to text.
        holder.mTxtMoreDescriptionGiftCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null)
                    mItemClickListener.onItemMoreGiftCode(campaignGiftCode);
            }
        });
    }


    @Override
    public int getItemCount() {
        // Returns the cached count, not the live list size.
        return mCount;
    }


    /**
     * The fields have no access modifier so the binder in this package can assign them.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.image_promo)         ImageViewRatio mImagePromo;
        @Bind(R.id.layout_reserve)      RelativeLayout mLayoutReserve;
        @Bind(R.id.image_gift_code)     ImageView       mImageGift;
        @Bind(R.id.layout_contact)      RelativeLayout  mLayoutContact;
        @Bind(R.id.text_reservation_reserveTotal)     TextViewFont    mTxtReservation;
        @Bind(R.id.text_reserve)        TextViewFont    mTxtReserve;
        @Bind(R.id.text_code)           TextViewFont    mTxtCode;
        @Bind(R.id.button_clipboard)    ButtonFont      mBtnClipBoard;
        @Bind(R.id.text_description_code)  TextViewFont  mTxtDescriptionCode;
        @Bind(R.id.text_how_to)         TextViewFont    mTxtHowTo;
        @Bind(R.id.text_date_code)      TextViewFont    mTxtDateCode;
        @Bind(R.id.text_contact_email)  TextViewFont    mTxtContactEmail;
        @Bind(R.id.text_number_friend)  TextViewFont    mTxtNumberFriend;
        @Bind(R.id.layout_friend_list)  LinearLayout    mLayoutJoinedFriend;
        @Bind(R.id.button_reward_app_detail)      ButtonFont mBtnReward;
        @Bind(R.id.text_more_des_gift_code)      TextViewFont mTxtMoreDescriptionGiftCode;
        /**
         * The id order fixes the array indices that the avatar loop in onBindViewHolder uses.
         */
        @Bind({R.id.image_friend_one, R.id.image_friend_two, R.id.image_friend_three, R.id.image_friend_four, R.id.image_friend_five}) ImageView[] imageFriends;
        /**
         * Not bound from the layout. onBindViewHolder sets it for non-gift rows, pointing at
         * mTxtHowTo's own params.
         */
        RelativeLayout.LayoutParams layoutParams;

        public SimpleViewHolder(View view) {
            super(view);
            // Fills every bound field from the row, which must happen before onBindViewHolder
            // touches any of them.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Each callback is called from a click handler set in onBindViewHolder, and only while a
     * listener is registered.
     */
    public interface onItemClickListener {
        void onItemReserveClick();
        void onItemClipBoardClick();
        void onItemContactClick(String email);
        void onItemMoreGiftCode(CampaignGiftCode campaignGiftCode);
    }
}
