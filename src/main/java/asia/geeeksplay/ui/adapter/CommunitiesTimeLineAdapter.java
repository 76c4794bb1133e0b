/*
 * Shows a campaign's timeline as one RecyclerView list that mixes three kinds of rows: community
 * posts, promotions built from an Advertisement, and a block of campaign gift codes. Callers
 * append data with addDataSource and addDataSourceGiftCode, which wrap each payload in a
 * CommunityTimeLineItem tagged with its view type but do not notify the RecyclerView, so the
 * caller has to notify after adding. getItemViewType passes that tag to onCreateViewHolder, which
 * picks the layout and holder, and onBindViewHolder hands the item to the holder's bindDataToView.
 * Empty post rows found while binding are queued and removed only by checkRemoveItemAndUpdate.
 */
package asia.geeeksplay.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import asia.geeeksplay.R;
import asia.geeeksplay.data.model.Advertisement;
import asia.geeeksplay.data.model.CampaignGiftCode;
import asia.geeeksplay.data.model.CommunityTimeLine;
import asia.geeeksplay.ui.activity.CampaignInfoActivity;
import asia.geeeksplay.ui.activity.YoutubePlayerActivity;
import asia.geeeksplay.ui.widget.ButtonFont;
import asia.geeeksplay.ui.widget.CircleTransform;
import asia.geeeksplay.ui.widget.ImageViewRatio;
import asia.geeeksplay.ui.widget.RoundedTransformation;
import asia.geeeksplay.ui.widget.TextViewFont;
import asia.geeeksplay.util.AppUtil;
import asia.geeeksplay.util.DialogUtil;
import asia.geeeksplay.util.FacebookUtil;
import asia.geeeksplay.util.LayoutUtil;
import asia.geeeksplay.util.RequestUrlTrack;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CommunitiesTimeLineAdapter extends RecyclerView.Adapter<CommunitiesTimeLineAdapter.ViewHolder> {
  /**
   * Rows in display order. An adapter position is used directly as an index into this list by
   * getItemCount, getItemViewType and onBindViewHolder.
   */
  private List<CommunityTimeLineItem> mCommunitiesTimeLineItem;
  private LayoutInflater mLayoutInflater;
  /**
   * Used for Picasso loads, resources, broadcasts and starting activities. The multiple gift code
   * clipboard callback casts it to CampaignInfoActivity, so for that row it has to be that
   * activity.
   */
  private Context mContext;
  /**
   * May be null. Post clicks check it on every tap, and promotion rows install no click listeners
   * at all when it is null.
   */
  private OnGoodOrShareClickListener mOnGoodOrShareClickListener;
  /**
   * Built once in the constructor and shared by every promotion row for its app icon.
   */
  private RoundedTransformation mRoundedTransformation;
  /**
   * Shared round crop for friend avatars in the single gift code layout.
   */
  private CircleTransform mCircleTransform;
  /**
   * Post rows queued by CommunityViewHolder.bindDataToView because they have neither title nor
   * image. They stay in the list until checkRemoveItemAndUpdate runs, because binding happens
   * while RecyclerView is laying out, when the data set should not be changed or notified.
   */
  private List<CommunitiesTimeLineAdapter.CommunityTimeLineItem> mCommunitiesTimeLineItemsForRemove;
  /**
   * Supplies app type, gift and reservation state to gift code rows and is handed to each
   * MultipleGiftCodeAdapter; it may be null, and the single gift code branch checks it before use.
   */
  private CampaignInfoActivity mCampaignInfoActivity;

  /**
   * Receives user actions from post and promotion rows; gift code rows do not use it.
   */
  public interface OnGoodOrShareClickListener {
    /**
     * Called after the holder has already flipped isGood, the good icon and the good count on the
     * model, so the implementation sees the new state.
     */
    void onGoodClick(CommunityTimeLine communityTimeLine);

    void onContentClick(CommunityTimeLine communityTimeLine);

    void onShareClick(CommunityTimeLine communityTimeLine);

    void onSharePromotionClick(Advertisement advertisement);

    void onPromotionItemClick(Advertisement advertisement);
  }

  /**
   * One list row. Each constructor sets exactly one payload field and the matching mViewType, and
   * the fields for the other kinds stay null, so code must check mViewType before reading a
   * payload. As a non-static inner class it can read the adapter's fields.
   */
  class CommunityTimeLineItem {
    /**
     * These values are returned as RecyclerView view types and matched again in
     * onCreateViewHolder, so they must stay distinct.
     */
    public static final int VIEW_TYPE_PROMOTION = 1;
    public static final int VIEW_TYPE_NEWS = 2;
    public static final int VIEW_TYPE_GIFT_CODE = 3;

    private Advertisement mAdvertisement;
    private CommunityTimeLine mCommunityTimeLine;
    private List<CampaignGiftCode> mCampaignGiftCodes;
    private int mViewType;
    /**
     * Only set for gift code rows. It is the nested list's layout manager, and GiftCodeViewHolder
     * may replace it with a fresh one when it binds.
     */
    private LinearLayoutManager mLinearLayoutMultipleGiftCode;
    /**
     * Only set for gift code rows. It is created once per item, so the nested adapter and its list
     * follow the item when holders are recycled.
     */
    private MultipleGiftCodeAdapter mMultipleGiftCodeAdapter;

    public CommunityTimeLineItem(CommunityTimeLine communityTimeLine) {
      this.mCommunityTimeLine = communityTimeLine;
      mViewType = VIEW_TYPE_NEWS;
    }

    public CommunityTimeLineItem(Advertisement advertisement) {
      this.mAdvertisement = advertisement;
      mViewType = VIEW_TYPE_PROMOTION;
    }

    /**
     * Reads the adapter's mContext and mCampaignInfoActivity at this moment, so it only works
     * after the adapter constructor has assigned them, which is the case for items made by
     * addDataSourceGiftCode. The list is kept by reference. An empty list still produces a row,
     * for which GiftCodeViewHolder shows neither of its layouts.
     */
    public CommunityTimeLineItem(List<CampaignGiftCode> campaignGiftCodes) {
      this.mCampaignGiftCodes = campaignGiftCodes;
      this.mViewType = VIEW_TYPE_GIFT_CODE;
      mLinearLayoutMultipleGiftCode = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
      mMultipleGiftCodeAdapter = new MultipleGiftCodeAdapter(mContext, mCampaignInfoActivity, mCampaignGiftCodes);
    }
  }

  /**
   * campaignInfoActivity may be null; only gift code rows read it. The list starts empty, so
   * nothing shows until the caller adds data and notifies.
   */
  public CommunitiesTimeLineAdapter(Context context, CampaignInfoActivity campaignInfoActivity,
      OnGoodOrShareClickListener onGoodOrShareClickListener) {
    mContext = context;
    this.mOnGoodOrShareClickListener = onGoodOrShareClickListener;
    mCommunitiesTimeLineItem = new ArrayList<>();
    mCommunitiesTimeLineItemsForRemove = new ArrayList<>();
    mLayoutInflater = LayoutInflater.from(context);
    mCampaignInfoActivity = campaignInfoActivity;
    // Smaller corner radius in dp on xhdpi and denser screens
    int radius = LayoutUtil.getDisplay().densityDpi >= DisplayMetrics.DENSITY_XHIGH ? 20 : 40;
    // The radius chosen above is converted from dp to pixels once, and every promotion icon reuses
    // this transformation.
    mRoundedTransformation = new RoundedTransformation(LayoutUtil.convertDpToPixels(radius), 0);
    mCircleTransform = new CircleTransform();
  }

  /**
   * Finds the first post row whose model has the same id and redraws only that position; with no
   * match nothing happens. The mViewType test comes first so that && stops there for promotion and
   * gift code rows, whose mCommunityTimeLine is null. For rows [promotion, post with id 7, post
   * with id 9] and a post with id 9, index 0 is skipped, index 1 fails the id test, and
   * notifyItemChanged(2) is called.
   */
  public void notifyDataSetChangedObject(CommunityTimeLine communityTimeLine) {
    for (int i = 0; i < mCommunitiesTimeLineItem.size(); i++) {
      if (mCommunitiesTimeLineItem.get(i).mViewType == CommunityTimeLineItem.VIEW_TYPE_NEWS
          && mCommunitiesTimeLineItem.get(i).mCommunityTimeLine.getId() == communityTimeLine.getId()) {
        notifyItemChanged(i);
        break;
      }
    }
  }

  /**
   * Appends one post row per element in order; null or empty input adds nothing, and no notify
   * call is made.
   */
  public void addDataSource(List<CommunityTimeLine> communitiesTimeLines) {
    if (communitiesTimeLines != null && communitiesTimeLines.size() > 0) {
      for (CommunityTimeLine communityTimeLine : communitiesTimeLines) {
        mCommunitiesTimeLineItem.add(new CommunityTimeLineItem(communityTimeLine));
      }
    }
  }

  /**
   * Appends a single promotion row at the end, so its place in the list depends on the order of
   * add calls; null is ignored.
   */
  public void addDataSource(Advertisement advertisement) {
    if (advertisement != null) {
      mCommunitiesTimeLineItem.add(new CommunityTimeLineItem(advertisement));
    }
  }

  /**
   * Wraps the whole list as one row, whether it holds one code, several or none; only null is
   * skipped.
   */
  public void addDataSourceGiftCode(List<CampaignGiftCode> campaignGiftCodes) {
    if (campaignGiftCodes != null) {
      mCommunitiesTimeLineItem.add(new CommunityTimeLineItem(campaignGiftCodes));

    }
  }

  /**
   * Applies queued removals in one step. removeAll matches by equals, which CommunityTimeLineItem
   * does not override, so only the exact queued instances go, including every occurrence of them.
   * The queue is then cleared, and a full notifyDataSetChanged follows because the removed
   * positions may be scattered. With an empty queue the list is left alone and nothing is
   * notified.
   */
  public void checkRemoveItemAndUpdate() {
    if (mCommunitiesTimeLineItemsForRemove.size() > 0) {
      mCommunitiesTimeLineItem.removeAll(mCommunitiesTimeLineItemsForRemove);
      mCommunitiesTimeLineItemsForRemove.clear();
      notifyDataSetChanged();
    }
  }

  /**
   * viewType is an mViewType value from getItemViewType. Each of the three constants maps to its
   * own layout and holder class, and the holder's constructor binds its view fields.
   */
  @Override public CommunitiesTimeLineAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ViewHolder holder = null;
    if (viewType == CommunityTimeLineItem.VIEW_TYPE_NEWS) {
      holder = new CommunityViewHolder(mLayoutInflater.inflate(R.layout.item_card_timeline, parent, false));
    } else if (viewType == CommunityTimeLineItem.VIEW_TYPE_PROMOTION) {
      holder = new PromotionViewHolder(mLayoutInflater.inflate(R.layout.item_promotion, parent, false));
    } else if (viewType == CommunityTimeLineItem.VIEW_TYPE_GIFT_CODE) {
      holder = new GiftCodeViewHolder(mLayoutInflater.inflate(R.layout.item_gift_code_fragment, parent, false));
    }
    return holder;
  }

  /**
   * The holder receives the whole item rather than only the payload, so it can queue the item for
   * removal or use its nested adapter.
   */
  @Override public void onBindViewHolder(ViewHolder holder, int position) {
    holder.bindDataToView(mCommunitiesTimeLineItem.get(position));
  }

  /**
   * The list is created in the constructor, so in practice this returns its size.
   */
  @Override public int getItemCount() {
    return mCommunitiesTimeLineItem == null ? 0 : mCommunitiesTimeLineItem.size();
  }

  /**
   * Returns the tag set by the item's constructor, which is how onCreateViewHolder picks the right
   * holder for this position.
   */
  @Override public int getItemViewType(int position) {
    return mCommunitiesTimeLineItem.get(position).mViewType;
  }

  /**
   * Shows one post with image, title, good and view counts, a play icon for video posts, and click
   * targets for good, share and the content area.
   */
  @SuppressWarnings("WeakerAccess") public class CommunityViewHolder extends CommunitiesTimeLineAdapter.ViewHolder {
    @Bind(R.id.image_campaign) ImageViewRatio mImageCampaign;
    @Bind(R.id.image_good) ImageView mImageGood;
    @Bind(R.id.image_share) ImageView mImageShare;
    @Bind(R.id.text_good_like) TextViewFont mTxtGoodLike;
    @Bind(R.id.text_share) TextViewFont mTxtShare;
    @Bind(R.id.text_title) TextViewFont mTxtTitle;
    @Bind(R.id.text_number_good) TextViewFont mTxtNumberGood;
    @Bind(R.id.text_number_view) TextViewFont mTxtNumberView;
    @Bind(R.id.button_good) LinearLayout mLayoutGood;
    @Bind(R.id.button_share) LinearLayout mLayoutShare;
    @Bind(R.id.linear_news_content) LinearLayout mLinearNewsContent;
    @Bind(R.id.image_play) ImageView mImagePlay;

    public CommunityViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    /**
     * Posts of type 1 are Facebook posts that are filled in lazily. On the first bind
     * isFbInfoUpdated is false, so a lookup is started and the row draws whatever data it already
     * has. When the lookup returns, the callback writes title, cover, video flag and share link
     * into the model, marks it updated and redraws the row through notifyDataSetChangedObject, and
     * that second bind takes the updated branch. Posts of any other type go straight to drawing.
     */
    @Override void bindDataToView(CommunityTimeLineItem communitytimeLineItem) {
      final CommunityTimeLine communityTimeLine = communitytimeLineItem.mCommunityTimeLine;
      if (communityTimeLine.getType() == 1) {
        if (communityTimeLine.isFbInfoUpdated()) {
          // Posts with neither title nor image are dropped on the next checkRemoveItemAndUpdate()
          if (TextUtils.isEmpty(communityTimeLine.getTitle()) && TextUtils.isEmpty(communityTimeLine.getImgUrl())) {
            // The row is queued rather than removed now, and drawing is skipped. A row bound twice
            // before removal is queued twice, which removeAll handles.
            mCommunitiesTimeLineItemsForRemove.add(communitytimeLineItem);
            return;
          }
          // A post with no cover whose data contains an underscore gets a large avatar chosen by
          // the text before the first underscore, so data "123_456" passes "123". The URL is
          // stored in the model, so later binds no longer enter this branch.
          if (TextUtils.isEmpty(communityTimeLine.getImgUrl()) && communityTimeLine.getData().contains("_")) {
            String pid = communityTimeLine.getData().split("_")[0];
            communityTimeLine.setImgUrl(FacebookUtil.getFacebookAvatarWithLargeSize(pid));
          }
        } else {
          // An empty data string starts no lookup, so the post stays not updated and is drawn with
          // the title and image it already has.
          if (!TextUtils.isEmpty(communityTimeLine.getData())) {
            // The callback captures the model, not the holder or the position, so it still
            // refreshes the right row after the holder has been recycled or the row has moved;
            // notifyDataSetChangedObject finds the current position by id.
            FacebookUtil.getPostInfo(communityTimeLine.getData(), new FacebookUtil.OnLoadPostInfo() {
              @Override
              public void onLoadPostTitleComplete(String postTitle, String postCover, String postType,
                  String linkForShare) {
                communityTimeLine.setTitle(postTitle);
                communityTimeLine.setImgUrl(postCover);
                communityTimeLine.setIsFbVideo(FacebookUtil.isPostWithVideo(postType));
                communityTimeLine.setIsFbInfoUpdated(true);
                communityTimeLine.setLinkForShare(linkForShare);
                notifyDataSetChangedObject(communityTimeLine);
              }
            });
          }
        }
      }
      // Every view is set on each bind because holders are reused for other posts and would
      // otherwise keep the previous post's state.
      mTxtNumberGood.setText(String.valueOf(communityTimeLine.getGoodNumber()));
      mTxtNumberView.setText(String.valueOf(communityTimeLine.getViewNumber()));
      mImageShare.setImageResource(R.drawable.ic_reply_black);
      mTxtShare.setTextColor(mContext.getResources().getColor(R.color.color_black_opacity_54));
      LayoutUtil.refreshImageView(mImageCampaign);
      mImagePlay.setVisibility(communityTimeLine.isFbVideo() ? View.VISIBLE : View.GONE);
      // A post counts as liked when it has a positive good id or its isGood flag is set; the label
      // colour below uses the same test.
      mImageGood.setImageResource(
          communityTimeLine.getGoodId() > 0 || communityTimeLine.isGood() ? R.drawable.ic_thumb_up_blue
              : R.drawable.ic_thumb_up_black);
      mTxtGoodLike.setTextColor(mContext.getResources()
          .getColor(communityTimeLine.getGoodId() > 0 || communityTimeLine.isGood() ? R.color.text_liked
              : R.color.color_black_opacity_54));
      mTxtTitle.setText(communityTimeLine.getTitle());
      // Without an image URL the no-banner drawable is loaded directly; with a URL, the same
      // drawable is the error image if the load fails.
      if (!TextUtils.isEmpty(communityTimeLine.getImgUrl())) {
        Picasso.with(mContext)
            .load(communityTimeLine.getImgUrl())
            .placeholder(R.anim.loading)
            .error(R.drawable.ic_no_banner)
            .into(mImageCampaign);
      } else {
        Picasso.with(mContext).load(R.drawable.ic_no_banner).placeholder(R.anim.loading).into(mImageCampaign);
      }
      mLinearNewsContent.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (mOnGoodOrShareClickListener != null) {
            mOnGoodOrShareClickListener.onContentClick(communityTimeLine);
          }
        }
      });
      // Taps do nothing while isGoodRequesting is true. Otherwise the new state is the opposite of
      // having a good id, and the count moves by one: with good id 0 and count 4 the post becomes
      // liked with count 5, and with good id 12 and count 5 it becomes not liked with count 4.
      // Only the icon changes now; the count text and the label colour update on the next bind.
      // The listener then receives the changed model.
      mLayoutGood.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (mOnGoodOrShareClickListener != null && !communityTimeLine.isGoodRequesting()) {
            communityTimeLine.setIsGood(!(communityTimeLine.getGoodId() > 0));
            mImageGood.setImageResource(
                communityTimeLine.isGood() ? R.drawable.ic_thumb_up_blue : R.drawable.ic_thumb_up_black);
            communityTimeLine.setGoodNumber(communityTimeLine.getGoodNumber() + (communityTimeLine.isGood() ? 1 : -1));
            mOnGoodOrShareClickListener.onGoodClick(communityTimeLine);
          }
        }
      });

      // Share only forwards the model; the share icon and label colour are reset on every bind
      // above.
      mLayoutShare.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (mOnGoodOrShareClickListener != null) {
            mOnGoodOrShareClickListener.onShareClick(communityTimeLine);
          }
        }
      });
    }
  }

  /**
   * Shows one Advertisement with title, HTML description, banner, rounded app icon, a play icon
   * when it has a YouTube id, and a share button; the join button is always hidden. It makes no
   * ButterKnife.bind call of its own, and its fields are bound by the base ViewHolder constructor.
   */
  class PromotionViewHolder extends CommunitiesTimeLineAdapter.ViewHolder {
    @Bind(R.id.text_title) TextViewFont mTextTitle;
    @Bind(R.id.text_description) TextViewFont mTextDescription;
    @Bind(R.id.text_button_join) TextViewFont mTextButtonJoin;
    @Bind(R.id.text_button_share) TextViewFont mTextButtonShare;
    @Bind(R.id.image_banner) ImageViewRatio mImageBanner;
    @Bind(R.id.image_play) ImageView mImagePlay;
    @Bind(R.id.image_app_icon) ImageView mImageAppIcon;

    public PromotionViewHolder(View itemView) {
      super(itemView);
    }

    @Override void bindDataToView(CommunityTimeLineItem communitytimeLineItem) {
      final Advertisement advertisement = communitytimeLineItem.mAdvertisement;
      mTextTitle.setText(advertisement.getAppTitle());
      // The description is parsed as HTML, so markup in it is shown as formatted text.
      mTextDescription.setText(Html.fromHtml(advertisement.getDescription()));
      mImagePlay.setVisibility(!TextUtils.isEmpty(advertisement.getYoutubeId()) ? View.VISIBLE : View.GONE);
      mTextButtonJoin.setVisibility(View.GONE);
      // With a YouTube id but no image, the video's thumbnail URL from AppUtil is written into the
      // advertisement, so later binds take the normal image path.
      if (!TextUtils.isEmpty(advertisement.getYoutubeId()) && TextUtils.isEmpty(advertisement.getImages())) {
        advertisement.setImages(AppUtil.getYoutubeThumbUrl(advertisement.getYoutubeId()));
      }
      // An empty image loads the no-icon drawable; a URL that fails to load falls back to the same
      // drawable.
      if (TextUtils.isEmpty(advertisement.getImages())) {
        Picasso.with(mContext).load(R.drawable.ic_no_icon).placeholder(R.anim.loading).error(R.drawable.ic_no_icon).into(mImageBanner);
      } else {
        Picasso.with(mContext)
            .load(advertisement.getImages())
            .placeholder(R.anim.loading)
            .error(R.drawable.ic_no_icon)
            .into(mImageBanner);
      }
      // Both branches apply the shared rounded transformation, so the fallback icon gets the same
      // corners as a loaded icon.
      if (TextUtils.isEmpty(advertisement.getAppIcon())) {
        Picasso.with(mContext)
            .load(R.drawable.ic_no_icon)
            .transform(mRoundedTransformation)
            .placeholder(R.anim.loading)
            .error(R.drawable.ic_no_icon)
            .into(mImageAppIcon);
      } else {
        Picasso.with(mContext)
            .load(advertisement.getAppIcon())
            .placeholder(R.anim.loading)
            .error(R.drawable.ic_no_icon)
            .transform(mRoundedTransformation)
            .into(mImageAppIcon);
      }

      // Share and banner click listeners are installed only when a listener was supplied.
      if (mOnGoodOrShareClickListener != null) {
        mTextButtonShare.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            mOnGoodOrShareClickListener.onSharePromotionClick(advertisement);
          }
        });
        // A banner tap can do three things in order: open YoutubePlayerActivity with the id under
        // the "id" extra when there is a YouTube id, pass the tracking URL to RequestUrlTrack when
        // there is one, and always report the tap to the listener.
        mImageBanner.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            if (!TextUtils.isEmpty(advertisement.getYoutubeId())) {
              Intent intent = new Intent(mContext, YoutubePlayerActivity.class);
              intent.putExtra("id", advertisement.getYoutubeId());
              mContext.startActivity(intent);
            }
            if (!TextUtils.isEmpty(advertisement.getUrlTrack())) {
              new RequestUrlTrack().execute(advertisement.getUrlTrack());
            }
            mOnGoodOrShareClickListener.onPromotionItemClick(advertisement);
          }
        });
      }
    }
  }

  /**
   * Shows a row's gift codes in one of two ways: a detail layout for a single code that is a gift,
   * or a horizontal nested list driven by the item's MultipleGiftCodeAdapter when there is more
   * than one.
   */
  class GiftCodeViewHolder extends CommunitiesTimeLineAdapter.ViewHolder {
    @Bind(R.id.recycle_multiple_gift_code) RecyclerView mRecyclerViewGiftCode;
    @Bind(R.id.layout_one_gift_code) LinearLayout mLayoutGiftCode;
    @Bind(R.id.image_promo) ImageViewRatio mImagePromo;
    @Bind(R.id.layout_reserve) RelativeLayout mLayoutReserve;
    @Bind(R.id.image_gift_code) ImageView mImageGift;
    @Bind(R.id.text_reservation_reserveTotal) TextViewFont mTxtReservation;
    @Bind(R.id.text_reserve) TextViewFont mTxtReserve;
    @Bind(R.id.text_code) TextViewFont mTxtCode;
    @Bind(R.id.button_clipboard) ButtonFont mBtnClipBoard;
    @Bind(R.id.text_description_code) TextViewFont mTxtDescriptionCode;
    @Bind(R.id.text_how_to) TextViewFont mTxtHowTo;
    @Bind(R.id.text_date_code) TextViewFont mTxtDateCode;
    @Bind(R.id.layout_contact) RelativeLayout mLayoutContact;
    @Bind(R.id.text_contact_email) TextViewFont mTxtContactEmail;
    @Bind({R.id.image_friend_one, R.id.image_friend_two, R.id.image_friend_three, R.id.image_friend_four,
        R.id.image_friend_five}) ImageView[] imageFriends;
    @Bind(R.id.text_number_friend) TextViewFont mTxtNumberFriend;
    @Bind(R.id.layout_friend_list) LinearLayout mLayoutJoinedFriend;
    @Bind(R.id.button_reward_app_detail) ButtonFont mBtnReward;
    @Bind(R.id.text_more_des_gift_code) TextViewFont mTxtMoreDescriptionGiftCode;

    public GiftCodeViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    /**
     * Both containers are hidden first so a recycled holder does not keep the previous row's
     * layout. Exactly one code with isGift true fills the detail layout and two or more show the
     * nested list, while a single code without isGift or an empty list leaves both hidden.
     */
    @Override void bindDataToView(CommunityTimeLineItem communitytimeLineItem) {
      mRecyclerViewGiftCode.setVisibility(View.GONE);
      mLayoutGiftCode.setVisibility(View.GONE);
      if (communitytimeLineItem.mCampaignGiftCodes.size() == 1
          && communitytimeLineItem.mCampaignGiftCodes.get(0).isGift()) {
        final CampaignGiftCode campaignGiftCode = communitytimeLineItem.mCampaignGiftCodes.get(0);
        mRecyclerViewGiftCode.setVisibility(View.GONE);
        mLayoutGiftCode.setVisibility(View.VISIBLE);
        mTxtContactEmail.setText(campaignGiftCode.getContact());
        // Shows the reserve total, a slash and the reservation value, so 12 and 100 give "12 /
        // 100".
        mTxtReservation.setText(campaignGiftCode.getReserveTotal() + " / " + campaignGiftCode.getReservation());
        mTxtDateCode.setText(campaignGiftCode.getGiftCode().getExpirationDate());
        // Description and how-to texts are parsed as HTML.
        mTxtDescriptionCode.setText(Html.fromHtml(campaignGiftCode.getGiftCode().getDescription()));
        mTxtHowTo.setText(Html.fromHtml(campaignGiftCode.getGiftCode().getHowto()));
        // These four lines reset what later steps may change, since a recycled holder can still
        // carry another row's state: reserve enabled, more link invisible (keeping its space),
        // friend list and copy button hidden.
        mLayoutReserve.setEnabled(true);
        mTxtMoreDescriptionGiftCode.setVisibility(View.INVISIBLE);
        mLayoutJoinedFriend.setVisibility(View.GONE);
        mBtnClipBoard.setVisibility(View.GONE);
        // Line counts are only known after layout, so the check runs in a global layout callback.
        // If the description or how-to text needs more than the width of three lines, as measured
        // by AppUtil.isBreakLines against AppUtil.maxLinesWidth, the more link is shown. The
        // listener removes itself on its first call so each bind measures once, and the version
        // check picks between the removal method added in API 16 and the older name.
        mTxtDescriptionCode.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override public void onGlobalLayout() {
            if (AppUtil
                .isBreakLines(mTxtDescriptionCode, AppUtil.maxLinesWidth(mTxtDescriptionCode, 3))
                || AppUtil
                .isBreakLines(mTxtHowTo,
                    AppUtil.maxLinesWidth(mTxtHowTo, 3))) {
              mTxtMoreDescriptionGiftCode.setVisibility(View.VISIBLE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
              mTxtDescriptionCode.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
              mTxtDescriptionCode.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
          }
        });
        // The texts depend on the activity's app type: 0 uses reserve wording and 1 uses
        // get-gift-code wording. A null activity or any other type skips both branches.
        if (mCampaignInfoActivity != null && mCampaignInfoActivity.getAppType() == 0) {
          mTxtReserve.setText(mContext.getResources().getString(R.string.app_reserve_for_gift_code));
          mBtnReward.setText(mContext.getResources().getString(R.string.reward_bonus_join));
          if (campaignGiftCode.isGift()) {
            // The code is shown together with the copy button only when its string form is
            // non-empty and the code has not expired; otherwise a coming-soon text is shown.
            if (!TextUtils.isEmpty(String.valueOf(campaignGiftCode.getGiftCode().getCode())) &&
                !campaignGiftCode.getGiftCode().isExpired()) {
              mTxtCode.setText(String.valueOf(campaignGiftCode.getGiftCode().getCode()));
              mBtnClipBoard.setVisibility(View.VISIBLE);
            } else {
              mTxtCode.setText(mContext.getResources().getString(R.string.app_coming_soon));
            }
          } else {
            mTxtCode.setText(mContext.getResources().getString(R.string.app_gift_code_not_available));
          }
          // The reserve label set above is overwritten here according to the activity's own
          // isGift.
          if (mCampaignInfoActivity.isGift()) {
            mTxtReserve.setText(mContext.getResources().getString(R.string.app_reserve_for_gift_code));
          } else {
            mTxtReserve.setText(mContext.getResources().getString(R.string.app_reserve));
          }
          // When the activity reports that reserving is not possible, the label switches to its
          // reserved form and both reserve views are disabled, so a tap on the layout no longer
          // reaches its click listener.
          if (!mCampaignInfoActivity.isCanReserve()) {
            if (mCampaignInfoActivity.isGift()) {
              mTxtReserve.setText(mContext.getResources().getString(R.string.app_reserved_for_gift_code));
            } else {
              mTxtReserve.setText(mContext.getResources().getString(R.string.app_reserved));
            }
            mLayoutReserve.setEnabled(false);
            mTxtReserve.setEnabled(false);
          }
        } else if (mCampaignInfoActivity != null
            && mCampaignInfoActivity.getAppType() == 1) {
          // For app type 1 the code text is only filled in once reserving is not possible; before
          // that this branch does not set mTxtCode.
          mTxtReserve.setText(mContext.getResources().getString(R.string.app_get_gift_code));
          mBtnReward.setText(mContext.getResources().getString(R.string.reward_join_community));
          if (!mCampaignInfoActivity.isCanReserve()) {
            mTxtReserve.setText(mContext.getResources().getString(R.string.app_reserve_got_gift_code));
            mLayoutReserve.setEnabled(false);
            mTxtReserve.setEnabled(false);
            mTxtCode.setText(String.valueOf(campaignGiftCode.getGiftCode().getCode()));
            if (!TextUtils.isEmpty(String.valueOf(campaignGiftCode.getGiftCode().getCode())) &&
                !campaignGiftCode.getGiftCode().isExpired()) {
              mTxtCode.setText(String.valueOf(campaignGiftCode.getGiftCode().getCode()));
              mBtnClipBoard.setVisibility(View.VISIBLE);
            } else {
              mTxtCode.setText(mContext.getResources().getString(R.string.app_coming_soon));
            }
          }
        }

        if (campaignGiftCode.isGift()) {
          mImageGift.setVisibility(View.VISIBLE);
          // The promo image URL is trimmed before both the emptiness test and the load, so a blank
          // URL falls back to the no-icon drawable.
          if (!TextUtils.isEmpty(campaignGiftCode.getGiftCode().getPromoImage().trim())) {
            Picasso.with(mContext)
                .load(campaignGiftCode.getGiftCode().getPromoImage().trim())
                .placeholder(R.anim.loading)
                .error(R.drawable.ic_no_icon)
                .into(mImagePromo);
          } else {
            Picasso.with(mContext)
                .load(R.drawable.ic_no_icon)
                .placeholder(R.anim.loading)
                .error(R.drawable.ic_no_icon)
                .into(mImagePromo);
          }
        } else {
          mImageGift.setVisibility(View.GONE);
          Picasso.with(mContext)
              .load(R.drawable.ic_no_icon)
              .placeholder(R.anim.loading)
              .error(R.drawable.ic_no_icon)
              .into(mImagePromo);
          mTxtHowTo.setText(mContext.getResources().getString(R.string.app_no_gift_code));
          mTxtHowTo.setVisibility(View.GONE);
        }

        // All five avatar views are hidden first, and the loop below shows one per friend.
        for (int i = 0; i < imageFriends.length; i++) {
          imageFriends[i].setVisibility(View.GONE);
        }

        if (campaignGiftCode.getFriendList() != null && campaignGiftCode.getFriendList().length > 0) {
          mLayoutJoinedFriend.setVisibility(View.VISIBLE);
          // Shows at most five avatars because the loop is bounded by both the friend count and
          // the five image views. With seven friends, indexes 0 to 4 each get a small Facebook
          // avatar for the trimmed id, cropped round, and the other two are not shown.
          for (int i = 0; i < campaignGiftCode.getFriendList().length && i < 5; i++) {
            imageFriends[i].setVisibility(View.VISIBLE);
            Picasso.with(mContext)
                .load(FacebookUtil.getFacebookAvatarWithSmallSize(campaignGiftCode.getFriendList()[i].trim()))
                .placeholder(R.anim.loading)
                .transform(mCircleTransform)
                .error(R.drawable.ic_ava_large)
                .into(imageFriends[i]);
          }
        }

        // A positive moreFriends count is shown as the number, a space and the R.string.more text;
        // zero or less hides the label.
        if (campaignGiftCode.getMoreFriends() > 0) {
          mTxtNumberFriend.setVisibility(View.VISIBLE);
          mTxtNumberFriend.setText(
              campaignGiftCode.getMoreFriends() + " " + mContext.getResources().getString(R.string.more));
        } else {
          mTxtNumberFriend.setVisibility(View.GONE);
        }

        // Opens a mail action addressed to the code's contact, or to R.string.email_address when
        // the contact is empty.
        mLayoutContact.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            if (!TextUtils.isEmpty(campaignGiftCode.getContact().toString())) {
              AppUtil.openSendMailAction(mContext, "", "", campaignGiftCode.getContact().toString());
            } else {
              AppUtil.openSendMailAction(mContext, "", "",
                  mContext.getResources().getString(R.string.email_address));
            }
          }
        });

        mLayoutReserve.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            // Reservation is requested by broadcasting CampaignInfoActivity.ACTION_RESERVATION
            // rather than by calling the activity, so any receiver registered for that action
            // handles it.
            mContext.sendBroadcast(new Intent(CampaignInfoActivity.ACTION_RESERVATION));
          }
        });
        mBtnClipBoard.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            // Copies exactly the text the code view currently shows.
            AppUtil.getClipBoardGiftCode(mContext, mTxtCode.getText().toString());
          }
        });
        mTxtMoreDescriptionGiftCode.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            // The more link passes this code to AppUtil.updateFullDescriptionGiftCode.
            AppUtil.updateFullDescriptionGiftCode(mContext, campaignGiftCode);
          }
        });
      } else if (communitytimeLineItem.mCampaignGiftCodes.size() > 1) {

        // Two or more codes: the nested horizontal list is shown and the single-code layout
        // hidden.
        mRecyclerViewGiftCode.setVisibility(View.VISIBLE);
        mLayoutGiftCode.setVisibility(View.GONE);
        mRecyclerViewGiftCode.setHasFixedSize(true);
        // Nested scrolling is off so the inner list does not pass its scrolling to an outer
        // scrolling parent, and setHasFixedSize tells RecyclerView that the list's own size does
        // not depend on its content.
        mRecyclerViewGiftCode.setNestedScrollingEnabled(false);
        // The item owns this layout manager and adapter. RecyclerView rejects a layout manager
        // that is still attached to another RecyclerView, such as that of the holder that showed
        // this row before, so a holder that does not have it yet gets a new one.
        if (mRecyclerViewGiftCode.getLayoutManager() != communitytimeLineItem.mLinearLayoutMultipleGiftCode) {
          // The fresh manager replaces the item's old one for good, so later binds of this item on
          // this holder reuse it.
          communitytimeLineItem.mLinearLayoutMultipleGiftCode = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        }
        mRecyclerViewGiftCode.setLayoutManager(communitytimeLineItem.mLinearLayoutMultipleGiftCode);
        // Setting the item's own adapter on each bind is what switches the nested list to this
        // row's codes when the holder showed another row before.
        mRecyclerViewGiftCode.setAdapter(communitytimeLineItem.mMultipleGiftCodeAdapter);
        // Forces the nested list to redraw from the current contents of mCampaignGiftCodes.
        communitytimeLineItem.mMultipleGiftCodeAdapter.notifyDataSetChanged();
        // The listener is replaced on every bind.
        communitytimeLineItem.mMultipleGiftCodeAdapter.setOnItemClickListener(new MultipleGiftCodeAdapter.onItemClickListener() {
          // Same reservation broadcast as in the single-code layout.
          @Override public void onItemReserveClick() {
            mContext.sendBroadcast(new Intent(CampaignInfoActivity.ACTION_RESERVATION));
          }

          // Same fallback as the single layout: an empty contact string sends mail to
          // R.string.email_address.
          @Override public void onItemContactClick(String string) {
            if (!TextUtils.isEmpty(string)) {
              AppUtil.openSendMailAction(mContext, "", "", string);
            } else {
              AppUtil.openSendMailAction(mContext, "", "",
                  mContext.getResources().getString(R.string.email_address));
            }
          }

          // This only shows the copied-code dialog. It casts mContext to CampaignInfoActivity, so
          // any other context type makes this tap throw a ClassCastException.
          @Override public void onItemClipBoardClick() {
            DialogUtil.showDialogNotify(((CampaignInfoActivity) mContext), true,
                mContext.getString(R.string.app_your_gift_code_copied), null,
                mContext.getString(R.string.ok), null);
          }

          // Opens the full description for the code that was tapped in the nested list.
          @Override public void onItemMoreGiftCode(CampaignGiftCode campaignGiftCode) {
            AppUtil.updateFullDescriptionGiftCode(mContext, campaignGiftCode);
          }
        });
      }
    }
  }

  abstract class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    /**
     * Called on every bind with that row's item; because holders are recycled, each implementation
     * has to set or reset every view it uses.
     */
    abstract void bindDataToView(CommunityTimeLineItem communitytimeLineItem);
  }
}
