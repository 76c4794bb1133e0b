package asia.geeeksplay.ui.activity;

import asia.geeeksplay.R;

/**
 * Shows the privacy policy (from the settings), as TermActivity shows the terms.
 */
public class PrivacyPolicyActivity extends TermActivity {

    @Override
    protected int getPageTitle() {
        return R.string.privacy_policy_title;
    }

    @Override
    protected int getPagePath() {
        return R.string.privacy_policy_path;
    }
}
