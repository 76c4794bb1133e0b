/*
 * Connects a RankingAppAdapter.ViewHolder to the views of its row. bind looks up nine child views
 * by id in the source view, casts each to the type of its field and stores it in the matching
 * holder field. unbind clears those same nine fields. The holder's constructor calls
 * ButterKnife.bind, which reaches this bind, so the fields are set before any bindDataToView call.
 */
package asia.geeeksplay.ui.adapter;

import android.view.View;

import asia.geeeksplay.R;

import butterknife.ButterKnife;

public class RankingAppAdapter$ViewHolder$$ViewBinder<T extends asia.geeeksplay.ui.adapter.RankingAppAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each field uses the same two steps: a required lookup, then a cast of the reused view
     * variable. The quoted field name is only text for the failure message when the row lacks that
     * id.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
        target.mTextTitle = finder.castView(view, R.id.text_title, "field 'mTextTitle'");
        view = finder.findRequiredView(source, R.id.text_description, "field 'mTextDescription'");
        target.mTextDescription = finder.castView(view, R.id.text_description, "field 'mTextDescription'");
        view = finder.findRequiredView(source, R.id.text_more, "field 'mTextMore'");
        target.mTextMore = finder.castView(view, R.id.text_more, "field 'mTextMore'");
        // The id text_campaign_reservation fills the field spelled mTextCampainReservation.
        // Renaming either side means changing both this lookup and the holder.
        view = finder.findRequiredView(source, R.id.text_campaign_reservation, "field 'mTextCampainReservation'");
        target.mTextCampainReservation = finder.castView(view, R.id.text_campaign_reservation, "field 'mTextCampainReservation'");
        view = finder.findRequiredView(source, R.id.image_banner, "field 'mImageBanner'");
        target.mImageBanner = finder.castView(view, R.id.image_banner, "field 'mImageBanner'");
        view = finder.findRequiredView(source, R.id.image_app_icon, "field 'mImageIcon'");
        target.mImageIcon = finder.castView(view, R.id.image_app_icon, "field 'mImageIcon'");
        view = finder.findRequiredView(source, R.id.image_rank, "field 'mImageRank'");
        target.mImageRank = finder.castView(view, R.id.image_rank, "field 'mImageRank'");
        view = finder.findRequiredView(source, R.id.layout_joined_friend, "field 'mLayoutJoinedFriend'");
        target.mLayoutJoinedFriend = finder.castView(view, R.id.layout_joined_friend, "field 'mLayoutJoinedFriend'");
        view = finder.findRequiredView(source, R.id.linear_list_friends, "field 'mLinearListFriends'");
        target.mLinearListFriends = finder.castView(view, R.id.linear_list_friends, "field 'mLinearListFriends'");
    }

    /**
     * Sets every field that bind filled back to null, so the holder stops pointing at the row's
     * views. Any field added to bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
        target.mTextTitle = null;
        target.mTextDescription = null;
        target.mTextMore = null;
        target.mTextCampainReservation = null;
        target.mImageBanner = null;
        target.mImageIcon = null;
        target.mImageRank = null;
        target.mLayoutJoinedFriend = null;
        target.mLinearListFriends = null;
    }
}
