/*
 * Wires the game preference row's views into GamePreferenceAdapter.SimpleViewHolder for
 * ButterKnife: bind looks up each view by id in the source and casts it into the holder field, and
 * unbind clears both fields.
 */
package asia.geeeksplay.ui.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import asia.geeeksplay.R;

import butterknife.ButterKnife;

public class GamePreferenceAdapter$SimpleViewHolder$$ViewBinder<T extends GamePreferenceAdapter.SimpleViewHolder>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is absent, so the row layout
    // must contain both ids.
    view = finder.findRequiredView(source, R.id.txt_game_setting, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.txt_game_setting, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.switch_game_setting, "field 'mSwitch'");
    target.mSwitch = finder.castView(view, R.id.switch_game_setting, "field 'mSwitch'");
  }

  @Override public void unbind(T target) {
    target.mTextName = null;
    target.mSwitch = null;
  }
}
