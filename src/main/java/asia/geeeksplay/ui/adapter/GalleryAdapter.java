/*
 * Shows a grid of gallery photos plus a camera cell and lets the user select up to a set number of
 * photos. A GalleryItem with id -1 is the camera cell; other items load their file path as a
 * thumbnail through Picasso. Tapping a photo toggles its selected flag, its blue or black
 * background, mCountSelected and a Picked record of its position in mArrayPickeds, which
 * getPickeds exposes. Tapping the camera cell calls onCameraClick. The item list is kept by
 * reference and its size is cached in mCount, so after the list changes callers use
 * notifyDataSetChangedData.
 */
package asia.geeeksplay.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import asia.geeeksplay.R;
import asia.geeeksplay.ui.widget.GalleryItem;
import asia.geeeksplay.util.T;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.SimpleViewHolder> {

  public interface OnItemCLickListener{
      void onCameraClick();
  }

  private Context mContext;
  private List<GalleryItem> mListGalleryItems;
  private OnItemCLickListener mOnItemCLickListener;
  private LayoutInflater mLayoutInflater;

  /**
   * mCount is the count shown to the RecyclerView and changes only in the constructor and
   * notifyDataSetChangedData. mCountSelected counts selections made by taps, starting at 0 even if
   * some items arrive already selected.
   */
  private int mCount, mMaxSelected, mCountSelected;
  private ArrayList<Picked> mArrayPickeds;

  public class SimpleViewHolder extends RecyclerView.ViewHolder{

    @Bind(R.id.image_thumbnail) ImageView mImageView;
    @Bind(R.id.layout_image_gallery) RelativeLayout mRelativeLayout;

    public SimpleViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Records the adapter position a photo had when it was selected; getPickeds hands these to the
   * caller.
   */
  public class Picked{
    public int position;

    public Picked(int position){
      this.position = position;
    }
  }

  public GalleryAdapter(Context context, List<GalleryItem> galleryItems, int pMaxSelected){
    mContext = context;
    mListGalleryItems = galleryItems;
    mLayoutInflater = LayoutInflater.from(context);
    mCount = mListGalleryItems.size();
    mMaxSelected = pMaxSelected;

    mArrayPickeds = new ArrayList<>();
  }
  @Override public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = mLayoutInflater.inflate(R.layout.item_gallery, parent, false);

    return new SimpleViewHolder(v);
  }
  @Override public void onBindViewHolder(final SimpleViewHolder holder, final int position) {
    final GalleryItem galleryItem = mListGalleryItems.get(position);
    // Reset first because a recycled holder may have been hidden by an item with an empty path.
    holder.mImageView.setVisibility(View.VISIBLE);
    if(galleryItem.getId() != -1){
      if(!TextUtils.isEmpty(galleryItem.getPathBitmap())){
        File file = new File(galleryItem.getPathBitmap());
        try {
          // The file path becomes a file: URL for Picasso; a MalformedURLException is only logged,
          // leaving the view as it was.
          String photoUrl = file.toURI().toURL().toString();
          Picasso.with(mContext).load(photoUrl).placeholder(R.anim.loading).fit().error(R.drawable.ic_no_icon).into(holder.mImageView);
        } catch (MalformedURLException e) {
          e.printStackTrace();
        }
      }else{
        holder.mImageView.setVisibility(View.GONE);
      }
    }else {
      // An id of -1 marks the camera item
      if(galleryItem.getId() == -1){
        // A thumbnail still loading for the photo this holder showed before would replace the icon.
        Picasso.with(mContext).cancelRequest(holder.mImageView);
        holder.mImageView.setBackgroundColor(Color.BLACK);
        holder.mImageView.setImageResource(R.drawable.ic_photo);
      }
    }
    if(galleryItem.isSelected()){
      holder.mRelativeLayout.setBackgroundColor(Color.BLUE);
    }else{
      holder.mRelativeLayout.setBackgroundColor(Color.BLACK);
    }
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // With no listener set, taps do nothing at all, including selecting photos.
        if(mOnItemCLickListener != null){
          if(galleryItem.getId() != -1){
            if(!galleryItem.isSelected()){
              // Example with a maximum of 3: once three photos are selected, a fourth tap leaves
              // that photo unselected and shows the limit message formatted with 3.
              if(mCountSelected < mMaxSelected ){
                holder.mRelativeLayout.setBackgroundColor(Color.BLUE);
                galleryItem.setIsSelected(true);

                Picked picked = new Picked(position);
                mArrayPickeds.add(picked);

                mCountSelected++;
              }else{
                T.show(String.format(mContext.getString(R.string.msg_select_max_image), mMaxSelected));
              }

            }else{
              holder.mRelativeLayout.setBackgroundColor(Color.BLACK);
              galleryItem.setIsSelected(false);
              mCountSelected--;
              // Removes the first Picked with this position and returns immediately after, so the
              // iterator is never advanced past the list change.
              Iterator<Picked> it = mArrayPickeds.iterator();
              while (it.hasNext()) {
                Picked picked = it.next();
                if(picked.position == position){
                  mArrayPickeds.remove(picked);
                  return;
                }
              }
            }
          }else{
            mOnItemCLickListener.onCameraClick();
          }
        }
      }
    });
  }

  @Override public int getItemCount() {
    return mCount;
  }

  public void notifyDataSetChangedData(){
    mCount = mListGalleryItems.size();
    notifyDataSetChanged();
  }

  public void setOnItemClickListener(OnItemCLickListener onItemClickListener){
      this.mOnItemCLickListener = onItemClickListener;
  }

  /**
   * Returns the adapter's own list, so changes the caller makes alter the adapter's selection
   * record.
   */
  public ArrayList<Picked>  getPickeds(){
    return mArrayPickeds;
  }
}
