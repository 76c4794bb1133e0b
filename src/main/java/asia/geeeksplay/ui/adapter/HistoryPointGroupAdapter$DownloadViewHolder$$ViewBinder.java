/*
 * Extends the base row wiring for download rows: bind first runs the parent binding so mTextTitle
 * is set, then requires and casts text_point into mTextPoint, and unbind clears the parent field
 * before mTextPoint.
 */
package asia.geeeksplay.ui.adapter;

import android.view.View;

import asia.geeeksplay.R;

import butterknife.ButterKnife;

public class HistoryPointGroupAdapter$DownloadViewHolder$$ViewBinder<T extends asia.geeeksplay.ui.adapter.HistoryPointGroupAdapter.DownloadViewHolder> extends asia.geeeksplay.ui.adapter.HistoryPointGroupAdapter$BaseViewHolder$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.text_point, "field 'mTextPoint'");
        target.mTextPoint = finder.castView(view, R.id.text_point, "field 'mTextPoint'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.mTextPoint = null;
    }
}
