/*
 * Shows a friends screen as one flat RecyclerView list of section titles, friend rows and 'more'
 * rows, all held as FriendGroupItem entries in mListFriendGroupItem. getItemViewType maps each
 * entry's FriendViewType onto three layouts, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder hands the entry to that holder's updateViewWithType. On the FRIEND_MAIN screen
 * the list starts with four fixed entries, and addFriendData slots friends in before each
 * section's more entry, up to five per call; other screens just append. deleteFriend and the
 * notifyFor methods edit the list after friend actions and trigger a redraw, while taps are
 * forwarded to OnItemClick.
 */
package asia.geeeksplay.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import asia.geeeksplay.R;
import asia.geeeksplay.data.model.Friend;
import asia.geeeksplay.ui.fragment.FriendListFragment;
import asia.geeeksplay.ui.widget.ButtonFont;
import asia.geeeksplay.ui.widget.CircleTransform;
import asia.geeeksplay.ui.widget.TextViewFont;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FriendListAdapter extends RecyclerView.Adapter<FriendListAdapter.AbstractViewHolder> {
    /**
     * These are the adapter view types. getItemViewType returns only these three values and
     * onCreateViewHolder switches on them, so they must stay distinct.
     */
    private static final int VIEW_TYPE_GROUP = 0;

    private static final int VIEW_TYPE_FRIEND = 1;

    private static final int VIEW_TYPE_MORE = 2;

    /**
     * Used as the title tag of the two more entries. MoreViewHolder compares against them to tell
     * which section it belongs to, and they reach OnItemClick when a more row is tapped.
     */
    public final static String VIEW_MORE_FRIEND_TAG = "VIEW_MORE_FRIEND_TAG";

    public final static String VIEW_MORE_REQUEST_FRIEND_TAG = "VIEW_MORE_REQUEST_FRIEND_TAG";

    /**
     * On the main screen, the list element at index 5 (the sixth friend) stops insertion and marks
     * the section as having more.
     */
    private final static int LIMIT_ITEM_FRIEND_ON_DEFAULT_SCREEN = 5;

    private Context mContext;

    /**
     * Positions in this list are adapter positions, so every change must be followed by a notify
     * call, which addFriendData leaves to its caller.
     */
    private List<FriendGroupItem> mListFriendGroupItem;

    private OnItemClick mOnItemClick;

    private CircleTransform mTransform;

    /**
     * GROUP_TITLE and VIEW_MORE entries carry no Friend; the other three carry one, which
     * indexOfFriend and deleteFriend rely on before reading mFriend.
     */
    public enum FriendViewType {
        GROUP_TITLE, VIEW_MORE, FRIEND, REQUEST_FRIEND, RECOMMEND_FRIEND
    }

    /**
     * The fixed entries are kept as instances so indexOf can find them again; FriendGroupItem does
     * not override equals, so these lookups match by identity.
     */
    private FriendGroupItem mFriendGroup;
    private FriendGroupItem mRequestFriendGroup;
    private FriendGroupItem mFriendMore;
    private FriendGroupItem mRequestFriendMore;
    private int mScreenType;

    /**
     * Set by addFriendData when a section passed the limit, read by MoreViewHolder to keep the
     * more row visible, and reset only by clearData.
     */
    private boolean isShowMoreFriend;
    private boolean isShowMoreRequestFriend;

    /**
     * The fixed entries are built once here, so clearData reuses the same instances when it
     * reseeds the list.
     */
    public FriendListAdapter(Context context,
                             OnItemClick onItemClick, int screenType) {
        mContext = context;
        mOnItemClick = onItemClick;
        mScreenType = screenType;
        mTransform = new CircleTransform();

        mListFriendGroupItem = new ArrayList<>();
        mRequestFriendGroup = new FriendGroupItem(mContext.getString(R.string.group_friend_request),
                FriendViewType.GROUP_TITLE, null);
        mRequestFriendMore = new FriendGroupItem(VIEW_MORE_REQUEST_FRIEND_TAG,
                FriendViewType.VIEW_MORE, null);
        mFriendGroup = new FriendGroupItem(mContext.getString(R.string.group_friend),
                FriendViewType.GROUP_TITLE, null);
        mFriendMore = new FriendGroupItem(VIEW_MORE_FRIEND_TAG,
                FriendViewType.VIEW_MORE, null);
        initCoreData();
    }

    /**
     * Order matters: each section's friends are inserted before its more entry, so they land
     * between its title and its more row. Other screen types start with an empty list.
     */
    private void initCoreData() {
        mListFriendGroupItem.clear();
        // Screen type 0 is the grouped default screen with section headers
        if (mScreenType == FriendListFragment.FRIEND_MAIN) {
            mListFriendGroupItem.add(mRequestFriendGroup);
            mListFriendGroupItem.add(mRequestFriendMore);
            mListFriendGroupItem.add(mFriendGroup);
            mListFriendGroupItem.add(mFriendMore);
        }
    }

    /**
     * Removes only the first FRIEND entry whose friend id matches; requests and recommendations
     * are not searched. The break right after the removal stops the for-each loop before it
     * iterates over the changed list.
     */
    public void deleteFriend(Friend friend) {
        for (FriendGroupItem friendGroupItem : mListFriendGroupItem) {
            if (friendGroupItem.mType != FriendViewType.FRIEND) {
                continue;
            }
            if (friendGroupItem.mFriend.getFriendId() == friend.getFriendId()) {
                int position = mListFriendGroupItem.indexOf(friendGroupItem);
                mListFriendGroupItem.remove(position);
                boolean isFriendExist = false;
                for (FriendGroupItem tempGroupITem : mListFriendGroupItem) {
                    if (tempGroupITem.mType == FriendViewType.FRIEND) {
                        isFriendExist = true;
                        break;
                    }
                }
                // When no FRIEND entry is left, a full redraw lets the friend more row rebind and
                // show its empty state; otherwise just the removed row is animated out.
                if (isFriendExist) {
                    notifyItemRemoved(position);
                } else {
                    notifyDataSetChanged();
                }
                break;
            }
        }

    }

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for an unknown view type, which getItemViewType never returns.
        AbstractViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_GROUP:
                viewHolder = new TitleViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.item_friend_list_title, parent, false));
                break;
            case VIEW_TYPE_FRIEND:
                viewHolder = new FriendViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.item_friend_list_friend, parent, false));
                break;
            case VIEW_TYPE_MORE:
                viewHolder = new MoreViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.item_friend_list_more, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AbstractViewHolder holder, int position) {
        final FriendGroupItem friendGroupItem = mListFriendGroupItem.get(position);
        holder.updateViewWithType(friendGroupItem);
    }

    @Override
    public int getItemCount() {
        return mListFriendGroupItem.size();
    }

    @Override
    public int getItemViewType(int position) {
        FriendGroupItem friendGroupItem = mListFriendGroupItem.get(position);
        FriendViewType type = friendGroupItem.mType;
        // All three friend kinds share one layout, where FriendViewHolder switches buttons per
        // type; an entry with a null type falls back to the title layout.
        int viewType = VIEW_TYPE_GROUP;
        if (type == FriendViewType.GROUP_TITLE) {
            viewType = VIEW_TYPE_GROUP;
        } else if (type == FriendViewType.FRIEND
                || type == FriendViewType.REQUEST_FRIEND
                || type == FriendViewType.RECOMMEND_FRIEND) {
            viewType = VIEW_TYPE_FRIEND;
        } else if (type == FriendViewType.VIEW_MORE) {
            viewType = VIEW_TYPE_MORE;
        }

        return viewType;
    }

    /**
     * No notify call is made here. On the main screen only REQUEST_FRIEND and FRIEND lists are
     * used, and any other type adds nothing.
     */
    public void addFriendData(List<Friend> listFriends, FriendViewType type) {
        if (mScreenType == FriendListFragment.FRIEND_MAIN) {
            if (type == FriendViewType.REQUEST_FRIEND) {
                for (Friend friend : listFriends) {
                    // Example: with seven requests, elements 0 to 4 are inserted in order before
                    // the request more entry, and element 5 sets isShowMoreRequestFriend and ends
                    // the loop. With three, all are inserted and the flag stays false. The cap is
                    // per call, so a later call can add five more.
                    if (listFriends.indexOf(friend) == LIMIT_ITEM_FRIEND_ON_DEFAULT_SCREEN) {
                        isShowMoreRequestFriend = true;
                        break;
                    }
                    mListFriendGroupItem.add(mListFriendGroupItem.indexOf(mRequestFriendMore),
                            new FriendGroupItem(null, type, friend));
                }
            } else if (type == FriendViewType.FRIEND) {
                for (Friend friend : listFriends) {
                    if (listFriends.indexOf(friend) == LIMIT_ITEM_FRIEND_ON_DEFAULT_SCREEN) {
                        isShowMoreFriend = true;
                        break;
                    }
                    mListFriendGroupItem.add(mListFriendGroupItem.indexOf(mFriendMore),
                            new FriendGroupItem(null, type, friend));
                }
            }
        } else {
            // Other screens append every friend with no cap and never set the more flags.
            for (Friend friend : listFriends) {
                mListFriendGroupItem.add(new FriendGroupItem(null, type, friend));
            }
        }
    }

    /**
     * Returns a count, not a boolean; MoreViewHolder uses it both for the more row's text and
     * colour and for its visibility.
     */
    public int hasItemForViewType(FriendViewType type) {
        int numOfItems = 0;
        for (FriendGroupItem friendGroupItem : mListFriendGroupItem) {
            if (friendGroupItem.mType == type) {
                numOfItems++;
            }
        }
        return numOfItems;
    }

    /**
     * Title and more entries are skipped because their mFriend is null. Returns the position of
     * the first entry whose friend id matches, or -1 when none does.
     */
    private int indexOfFriend(Friend friend) {
        int position = -1;
        for (FriendGroupItem friendGroupItem : mListFriendGroupItem) {
            if (friendGroupItem.mType != FriendViewType.GROUP_TITLE
                    && friendGroupItem.mType != FriendViewType.VIEW_MORE) {
                if (friend.getFriendId() == friendGroupItem.mFriend.getFriendId()) {
                    position = mListFriendGroupItem.indexOf(friendGroupItem);
                    break;
                }
            }
        }
        return position;
    }

    public void clearData() {
        initCoreData();
        isShowMoreFriend = false;
        isShowMoreRequestFriend = false;
        notifyDataSetChanged();
    }

    /**
     * Acts only when the row was a request. The full redraw also rebinds the request more row, so
     * its count and visibility follow the removal.
     */
    public void notifyForDeleteRequestFriend(Friend friend, FriendViewType oldType) {
        if (oldType == FriendViewType.REQUEST_FRIEND) {
            int position = indexOfFriend(friend);
            if (position >= 0) {
                mListFriendGroupItem.remove(position);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Example on the main screen: from [request title, A, request more, friend title, B, friend
     * more], accepting A removes it, finds the friend title at 2 and inserts A as FRIEND at 3,
     * giving [request title, request more, friend title, A, B, friend more]. This insert ignores
     * the five-row cap; on other screens A is only removed.
     */
    public void notifyForAcceptRequestFriend(Friend friend, FriendViewType oldType) {
        if (oldType == FriendViewType.REQUEST_FRIEND) {
            int position = indexOfFriend(friend);
            if (position >= 0) {
                mListFriendGroupItem.remove(position);
                if (mScreenType == FriendListFragment.FRIEND_MAIN) {
                    FriendGroupItem newFriendItem = new FriendGroupItem(null,
                            FriendViewType.FRIEND, friend);
                    int index = mListFriendGroupItem.indexOf(mFriendGroup);
                    mListFriendGroupItem.add(index + 1, newFriendItem);
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Acts only for recommendations. It edits the Friend stored in the list, which can be a
     * different instance from the argument, keeps the row and redraws everything.
     */
    public void notifyForCancelSentFriend(Friend friend, FriendViewType oldType) {
        if (oldType == FriendViewType.RECOMMEND_FRIEND) {
            int indexFriend = indexOfFriend(friend);
            if (indexFriend >= 0) {
                FriendGroupItem friendItem = mListFriendGroupItem.get(indexFriend);
                friendItem.mFriend.removeFriendshipId();
                notifyDataSetChanged();
            }

        }
    }

    /**
     * Copies the friendship id from the argument onto the stored Friend and redraws only that row.
     */
    public void notifyForSentFriend(Friend friend, FriendViewType oldType) {
        if (oldType == FriendViewType.RECOMMEND_FRIEND) {
            int indexFriend = indexOfFriend(friend);
            if (indexFriend >= 0) {
                FriendGroupItem friendItem = mListFriendGroupItem.get(indexFriend);
                friendItem.mFriend.setFriendshipId(friend.getFriendshipId());
                notifyItemChanged(indexFriend);
            }

        }
    }

    /**
     * ButterKnife.bind looks up the binder for the runtime class, so a FriendViewHolder's extra
     * fields are also bound here, before its own constructor body runs.
     */
    abstract class AbstractViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text_name) TextViewFont mTextName;

        public AbstractViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public abstract void updateViewWithType(FriendGroupItem friendGroupItem);
    }

    class TitleViewHolder extends AbstractViewHolder {
        public TitleViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void updateViewWithType(FriendGroupItem friendGroupItem) {
            mTextName.setText(friendGroupItem.mTitleTag);
        }
    }

    class MoreViewHolder extends AbstractViewHolder {

        public MoreViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The section is read from the tag, and its row count decides the label: more in the
         * accent colour when it has rows, empty in the dimmed colour when it has none.
         */
        @Override
        public void updateViewWithType(
                final FriendGroupItem friendGroupItem) {
            FriendViewType type = null;
            if (friendGroupItem.mTitleTag.equals(VIEW_MORE_FRIEND_TAG)) {
                type = FriendViewType.FRIEND;
            } else if (friendGroupItem.mTitleTag.equals(VIEW_MORE_REQUEST_FRIEND_TAG)) {
                type = FriendViewType.REQUEST_FRIEND;
            }
            final int numOfItem = hasItemForViewType(type);
            mTextName.setText((numOfItem > 0) ? R.string.more : R.string.empty);
            int color = 0;
            // Context.getColor exists only from API 23, so older devices read the colour through
            // Resources.
            if (Build.VERSION.SDK_INT > 22) {
                color = mContext.getColor(numOfItem > 0 ? R.color.app_sub_color : R.color.color_black_opacity_54);
            } else {
                color = mContext.getResources().getColor(numOfItem > 0 ? R.color.app_sub_color : R.color.color_black_opacity_54);
            }
            mTextName.setTextColor(color);

            // The row is shown when the section overflowed or is empty, and hidden otherwise.
            // Example: three friends with no overflow hides it, none shows empty, and seven shows
            // more.
            if (type == FriendViewType.FRIEND) {
               itemView.setVisibility(isShowMoreFriend || numOfItem == 0 ? View.VISIBLE : View.GONE);
            } else if (type == FriendViewType.REQUEST_FRIEND) {
               itemView.setVisibility(isShowMoreRequestFriend || numOfItem == 0 ? View.VISIBLE : View.GONE);
            }

            if (mOnItemClick != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // numOfItem is the count from the last bind, so a tap on an empty section
                        // does nothing until the row is rebound. Taps pass a null friend,
                        // VIEW_MORE and the section tag.
                        if (numOfItem > 0) {
                            mOnItemClick.onItemClick(friendGroupItem.mFriend,
                                    friendGroupItem.mType,
                                    friendGroupItem.mTitleTag);
                        }
                    }
                });
            }
        }
    }

    class FriendViewHolder extends AbstractViewHolder {
        @Bind(R.id.image_avatar) ImageView mImageAvatar;
        @Bind(R.id.button_delete) ButtonFont mButtonDelete;
        @Bind(R.id.button_friend) ButtonFont mButtonFriend;

        public FriendViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void updateViewWithType(final FriendGroupItem friendGroupItem) {

            // Delete shows only for requests, and the friend button hides only for accepted
            // friends.
            mButtonDelete.setVisibility(friendGroupItem.mType == FriendViewType.REQUEST_FRIEND ?
                    View.VISIBLE : View.GONE);
            mButtonFriend.setVisibility(friendGroupItem.mType == FriendViewType.FRIEND ? View.GONE
                    : View.VISIBLE);
            // When isSentRequestFriend() is false the button gets the friend label; when it is
            // true, only recommendations switch to waiting.
            if (!friendGroupItem.mFriend.isSentRequestFriend()) {
                mButtonFriend.setText(R.string.button_friend);
            } else {
              if (friendGroupItem.mType == FriendViewType.RECOMMEND_FRIEND) {
                mButtonFriend.setText(R.string.button_waiting);
              }
            }

            mTextName.setText(friendGroupItem.mFriend.getFriendName());
            // An empty avatar loads the default drawable through the same circle transform, so
            // every avatar is drawn in the same shape.
            if (!TextUtils.isEmpty(friendGroupItem.mFriend.getAvatarImage())) {
                Picasso.with(mContext).load(friendGroupItem.mFriend.getAvatarImage())
                        .transform(mTransform)
                        .placeholder(R.anim.loading)
                        .error(R.drawable.ic_ava_large).into(mImageAvatar);
            } else {
                Picasso.with(mContext).load(R.drawable.ic_ava_large)
                        .transform(mTransform)
                        .placeholder(R.anim.loading).into(mImageAvatar);
            }

            // Listeners are replaced on each bind so they act on the entry now shown; both buttons
            // ignore taps while isWaitingResponse() is true.
            mButtonFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClick != null) {
                        if (!friendGroupItem.mFriend.isWaitingResponse()) {
                            mOnItemClick.onFriendButtonClick(friendGroupItem.mFriend,
                                    friendGroupItem.mType);
                        }
                    }
                }
            });

            mButtonDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClick != null) {
                        if (!friendGroupItem.mFriend.isWaitingResponse()) {
                            mOnItemClick.onDeleteButtonClick(friendGroupItem.mFriend,
                                    friendGroupItem.mType);
                        }
                    }
                }
            });

            // Only FRIEND rows set a row click listener; other rows drop one left by a recycled row.
            if (mOnItemClick != null) {
                itemView.setOnClickListener(null);
                if (friendGroupItem.mType == FriendViewType.FRIEND) {
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemClick.onItemClick(friendGroupItem.mFriend,
                                    friendGroupItem.mType,
                                    friendGroupItem.mTitleTag);
                        }
                    });
                }
            }


        }
    }

    /**
     * One list entry: titles hold display text in mTitleTag, more entries hold a VIEW_MORE tag,
     * and friend rows hold a null tag and a Friend.
     */
    class FriendGroupItem {
        private String mTitleTag;
        private FriendViewType mType;
        private Friend mFriend;

        public FriendGroupItem(String titleTag, FriendViewType type, Friend friend) {
            mTitleTag = titleTag;
            mType = type;
            mFriend = friend;
        }
    }

    /**
     * onItemClick gets FRIEND rows with a null tag, and more rows with a null friend and
     * VIEW_MORE; the button callbacks get the row's friend and type.
     */
    public interface OnItemClick {
        void onItemClick(Friend friend, FriendViewType type, String titleTag);

        void onFriendButtonClick(Friend friend, FriendViewType type);

        void onDeleteButtonClick(Friend friend, FriendViewType type);
    }
}
