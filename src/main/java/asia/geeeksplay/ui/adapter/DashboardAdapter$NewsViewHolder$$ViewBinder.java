/*
 * Looks up the ten news-row views by id in the item view, casts each to its holder field's type
 * and stores it. On unbind it sets those fields back to null. Both methods first run the feed
 * binder, so the inherited option-message field is handled along with the news fields, matching
 * the holder's own inheritance.
 */
package asia.geeeksplay.ui.adapter;

import android.view.View;

import asia.geeeksplay.R;

import butterknife.ButterKnife;

public class DashboardAdapter$NewsViewHolder$$ViewBinder<T extends DashboardAdapter.NewsViewHolder> extends DashboardAdapter$FeedViewHolder$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Runs first so mTextOptionMessage is set before the news fields; the news layout must
        // therefore also hold text_option_message, or binding fails here.
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
        target.mTextTitle = finder.castView(view, R.id.text_title, "field 'mTextTitle'");
        view = finder.findRequiredView(source, R.id.image_news, "field 'mImageNews'");
        target.mImageNews = finder.castView(view, R.id.image_news, "field 'mImageNews'");
        view = finder.findRequiredView(source, R.id.text_number_good, "field 'mTextNumOfGood'");
        target.mTextNumOfGood = finder.castView(view, R.id.text_number_good, "field 'mTextNumOfGood'");
        view = finder.findRequiredView(source, R.id.text_number_view, "field 'mTextNumOfView'");
        target.mTextNumOfView = finder.castView(view, R.id.text_number_view, "field 'mTextNumOfView'");
        view = finder.findRequiredView(source, R.id.linear_good, "field 'mLinearGood'");
        target.mLinearGood = finder.castView(view, R.id.linear_good, "field 'mLinearGood'");
        view = finder.findRequiredView(source, R.id.linear_share, "field 'mLinearShare'");
        target.mLinearShare = finder.castView(view, R.id.linear_share, "field 'mLinearShare'");
        view = finder.findRequiredView(source, R.id.image_good, "field 'mImageGood'");
        target.mImageGood = finder.castView(view, R.id.image_good, "field 'mImageGood'");
        view = finder.findRequiredView(source, R.id.linear_news_content, "field 'mLinearNewsContent'");
        target.mLinearNewsContent = finder.castView(view, R.id.linear_news_content, "field 'mLinearNewsContent'");
        // The field name and id differ here: mTextGood comes from text_good_like, and the quoted
        // string only labels error messages.
        view = finder.findRequiredView(source, R.id.text_good_like, "field 'mTextGood'");
        target.mTextGood = finder.castView(view, R.id.text_good_like, "field 'mTextGood'");
        view = finder.findRequiredView(source, R.id.image_play, "field 'mImagePlay'");
        target.mImagePlay = finder.castView(view, R.id.image_play, "field 'mImagePlay'");
    }

    @Override
    public void unbind(T target) {
        // Clears the inherited field too, so after unbind no field of the holder keeps a reference
        // to its old views.
        super.unbind(target);
        target.mTextTitle = null;
        target.mImageNews = null;
        target.mTextNumOfGood = null;
        target.mTextNumOfView = null;
        target.mLinearGood = null;
        target.mLinearShare = null;
        target.mImageGood = null;
        target.mLinearNewsContent = null;
        target.mTextGood = null;
        target.mImagePlay = null;
    }
}
