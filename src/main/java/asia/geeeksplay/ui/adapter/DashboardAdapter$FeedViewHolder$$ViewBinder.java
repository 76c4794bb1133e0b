/*
 * Fills the option-message field shared by the topic, news and recommend-app holders, and clears
 * it on unbind. Those three binders extend this one and call it first.
 */
package asia.geeeksplay.ui.adapter;

import android.view.View;

import asia.geeeksplay.R;

import butterknife.ButterKnife;

public class DashboardAdapter$FeedViewHolder$$ViewBinder<T extends DashboardAdapter.FeedViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field if the id is absent from the
        // layout.
        view = finder.findRequiredView(source, R.id.text_option_message, "field 'mTextOptionMessage'");
        target.mTextOptionMessage = finder.castView(view, R.id.text_option_message, "field 'mTextOptionMessage'");
    }

    @Override
    public void unbind(T target) {
        target.mTextOptionMessage = null;
    }
}
