/*
 * Tutorial pager screen. onCreate reads the tutorial type from the intent, builds a
 * TutorialAdapter for that type, links the circle indicator to the pager, and clears the first-run
 * flag that SplashActivity checks. The type also decides how the back key behaves.
 */
package asia.geeeksplay.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import asia.geeeksplay.R;
import asia.geeeksplay.core.AppSettings;
import asia.geeeksplay.ui.activity.base.BaseSettingActivity;
import asia.geeeksplay.ui.adapter.TutorialAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;

public class TutorialActivity extends BaseSettingActivity {

    /**
     * Intent extra key for the type; if the intent has no extras, mType falls back to
     * TYPE_DEFAULT.
     */
    public static final String KEY_TYPE = "type";
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_FIRST_TIME = 1;

    @Bind(R.id.tutorial_pager)
    ViewPager mViewPager;

    @Bind(R.id.tutorial_indicator)
    CirclePageIndicator mCirclePageIndicator;

    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial_activity);
        ButterKnife.bind(this);

        if (getIntent() != null && getIntent().getExtras() != null)
            mType = getIntent().getIntExtra(KEY_TYPE, TYPE_DEFAULT);
        else
            mType = TYPE_DEFAULT;

        TutorialAdapter tutorialAdapter = new TutorialAdapter(getSupportFragmentManager(), mType);
        mViewPager.setAdapter(tutorialAdapter);
        // Setting the offscreen limit to the page count keeps every tutorial page alive while
        // swiping.
        mViewPager.setOffscreenPageLimit(tutorialAdapter.getCount());
        mCirclePageIndicator.setViewPager(mViewPager);

        // Once this runs, SplashActivity skips the locale fetch and routes by login state on later
        // launches.
        AppSettings.setFirstRun(false);
    }

    @Override
    public void onBackPressed() {
        // In the first-time flow, back closes the tutorial; otherwise the base class handles it.
        if (mType == TYPE_FIRST_TIME) finish();
        else super.onBackPressed();
    }
}
