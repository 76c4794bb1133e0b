/*
 * Binds the ten view fields of the news-row holder to views found by id in a row, and clears them
 * again. ButterKnife.bind in the holder's constructor reaches bind here with the row as source, so
 * every field is set before bindDataToView runs, and unbind nulls the same ten fields.
 */
package asia.geeeksplay.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import asia.geeeksplay.R;
import asia.geeeksplay.ui.widget.TextViewFont;

import butterknife.ButterKnife;

/**
 * The target's fields are written directly, which works because they are package-private and this
 * class sits in the same package; the bound T lets it serve the holder or any subclass.
 */
public class NewsListAdapter$SimpleViewHolder$$ViewBinder<T extends NewsListAdapter.SimpleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the row layout lacks the id, and the quoted field name only labels
    // that error. castView then casts to the field's declared type, so an id that points at a view
    // of another class fails there instead.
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
    view = finder.findRequiredView(source, R.id.news_item, "field 'mNewsItem'");
    target.mNewsItem = finder.castView(view, R.id.news_item, "field 'mNewsItem'");
    view = finder.findRequiredView(source, R.id.image_good, "field 'mImageGood'");
    target.mImageGood = finder.castView(view, R.id.image_good, "field 'mImageGood'");
    view = finder.findRequiredView(source, R.id.linear_news_content, "field 'mLinearNewsContent'");
    target.mLinearNewsContent = finder.castView(view, R.id.linear_news_content, "field 'mLinearNewsContent'");
    view = finder.findRequiredView(source, R.id.text_good_like, "field 'mTextGood'");
    target.mTextGood = finder.castView(view, R.id.text_good_like, "field 'mTextGood'");
  }

  @Override
  public void unbind(T target) {
    // Clears each field that bind set, so the holder stops referencing the row views; this list
    // must match the one in bind.
    target.mTextTitle = null;
    target.mImageNews = null;
    target.mTextNumOfGood = null;
    target.mTextNumOfView = null;
    target.mLinearGood = null;
    target.mLinearShare = null;
    target.mNewsItem = null;
    target.mImageGood = null;
    target.mLinearNewsContent = null;
    target.mTextGood = null;
  }
}
