/*
 * Connects the point-club home fragment's view fields to the views in its inflated layout, and
 * releases them again. bind first lets the PointClubFragment binder handle the inherited fields.
 * It then looks up each layout id in source, casts the view to the field's type and assigns it to
 * target. unbind calls the parent and then clears every field bound here, so the two methods must
 * list the same fields.
 */
package asia.geeeksplay.ui.fragment;

import android.view.View;

import asia.geeeksplay.R;

import butterknife.ButterKnife;

public class PointClubHomeFragment$$ViewBinder<T extends PointClubHomeFragment> extends PointClubFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The parent bindings run first, so inherited fields are set before this class's own
        // fields.
        super.bind(finder, target, source);
        // findRequiredView fails rather than returning null when the id is absent from source, and
        // the quoted field description goes into that error. castView likewise names the field
        // when the view has the wrong type.
        View view = finder.findRequiredView(source, R.id.relative_app_bar_layout, "field 'mAppBarRelative'");
        target.mAppBarRelative = finder.castView(view, R.id.relative_app_bar_layout, "field 'mAppBarRelative'");
        view = finder.findRequiredView(source, R.id.relative_earned_point, "field 'mRelativeEarnedPoint'");
        target.mRelativeEarnedPoint = finder.castView(view, R.id.relative_earned_point, "field 'mRelativeEarnedPoint'");
        view = finder.findRequiredView(source, R.id.linear_short_earned_point, "field 'mLinearShortEarnedPoint'");
        target.mLinearShortEarnedPoint = finder.castView(view, R.id.linear_short_earned_point, "field 'mLinearShortEarnedPoint'");
        view = finder.findRequiredView(source, R.id.linear_error_show, "field 'mLinearErrorShow'");
        target.mLinearErrorShow = finder.castView(view, R.id.linear_error_show, "field 'mLinearErrorShow'");
        view = finder.findRequiredView(source, R.id.image_invite_friend, "field 'mImageInviteFriend'");
        target.mImageInviteFriend = finder.castView(view, R.id.image_invite_friend, "field 'mImageInviteFriend'");
        view = finder.findRequiredView(source, R.id.image_lottery, "field 'mImageLotterry'");
        target.mImageLotterry = finder.castView(view, R.id.image_lottery, "field 'mImageLotterry'");
        view = finder.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
        target.mLayoutContent = finder.castView(view, R.id.layout_content, "field 'mLayoutContent'");
        view = finder.findRequiredView(source, R.id.text_currently_point, "field 'mTextEarnedPoint'");
        target.mTextEarnedPoint = finder.castView(view, R.id.text_currently_point, "field 'mTextEarnedPoint'");
        view = finder.findRequiredView(source, R.id.text_earned_point_short, "field 'mTextEarnedPointShort'");
        target.mTextEarnedPointShort = finder.castView(view, R.id.text_earned_point_short, "field 'mTextEarnedPointShort'");
        view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'mAppBarLayout'");
        target.mAppBarLayout = finder.castView(view, R.id.app_bar_layout, "field 'mAppBarLayout'");
        view = finder.findRequiredView(source, R.id.progressbar_loading, "field 'mProgressBarLoading'");
        target.mProgressBarLoading = finder.castView(view, R.id.progressbar_loading, "field 'mProgressBarLoading'");
        view = finder.findRequiredView(source, R.id.recycle_offer_wall, "field 'mRecyclerOfferWall'");
        target.mRecyclerOfferWall = finder.castView(view, R.id.recycle_offer_wall, "field 'mRecyclerOfferWall'");
    }

    @Override
    public void unbind(T target) {
        // Clearing these references drops the fragment's hold on the old view tree. bind must run
        // again before any of these fields is used.
        super.unbind(target);
        target.mAppBarRelative = null;
        target.mRelativeEarnedPoint = null;
        target.mLinearShortEarnedPoint = null;
        target.mLinearErrorShow = null;
        target.mImageInviteFriend = null;
        target.mImageLotterry = null;
        target.mLayoutContent = null;
        target.mTextEarnedPoint = null;
        target.mTextEarnedPointShort = null;
        target.mAppBarLayout = null;
        target.mProgressBarLoading = null;
        target.mRecyclerOfferWall = null;
    }
}
