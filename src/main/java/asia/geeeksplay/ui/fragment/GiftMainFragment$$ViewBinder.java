/*
 * Looks up the four views that GiftMainFragment declares by id in the inflated layout, casts each
 * one to its field's type, and stores it in that field. The error text also gets a debouncing
 * click listener that calls onTouchErrorScreen. unbind sets every bound field back to null.
 */
package asia.geeeksplay.ui.fragment;

import android.view.View;

import asia.geeeksplay.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class GiftMainFragment$$ViewBinder<T extends GiftMainFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView_campaign, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView_campaign, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.layoutErrorShow, "field 'mLayoutErrorShow'");
        target.mLayoutErrorShow = finder.castView(view, R.id.layoutErrorShow, "field 'mLayoutErrorShow'");
        // One view is both a field and a click target, so the description names both and is used
        // in the message when the id is missing from the layout.
        view = finder.findRequiredView(source, R.id.text_no_data_loaded, "field 'mTextErrorLoad' and method 'onTouchErrorScreen'");
        target.mTextErrorLoad = finder.castView(view, R.id.text_no_data_loaded, "field 'mTextErrorLoad'");
        // The debouncing listener drops clicks that come in close succession, so a fast double tap
        // starts at most one reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTouchErrorScreen();
            }
        });
        view = finder.findRequiredView(source, R.id.progressbar_campaign, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.progressbar_campaign, "field 'mProgressBar'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields means the fragment does not hold on to views from a destroyed
        // layout.
        target.mRecyclerView = null;
        target.mLayoutErrorShow = null;
        target.mTextErrorLoad = null;
        target.mProgressBar = null;
    }
}
