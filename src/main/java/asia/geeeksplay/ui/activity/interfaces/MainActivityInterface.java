package asia.geeeksplay.ui.activity.interfaces;

/**
 * The steps a main screen implements: login with its success and failure callbacks, tabs and
 * banner.
 */
public interface MainActivityInterface {
    /** Performs the login. **/
    void doLogin();

    /** Called when the login succeeds. **/
    void onLoginSuccess();

    /** Called when the login fails. **/
    void onLoginFail();

    /** Loads the tabs. **/
    void doLoadTabs();

    /** Loads the advertisement banner. **/
    void doLoadBanner();


}
