/*
 * Binds the topic row's five views on top of the inherited option-message field and nulls them
 * again on unbind. The adapter uses the same holder, and so this binder, for both topic and
 * comment items.
 */
package asia.geeeksplay.ui.adapter;

import android.view.View;

import asia.geeeksplay.R;

import butterknife.ButterKnife;

public class DashboardAdapter$TopicViewHolder$$ViewBinder<T extends DashboardAdapter.TopicViewHolder> extends DashboardAdapter$FeedViewHolder$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Without this call mTextOptionMessage would stay null, and FeedViewHolder.bindDataToView
        // reads it on its first line.
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
        target.mTextTitle = finder.castView(view, R.id.text_title, "field 'mTextTitle'");
        view = finder.findRequiredView(source, R.id.text_description, "field 'mTextDescription'");
        target.mTextDescription = finder.castView(view, R.id.text_description, "field 'mTextDescription'");
        view = finder.findRequiredView(source, R.id.image_icon_topic, "field 'mImageIconTopic'");
        target.mImageIconTopic = finder.castView(view, R.id.image_icon_topic, "field 'mImageIconTopic'");
        view = finder.findRequiredView(source, R.id.text_number_comment, "field 'mTextNumOfComment'");
        target.mTextNumOfComment = finder.castView(view, R.id.text_number_comment, "field 'mTextNumOfComment'");
        view = finder.findRequiredView(source, R.id.text_number_view, "field 'mTextNumOfView'");
        target.mTextNumOfView = finder.castView(view, R.id.text_number_view, "field 'mTextNumOfView'");
    }

    @Override
    public void unbind(T target) {
        // Clears the inherited field first, then the five topic fields.
        super.unbind(target);
        target.mTextTitle = null;
        target.mTextDescription = null;
        target.mImageIconTopic = null;
        target.mTextNumOfComment = null;
        target.mTextNumOfView = null;
    }
}
