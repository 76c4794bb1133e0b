/*
 * Wires the point-history row's date and point TextViews into
 * HistoryPointDayAdapter.SimpleViewHolder for ButterKnife: bind finds each required id in the
 * source and casts it into the holder field, and unbind sets both fields back to null.
 */
package asia.geeeksplay.ui.adapter;

import android.view.View;
import android.widget.TextView;

import asia.geeeksplay.R;

import butterknife.ButterKnife;

public class HistoryPointDayAdapter$SimpleViewHolder$$ViewBinder<T extends HistoryPointDayAdapter.SimpleViewHolder>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_date, "field 'mTextDate'");
    target.mTextDate = finder.castView(view, R.id.text_date, "field 'mTextDate'");
    view = finder.findRequiredView(source, R.id.text_point, "field 'mTextPoint'");
    target.mTextPoint = finder.castView(view, R.id.text_point, "field 'mTextPoint'");
  }

  @Override public void unbind(T target) {
    target.mTextDate = null;
    target.mTextPoint = null;
  }
}
