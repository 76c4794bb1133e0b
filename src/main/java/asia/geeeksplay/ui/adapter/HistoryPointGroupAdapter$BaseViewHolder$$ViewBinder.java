/*
 * Wires a history row holder to its layout: bind requires the view with id text_title in the
 * source, casts it and stores it in mTextTitle, and unbind clears that reference again.
 */
package asia.geeeksplay.ui.adapter;

import android.view.View;

import asia.geeeksplay.R;

import butterknife.ButterKnife;

public class HistoryPointGroupAdapter$BaseViewHolder$$ViewBinder<T extends asia.geeeksplay.ui.adapter.HistoryPointGroupAdapter.BaseViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
        target.mTextTitle = finder.castView(view, R.id.text_title, "field 'mTextTitle'");
    }

    @Override public void unbind(T target) {
        target.mTextTitle = null;
    }
}
