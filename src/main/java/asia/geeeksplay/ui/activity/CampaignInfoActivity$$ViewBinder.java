/*
 * Connects each view of the campaign info screen to its field in CampaignInfoActivity, and
 * disconnects it later. bind goes through a fixed list of resource ids. For each id it finds the
 * view in the given source through the ButterKnife finder, casts it to the field's widget type and
 * stores it on the target. unbind sets the same fields back to null. The ids and fields match the
 * @Bind annotations on the activity, so a change to one needs the same change in the other. bind
 * must run before any code reads these fields.
 */
package asia.geeeksplay.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import asia.geeeksplay.R;
import asia.geeeksplay.ui.widget.ButtonFont;
import asia.geeeksplay.ui.widget.TextViewFont;

import butterknife.ButterKnife;

import com.facebook.share.widget.LikeView;

/**
 * The type parameter lets one binder serve CampaignInfoActivity or any subclass of it. It writes
 * only fields that the activity declares with at least package access, since the binder lives in
 * the same package.
 */
public class CampaignInfoActivity$$ViewBinder<T extends CampaignInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two finder calls: a required lookup by id, then a cast to the field's type.
   * The quoted text names the field, so a view that is missing or has the wrong type is reported
   * against that field. A required lookup fails instead of returning null, so once bind returns,
   * every listed field holds a view. The source is whatever the finder searches, which is the
   * activity itself when ButterKnife.bind(this) is called.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // A scratch variable that every lookup reuses; only the cast result is kept on the target.
    View view;
    view = finder.findRequiredView(source, R.id.collaps_app_detail, "field 'mCollapsingToolbarLayout'");
    target.mCollapsingToolbarLayout = (CollapsingToolbarLayout) finder.castView(view, R.id.collaps_app_detail, "field 'mCollapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.appBar_app_detail, "field 'mAppBarLayout'");
    target.mAppBarLayout = (AppBarLayout) finder.castView(view, R.id.appBar_app_detail, "field 'mAppBarLayout'");
    view = finder.findRequiredView(source, R.id.toolbar_app_detail, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar_app_detail, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tab_app_detail, "field 'mTabLayout'");
    target.mTabLayout = (TabLayout) finder.castView(view, R.id.tab_app_detail, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager_app_detail, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.viewpager_app_detail, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.progressBar_app_detail, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) finder.castView(view, R.id.progressBar_app_detail, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.button_reload_app_detail, "field 'mBtnReload'");
    target.mBtnReload = (ButtonFont) finder.castView(view, R.id.button_reload_app_detail, "field 'mBtnReload'");
    view = finder.findRequiredView(source, R.id.layout_like, "field 'mLayoutLike'");
    target.mLayoutLike = (LinearLayout) finder.castView(view, R.id.layout_like, "field 'mLayoutLike'");
    // btn_like must be a Facebook LikeView in the layout, or the cast step reports an error for
    // mButtonLike.
    view = finder.findRequiredView(source, R.id.btn_like, "field 'mButtonLike'");
    target.mButtonLike = (LikeView) finder.castView(view, R.id.btn_like, "field 'mButtonLike'");
    view = finder.findRequiredView(source, R.id.relative_icon_title, "field 'mLayoutIconTitle'");
    target.mLayoutIconTitle = (RelativeLayout) finder.castView(view, R.id.relative_icon_title, "field 'mLayoutIconTitle'");
    view = finder.findRequiredView(source, R.id.image_icon_title, "field 'mImageIconTitle'");
    target.mImageIconTitle = (ImageView) finder.castView(view, R.id.image_icon_title, "field 'mImageIconTitle'");
    view = finder.findRequiredView(source, R.id.text_app_name_title, "field 'mTxtTitleAppToolbar'");
    target.mTxtTitleAppToolbar = (TextViewFont) finder.castView(view, R.id.text_app_name_title, "field 'mTxtTitleAppToolbar'");
    view = finder.findRequiredView(source, R.id.layout_header_campaign_info, "field 'mLayoutHeader'");
    target.mLayoutHeader = (RelativeLayout) finder.castView(view, R.id.layout_header_campaign_info, "field 'mLayoutHeader'");
    view = finder.findRequiredView(source, R.id.button_reserve, "field 'mButtonReserve'");
    target.mButtonReserve = (ButtonFont) finder.castView(view, R.id.button_reserve, "field 'mButtonReserve'");
    view = finder.findRequiredView(source, R.id.image_banner_app_detail, "field 'mImageBackgroundCampaign'");
    target.mImageBackgroundCampaign = (ImageView) finder.castView(view, R.id.image_banner_app_detail, "field 'mImageBackgroundCampaign'");
    view = finder.findRequiredView(source, R.id.image_icon_app, "field 'mImageIconApp'");
    target.mImageIconApp = (ImageView) finder.castView(view, R.id.image_icon_app, "field 'mImageIconApp'");
    view = finder.findRequiredView(source, R.id.text_title_app_detail, "field 'mTxtTitleApp'");
    target.mTxtTitleApp = (TextViewFont) finder.castView(view, R.id.text_title_app_detail, "field 'mTxtTitleApp'");
    view = finder.findRequiredView(source, R.id.text_publisher, "field 'mTxtPublisher'");
    target.mTxtPublisher = (TextViewFont) finder.castView(view, R.id.text_publisher, "field 'mTxtPublisher'");
    view = finder.findRequiredView(source, R.id.text_release_date, "field 'mTxtDateRelease'");
    target.mTxtDateRelease = (TextViewFont) finder.castView(view, R.id.text_release_date, "field 'mTxtDateRelease'");
    view = finder.findRequiredView(source, R.id.text_release, "field 'mTxtRelease'");
    target.mTxtRelease = (TextViewFont) finder.castView(view, R.id.text_release, "field 'mTxtRelease'");
    view = finder.findRequiredView(source, R.id.button_join, "field 'mButtonJoin'");
    target.mButtonJoin = (ButtonFont) finder.castView(view, R.id.button_join, "field 'mButtonJoin'");
    view = finder.findRequiredView(source, R.id.image_ic_download, "field 'mImageDownload'");
    target.mImageDownload = (ImageView) finder.castView(view, R.id.image_ic_download, "field 'mImageDownload'");
    view = finder.findRequiredView(source, R.id.text_member, "field 'mTxtNumberMember'");
    target.mTxtNumberMember = (TextViewFont) finder.castView(view, R.id.text_member, "field 'mTxtNumberMember'");
    view = finder.findRequiredView(source, R.id.member, "field 'mTxtMember'");
    target.mTxtMember = (TextViewFont) finder.castView(view, R.id.member, "field 'mTxtMember'");
    // This is the last binding. The activity hides this button and sets its default click listener
    // in onCreate, so its binding must come first.
    view = finder.findRequiredView(source, R.id.floating_button, "field 'mFloatingButton'");
    target.mFloatingButton = (FloatingActionButton) finder.castView(view, R.id.floating_button, "field 'mFloatingButton'");
  }

  /**
   * Nulls every field set in bind, in the same order, so the activity stops holding references to
   * the views. Any code that touches these fields afterwards sees null.
   */
  @Override
  public void unbind(T target) {
    target.mCollapsingToolbarLayout = null;
    target.mAppBarLayout = null;
    target.mToolbar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mProgressBar = null;
    target.mBtnReload = null;
    target.mLayoutLike = null;
    target.mButtonLike = null;
    target.mLayoutIconTitle = null;
    target.mImageIconTitle = null;
    target.mTxtTitleAppToolbar = null;
    target.mLayoutHeader = null;
    target.mButtonReserve = null;
    target.mImageBackgroundCampaign = null;
    target.mImageIconApp = null;
    target.mTxtTitleApp = null;
    target.mTxtPublisher = null;
    target.mTxtDateRelease = null;
    target.mTxtRelease = null;
    target.mButtonJoin = null;
    target.mImageDownload = null;
    target.mTxtNumberMember = null;
    target.mTxtMember = null;
    target.mFloatingButton = null;
  }
}
