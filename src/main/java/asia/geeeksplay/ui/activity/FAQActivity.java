package asia.geeeksplay.ui.activity;

import asia.geeeksplay.R;

/**
 * Shows the help page (from the point club menu), as TermActivity shows the terms.
 */
public class FAQActivity extends TermActivity {

    @Override
    protected int getPageTitle() {
        return R.string.faq_title;
    }

    @Override
    protected int getPagePath() {
        return R.string.faq_path;
    }
}
