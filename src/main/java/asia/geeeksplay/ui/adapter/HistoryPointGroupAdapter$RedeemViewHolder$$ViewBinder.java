/*
 * Adds the redeem row's serial view on top of the download row wiring: bind runs the chain up to
 * the base first, then requires text_seri for mTextSeri, and unbind clears the inherited fields
 * before mTextSeri.
 */
package asia.geeeksplay.ui.adapter;

import android.view.View;

import asia.geeeksplay.R;

import butterknife.ButterKnife;

public class HistoryPointGroupAdapter$RedeemViewHolder$$ViewBinder<T extends asia.geeeksplay.ui.adapter.HistoryPointGroupAdapter.RedeemViewHolder> extends asia.geeeksplay.ui.adapter.HistoryPointGroupAdapter$DownloadViewHolder$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.text_seri, "field 'mTextSeri'");
        target.mTextSeri = finder.castView(view, R.id.text_seri, "field 'mTextSeri'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.mTextSeri = null;
    }
}
