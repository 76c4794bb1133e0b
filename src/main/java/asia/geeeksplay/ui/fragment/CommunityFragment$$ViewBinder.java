/*
 * Binds the two community toggle buttons of CommunityFragment from a view tree into its fields by
 * id, failing when either required view is missing, and clears both fields again on unbind.
 */
package asia.geeeksplay.ui.fragment;

import android.view.View;

import asia.geeeksplay.R;

import butterknife.ButterKnife;

public class CommunityFragment$$ViewBinder<T extends asia.geeeksplay.ui.fragment.CommunityFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_community_joined, "field 'mButtonJoined'");
    target.mButtonJoined = finder.castView(view, R.id.button_community_joined, "field 'mButtonJoined'");
    view = finder.findRequiredView(source, R.id.button_community_explore, "field 'mButtonExplore'");
    target.mButtonExplore = finder.castView(view, R.id.button_community_explore, "field 'mButtonExplore'");
  }

  @Override
  public void unbind(T target) {
    // Drops both button references so the fragment keeps no views once its layout is gone.
    target.mButtonJoined = null;
    target.mButtonExplore = null;
  }
}
