package asia.geeeksplay.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import asia.geeeksplay.R;
import asia.geeeksplay.data.model.AppDriver;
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

/**
 * AppDriverAdapter shows a {@link RecyclerView} to display data
 * in the List, it also provides a simple Listener. Each Row has an icon image on the left and
 * some details of the item on the right.
 *
 */
public class AppDriverAdapter extends RecyclerView.Adapter<AppDriverAdapter.SimpleViewHolder> {
    /**
     * Activity context
     */
    private Activity mActivity;
    /**
     * LayoutInflater for inflate
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Simple Click Listener
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Items' data source
     */
    private List<AppDriver> mAppDriverList;


    /**
     * RoundedTransformation for image
     */
    private RoundedTransformation mTransformation;


    //Constructor
    public AppDriverAdapter(Activity context, OnItemClickListener onItemClickListener) {
        this.mActivity = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.mOnItemClickListener = onItemClickListener;
        // A 10 dp radius is converted to pixels once and shared by every row's icon
        // transformation.
        int radius = LayoutUtil.convertDpToPixels(10);
        mTransformation = new RoundedTransformation(radius, 0);
    }

    /**
     * Set data for items
     *
     * @param appDrivers data
     */
    public void setDataResource(List<AppDriver> appDrivers) {
        // Keeps the given list by reference, so addDataResource and reset also change the caller's
        // list.
        mAppDriverList = appDrivers;
        notifyDataSetChanged();
    }

    /**
     * Creates the list on the first add. A null argument changes nothing and sends no
     * notification. A list passed to setDataResource must support addAll.
     */
    public void addDataResource(List<AppDriver> appDrivers) {
        if (mAppDriverList == null) {
            mAppDriverList = new ArrayList<>();
        }
        if (appDrivers != null) {
            mAppDriverList.addAll(appDrivers);
            notifyDataSetChanged();
        }
    }

    /**
     * Clears in place and always notifies, even when no list was ever set.
     */
    public void reset() {
        if (mAppDriverList != null) {
            mAppDriverList.clear();
        }
        notifyDataSetChanged();
    }


    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = mLayoutInflater.inflate(R.layout.item_point_club_redeem, parent, false);
        return new SimpleViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, int position) {
        // Never reached with a null list, because getItemCount then returns 0.
        final AppDriver appDriver = mAppDriverList.get(position);

        // Reset scale for animation resized when images is loaded
        LayoutUtil.refreshImageView(holder.mImageIcon);

        // With an empty or null URL, no image request is made for this row, and one still pending
        // for an earlier row is cancelled.
        if (!(TextUtils.isEmpty(appDriver.getIconUrl()))) {
            Picasso.with(mActivity)
                    .load(appDriver.getIconUrl())
                    .transform(mTransformation)
                    .placeholder(R.anim.loading)
                    .error(R.drawable.ic_no_icon)
                    .into(holder.mImageIcon);
        } else {
            Picasso.with(mActivity).cancelRequest(holder.mImageIcon);
        }
        holder.mTextTitle.setText(appDriver.getName());
        holder.mTextDetail.setText(appDriver.getDetail());
        holder.mTextPoint.setText(String.valueOf(appDriver.getPoint()));

        // Without a listener, rows get no click handler at all.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On an emulator, a dialog is shown instead of passing the item on.
                    if (AppUtil.isEmulator(mActivity)) {
                        DialogUtil.showNotSupportEmulator(mActivity);
                    } else {
                        mOnItemClickListener.onItemClick(appDriver);
                    }
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mAppDriverList != null ? mAppDriverList.size() : 0;
    }

    public interface OnItemClickListener {
        public void onItemClick(AppDriver appDriver);
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.image_icon)
        ImageView mImageIcon;
        @Bind(R.id.text_title)
        TextViewFont mTextTitle;
        @Bind(R.id.text_description)
        TextViewFont mTextDetail;
        @Bind(R.id.text_point)
        TextViewFont mTextPoint;

        public SimpleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
