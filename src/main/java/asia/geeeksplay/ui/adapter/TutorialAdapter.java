/*
 * Serves a fixed pager of six tutorial pages. It builds each page's fragment once, on first
 * request, and reuses it from a per-position cache. Every page shares the type given at
 * construction.
 */
package asia.geeeksplay.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import asia.geeeksplay.ui.fragment.TutorialFragment;

public class TutorialAdapter extends FragmentPagerAdapter {
    /**
     * Page count, which also sizes the cache array, so positions 0 to 5 are valid.
     */
    private int count = 6;
    private TutorialFragment[] tutorialFragments;
    private int type;

    public TutorialAdapter(FragmentManager fm, int type) {
        super(fm);
        tutorialFragments = new TutorialFragment[count];
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {
        TutorialFragment tutorialFragment = tutorialFragments[position];
        if (tutorialFragment == null) {
            tutorialFragment = TutorialFragment.newInstance(type, position);
            tutorialFragments[position] = tutorialFragment;
        }

        return tutorialFragment;
    }

    @Override
    public int getCount() {
        return count;
    }
}
