/*
 * Shows a mixed strip of pictures and YouTube videos, each held as an ImageViewItem whose
 * mViewType picks the plain or YouTube holder. addDataSourceImage and addDataSourceYouTube append
 * items in call order, and clear empties them and notifies. Both holders load a picture through
 * Picasso, and the YouTube holder first fills in a thumbnail URL from the video id. Tapping a
 * video starts the player. Tapping a picture opens a fullscreen slideshow of the pictures when the
 * adapter was built with isClickToFullScreen.
 */
package asia.geeeksplay.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import asia.geeeksplay.R;
import asia.geeeksplay.ui.activity.FullscreenImageSlideActivity;
import asia.geeeksplay.ui.activity.YoutubePlayerActivity;
import asia.geeeksplay.util.AppUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

public class ImageAdapterTopic extends RecyclerView.Adapter<ImageAdapterTopic.ImageViewHolder> {

    private Context mContext;
    private List<ImageViewItem> mImageViewItems = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    /**
     * Set once in the constructor; when false, tapping a picture does nothing, while video taps
     * still open the player.
     */
    private boolean mIsClickToFullScreen;


    public ImageAdapterTopic(Context mContext, boolean isClickToFullScreen) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        mIsClickToFullScreen = isClickToFullScreen;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageViewHolder viewHolder = null;
        if (viewType == ImageViewItem.TYPE_IMAGE) {
            View view = mLayoutInflater.inflate(R.layout.item_topic_image, parent, false);
            viewHolder = new ImageViewHolder(view);
        } else if (viewType == ImageViewItem.TYPE_YOUTUBE) {
            View view = mLayoutInflater.inflate(R.layout.item_youtube_image, parent, false);
            viewHolder = new YoutubeViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        holder.bindDataToView(mImageViewItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mImageViewItems != null ? mImageViewItems.size() : 0;
    }


    @Override
    public int getItemViewType(int position) {
        return mImageViewItems.get(position).mViewType;
    }

    /**
     * Appends one picture item per string after any existing items; the string may be a local path
     * or a remote URL, and which one is decided when the item is bound.
     */
    public void addDataSourceImage(List<String> images) {
        for (String img : images) {
            ImageViewItem item = new ImageViewItem();
            item.mImageUrl = img;
            item.mViewType = ImageViewItem.TYPE_IMAGE;
            mImageViewItems.add(item);
        }
    }

    /**
     * Appends one video item per id; mImageUrl stays unset until the YouTube holder binds the
     * item.
     */
    public void addDataSourceYouTube(List<String> youtubeIds) {
        for (String ytId : youtubeIds) {
            ImageViewItem item = new ImageViewItem();
            item.mYouTubeId = ytId;
            item.mViewType = ImageViewItem.TYPE_YOUTUBE;
            mImageViewItems.add(item);
        }
    }

    public void clear() {
        mImageViewItems.clear();
        notifyDataSetChanged();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.image_selected)
        ImageView mImageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindDataToView(final ImageViewItem item) {
            // When mImageUrl is empty or null no image is requested, but the click listener below
            // is still attached.
            if (!TextUtils.isEmpty(item.mImageUrl)) {
                // Local files are loaded through a file URL, anything else as a remote URL
                File fileImg = new File(item.mImageUrl);
                if (fileImg.exists()) {
                    try {
                        String url = fileImg.toURI().toURL().toString();
                        Picasso.with(mContext).load(url)
                                .placeholder(R.anim.loading)
                                .error(R.drawable.ic_no_banner)
                                .into(mImageView);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                } else {
                    Picasso.with(mContext).load(item.mImageUrl)
                            .placeholder(R.anim.loading)
                            .error(R.drawable.ic_no_banner)
                            .into(mImageView);
                }
            }

            // The listener is replaced on each bind and routes through onItemClick, which
            // YoutubeViewHolder overrides, so the same binding code serves both kinds.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(item);
                }
            });
        }

        public void onItemClick(ImageViewItem item) {
            openFullScreen(item);
        }
    }

    public class YoutubeViewHolder extends ImageViewHolder {

        public YoutubeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindDataToView(ImageViewItem item) {
            // The thumbnail URL is written into the item itself, so it is derived only on the
            // first bind and reused afterwards.
            if (TextUtils.isEmpty(item.mImageUrl)) {
                item.mImageUrl = AppUtil.getYoutubeThumbUrl(item.mYouTubeId);
            }
            super.bindDataToView(item);
        }

        @Override
        public void onItemClick(ImageViewItem item) {
            Intent intent = new Intent(mContext, YoutubePlayerActivity.class);
            // The video id goes to the player under the "id" extra.
            intent.putExtra("id", item.mYouTubeId);
            mContext.startActivity(intent);
        }
    }

    class ImageViewItem {

        /**
         * These values are what getItemViewType returns and what onCreateViewHolder compares
         * against to pick the layout.
         */
        public static final int TYPE_IMAGE = 0;
        public static final int TYPE_YOUTUBE = 1;

        int mViewType;
        String mImageUrl;
        String mYouTubeId;
    }

    /**
     * Builds the slideshow from picture items only, in list order, and finds the tapped item's
     * place among them by reference. For example, with the items picture A, video X and picture B,
     * tapping B gives [A, B] and index 1. If the tapped item is not among them, the index stays 0,
     * and nothing starts when there are no pictures.
     */
    private void openFullScreen(ImageViewItem item) {
        if (mIsClickToFullScreen) {
            List<String> listImages = new ArrayList<>();
            int index = 0;
            for (ImageViewItem it : mImageViewItems) {
                if (it.mViewType == ImageViewItem.TYPE_IMAGE) {
                    if (it == item) {
                        index = listImages.size();
                    }
                    listImages.add(it.mImageUrl);
                }
            }
            if (listImages.size() > 0) {
                String[] imgArr = listImages.toArray(new String[listImages.size()]);
                Intent intent = new Intent(mContext, FullscreenImageSlideActivity.class);
                // The URLs go under key_thumbs and the start position under key_index.
                intent.putExtra("key_thumbs", imgArr);
                intent.putExtra("key_index", index);
                mContext.startActivity(intent);
            }
        }
    }

}
