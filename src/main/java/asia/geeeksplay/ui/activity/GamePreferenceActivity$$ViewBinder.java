/*
 * Looks up the toolbar, its title view and the preference list in the given source, casts each one
 * to the type of the matching field on the target activity, and stores it there. unbind sets the
 * same three fields back to null so the activity no longer holds its views.
 */
package asia.geeeksplay.ui.activity;

import android.view.View;

import asia.geeeksplay.R;

public class GamePreferenceActivity$$ViewBinder<T extends asia.geeeksplay.ui.activity.GamePreferenceActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.toolbar_title, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.recyclerView_game_pref, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView_game_pref, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTextTitle = null;
    target.mRecyclerView = null;
  }
}
