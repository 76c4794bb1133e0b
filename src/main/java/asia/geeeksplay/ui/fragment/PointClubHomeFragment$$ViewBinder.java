package asia.geeeksplay.ui.fragment;

import android.view.View;

import asia.geeeksplay.R;

import butterknife.ButterKnife;

/**
 * Binds the views of PointClubHomeFragment by id, on top of the fields bound for
 * PointClubFragment.
 */
public class PointClubHomeFragment$$ViewBinder<T extends PointClubHomeFragment> extends PointClubFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The parent's fields are bound first, then this class's own fields.
        super.bind(finder, target, source);
        // Every view here is required: an id missing from the layout fails the bind. castView
        // fails if the view's type does not match the field.
        View view = finder.findRequiredView(source, R.id.relative_app_bar_layout, "field 'mAppBarRelative'");
        target.mAppBarRelative = finder.castView(view, R.id.relative_app_bar_layout, "field 'mAppBarRelative'");
        View view2 = finder.findRequiredView(source, R.id.relative_earned_point, "field 'mRelativeEarnedPoint'");
        target.mRelativeEarnedPoint = finder.castView(view2, R.id.relative_earned_point, "field 'mRelativeEarnedPoint'");
        View view3 = finder.findRequiredView(source, R.id.linear_short_earned_point, "field 'mLinearShortEarnedPoint'");
        target.mLinearShortEarnedPoint = finder.castView(view3, R.id.linear_short_earned_point, "field 'mLinearShortEarnedPoint'");
        View view4 = finder.findRequiredView(source, R.id.linear_error_show, "field 'mLinearErrorShow'");
        target.mLinearErrorShow = finder.castView(view4, R.id.linear_error_show, "field 'mLinearErrorShow'");
        View view5 = finder.findRequiredView(source, R.id.image_invite_friend, "field 'mImageInviteFriend'");
        target.mImageInviteFriend = finder.castView(view5, R.id.image_invite_friend, "field 'mImageInviteFriend'");
        View view6 = finder.findRequiredView(source, R.id.image_lottery, "field 'mImageLotterry'");
        target.mImageLotterry = finder.castView(view6, R.id.image_lottery, "field 'mImageLotterry'");
        View view7 = finder.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
        target.mLayoutContent = finder.castView(view7, R.id.layout_content, "field 'mLayoutContent'");
        View view8 = finder.findRequiredView(source, R.id.text_currently_point, "field 'mTextEarnedPoint'");
        target.mTextEarnedPoint = finder.castView(view8, R.id.text_currently_point, "field 'mTextEarnedPoint'");
        View view9 = finder.findRequiredView(source, R.id.text_earned_point_short, "field 'mTextEarnedPointShort'");
        target.mTextEarnedPointShort = finder.castView(view9, R.id.text_earned_point_short, "field 'mTextEarnedPointShort'");
        View view10 = finder.findRequiredView(source, R.id.app_bar_layout, "field 'mAppBarLayout'");
        target.mAppBarLayout = finder.castView(view10, R.id.app_bar_layout, "field 'mAppBarLayout'");
        View view11 = finder.findRequiredView(source, R.id.progressbar_loading, "field 'mProgressBarLoading'");
        target.mProgressBarLoading = finder.castView(view11, R.id.progressbar_loading, "field 'mProgressBarLoading'");
        View view12 = finder.findRequiredView(source, R.id.recycle_offer_wall, "field 'mRecyclerOfferWall'");
        target.mRecyclerOfferWall = finder.castView(view12, R.id.recycle_offer_wall, "field 'mRecyclerOfferWall'");
    }

    /**
     * Clears the view fields so the fragment holds no views after unbinding. The parent's fields
     * are cleared first.
     */
    @Override
    public void unbind(T target) {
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
