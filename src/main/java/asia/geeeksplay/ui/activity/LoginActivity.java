/*
 * Runs the login screen: it first makes sure a country is stored, then logs in through Facebook
 * and opens the main screen. onCreate starts a country lookup and sizes the text-less Facebook
 * button to match the image button. Tapping the image button either repeats the lookup,
 * remembering the tap so a successful lookup continues into doLogin, or calls doLogin at once.
 * doLogin reuses a stored access token or waits for the Facebook callback; both paths save the
 * user id and open MainActivity.
 */
package asia.geeeksplay.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import asia.geeeksplay.R;
import asia.geeeksplay.core.AppConst;
import asia.geeeksplay.core.AppSettings;
import asia.geeeksplay.core.GeeekSevice;
import asia.geeeksplay.core.model.GeeekCallBack;
import asia.geeeksplay.core.model.GeeekError;
import asia.geeeksplay.core.model.GeeekResponse;
import asia.geeeksplay.data.model.Locale;
import asia.geeeksplay.ui.activity.base.BaseActivity;
import asia.geeeksplay.util.AppUtil;
import asia.geeeksplay.util.DialogUtil;
import asia.geeeksplay.util.FacebookUtil;
import asia.geeeksplay.util.LayoutUtil;
import asia.geeeksplay.util.T;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import io.fiverocks.android.ActionRequest;
import io.fiverocks.android.FiveRocks;
import io.fiverocks.android.FiveRocksListener;

import retrofit.Call;

public class LoginActivity extends BaseActivity {
    /**
     * Request code of the Play services error dialog. onActivityResult checks it first so this
     * result never reaches Facebook's callback manager.
     */
    private static final int REQUEST_CODE_RECOVER_PLAY_SERVICES = 1102;
    @Bind(R.id.authButton)
    LoginButton mLoginButton;

    @Bind(R.id.image_login_fb)
    ImageButton mImageButton;

    @Bind(R.id.progressBar)
    ProgressBar mProgressBar;

    /**
     * Read once in onCreate and never refreshed here, so a login completed later is seen only
     * through the Facebook callback.
     */
    private AccessToken mAccessToken;
    private CallbackManager mCallbackManager;
    /**
     * Set when the user taps login while no country is stored, so a successful lookup goes on into
     * doLogin instead of only saving the country.
     */
    private boolean isClickedLogin;

    /**
     * Non-null only while a country request is in flight. getLocale uses it as a guard, and
     * onDestroy cancels it.
     */
    private Call<GeeekResponse<Locale>> mCallYourCountry;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        getLocale();

        mLoginButton.setReadPermissions(FacebookUtil.PERMISSTONS);
        mLoginButton.setText("");
        // Copies the image button's width and height so the two controls take the same size.
        mLoginButton.getLayoutParams().width = mImageButton.getLayoutParams().width;
        mLoginButton.getLayoutParams().height = mImageButton.getLayoutParams().height;
        mLoginButton.invalidate();
        mAccessToken = AccessToken.getCurrentAccessToken();
        mCallbackManager = CallbackManager.Factory.create();
        mLoginButton.setVisibility(View.VISIBLE);

        mImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppSettings.getAppCountry() == Locale.NON_COUNTRY) {
                    isClickedLogin = true;
                    getLocale();
                } else {
                    doLogin();
                }
            }
        });
        AppUtil.clearCacheSuperSonic(getApplicationContext());

        findViewById(R.id.txtCopyright).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTutorial();
            }
        });
    }


    public void doLogin() {
        // Runs the Facebook button's own click handling, which starts its login flow.
        mLoginButton.performClick();
        // With a stored token, the user id is saved and MainActivity opens right away. Otherwise a
        // fresh callback manager replaces the one from onCreate.
        if (mAccessToken != null) {
            AppSettings.setFaceBookUID(mAccessToken.getUserId());
            mLoginButton.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
            goStep();
        } else {
            mCallbackManager = CallbackManager.Factory.create();
            mLoginButton.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        }
        // Registers on the shared LoginManager with the current mCallbackManager, which
        // onActivityResult forwards results to. Success saves the user id and opens MainActivity,
        // cancel does nothing, and an error shows its message in a dialog.
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        mLoginButton.setVisibility(View.INVISIBLE);
                        mProgressBar.setVisibility(View.VISIBLE);
                        AppSettings.setFaceBookUID(loginResult.getAccessToken().getUserId());
                        goStep();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException e) {
                        DialogUtil.showDialogNotify(LoginActivity.this, true, null, e.getMessage(),
                                LoginActivity.this.getString(R.string.ok), null);
                    }
                }
        );
        // Requests the splash placement; fiveRocksListener shows it once it is ready.
        FiveRocks.setListener(fiveRocksListener);
        FiveRocks.requestPlacementContent(AppConst.FIVE_ROCKS_APP_SPLASH);
        // The Facebook button stays disabled unless Play services report success;
        // checkPlayServices may also show a dialog or finish the screen.
        mLoginButton.setEnabled(false);
        if (checkPlayServices()) {
            mLoginButton.setEnabled(true);
        }
    }

    /**
     * Does nothing once a country is stored or while a lookup is pending, so repeated calls cost
     * no request.
     */
    public void getLocale() {
        if (AppSettings.getAppCountry() == Locale.NON_COUNTRY && mCallYourCountry == null) {
            // Also kept in a field so onDestroy can dismiss it; the callbacks dismiss the local
            // copy.
            final ProgressDialog progressDialog = mProgressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.show();

            mCallYourCountry = getGeeekApplication().getSevice().getYourCountry();
            mCallYourCountry.enqueue(new GeeekCallBack<GeeekResponse<Locale>>() {
                @Override
                public void onSuccess(GeeekResponse<Locale> response) {
                    progressDialog.dismiss();
                    // Cleared first so that a retry from the dialog is not blocked by the
                    // pending-request guard.
                    mCallYourCountry = null;
                    if (response.getData() != null) {
                        AppSettings.setAppCountry(response.getData().getCountryAsInt());
                        String local = response.getData().getLocale();
                        // The locale is written to app settings and to the stored user only when
                        // it differs from the user's current one.
                        if (!local.equals(AppSettings.getUser().getLocale())) {
                            AppSettings.setLocale(getApplicationContext(), local);
                            AppSettings.getUser().setLocale(local);
                        }
                        // Login continues only after a tap; a lookup started from onCreate just
                        // stores the country.
                        if (isClickedLogin) {
                            doLogin();
                        }
                    } else {
                        showDialogRetryGetLocale();
                    }
                }

                @Override
                public void onFailure(GeeekError geeekError) {
                    progressDialog.dismiss();
                    mCallYourCountry = null;
                    // Any error other than an unsupported region offers a retry. An unsupported
                    // region shows the server's error instead, with no retry.
                    if (geeekError.getStatus_code() != GeeekSevice.STATUS_UNSUPPORTED_REGION) {
                        showDialogRetryGetLocale();
                    } else {
                        DialogUtil.geeekError(LoginActivity.this, geeekError);
                    }
                }
            });
        }
    }

    public void showDialogRetryGetLocale() {
        // OK calls getLocale again. Cancel has no handler, so the country stays unset until the
        // next tap on the image button starts another lookup.
        DialogUtil.showDialogNotify(this, true, "",
                getString(R.string.internet_not_connection),
                getString(R.string.ok), new DialogUtil.OnEventOk() {
                    @Override
                    public void onOK() {
                        getLocale();
                    }
                },
                getString(R.string.cancel), null);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the Play services recovery dialog closes the screen; other result codes for
        // this request are ignored.
        if (requestCode == REQUEST_CODE_RECOVER_PLAY_SERVICES) {
            if (resultCode == RESULT_CANCELED) {
                T.show(getResources().getString(R.string.check_google_play_service));
                finish();
            }
        } else if (mCallbackManager != null) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }


    FiveRocksListener fiveRocksListener = new FiveRocksListener() {
        @Override
        public void onPlacementContentShow(String s) {

        }

        @Override
        public void onPlacementContentReady(String s) {
            // Shows the placement only if content is still available when the ready event arrives.
            if (FiveRocks.hasPlacementContent(s)) {
                FiveRocks.showPlacementContent(s);
            }
        }

        @Override
        public void onPlacementContentNone(String s) {

        }

        @Override
        public void onPlacementContentDismiss(String s, ActionRequest actionRequest) {

        }

        @Override
        public void onPlacementContentClose(String s) {

        }

        @Override
        public void onPlacementContentClick(String s, ActionRequest actionRequest) {

        }
    };

    @Override
    protected void onDestroy() {
        // Cancels any pending country request and dismisses the last progress dialog before the
        // activity is torn down.
        LayoutUtil.clearActivity(this, R.id.rootLayout);
        if (mCallYourCountry != null) mCallYourCountry.cancel();
        if (mProgressDialog != null) mProgressDialog.dismiss();
        super.onDestroy();
    }

    void goTutorial() {
        Intent i = new Intent(this, TutorialActivity.class);
        i.putExtra(TutorialActivity.KEY_TYPE, TutorialActivity.TYPE_FIRST_TIME);
        startActivity(i);
        finish();
    }

    private void goStep() {
        // finish removes the login screen, so going back from MainActivity does not return here.
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
    }

    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

        // A recoverable error shows Google's dialog; any other error closes the screen. Both cases
        // return false, which keeps the login button disabled.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                showErrorDialog(resultCode);
            } else {
                T.show(getResources().getString(R.string.error_google_play_service));
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Display the error dialog
     */
    void showErrorDialog(int errorCode) {
        // The dialog's result comes back to onActivityResult under
        // REQUEST_CODE_RECOVER_PLAY_SERVICES.
        Dialog dlg =
                GooglePlayServicesUtil.getErrorDialog(errorCode, this, REQUEST_CODE_RECOVER_PLAY_SERVICES);
        dlg.show();
    }
}
