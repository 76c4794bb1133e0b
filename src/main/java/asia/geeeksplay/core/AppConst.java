package asia.geeeksplay.core;

/**
 * Fixed keys and ids. The SDK ids and keys are placeholders: the SDK stand-ins accept any value.
 */
public class AppConst {

    /* Google Analytics tracking id of the app's screen views */
    public static final String GOOGLE_ANALYTICS_TRACKER_ID = "UA-00000000-1";

    /* Google Cloud Messaging sender id (project number) */
    public static final String GOOGLE_CLOUD_MESSAGING_SENDER_ID = "000000000000";

    /* Partytrack */
    public static final int PARTYTRACK_ID = 0;
    public static final String PARTYTRACK_KEY = "partytrack-key";
    /* Partytrack event id sent when the first-run tutorial is completed */
    public static final int PARTYTRACK_EVENT_TUTORIAL_COMPLITION = 1;

    /* 5Rocks */
    public static final String FIVE_ROCKS_APP_ID = "fiverocks-app-id";
    public static final String FIVE_ROCKS_APP_KEY = "fiverocks-app-key";
    /* 5Rocks placement shown on the login screen */
    public static final String FIVE_ROCKS_APP_SPLASH = "AppLaunch";

    /* Supersonic offerwall */
    public static final String SUPPERSONIC_APP_KEY = "supersonic-app-key";

    /* Vungle video ads */
    public static final String VUNGLE_APP_ID = "vungle-app-id";

    /* Packages of the apps a message can be shared through */
    public static final String PACKAGE_EMAIL_NAME = "com.google.android.gm";
    public static final String PACKAGE_LINE_NAME = "jp.naver.line.android";
}
