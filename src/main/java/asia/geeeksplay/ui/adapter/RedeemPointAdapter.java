/*
 * Lists redeemable products in a RecyclerView, one row per RedeemProduct, showing an icon, name,
 * description and either the point cost or an out-of-stock label. setDataResource replaces the
 * product list, addDataResource extends it and reset empties it, and each is followed by a full
 * redraw. The holder handles taps and reads the list at tap time. It passes in-stock products to
 * the registered OnItemClickListener, except on an emulator, where a dialog is shown instead.
 */
package asia.geeeksplay.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import asia.geeeksplay.R;
import asia.geeeksplay.data.model.RedeemProduct;
import asia.geeeksplay.ui.widget.RoundedTransformation;
import asia.geeeksplay.ui.widget.TextViewFont;
import asia.geeeksplay.util.AppUtil;
import asia.geeeksplay.util.DialogUtil;
import asia.geeeksplay.util.LayoutUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RedeemPointAdapter extends RecyclerView.Adapter<RedeemPointAdapter.SimpleViewHolder> {
    private LayoutInflater layoutInflater;
    private List<RedeemProduct> objectList;
    private Activity mActivity;
    private OnItemClickListener mOnItemClickListener;
    private RoundedTransformation mTransformation;

    public RedeemPointAdapter(Activity context) {
        this.mActivity = context;
        layoutInflater = LayoutInflater.from(context);
        objectList = new ArrayList<>();
        // Icons get 10 dp rounded corners, converted to pixels once and shared by every load.
        mTransformation = new RoundedTransformation(LayoutUtil.convertDpToPixels(10), 0);
    }

    /**
     * Keeps the passed list itself, not a copy, so later addDataResource and reset calls add to
     * and clear that same list object.
     */
    public void setDataResource(List<RedeemProduct> productList) {
        this.objectList = productList;
        this.notifyDataSetChanged();
    }

    public void addDataResource(List<RedeemProduct> productList) {
        this.objectList.addAll(productList);
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void reset() {
        this.objectList.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = layoutInflater.inflate(R.layout.item_point_club_redeem ,viewGroup, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder viewHolder, int i) {
        RedeemProduct redeemProduct = objectList.get(i);
        // Runs on every bind before any load. When the image field is empty, no Picasso request
        // follows, so the icon stays as this call leaves it.
        LayoutUtil.refreshImageView(viewHolder.mImageIcon);

        if (!TextUtils.isEmpty(redeemProduct.getImg())) {
            Picasso.with(mActivity).load(redeemProduct.getImg())
                    .transform(mTransformation).placeholder(R.anim.loading)
                    .error(R.drawable.ic_no_icon).into(viewHolder.mImageIcon);
        }

        viewHolder.mTextTitle.setText(redeemProduct.getName());
        viewHolder.mTextDetail.setText(redeemProduct.getDescription());
        // In stock shows the cost as a number; for example, getPoint of 300 shows "300". Out of
        // stock shows the no_stock string and hides mPoints.
        viewHolder.mTextPoint.setText(redeemProduct.isStock() ? String.valueOf(redeemProduct.getPoint()) : mActivity.getString(R.string.no_stock));
        viewHolder.mPoints.setVisibility(redeemProduct.isStock() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list, possible after setDataResource(null), counts as zero rows.
        return objectList != null ? objectList.size() : 0;
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.image_icon)
        ImageView mImageIcon;

        @Bind(R.id.text_title)
        TextViewFont mTextTitle;

        @Bind(R.id.text_description)
        TextViewFont mTextDetail;

        @Bind(R.id.text_point)
        TextViewFont mTextPoint;

        @Bind(R.id.points)
        TextViewFont mPoints;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The holder itself is the row's click listener, set once at creation rather than on
            // each bind. That is why onClick looks up the item by position.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time from the adapter's list; a tap on a row whose list
            // changed since the last layout does nothing.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            RedeemProduct redeemProduct = objectList.get(position);

            // An out-of-stock product or a missing listener makes the tap do nothing. In-stock
            // taps on an emulator show the not-supported dialog and never reach the listener.
            if (mOnItemClickListener != null && redeemProduct.isStock()) {
                if (AppUtil.isEmulator(mActivity)) {
                    DialogUtil.showNotSupportEmulator(mActivity);
                } else {
                    mOnItemClickListener.onItemClick(redeemProduct);
                }
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RedeemProduct redeemProduct);
    }
}
