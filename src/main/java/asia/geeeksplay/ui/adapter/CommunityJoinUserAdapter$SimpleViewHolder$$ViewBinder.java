/*
 * Binds the five views of one community user row to a CommunityJoinUserAdapter.SimpleViewHolder.
 * bind looks each view up by id in the given source through the Finder and casts it into the
 * matching holder field, and unbind sets all five fields back to null. The quoted field names are
 * used only in the error ButterKnife raises when a required view is missing or has the wrong type.
 */
package asia.geeeksplay.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import asia.geeeksplay.R;
import asia.geeeksplay.ui.widget.ButtonFont;
import asia.geeeksplay.ui.widget.TextViewFont;

import butterknife.ButterKnife;

public class CommunityJoinUserAdapter$SimpleViewHolder$$ViewBinder<T extends CommunityJoinUserAdapter.SimpleViewHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * Reached through ButterKnife.bind in the holder's constructor, so each id must exist in the
     * item_community_user_list layout the adapter inflates, or binding fails before the holder is
     * used.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_item_user_list, "field 'mRelativeLayout'");
        target.mRelativeLayout = finder.castView(view, R.id.layout_item_user_list, "field 'mRelativeLayout'");
        view = finder.findRequiredView(source, R.id.img_avatar_user, "field 'mImageUserName'");
        target.mImageUserName = finder.castView(view, R.id.img_avatar_user, "field 'mImageUserName'");
        view = finder.findRequiredView(source, R.id.img_icon_facebook, "field 'mImageIconFB'");
        target.mImageIconFB = finder.castView(view, R.id.img_icon_facebook, "field 'mImageIconFB'");
        view = finder.findRequiredView(source, R.id.txt_join_user_name, "field 'mTxtUserName'");
        target.mTxtUserName = finder.castView(view, R.id.txt_join_user_name, "field 'mTxtUserName'");
        view = finder.findRequiredView(source, R.id.btn_friend, "field 'mBtnFriend'");
        target.mBtnFriend = finder.castView(view, R.id.btn_friend, "field 'mBtnFriend'");
    }

    /**
     * Drops the view references so the holder stops keeping them; the holder must be bound again
     * before these fields are read.
     */
    @Override
    public void unbind(T target) {
        target.mRelativeLayout = null;
        target.mImageUserName = null;
        target.mImageIconFB = null;
        target.mTxtUserName = null;
        target.mBtnFriend = null;
    }
}
