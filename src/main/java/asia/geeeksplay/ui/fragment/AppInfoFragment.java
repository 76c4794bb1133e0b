/*
 * Shows the detail page of one campaign: it fetches the campaign for the host activity's app id,
 * shows a spinner while waiting, and then shows either the content or a retry panel. The lifecycle
 * sets up the screen in order: onAttach takes the service from the application, onCreateView
 * inflates and binds the views, and onActivityCreated builds both horizontal lists and starts the
 * first load. A successful response fills the media strip with a YouTube id and thumbnails, then
 * picks how to show gift codes. More than one code goes into a list whose adapter calls back
 * through this fragment's listener methods; exactly one fills the single-code card through
 * giftCodeItem. Only one request is in flight at a time, and it is cancelled when the view is
 * destroyed.
 */
package asia.geeeksplay.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import asia.geeeksplay.GeeekApplication;
import asia.geeeksplay.R;
import asia.geeeksplay.core.GeeekSevice;
import asia.geeeksplay.core.model.GeeekCallBack;
import asia.geeeksplay.core.model.GeeekError;
import asia.geeeksplay.core.model.GeeekResponse;
import asia.geeeksplay.data.model.CampaignGiftCode;
import asia.geeeksplay.data.model.CampaignInfo;
import asia.geeeksplay.ui.activity.CampaignDescriptionActivity;
import asia.geeeksplay.ui.activity.CampaignInfoActivity;
import asia.geeeksplay.ui.adapter.ImageAdapterTopic;
import asia.geeeksplay.ui.adapter.MultipleGiftCodeAdapter;
import asia.geeeksplay.ui.fragment.base.BaseFragment;
import asia.geeeksplay.ui.widget.ButtonFont;
import asia.geeeksplay.ui.widget.CircleTransform;
import asia.geeeksplay.ui.widget.ImageViewRatio;
import asia.geeeksplay.ui.widget.TextViewFont;
import asia.geeeksplay.util.AppUtil;
import asia.geeeksplay.util.DialogUtil;
import asia.geeeksplay.util.FacebookUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.Call;

/**
 * Acts as the multiple-gift-code adapter's listener and as the click listener for the "more
 * description" text, so taps from both sources come back to these methods.
 */
public class AppInfoFragment extends BaseFragment implements MultipleGiftCodeAdapter.onItemClickListener, View.OnClickListener {
    @Bind(R.id.layout_fragment_app_detail)
    LinearLayout mLayoutCampaignInfo;
    @Bind(R.id.progressbar_loading)
    ProgressBar mProgressBar;
    @Bind(R.id.recycler_image_app_detail)
    RecyclerView mRecyclerThumb;
    @Bind(R.id.layoutErrorShow)
    NestedScrollView mLayoutErrorShow;
    @Bind(R.id.text_no_data_loaded)
    TextViewFont mTextErrorLoad;
    @Bind(R.id.recycle_multiple_gift_code)
    RecyclerView mRecyclerMultipleGiftCode;
    //Gift code layout
    @Bind(R.id.layout_one_gift_code)
    LinearLayout mLayoutGiftCode;
    @Bind(R.id.image_promo)
    ImageViewRatio mImagePromo;
    @Bind(R.id.layout_reserve)
    RelativeLayout mLayoutReserve;
    @Bind(R.id.image_gift_code)
    ImageView mImageGift;
    @Bind(R.id.text_reservation_reserveTotal)
    TextViewFont mTxtReservation;
    @Bind(R.id.text_reserve)
    TextViewFont mTxtReserve;
    @Bind(R.id.text_code)
    TextViewFont mTxtCode;
    @Bind(R.id.button_clipboard)
    ButtonFont mBtnClipBoard;
    @Bind(R.id.text_description_code)
    TextViewFont mTxtDescriptionCode;
    @Bind(R.id.text_how_to)
    TextViewFont mTxtHowTo;
    @Bind(R.id.text_date_code)
    TextViewFont mTxtDateCode;
    @Bind(R.id.layout_contact)
    RelativeLayout mLayoutContact;
    @Bind(R.id.text_contact_email)
    TextViewFont mTxtContactEmail;
    @Bind(R.id.text_number_friend)
    TextViewFont mTxtNumberFriend;
    @Bind(R.id.layout_friend_list)
    LinearLayout mLayoutJoinedFriend;
    /**
     * Five fixed avatar slots; giftCodeItem fills at most this many, whatever the size of the
     * friend list.
     */
    @Bind({R.id.image_friend_one, R.id.image_friend_two, R.id.image_friend_three, R.id.image_friend_four, R.id.image_friend_five})
    ImageView[] imageFriends;
    @Bind(R.id.button_reward_app_detail)
    ButtonFont mBtnReward;
    @Bind(R.id.text_more_des_gift_code)
    TextViewFont mTxtMoreDescriptionGiftCode;


    @Bind(R.id.text_description_more)
    TextViewFont mTxtDesMore;
    @Bind(R.id.text_short_description)
    TextViewFont mTxtShortDescription;



    /**
     * Set only when a response carries non-null data; updateFullDescription reads its description,
     * so it depends on a successful load having happened.
     */
    private CampaignInfo mCampaignInfo;
    private GeeekSevice mGeeekSevice;
    //Multiple gift code
    private List<CampaignGiftCode> mCampaignGiftCodeList = new ArrayList<>();
    private MultipleGiftCodeAdapter mMultipleGiftCodeAdapter;
    private LinearLayoutManager mLinearLayoutMultipleGiftCode;
    private ImageAdapterTopic mImageThumbAdapter;
    /**
     * The request currently in flight. It is cancelled before a new one is created and again in
     * onDestroyView.
     */
    private Call<GeeekResponse<CampaignInfo>> mResponseCampaignInfor;
    private CircleTransform mCircleTransform;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity's application must be a GeeekApplication, or this cast throws when the
        // fragment attaches.
        GeeekApplication application = (GeeekApplication) getActivity().getApplication();
        mGeeekSevice = application.getSevice();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stores the root in the view field this class inherits, not in a local variable.
        view = inflater.inflate(R.layout.fragment_app_info, container, false);
        // Binding must run before the next line, because mTextErrorLoad stays null until
        // ButterKnife has filled it.
        ButterKnife.bind(this, view);
        mTextErrorLoad.setText(getContext().getResources().getString(R.string.no_app_info_loaded));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both horizontal lists turn off nested scrolling, so they do not join in nested scrolling
        // with their scrolling parent.
        mRecyclerMultipleGiftCode.setHasFixedSize(true);
        mRecyclerMultipleGiftCode.setNestedScrollingEnabled(false);
        mLinearLayoutMultipleGiftCode = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerMultipleGiftCode.setLayoutManager(mLinearLayoutMultipleGiftCode);
        // The adapter is given the shared mCampaignGiftCodeList and the host activity, so later
        // clear and addAll calls reach it without building a new adapter.
        mMultipleGiftCodeAdapter = new MultipleGiftCodeAdapter(getContext(), getCampaignInfoActivity() , mCampaignGiftCodeList);
        mRecyclerMultipleGiftCode.setAdapter(mMultipleGiftCodeAdapter);

        // The single-code card starts hidden; only giftCodeItem shows it, when there is exactly
        // one code and that code is a gift.
        mLayoutGiftCode.setVisibility(View.GONE);
        //Load image
        mCircleTransform = new CircleTransform();

        mTxtDesMore.setOnClickListener(this);
        mImageThumbAdapter = new ImageAdapterTopic(getActivity(), true);
        mRecyclerThumb.setAdapter(mImageThumbAdapter);
        mRecyclerThumb.setHasFixedSize(false);
        mRecyclerThumb.setNestedScrollingEnabled(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerThumb.setLayoutManager(mLayoutManager);
        // The load starts only after both adapters and the circle transform exist, because the
        // success callback writes into all of them.
        doLoadDataCampaignInfo();
    }



    @Override
    public void onDestroyView() {
        // Cancels any request still pending before the views are torn down.
        if (mResponseCampaignInfor != null) {
            mResponseCampaignInfor.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onItemReserveClick() {
        // Reserving from a list item goes through the same broadcast as the single-code card.
        reCallReservation();
    }

    @Override
    public void onItemContactClick(String contact) {
        // TextUtils.isEmpty treats null and "" alike, so a missing contact falls back to the app's
        // email_address string.
        if (!TextUtils.isEmpty(contact)) {
            AppUtil.openSendMailAction(getActivity(), "" , "" , contact);
        } else {
            AppUtil.openSendMailAction(getActivity(), "" , "" , getResources().getString(R.string.email_address));
        }
    }

    @Override
    public void onItemClipBoardClick() {
        // Only shows a confirmation dialog; this method does not touch the clipboard itself.
        DialogUtil.showDialogNotify(getActivity(), true, getContext().getString(R.string.app_your_gift_code_copied), null,
                getContext().getString(R.string.ok), null);
    }

    @Override
    public void onItemMoreGiftCode(CampaignGiftCode campaignGiftCode) {
        AppUtil.updateFullDescriptionGiftCode(getContext(), campaignGiftCode);
    }

    @Override
    public void onClick(View v) {
        // Only the "more description" text is routed here. Clicks from any other view that uses
        // this listener fall through and do nothing.
        switch (v.getId()) {
            case R.id.text_description_more:
                updateFullDescription();
                break;
        }
    }

    public void updateFullDescription() {
        // The title comes from the host activity and the body from mCampaignInfo. Both travel
        // under the keys "key_title" and "key_description".
        Intent intent = new Intent(getActivity(), CampaignDescriptionActivity.class);
        intent.putExtra("key_title", getCampaignInfoActivity().getAppTitle());
        intent.putExtra("key_description", mCampaignInfo.getDescription());
        startActivity(intent);
    }

    public void reCallReservation() {
        // No reservation happens in the fragment: it broadcasts an intent with the action
        // "_ACTION_RESERVATION", and whatever receiver is registered for that action does the
        // work.
        Intent intent = new Intent("_ACTION_RESERVATION");
        getActivity().sendBroadcast(intent);
    }

    @OnClick(R.id.text_no_data_loaded)
    protected void onTouchErrorScreen() {
        doLoadDataCampaignInfo();
    }


    /**
     * Puts the screen in its loading state: the spinner shows and both the content and the error
     * panel are hidden.
     */
    public void hiddenError() {
        mProgressBar.setVisibility(View.VISIBLE);
        mLayoutCampaignInfo.setVisibility(View.GONE);
        mLayoutErrorShow.setVisibility(View.GONE);
    }

    /**
     * Puts the screen in its failed state: only the error panel, which holds the tappable retry
     * text, stays visible.
     */
    public void showError() {
        mLayoutCampaignInfo.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mLayoutErrorShow.setVisibility(View.VISIBLE);

    }

    public void doLoadDataCampaignInfo() {
        // The loading state is set first, so a retry started from the error panel switches
        // straight to the spinner.
        hiddenError();
        // Dropping the earlier call means only the newest request can deliver results into the
        // views.
        if (mResponseCampaignInfor != null) {
            mResponseCampaignInfor.cancel();
        }
        // Assumes the host is a CampaignInfoActivity; its numeric app id is turned into the string
        // the service expects.
        mResponseCampaignInfor = mGeeekSevice.getDataCampaignInfo(String.valueOf((((CampaignInfoActivity) getActivity()).getAppId())));
        mResponseCampaignInfor.enqueue(new GeeekCallBack<GeeekResponse<CampaignInfo>>() {
            @Override
            public void onSuccess(GeeekResponse<CampaignInfo> response) {
                if (response.getData() != null) {
                    mCampaignInfo = response.getData();
                    // The media strip is hidden only when there is no YouTube id and also no
                    // thumbnails. For example, an empty id with an empty or null thumb list gives
                    // GONE, while an id with null thumbs gives VISIBLE with just the video entry.
                    if (TextUtils.isEmpty(mCampaignInfo.getYoutubeId()) && (mCampaignInfo.getThumbs() == null || mCampaignInfo.getThumbs().size() == 0)) {
                        mRecyclerThumb.setVisibility(View.GONE);
                    } else {
                        mRecyclerThumb.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(mCampaignInfo.getYoutubeId())) {
                            // The video id is added before the images; the strip refreshes once
                            // after both additions.
                            mImageThumbAdapter.addDataSourceYouTube(Arrays.asList(mCampaignInfo.getYoutubeId()));
                        }
                        if (mCampaignInfo.getThumbs() != null && mCampaignInfo.getThumbs().size() > 0) {
                            mImageThumbAdapter.addDataSourceImage(mCampaignInfo.getThumbs());
                        }
                        mImageThumbAdapter.notifyDataSetChanged();
                    }
                    mLayoutCampaignInfo.setVisibility(View.VISIBLE);
                    // The description is parsed as HTML, so markup in the response is rendered and
                    // not shown as raw tags.
                    mTxtShortDescription.setText(Html.fromHtml(mCampaignInfo.getDescription()));

                    List<CampaignGiftCode> campaignGiftCodes = mCampaignInfo.getCampaigns();
                    // The number of codes chooses the layout: 3 codes show the horizontal list, 1
                    // code fills the single card, and 0 codes hide the list while the card stays
                    // hidden from setup.
                    if (campaignGiftCodes.size() > 0) {
                        // Clearing first makes a retry replace the earlier codes instead of
                        // appending to them.
                        if (mCampaignGiftCodeList.size() > 0) {
                            mCampaignGiftCodeList.clear();
                        }
                        mCampaignGiftCodeList.addAll(campaignGiftCodes);
                        if (mCampaignGiftCodeList.size() > 1) {
                            mRecyclerMultipleGiftCode.setVisibility(View.VISIBLE);
                            mMultipleGiftCodeAdapter.notifyDataSetChangedData();
                            // The listener is this fragment, so reserve, contact, copy and "more"
                            // taps in list items land in the onItem methods above.
                            mMultipleGiftCodeAdapter.setOnItemClickListener(AppInfoFragment.this);
                        } else {
                            //only one.
                            mRecyclerMultipleGiftCode.setVisibility(View.GONE);
                            // With a single code the list stays hidden and that one element goes
                            // to the card.
                            giftCodeItem(campaignGiftCodes.get(0));
                        }
                    } else {
                        mRecyclerMultipleGiftCode.setVisibility(View.GONE);
                    }
                } else {
                    // A response without data is handled like a failure for display purposes, but
                    // no error dialog is shown.
                    showError();
                }
                // The spinner is hidden on every success path, whether content or the error panel
                // ended up visible.
                mProgressBar.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(GeeekError geeekError) {
                // A failed request shows the retry panel and also reports the error in a dialog.
                showError();
                DialogUtil.geeekError(getActivity(), geeekError);
            }
        });
    }

    /**
     * Fills the single-code card from one campaign entry; if the entry is not a gift, the card is
     * simply hidden. It first resets the optional parts (more link, friend list, copy button), and
     * later steps reveal them only when their conditions hold.
     */
    private void giftCodeItem(final CampaignGiftCode campaignGiftCode) {
        if (campaignGiftCode.isGift()) {
            mLayoutGiftCode.setVisibility(View.VISIBLE);
            mTxtContactEmail.setText(campaignGiftCode.getContact());
            // Shows the two counts separated by a slash; for example, a reserve total of 12 and a
            // reservation of 100 display as "12 / 100".
            mTxtReservation.setText(campaignGiftCode.getReserveTotal() + " / " + campaignGiftCode.getReservation());
            mTxtDateCode.setText(campaignGiftCode.getGiftCode().getExpirationDate());
            mTxtDescriptionCode.setText(Html.fromHtml(campaignGiftCode.getGiftCode().getDescription()));
            mTxtHowTo.setText(Html.fromHtml(campaignGiftCode.getGiftCode().getHowto()));
            mLayoutReserve.setEnabled(true);
            // INVISIBLE keeps the link's space in the layout, so revealing it later does not move
            // the text around it.
            mTxtMoreDescriptionGiftCode.setVisibility(View.INVISIBLE);
            mLayoutJoinedFriend.setVisibility(View.GONE);
            mBtnClipBoard.setVisibility(View.GONE);
            // Line overflow can only be checked once the text views have been laid out, so the
            // check waits for the next global layout pass.
            mTxtDescriptionCode.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // If either the code description or the how-to text goes beyond the limit
                    // AppUtil computes for three lines, the "more" link is shown; otherwise it
                    // stays invisible.
                    if (AppUtil.isBreakLines(mTxtDescriptionCode, AppUtil.maxLinesWidth(mTxtDescriptionCode, 3))
                            || (AppUtil.isBreakLines(mTxtHowTo, AppUtil.maxLinesWidth(mTxtHowTo, 3)))) {
                        mTxtMoreDescriptionGiftCode.setVisibility(View.VISIBLE);
                    }
                    // The listener removes itself after the first pass so the check runs once.
                    // removeOnGlobalLayoutListener exists only from Jelly Bean, so older releases
                    // use the earlier method name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        mTxtDescriptionCode.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        mTxtDescriptionCode.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });

            if (getCampaignInfoActivity() != null) {
                // App type 0 is a reserve-style campaign and type 1 a get-code campaign. Any other
                // value leaves the labels and code text as they are.
                if (getCampaignInfoActivity().getAppType() == 0) {
                    mTxtReserve.setText(getContext().getResources().getString(R.string.app_reserve_for_gift_code));
                    mBtnReward.setText(getContext().getResources().getString(R.string.reward_bonus_join));
                    if (campaignGiftCode.isGift()) {
                        // The code is shown, and the copy button revealed, only when it is
                        // non-empty and not expired; otherwise the coming-soon text appears.
                        if (TextUtils.isEmpty(String.valueOf(campaignGiftCode.getGiftCode().getCode())) || campaignGiftCode.getGiftCode().isExpired()) {
                            mTxtCode.setText(getResources().getString(R.string.app_coming_soon));
                        } else {
                            mTxtCode.setText(String.valueOf(campaignGiftCode.getGiftCode().getCode()));
                            mBtnClipBoard.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mTxtCode.setText(getResources().getString(R.string.app_gift_code_not_available));
                    }
                    //reserve
                    if (getCampaignInfoActivity().isGift()) {
                        mTxtReserve.setText(getResources().getString(R.string.app_reserve_for_gift_code));
                    } else {
                        mTxtReserve.setText(getResources().getString(R.string.app_reserve));
                    }
                    // Once the host reports that reserving is no longer possible, the label
                    // switches to its "reserved" form and the reserve area is disabled.
                    if (!getCampaignInfoActivity().isCanReserve()) {
                        if (getCampaignInfoActivity().isGift()) {
                            mTxtReserve.setText(getResources().getString(R.string.app_reserved_for_gift_code));
                        } else {
                            mTxtReserve.setText(getResources().getString(R.string.app_reserved));
                        }
                        mLayoutReserve.setEnabled(false);
                        mTxtReserve.setEnabled(false);
                    }
                } else if (getCampaignInfoActivity().getAppType() == 1) {
                    mTxtReserve.setText(getContext().getResources().getString(R.string.app_get_gift_code));
                    mBtnReward.setText(getContext().getResources().getString(R.string.reward_join_community));
                    // For type 1 the code is revealed only after reserving is done; while
                    // reserving is still possible, the code text is left as it was.
                    if (!getCampaignInfoActivity().isCanReserve()) {
                        mTxtReserve.setText(getResources().getString(R.string.app_reserve_got_gift_code));
                        mLayoutReserve.setEnabled(false);
                        mTxtReserve.setEnabled(false);
                        mTxtCode.setText(String.valueOf(campaignGiftCode.getGiftCode().getCode()));
                        if (TextUtils.isEmpty(String.valueOf(campaignGiftCode.getGiftCode().getCode())) || campaignGiftCode.getGiftCode().isExpired()) {
                            mTxtCode.setText(getResources().getString(R.string.app_coming_soon));
                        } else {
                            mTxtCode.setText(String.valueOf(campaignGiftCode.getGiftCode().getCode()));
                            mBtnClipBoard.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            if (campaignGiftCode.isGift()) {
                mImageGift.setVisibility(View.VISIBLE);
                // The promo URL is trimmed before both the emptiness check and the load, so a
                // blank URL falls back to the local no-icon image.
                if (!TextUtils.isEmpty(campaignGiftCode.getGiftCode().getPromoImage().trim())) {
                    Picasso.with(getContext()).load(campaignGiftCode.getGiftCode().getPromoImage().trim())
                            .placeholder(R.anim.loading).error(R.drawable.ic_no_icon)
                            .into(mImagePromo);
                } else {
                    // Loading the drawable through Picasso, not setting it directly, keeps the
                    // same placeholder and error handling as the URL case.
                    Picasso.with(getContext()).load(R.drawable.ic_no_icon).placeholder(R.anim.loading).error(R.drawable.ic_no_icon)
                            .into(mImagePromo);
                }
            } else {
                mImageGift.setVisibility(View.GONE);
                Picasso.with(getContext()).load(R.drawable.ic_no_icon).placeholder(R.anim.loading).error(R.drawable.ic_no_icon)
                        .into(mImagePromo);
                mTxtHowTo.setText(getResources().getString(R.string.app_no_gift_code));
                mTxtHowTo.setVisibility(View.GONE);
            }
            //friend
            for (int i = 0; i < imageFriends.length; i++) {
                imageFriends[i].setVisibility(View.GONE);
            }
            if (campaignGiftCode.getFriendList() != null && campaignGiftCode.getFriendList().length > 0) {
                mLayoutJoinedFriend.setVisibility(View.VISIBLE);
                // Reveals min(list length, 5) slots. For example, 7 friends fill slots 0 to 4, and
                // any remaining count is shown by the number label below.
                for (int i = 0; i < campaignGiftCode.getFriendList().length && i < 5; i++) {
                    imageFriends[i].setVisibility(View.VISIBLE);
                    // Each id is trimmed before FacebookUtil builds the small avatar URL; the
                    // shared CircleTransform crops every avatar to a circle.
                    Picasso.with(getContext())
                            .load(FacebookUtil.getFacebookAvatarWithSmallSize(campaignGiftCode.getFriendList()[i].trim()))
                            .placeholder(R.anim.loading)
                            .transform(mCircleTransform)
                            .error(R.drawable.ic_ava_large).into(imageFriends[i]);
                }
            }
            if (campaignGiftCode.getMoreFriends() > 0) {
                mTxtNumberFriend.setVisibility(View.VISIBLE);
                // Shows the extra-friend count followed by the "more" string, for example "3
                // more"; a count of zero or less hides the label.
                mTxtNumberFriend.setText(campaignGiftCode.getMoreFriends() + " " + getContext().getResources().getString(R.string.more));
            } else {
                mTxtNumberFriend.setVisibility(View.GONE);
            }

            // The listeners are attached again on each call and replace the previous ones. Because
            // the reserve area is disabled above when reserving is not allowed, this click does
            // not fire in that state.
            mLayoutReserve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reCallReservation();
                }
            });
            mLayoutContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty contact falls back to the app's email_address string, the same rule
                    // onItemContactClick applies.
                    if (!TextUtils.isEmpty(campaignGiftCode.getContact().toString())) {
                        AppUtil.openSendMailAction(getActivity(), "" , "" , campaignGiftCode.getContact().toString());
                    } else {
                        AppUtil.openSendMailAction(getActivity(), "" , "" , getResources().getString(R.string.email_address));
                    }
                }
            });

            mBtnClipBoard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies whatever mTxtCode shows; the button is only made visible when that
                    // text is a real code.
                    AppUtil.getClipBoardGiftCode(getContext(), mTxtCode.getText().toString());
                }
            });
            mTxtMoreDescriptionGiftCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the full gift-code text through AppUtil with the same entry that
                    // filled the card.
                    AppUtil.updateFullDescriptionGiftCode(getContext(), campaignGiftCode);
                }
            });
        } else {
            // Any entry that is not a gift leaves the single-code card hidden.
            mLayoutGiftCode.setVisibility(View.GONE);
        }
    }
}
