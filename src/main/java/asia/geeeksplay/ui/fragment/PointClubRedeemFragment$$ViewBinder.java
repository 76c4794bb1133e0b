/*
 * Binds the four views of the redeem page to the target's fields after the parent binder has
 * filled its own, and sets them back to null on unbind. Each lookup by id fails if the view is
 * missing, and the quoted field name is used in that failure message.
 */
package asia.geeeksplay.ui.fragment;

import android.view.View;

import asia.geeeksplay.R;

import butterknife.ButterKnife;

public class PointClubRedeemFragment$$ViewBinder<T extends asia.geeeksplay.ui.fragment.PointClubRedeemFragment> extends asia.geeeksplay.ui.fragment.PointClubFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent's fields are bound first, so this class only adds the four fields that belong to
    // the redeem page.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is absent from the source view rather than leaving the
    // field null.
    view = finder.findRequiredView(source, R.id.recycle_redeem_product, "field 'mRecyclerViewRedeemProduct'");
    target.mRecyclerViewRedeemProduct = finder.castView(view, R.id.recycle_redeem_product, "field 'mRecyclerViewRedeemProduct'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mLayoutContent = finder.castView(view, R.id.layout_content, "field 'mLayoutContent'");
    view = finder.findRequiredView(source, R.id.linear_error_show, "field 'mLinearErrorShow'");
    target.mLinearErrorShow = finder.castView(view, R.id.linear_error_show, "field 'mLinearErrorShow'");
    view = finder.findRequiredView(source, R.id.progressbar_loading, "field 'mProgressBarLoading'");
    target.mProgressBarLoading = finder.castView(view, R.id.progressbar_loading, "field 'mProgressBarLoading'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the fields stops the fragment from holding views after its layout has been torn
    // down.
    target.mRecyclerViewRedeemProduct = null;
    target.mLayoutContent = null;
    target.mLinearErrorShow = null;
    target.mProgressBarLoading = null;
  }
}
