/*
 * Binds the recommend-app row. It first runs the feed binder for the inherited option-message
 * field, then looks up nine more views by id, casts each to its field type and stores it. Unbind
 * reverses this by setting the same fields to null, again starting with the inherited one.
 */
package asia.geeeksplay.ui.adapter;

import android.view.View;

import asia.geeeksplay.R;

import butterknife.ButterKnife;

public class DashboardAdapter$RecommendAppViewHolder$$ViewBinder<T extends DashboardAdapter.RecommendAppViewHolder> extends DashboardAdapter$FeedViewHolder$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Because this binder extends the feed binder, the recommend-app layout must also hold
        // text_option_message, or this call fails before any field below is set.
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
        target.mTextTitle = finder.castView(view, R.id.text_title, "field 'mTextTitle'");
        view = finder.findRequiredView(source, R.id.text_description, "field 'mTextDescription'");
        target.mTextDescription = finder.castView(view, R.id.text_description, "field 'mTextDescription'");
        view = finder.findRequiredView(source, R.id.image_icon_topic, "field 'mImageIconTopic'");
        target.mImageIconTopic = finder.castView(view, R.id.image_icon_topic, "field 'mImageIconTopic'");
        // The joined-friend container and its inner list are separate fields. The holder toggles
        // the container's visibility and fills the inner list with avatar views.
        view = finder.findRequiredView(source, R.id.layout_joined_friend, "field 'mLayoutJoinedFriend'");
        target.mLayoutJoinedFriend = finder.castView(view, R.id.layout_joined_friend, "field 'mLayoutJoinedFriend'");
        view = finder.findRequiredView(source, R.id.linear_list_friends, "field 'mLinearListFriends'");
        target.mLinearListFriends = finder.castView(view, R.id.linear_list_friends, "field 'mLinearListFriends'");
        view = finder.findRequiredView(source, R.id.text_more, "field 'mTextMore'");
        target.mTextMore = finder.castView(view, R.id.text_more, "field 'mTextMore'");
        view = finder.findRequiredView(source, R.id.text_num_member, "field 'mTextNumOfMember'");
        target.mTextNumOfMember = finder.castView(view, R.id.text_num_member, "field 'mTextNumOfMember'");
        view = finder.findRequiredView(source, R.id.text_num_topic, "field 'mTextNumOfTopic'");
        target.mTextNumOfTopic = finder.castView(view, R.id.text_num_topic, "field 'mTextNumOfTopic'");
        view = finder.findRequiredView(source, R.id.image_gift, "field 'mImageGift'");
        target.mImageGift = finder.castView(view, R.id.image_gift, "field 'mImageGift'");
    }

    @Override
    public void unbind(T target) {
        // Clears the inherited field first, then the nine declared on the recommend-app holder.
        super.unbind(target);
        target.mTextTitle = null;
        target.mTextDescription = null;
        target.mImageIconTopic = null;
        target.mLayoutJoinedFriend = null;
        target.mLinearListFriends = null;
        target.mTextMore = null;
        target.mTextNumOfMember = null;
        target.mTextNumOfTopic = null;
        target.mImageGift = null;
    }
}
