/*
 * Lists photo files as square image tiles in a RecyclerView and loads each file through Picasso as
 * a file URL. The adapter keeps the caller's list by reference, together with a cached count.
 * After changing that list, the caller calls notifyDataSetChangedData to refresh the count and the
 * view. The tile size is measured once and stored in adapter fields shared by later holders, and
 * long presses report the bound position to an optional OnItemLongClickListener.
 */
package asia.geeeksplay.ui.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import asia.geeeksplay.R;
import asia.geeeksplay.data.model.BitmapFromFile;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.net.MalformedURLException;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.SimpleViewHolder> {

    private List<BitmapFromFile> mBitmapFromFiles;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private OnItemLongClickListener mItemLongCLickListener;
    private int mWidth, mHeight;
    /**
     * Item count cached from mBitmapFromFiles; it changes only in the constructor and in
     * notifyDataSetChangedData.
     */
    private int mCount;

    public ImageAdapter(Context context, List<BitmapFromFile> bitmapFromFiles) {
        this.mContext = context;
        this.mBitmapFromFiles = bitmapFromFiles;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mCount = this.mBitmapFromFiles.size();
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_image_topic, viewGroup, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder simpleViewHolder, final int position) {

        BitmapFromFile photo = mBitmapFromFiles.get(position);

        File fileImg = new File(photo.getPathPhoto());

        simpleViewHolder.mImageSelected.setVisibility(View.VISIBLE);

        try {
            // An empty path yields an empty File string, and in that case the tile is hidden.
            // Otherwise Picasso resizes the file to the view with fit and shows the error drawable
            // if loading fails.
            if (!TextUtils.isEmpty(fileImg.toString())) {
                String url = fileImg.toURI().toURL().toString();
                Picasso.with(mContext).load(url)
                        .placeholder(R.anim.loading)
                        .fit()
                        .error(R.drawable.ic_no_icon)
                        .into(simpleViewHolder.mImageSelected);
            } else {
                simpleViewHolder.mImageSelected.setVisibility(View.GONE);
            }
        } catch (MalformedURLException e) {
            // If the path cannot form a URL, the tile stays visible with no image requested.
            e.printStackTrace();
        }

        // A new listener is set on each bind and captures that bind's position. It returns true,
        // so the long press is consumed even when no listener is registered.
        simpleViewHolder.mImageSelected.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mItemLongCLickListener != null) {
                    mItemLongCLickListener.onItemLongCLick(position);
                }
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCount;
    }


    public void notifyDataSetChangedData() {
        this.mCount = mBitmapFromFiles.size();
        notifyDataSetChanged();
    }

    public void setOnItemLongCLickListener(OnItemLongClickListener mItemLongCLickListener) {
        this.mItemLongCLickListener = mItemLongCLickListener;
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.image_selected)
        ImageView mImageSelected;

        public SimpleViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Measure the first item once to get a square size, then reuse it for later items
            if (mWidth == 0) {
                itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onGlobalLayout() {
                        mWidth = mImageSelected.getWidth();
                        mHeight = mImageSelected.getHeight();
                        // Both sides take the smaller value so the tile is square: a 300 by 200
                        // view becomes 200 by 200.
                        if (mWidth > mHeight) {
                            mWidth = mHeight;
                        } else {
                            mHeight = mWidth;
                        }
                        // This cast requires the image's parent in item_image_topic to be a
                        // LinearLayout.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mImageSelected.getLayoutParams();
                        params.width = mWidth;
                        params.height = mHeight;
                        mImageSelected.setLayoutParams(params);
                        // Removing the listener makes each registered listener measure only once;
                        // older platforms only offer the removeGlobalOnLayoutListener name.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });
            } else {
                // Once a size is known, new holders apply it directly without waiting for layout.
                // Holders created before the first layout pass each registered their own listener,
                // since mWidth was still 0.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mImageSelected.getLayoutParams();
                params.width = mWidth;
                params.height = mHeight;
                mImageSelected.setLayoutParams(params);
            }
        }

    }


    public interface OnItemLongClickListener {
        void onItemLongCLick(int position);
    }
}
