/*
 * Shows a campaign description received as HTML in the launch intent, with the title from the same
 * extras shown in the toolbar. The toolbar's up button uses a close icon, and pressing back
 * finishes the screen.
 */
package asia.geeeksplay.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;

import asia.geeeksplay.R;
import asia.geeeksplay.ui.activity.base.BaseSettingActivity;
import asia.geeeksplay.ui.widget.TextViewFont;

import butterknife.Bind;
import butterknife.ButterKnife;

public class CampaignDescriptionActivity extends BaseSettingActivity {
    public static final String KEY_DESCRIPTION = "key_description";
    public static final String KEY_TITLE = "key_title";

    @Bind(R.id.text_app_title)
    TextViewFont mTxtDescription;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign_description);
        // Binding has to follow setContentView, because the views it looks up only exist once the
        // layout is inflated.
        ButterKnife.bind(this);
        // The title is read only when a description extra is present, so without it mTitle stays
        // null when it is passed to setTitle below.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().get(KEY_DESCRIPTION) != null){
            // Html.fromHtml turns markup in the extra into styled text rather than showing the
            // tags.
            mTxtDescription.setText(Html.fromHtml(getIntent().getExtras().getString(KEY_DESCRIPTION)));
            mTitle = getIntent().getExtras().getString(KEY_TITLE);
        }

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(mTitle);
        // Replaces the default up arrow with a close icon on the toolbar that was just made the
        // action bar.
        mToolbar.setNavigationIcon(R.drawable.ic_close_black);
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes this screen.
        finish();
    }
}
