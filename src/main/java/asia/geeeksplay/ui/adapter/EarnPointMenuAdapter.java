/*
 * Lists offer services as tappable rows followed by one fixed text row. The constructor wraps each
 * OfferService in an OfferWallItem tagged with its view type and appends the text item last.
 * getItemViewType hands that tag to onCreateViewHolder, which picks an OfferWallViewHolder or a
 * TextViewHolder. Each holder then renders its item through bindDataToView, and offer-row taps
 * reach the listener given to the constructor unless the device is detected as an emulator.
 */
package asia.geeeksplay.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import asia.geeeksplay.R;
import asia.geeeksplay.data.model.OfferService;
import asia.geeeksplay.ui.widget.TextViewFont;
import asia.geeeksplay.util.AppUtil;
import asia.geeeksplay.util.DialogUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class EarnPointMenuAdapter extends RecyclerView.Adapter<EarnPointMenuAdapter.SimpleViewHolder> {

    private static String[] titles;

    private LayoutInflater mLayoutInflater;
    private List<OfferWallItem> mOfferWallItemList;
    private Activity mActivity;
    private OnItemClickListener mOnItemClickListener;

    public EarnPointMenuAdapter(Activity activity, List<OfferService> offerServices, OnItemClickListener listener) {
        mActivity = activity;
        mOnItemClickListener = listener;
        mLayoutInflater = LayoutInflater.from(activity);
        // Built once here and never changed afterwards, so the row count is the number of services
        // plus one, and a null list yields only the text row.
        mOfferWallItemList = new ArrayList<>();

        if (offerServices != null) {
            for (OfferService offerService : offerServices) {
                OfferWallItem offerWallItem = new OfferWallItem();
                offerWallItem.mType = OfferWallItem.VIEW_TYPE_OFFER_WALL;
                offerWallItem.mOfferService = offerService;
                // App-driver offers are marked loaded up front; the change is made on the caller's
                // OfferService object itself.
                if (offerService.getType() == OfferService.TYPE_APP_DRIVER) {
                    offerService.setIsLoaded(true);
                }
                mOfferWallItemList.add(offerWallItem);
            }
        }

        // add last item display in this view.
        OfferWallItem textItem = new OfferWallItem();
        textItem.mType = OfferWallItem.VIEW_TYPE_OFFER_TEXT;
        mOfferWallItemList.add(textItem);
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SimpleViewHolder holder;
        // Any view type other than the offer-wall one gets the text holder.
        if (viewType == OfferWallItem.VIEW_TYPE_OFFER_WALL) {
            holder = new OfferWallViewHolder(
                    mLayoutInflater.inflate(R.layout.item_offer_wall, parent, false));
        } else {
            holder = new TextViewHolder(
                    mLayoutInflater.inflate(R.layout.item_offer_wall_text, parent, false));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        if (holder != null) {
            holder.bindDataToView(mOfferWallItemList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mOfferWallItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mOfferWallItemList.get(position).mType;
    }

    public String getTitle(int position) {
        return titles[position];
    }

    public interface OnItemClickListener {
        void onItemClick(OfferService item);
    }

    /**
     * ButterKnife.bind runs with the concrete holder as its target, so an OfferWallViewHolder gets
     * its four fields bound here before bindDataToView can use them.
     */
    public abstract class SimpleViewHolder extends RecyclerView.ViewHolder {

        public SimpleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        protected abstract void bindDataToView(OfferWallItem item);
    }

    public class OfferWallViewHolder extends SimpleViewHolder {

        @Bind(R.id.text_title)
        TextViewFont mTextTitle;

        @Bind(R.id.image_icon)
        ImageView mImageIcon;

        @Bind(R.id.loading_bar)
        ProgressBar mProgressBar;

        @Bind(R.id.text_limit)
        TextViewFont mTextLimit;


        public OfferWallViewHolder(View view) {
            super(view);
        }

        @Override
        protected void bindDataToView(final OfferWallItem item) {
            // Only Vungle offers show a loading state: a spinner until the offer is loaded, then a
            // "current / limit" count such as "3 / 10". Every other type hides both views. Each
            // branch sets both views because holders are reused across offer types.
            if (item.mOfferService.getType() != OfferService.TYPE_APP_VUNGLE) {
                mProgressBar.setVisibility(View.GONE);
                mTextLimit.setVisibility(View.GONE);
            } else {
                mProgressBar.setVisibility(item.mOfferService.isLoaded() ? View.GONE : View.VISIBLE);
                if (item.mOfferService.isLoaded()) {
                    mTextLimit.setVisibility(View.VISIBLE);
                    mTextLimit.setText(item.mOfferService.getCurrentView() + " / " + item.mOfferService.getLimitView());
                } else {
                    mTextLimit.setVisibility(View.GONE);
                }
            }

            mTextTitle.setText(item.mOfferService.getTitle());
            Picasso.with(mActivity).load(item.mOfferService.getIcon())
                    .into(mImageIcon);
            // The listener comes only from the constructor, so if it was null, rows get no click
            // handler. On a detected emulator a tap shows a not-supported dialog instead of
            // calling onItemClick.
            if (mOnItemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppUtil.isEmulator(mActivity)) {
                            DialogUtil.showNotSupportEmulator(mActivity);
                        } else {
                            mOnItemClickListener.onItemClick(item.mOfferService);
                        }

                    }
                });
            }
        }
    }

    public class TextViewHolder extends SimpleViewHolder {

        public TextViewHolder(View view) {
            super(view);
        }

        /**
         * The text row shows fixed layout content, and its item carries no OfferService.
         */
        @Override
        protected void bindDataToView(OfferWallItem item) {
            // nothing here!
        }
    }

    /**
     * One row of the list: mType picks the holder, and mOfferService is set only for offer rows
     * and stays null for the text row. The int constants are compile-time constants, which an
     * inner class may declare static.
     */
    class OfferWallItem {

        public static final int VIEW_TYPE_OFFER_WALL = 1;
        public static final int VIEW_TYPE_OFFER_TEXT = 2;

        private int mType;
        private OfferService mOfferService;
    }
}
