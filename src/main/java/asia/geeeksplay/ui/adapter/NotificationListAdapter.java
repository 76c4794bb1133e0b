/*
 * Lists notifications in a RecyclerView and reports a tapped row to a listener the caller
 * supplies. addDataSource appends to the adapter's own list and clear empties it, and both redraw
 * every row. Each ViewHolder's updateView picks the title line count, the subtitle, and the icon's
 * source and shape from the notification type, sets the read or unread background, and installs a
 * click handler. A single adapter-wide flag, mEnableClick, throttles taps across all rows.
 */
package asia.geeeksplay.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import asia.geeeksplay.R;
import asia.geeeksplay.data.model.Notification;
import asia.geeeksplay.ui.widget.CircleTransform;
import asia.geeeksplay.ui.widget.RoundedTransformation;
import asia.geeeksplay.ui.widget.TextViewFont;
import asia.geeeksplay.util.FacebookUtil;
import asia.geeeksplay.util.LayoutUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.ViewHolder> {
    private LayoutInflater mLayoutInflater;
    private List<Notification> mListNotifications;
    private Context mContext;
    /**
     * Both transforms are built once here and reused for every icon load; the rounded one receives
     * 10 dp converted to pixels.
     */
    private RoundedTransformation mRoundedTransform;
    private CircleTransform mCircleTransform;
    private OnNotificationItemClickListener mOnNotificationItemClickListener;
    /**
     * Shared by all rows, so after any row is tapped, taps on every row are ignored until a posted
     * task sets it back a second later.
     */
    public boolean mEnableClick = true;

    public NotificationListAdapter(Context context, OnNotificationItemClickListener onNotificationItemClickListener) {
        mContext = context;
        mOnNotificationItemClickListener = onNotificationItemClickListener;
        mLayoutInflater = LayoutInflater.from(mContext);
        mListNotifications = new ArrayList<>();
        mRoundedTransform = new RoundedTransformation(LayoutUtil.convertDpToPixels(10), 0);
        mCircleTransform = new CircleTransform();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = mLayoutInflater.inflate(R.layout.item_notification, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.updateView(mListNotifications.get(position));
    }

    @Override
    public int getItemCount() {
        return mListNotifications.size();
    }

    public void addDataSource(List<Notification> listNotification) {
        mListNotifications.addAll(listNotification);
        notifyDataSetChanged();
    }

    public void clear() {
        if (mListNotifications != null) mListNotifications.clear();
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.image)
        ImageView mImage;
        @Bind(R.id.text_title)
        TextViewFont mTextTitle;
        @Bind(R.id.text_sub_title)
        TextViewFont mTextSubTitle;
        @Bind(R.id.text_time)
        TextViewFont mTextTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void updateView(final Notification notification) {
            // New-comment notifications keep the title to one line and show getInfo() as a
            // subtitle, while every other type allows two title lines and hides the subtitle. Both
            // branches set every property, so a recycled row keeps nothing from its last
            // notification.
            if (notification.getType() == Notification.TYPE_NEW_COMMENT) {
                mTextTitle.setMaxLines(1);
                mTextSubTitle.setVisibility(View.VISIBLE);
                mTextSubTitle.setText(notification.getInfo());
            } else {
                mTextTitle.setMaxLines(2);
                mTextSubTitle.setVisibility(View.GONE);
            }
            mTextTitle.setText(notification.getContent());
            mTextTime.setText(notification.getCreatedAt(mContext));
            // Point notifications always show the same local point icon cropped to a circle; every
            // other type loads an icon chosen below.
            if (notification.getType() != Notification.TYPE_GOT_POINT) {
                String url = "";
                Transformation transformation = null;
                // App-related types show the app icon, friend-related types show the friend's avatar
                if (notification.getType() == Notification.TYPE_CAMPAIGN
                        || notification.getType() == Notification.TYPE_FRIEND_JOINT_COMMUNITY
                        || notification.getType() == Notification.TYPE_NEW_COMMENT) {

                    url = notification.getAppIcon();
                    transformation = mRoundedTransform;

                } else if (notification.getType() == Notification.TYPE_FRIEND_REQUEST
                        || notification.getType() == Notification.TYPE_FRIEND_START_GEEEKS
                        || notification.getType() == Notification.TYPE_FRIEND_ACCEPTED) {

                    // Friend types load the friend's large avatar by uid and crop it to a circle.
                    url = FacebookUtil.getFacebookAvatarWithLargeSize(notification.getFriendUid());
                    transformation = mCircleTransform;

                } else {

                    // For these types the subtitle is already hidden, so clearing it only resets
                    // text left by a recycled row.
                    mTextSubTitle.setText("");
                    // Picasso refuses a null transformation; types it does not know show the no-icon image.
                    transformation = mRoundedTransform;

                }

                // An empty url, which unknown types always have, loads the local ic_no_icon
                // drawable through the same transform, giving it the same shape a real icon would
                // get. Remote icons are also resized to 200 by 200 pixels.
                if ((!TextUtils.isEmpty(url))) {
                    Picasso.with(mContext)
                            .load(url)
                            .placeholder(R.anim.loading)
                            .transform(transformation)
                            .resize(200, 200)
                            .error(R.drawable.ic_no_icon)
                            .into(mImage);
                } else {

                    Picasso.with(mContext)
                            .load(R.drawable.ic_no_icon)
                            .placeholder(R.anim.loading)
                            .transform(transformation)
                            .into(mImage);
                }
            } else {
                mTextSubTitle.setText("");
                Picasso.with(mContext).load(R.drawable.ic_point_notification)
                        .transform(mCircleTransform)
                        .into(mImage);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first tap in a one-second window gets through, because the flag
                    // drops at once and the posted Runnable restores it after 1000 ms. For
                    // example, taps at 0 ms and 400 ms fire once, and a tap at 1200 ms fires
                    // again.
                    if (mEnableClick) {
                        mEnableClick = false;
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mEnableClick = true;
                                if (handler != null)
                                    handler.removeCallbacksAndMessages(this);
                            }
                        }, 1000);
                        if (mOnNotificationItemClickListener != null) {
                            // The row turns to the read color at once, but only when a listener
                            // exists. The notification's own read flag is not changed here, so a
                            // later rebind colors it from isRead().
                            itemView.setBackgroundResource(R.color.color_is_read);
                            mOnNotificationItemClickListener.onNotificationItemClick(notification);
                        }
                    }
                }
            });
            // Runs on every bind, resetting a background that a recycled row may have kept from an
            // earlier tap or notification.
            itemView.setBackgroundResource(notification.isRead() ? R.color.color_is_read : R.color.color_un_read);
        }
    }

    public interface OnNotificationItemClickListener {
        void onNotificationItemClick(Notification notification);
    }
}
