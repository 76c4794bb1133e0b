package asia.geeeksplay.ui.activity.base;

/**
 * Base of the secondary screens (settings, descriptions, tutorial, campaign detail). It behaves
 * as BaseActivity; the type marks these screens.
 */
public class BaseSettingActivity extends BaseActivity {
}
