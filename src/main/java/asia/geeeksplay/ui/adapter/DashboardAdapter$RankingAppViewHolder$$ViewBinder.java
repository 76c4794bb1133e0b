/*
 * Binds the twelve views of the ranking and new-campaign row into a RankingAppViewHolder and nulls
 * them on unbind. The row holds both a single-entry layout and a horizontal list. All their views
 * are looked up here, whichever one the adapter later shows, so the layout must contain every id.
 * Like the promotion binder it implements ViewBinder directly, because this holder has no
 * inherited option-message field.
 */
package asia.geeeksplay.ui.adapter;

import android.view.View;

import asia.geeeksplay.R;

import butterknife.ButterKnife;

public class DashboardAdapter$RankingAppViewHolder$$ViewBinder<T extends DashboardAdapter.RankingAppViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The single-entry container and the list are both bound once; bindDataToView only toggles
        // their visibility afterwards.
        view = finder.findRequiredView(source, R.id.layout_single_app_ranking, "field 'mLayoutSingleAppRanking'");
        target.mLayoutSingleAppRanking = finder.castView(view, R.id.layout_single_app_ranking, "field 'mLayoutSingleAppRanking'");
        // mRecycleRankingApp must be set by the time the holder constructor continues, because
        // that constructor attaches a layout manager and an adapter to it right after binding.
        view = finder.findRequiredView(source, R.id.recycle_app_ranking, "field 'mRecycleRankingApp'");
        target.mRecycleRankingApp = finder.castView(view, R.id.recycle_app_ranking, "field 'mRecycleRankingApp'");
        view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
        target.mTextTitle = finder.castView(view, R.id.text_title, "field 'mTextTitle'");
        view = finder.findRequiredView(source, R.id.text_description, "field 'mTextDescription'");
        target.mTextDescription = finder.castView(view, R.id.text_description, "field 'mTextDescription'");
        view = finder.findRequiredView(source, R.id.text_more, "field 'mTextMore'");
        target.mTextMore = finder.castView(view, R.id.text_more, "field 'mTextMore'");
        view = finder.findRequiredView(source, R.id.text_campaign_reservation, "field 'mTextCampainReservation'");
        target.mTextCampainReservation = finder.castView(view, R.id.text_campaign_reservation, "field 'mTextCampainReservation'");
        view = finder.findRequiredView(source, R.id.text_app_ranking_group, "field 'mTextAppRankingGroup'");
        target.mTextAppRankingGroup = finder.castView(view, R.id.text_app_ranking_group, "field 'mTextAppRankingGroup'");
        view = finder.findRequiredView(source, R.id.image_banner, "field 'mImageBanner'");
        target.mImageBanner = finder.castView(view, R.id.image_banner, "field 'mImageBanner'");
        // Field name and id differ here (mImageIcon from image_app_icon); the third argument only
        // labels error messages.
        view = finder.findRequiredView(source, R.id.image_app_icon, "field 'mImageIcon'");
        target.mImageIcon = finder.castView(view, R.id.image_app_icon, "field 'mImageIcon'");
        view = finder.findRequiredView(source, R.id.layout_joined_friend, "field 'mLayoutJoinedFriend'");
        target.mLayoutJoinedFriend = finder.castView(view, R.id.layout_joined_friend, "field 'mLayoutJoinedFriend'");
        view = finder.findRequiredView(source, R.id.linear_list_friends, "field 'mLinearListFriends'");
        target.mLinearListFriends = finder.castView(view, R.id.linear_list_friends, "field 'mLinearListFriends'");
        view = finder.findRequiredView(source, R.id.image_rank, "field 'mImageRank'");
        target.mImageRank = finder.castView(view, R.id.image_rank, "field 'mImageRank'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field bound above. Only view references are dropped; the holder's inner
        // adapter is left as it is.
        target.mLayoutSingleAppRanking = null;
        target.mRecycleRankingApp = null;
        target.mTextTitle = null;
        target.mTextDescription = null;
        target.mTextMore = null;
        target.mTextCampainReservation = null;
        target.mTextAppRankingGroup = null;
        target.mImageBanner = null;
        target.mImageIcon = null;
        target.mLayoutJoinedFriend = null;
        target.mLinearListFriends = null;
        target.mImageRank = null;
    }
}
