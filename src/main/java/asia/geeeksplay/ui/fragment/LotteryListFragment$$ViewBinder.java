/*
 * Looks up the five views that LotteryListFragment declares by id in its layout, casts each one to
 * its field's type, and stores it in that field. It also makes a tap on the error text call
 * onTouchErrorScreen through a debouncing listener. unbind sets every bound field back to null,
 * and bind and unbind cover the same five fields.
 */
package asia.geeeksplay.ui.fragment;

import android.view.View;

import asia.geeeksplay.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LotteryListFragment$$ViewBinder<T extends LotteryListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView_campaign, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView_campaign, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.layoutErrorShow, "field 'mLayoutErrorShow'");
        target.mLayoutErrorShow = finder.castView(view, R.id.layoutErrorShow, "field 'mLayoutErrorShow'");
        // One view is both a field and a click target, so the description names both and is used
        // in the message if the id is missing.
        view = finder.findRequiredView(source, R.id.text_no_data_loaded, "field 'mTextErrorLoad' and method 'onTouchErrorScreen'");
        target.mTextErrorLoad = finder.castView(view, R.id.text_no_data_loaded, "field 'mTextErrorLoad'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTouchErrorScreen();
            }
        });
        view = finder.findRequiredView(source, R.id.progressbar_campaign, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.progressbar_campaign, "field 'mProgressBar'");
        // This binding is required like the others, so the layout this fragment uses must contain
        // text_error_create_campaign.
        view = finder.findRequiredView(source, R.id.text_error_create_campaign, "field 'mTxtErrorCreateCampaign'");
        target.mTxtErrorCreateCampaign = finder.castView(view, R.id.text_error_create_campaign, "field 'mTxtErrorCreateCampaign'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields means the fragment does not keep views from a destroyed layout.
        target.mRecyclerView = null;
        target.mLayoutErrorShow = null;
        target.mTextErrorLoad = null;
        target.mProgressBar = null;
        target.mTxtErrorCreateCampaign = null;
    }
}
