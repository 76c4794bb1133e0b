/*
 * Shows a list of Friend entries as rows with an avatar, a name, an optional Facebook icon and a
 * friend button whose label follows each entry's status string. The caller's List is kept as is:
 * deleteFriendUserList, updateFriendRequest and onBindViewHolder change its Friend objects in
 * place, while its size is read only at construction and in notifyDataSetChangedData. The joined
 * flag set through setJoined decides whether buttons and rows can be enabled, and taps go to an
 * optional OnItemClickListener.
 */
package asia.geeeksplay.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import asia.geeeksplay.R;
import asia.geeeksplay.data.model.Friend;
import asia.geeeksplay.ui.widget.ButtonFont;
import asia.geeeksplay.ui.widget.CircleTransform;
import asia.geeeksplay.ui.widget.TextViewFont;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

public class CommunityJoinUserAdapter extends RecyclerView.Adapter<CommunityJoinUserAdapter.SimpleViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener mOnItemClickListener;
    private List<Friend> mFriendLists;
    /**
     * Cached row count that is not tied to the list; after adding or removing entries the caller
     * must call notifyDataSetChangedData, or getItemCount keeps reporting the old size.
     */
    private int mCount;
    /**
     * False until setJoined(true); while false every friend button is disabled and no status flags
     * are derived during binding.
     */
    private boolean isJoined;
    private CircleTransform mTransform;

    public CommunityJoinUserAdapter(Context context, List<Friend> friendLists) {
        this.mContext = context;
        this.mFriendLists = friendLists;
        mLayoutInflater = LayoutInflater.from(context);
        mCount = mFriendLists.size();
        mTransform  = new CircleTransform();
    }

    /**
     * Row taps call onItemClickListener and button taps call onButtonFriendClick, each with the
     * Friend bound to that row.
     */
    public interface OnItemClickListener {
        void onItemClickListener(Friend friend);

        void onButtonFriendClick(Friend friend);

    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_community_user_list, parent, false);
        return new SimpleViewHolder(view);
    }

    /**
     * Finds the first entry with the same friend id, resets its status to "" and clears its
     * status flags, then redraws only that row. With no match, nothing changes.
     */
    public void deleteFriendUserList(Friend friend) {
        for (Friend friendIndex : mFriendLists) {

            if (friendIndex.getFriendId() == friend.getFriendId()) {
                friendIndex.setFriendStatus("");
                friendIndex.setIsFriendNotRequest(false);
                friendIndex.setIsFriendAccepted(false);
                friendIndex.setIsFriendSentRequest(false);
                friendIndex.setIsFriendRequested(false);
                notifyItemChanged(mFriendLists.indexOf(friendIndex));
                break;
            }
        }
    }

    /**
     * Rebinds every row because the enabled state of each button and row depends on this flag.
     */
    public void setJoined(boolean joined) {
        isJoined = joined;
        notifyDataSetChanged();
    }

    /**
     * Advances the stored entry's status from the passed friend's status, not the stored one: ""
     * becomes "sent" and "requested" becomes "accepted", while any other status is left as is but
     * the row is still redrawn. Status flags are not cleared here, so the rebind adds the new
     * flag, and the check order in onBindViewHolder lets the newer state win (sent is checked
     * before not-request, accepted before requested).
     */
    public void updateFriendRequest(Friend friend) {
        for (Friend friendIndex : mFriendLists) {

            if (friendIndex.getFriendId() == friend.getFriendId()) {
                if (friend.getFriendStatus().equals("")) {
                    friendIndex.setFriendStatus("sent");
                } else if (friend.getFriendStatus().equals("requested")) {
                    friendIndex.setFriendStatus("accepted");
                }
                notifyItemChanged(mFriendLists.indexOf(friendIndex));
                break;
            }
        }
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {

        final Friend friend = mFriendLists.get(position);
        // Holders are recycled, so every view is first reset to its default visibility before this
        // row's data decides what to hide.
        holder.mImageUserName.setVisibility(View.VISIBLE);
        holder.mTxtUserName.setVisibility(View.VISIBLE);
        holder.mBtnFriend.setVisibility(View.VISIBLE);
        holder.mImageIconFB.setVisibility(View.GONE);

        // A null status hides the whole row and skips the rest of the bind; otherwise the row
        // starts disabled and only the joined, accepted case below enables it.
        if (friend.getFriendStatus() == null) {
            holder.mRelativeLayout.setVisibility(View.GONE);
            return;
        } else {
            holder.mRelativeLayout.setVisibility(View.VISIBLE);
            holder.mRelativeLayout.setEnabled(false);
        }
        // Accepted friends get no button; "sent", "requested" and "" each pick their own label,
        // and any other status falls back to the same label as "".
        if (friend.getFriendStatus().equals("accepted")) {
            holder.mBtnFriend.setVisibility(View.GONE);
            holder.mRelativeLayout.setEnabled(false);
        } else if (friend.getFriendStatus().equals("sent")) {
            holder.mBtnFriend.setText(mContext.getResources().getString(R.string.friend_sent));
        } else if (friend.getFriendStatus().equals("requested")) {
            holder.mBtnFriend.setText(mContext.getResources().getString(R.string.friend_accept));
        } else if (friend.getFriendStatus().equals("")) {
            holder.mBtnFriend.setText(mContext.getResources().getString(R.string.button_friend));
        } else {
            holder.mBtnFriend.setText(mContext.getResources().getString(R.string.button_friend));
        }
        // An empty or null avatar URL hides the image with INVISIBLE so the row keeps its layout;
        // otherwise Picasso loads it through the shared CircleTransform, with a loading
        // placeholder and a fallback drawable on error.
        if (!TextUtils.isEmpty(friend.getAvatarImage())) {
            Picasso.with(mContext)
                    .load(friend.getAvatarImage())
                    .transform(mTransform)
                    .placeholder(R.anim.loading)
                    .error(R.drawable.ic_ava_large)
                    .into(holder.mImageUserName);
        } else {
            holder.mImageUserName.setVisibility(View.INVISIBLE);
        }
        // When joined, the status string is turned into flags stored on the Friend model itself.
        // The flags outlive this bind and are only set here; deleteFriendUserList clears them.
        if (isJoined) {
            // A status made only of spaces sets no flag. Each branch also needs its flag to be
            // unset, so on a later bind of the same entry the match fails and the final else runs:
            // for example, an "accepted" friend bound twice ends with both the accepted and the
            // not-request flags true.
            if (!TextUtils.isEmpty(friend.getFriendStatus().trim())) {
                if (friend.getFriendStatus().equals("accepted") && !friend.isFriendAccepted()) {
                    friend.setIsFriendAccepted(true);
                } else if (friend.getFriendStatus().equals("sent") && !friend.isFriendSentRequest()) {
                    friend.setIsFriendSentRequest(true);
                } else if (friend.getFriendStatus().equals("requested") && !friend.isFriendRequested()) {
                    friend.setIsFriendRequested(true);
                } else if (friend.getFriendStatus().equals("") && !friend.isFriendNotRequest()) {
                    friend.setIsFriendNotRequest(true);
                } else {
                    friend.setIsFriendNotRequest(true);
                }
            }

            // Flags are checked in a fixed order and the first one set wins: accepted enables the
            // row tap (its button is already hidden), sent disables the button, and requested or
            // none enables it.
            if (friend.isFriendAccepted()) {
                holder.mRelativeLayout.setEnabled(true);
            } else if (friend.isFriendSentRequest()) {
                holder.mBtnFriend.setEnabled(false);
            } else if (friend.isFriendRequested()) {
                holder.mBtnFriend.setEnabled(true);
            } else if (friend.isFriendNotRequest()) {
                holder.mBtnFriend.setEnabled(true);
                holder.mRelativeLayout.setEnabled(false);
            } else {
                holder.mBtnFriend.setEnabled(true);
                holder.mRelativeLayout.setEnabled(false);
            }
        } else {
            // Outside the joined state the button is disabled and the row stays disabled from the
            // earlier step.
            holder.mBtnFriend.setEnabled(false);
        }
        // This only shows the icon; hiding it again relies on the reset at the top of this method.
        if (friend.isFbFriend())
            holder.mImageIconFB.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(friend.getFriendName()))
            holder.mTxtUserName.setText(friend.getFriendName());
        else {
            holder.mTxtUserName.setVisibility(View.INVISIBLE);
        }
        // Listeners are replaced on each bind so a recycled holder reports the Friend it now
        // shows; the listener field is read at tap time, so one set later still gets taps. Android
        // delivers clicks only to enabled views, so row taps arrive only for joined, accepted
        // rows.
        holder.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClickListener(friend);
            }
        });
        holder.mBtnFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onButtonFriendClick(friend);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mCount;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    /**
     * Refreshes the cached count from the list and rebinds all rows; call it after changing the
     * list's size.
     */
    public void notifyDataSetChangedData() {
        mCount = mFriendLists.size();
        notifyDataSetChanged();
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.layout_item_user_list)
        RelativeLayout mRelativeLayout;
        @Bind(R.id.img_avatar_user)
        ImageView mImageUserName;
        @Bind(R.id.img_icon_facebook)
        ImageView mImageIconFB;
        @Bind(R.id.txt_join_user_name)
        TextViewFont mTxtUserName;
        @Bind(R.id.btn_friend)
        ButtonFont mBtnFriend;

        public SimpleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
