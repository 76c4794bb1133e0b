/*
 * Launch routing screen. It first checks Google Play services; if they are unavailable, it shows
 * the library's error dialog and continues only when onActivityResult reports RESULT_OK for
 * REQUEST_CODE. On first run it fetches the country and locale from the server, applies them, and
 * opens the tutorial. Otherwise it routes to MainActivity or LoginActivity based on the Facebook
 * access token and connectivity. The pending country call and its progress dialog are kept in
 * fields so onDestroy can cancel and dismiss them.
 */
package asia.geeeksplay.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import asia.geeeksplay.R;
import asia.geeeksplay.core.AppSettings;
import asia.geeeksplay.core.GeeekSevice;
import asia.geeeksplay.core.model.GeeekCallBack;
import asia.geeeksplay.core.model.GeeekError;
import asia.geeeksplay.core.model.GeeekResponse;
import asia.geeeksplay.data.model.Locale;
import asia.geeeksplay.ui.activity.base.BaseActivity;
import asia.geeeksplay.util.AppUtil;
import asia.geeeksplay.util.DialogUtil;
import asia.geeeksplay.util.LayoutUtil;

import com.facebook.AccessToken;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import retrofit.Call;

public class SplashActivity extends BaseActivity {

    /**
     * Passed to the Play services error dialog; onActivityResult continues only for this code.
     */
    private static final int REQUEST_CODE = 1;
    private Call<GeeekResponse<Locale>> mCallYourCountry;
    private ProgressDialog mProgressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(resultCode, this, REQUEST_CODE);
            // No routing happens here; the screen waits for the dialog's result in
            // onActivityResult.
            dialog.show();
        } else
            onCheckLogin();
    }

    private void onCheckLogin() {
        // The first-run flag is cleared by TutorialActivity, so every launch fetches the locale
        // again until the tutorial has been opened.
        if (AppSettings.isFirstRun())
            getLocale();
        else {
            LayoutUtil.overridePendingTransition(this);
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            // A present, unexpired token goes to MainActivity when online; a token while offline,
            // or a missing or expired token, goes to LoginActivity.
            if (accessToken != null && !accessToken.isExpired()) {
                if (AppUtil.hasConnection(this))
                    startActivity(new Intent(this, MainActivity.class));
                else
                    startActivity(new Intent(this, LoginActivity.class));
            } else
                startActivity(new Intent(this, LoginActivity.class));
            // Every branch of this else finishes, so back from the next screen does not return
            // here.
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                onCheckLogin();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back only finishes, even while the country request is pending; onDestroy then cancels
        // it.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the call keeps its callback from running after destruction, and dismissing
        // the dialog keeps its window from outliving the activity.
        if (mCallYourCountry != null) mCallYourCountry.cancel();
        if (mProgressDialog != null) mProgressDialog.dismiss();
        super.onDestroy();
    }

    public void getLocale() {

        // The callback uses the local final copy, and the field lets onDestroy reach the same
        // dialog.
        final ProgressDialog progressDialog = mProgressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();

        mCallYourCountry = getGeeekApplication().getSevice().getYourCountry();
        mCallYourCountry.enqueue(new GeeekCallBack<GeeekResponse<Locale>>() {
            @Override
            public void onSuccess(GeeekResponse<Locale> response) {
                progressDialog.dismiss();
                // When data is null, nothing is stored, but the flow still goes on to the
                // tutorial.
                if (response.getData() != null) {
                    AppSettings.setAppCountry(response.getData().getCountryAsInt());
                    String local = response.getData().getLocale();
                    // The locale is applied only when it differs from the user's stored one;
                    // equals is called on the server value.
                    if (!local.equals(AppSettings.getUser().getLocale())) {
                        AppSettings.setLocale(getApplicationContext(), local);
                        AppSettings.getUser().setLocale(local);
                    }
                }
                goToTutorial();
            }

            @Override
            public void onFailure(GeeekError geeekError) {
                progressDialog.dismiss();
                // An unsupported region only shows the error dialog and offers no retry; any other
                // failure offers a retry.
                if (geeekError.getStatus_code() != GeeekSevice.STATUS_UNSUPPORTED_REGION)
                    showDialogRetryGetLocale();
                else {
                    DialogUtil.geeekError(SplashActivity.this, geeekError);
                }
            }
        });
    }

    public void showDialogRetryGetLocale() {
        // OK calls getLocale again, which creates a new dialog and a new call and replaces both
        // fields.
        DialogUtil.showDialogNotify(this, true, "", getString(R.string.internet_not_connection),
                getString(R.string.ok), new DialogUtil.OnEventOk() {
                    @Override
                    public void onOK() {
                        getLocale();
                    }
                },
                getString(R.string.cancel), null
        );
    }

    public void goToTutorial() {
        Intent intent = new Intent(SplashActivity.this, TutorialActivity.class);
        // TYPE_FIRST_TIME makes TutorialActivity's back key finish it instead of using the default
        // behavior.
        intent.putExtra(TutorialActivity.KEY_TYPE, TutorialActivity.TYPE_FIRST_TIME);
        startActivity(intent);
        finish();
    }
}
