/*
 * Shows one page of the tutorial pager, picked by the type and index passed to newInstance: a
 * picture from a fixed set of six, plus a Facebook login on the login page of the first-time
 * tutorial. Tapping the login image first looks up the user's country when none is stored, saving
 * it and the locale, and then continues into doLogin, which clicks the LoginButton. The login
 * result comes back through onActivityResult to mCallbackManager. On success the Facebook user id
 * is saved when needed, and goStep records tutorial completion and moves to the main screen.
 */
package asia.geeeksplay.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import asia.geeeksplay.R;
import asia.geeeksplay.core.AppConst;
import asia.geeeksplay.core.AppSettings;
import asia.geeeksplay.core.GeeekSevice;
import asia.geeeksplay.core.model.GeeekCallBack;
import asia.geeeksplay.core.model.GeeekError;
import asia.geeeksplay.core.model.GeeekResponse;
import asia.geeeksplay.data.model.Locale;
import asia.geeeksplay.ui.activity.MainActivity;
import asia.geeeksplay.ui.activity.TutorialActivity;
import asia.geeeksplay.ui.activity.base.BaseActivity;
import asia.geeeksplay.ui.fragment.base.BaseFragment;
import asia.geeeksplay.util.AppUtil;
import asia.geeeksplay.util.DialogUtil;
import asia.geeeksplay.util.FacebookUtil;
import asia.geeeksplay.util.LayoutUtil;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.squareup.picasso.Picasso;

import it.partytrack.sdk.Track;

import retrofit.Call;

public class TutorialFragment extends BaseFragment {
    /**
     * Page index that holds the login on the first-time tutorial; with six pictures it is the last
     * page.
     */
    private static final int INDEX_TUTORIAL_LOGIN = 5;
    private int mType;
    private int mIndex;
    private LoginButton mLoginButton;
    private ProgressBar mProgressBar;
    private CallbackManager mCallbackManager;
    /**
     * Set when the login image is tapped while the country is unknown, so a successful country
     * lookup goes on into doLogin.
     */
    private boolean isClickedLogin;
    private ImageButton mImageButton;
    /**
     * Country request in flight, kept as a field together with the progress dialog so onDestroy
     * can reach both.
     */
    private Call<GeeekResponse<Locale>> mCallYourCountry;
    private ProgressDialog mProgressDialog;
    private ImageView mImageView;
    /**
     * Pictures by page index: index 0 shows tutorial_1 and index 5 shows tutorial_6.
     */
    private int[] mTutorials = {
            R.drawable.tutorial_1,
            R.drawable.tutorial_2,
            R.drawable.tutorial_3,
            R.drawable.tutorial_4,
            R.drawable.tutorial_5,
            R.drawable.tutorial_6,
    };

    public static TutorialFragment newInstance(int type, int index) {
        TutorialFragment tutorialFragment = new TutorialFragment();
        // Kept in the arguments, so a page that the system builds again keeps its type and index.
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        arguments.putInt("index", index);
        tutorialFragment.setArguments(arguments);
        return tutorialFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Type and index are read first because getLayout depends on both.
        mType = getArguments().getInt("type");
        mIndex = getArguments().getInt("index");
        view = inflater.inflate(getLayout(), null, false);
        mImageView = (ImageView) view.findViewById(R.id.img_tutorial);
        // Created for every page, though only the login page registers a callback on it.
        mCallbackManager = CallbackManager.Factory.create();
        if (mType == TutorialActivity.TYPE_FIRST_TIME && mIndex == INDEX_TUTORIAL_LOGIN) {
            mLoginButton = (LoginButton) view.findViewById(R.id.authButton);
            mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            mImageButton = (ImageButton) view.findViewById(R.id.image_login_fb);

            // The Facebook button takes the image button's width and height, so the two have the
            // same size.
            mLoginButton.getLayoutParams().width = mImageButton.getLayoutParams().width;
            mLoginButton.getLayoutParams().height = mImageButton.getLayoutParams().height;
            mLoginButton.invalidate();
            mLoginButton.setReadPermissions(FacebookUtil.PERMISSTONS);
            // With the fragment set, the login flow's result comes to this fragment's
            // onActivityResult.
            mLoginButton.setFragment(this);
            mImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a stored country the lookup runs first and the login follows from
                    // its success; otherwise the login starts at once.
                    if (AppSettings.getAppCountry() == Locale.NON_COUNTRY) {
                        isClickedLogin = true;
                        getLocale();
                    } else {
                        doLogin();
                    }
                }
            });

        }
        return view;
    }

    /**
     * Starts the Facebook login by clicking the LoginButton and then registers the callback. The
     * result arrives later through onActivityResult, which comes after this registration.
     */
    public void doLogin() {
        mLoginButton.performClick();
        mLoginButton.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The login goes on only with a connection, and checkInternet shows its own dialog
                // otherwise. With no stored Facebook user id, getUserInfo saves it from the token
                // before moving on.
                if (checkInternet()) {
                    if (TextUtils.isEmpty(AppSettings.getFaceBookUID())) {
                        getUserInfo(loginResult.getAccessToken());
                    } else {
                        goStep();
                    }
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException exception) {
                DialogUtil.showDialogNotify(
                        getActivity(),
                        true,
                        null,
                        exception.getMessage(),
                        TutorialFragment.this.getString(R.string.ok),
                        null
                );
            }
        });
    }

    /**
     * Does nothing once a country is stored. Otherwise it shows a loading dialog and asks the
     * service for the user's country and locale.
     */
    public void getLocale() {
        if (AppSettings.getAppCountry() == Locale.NON_COUNTRY) {
            final ProgressDialog progressDialog = mProgressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.show();

            mCallYourCountry = ((BaseActivity) getActivity())
                    .getGeeekApplication()
                    .getSevice()
                    .getYourCountry();

            mCallYourCountry.enqueue(new GeeekCallBack<GeeekResponse<Locale>>() {
                @Override
                public void onSuccess(GeeekResponse<Locale> response) {
                    // A page that has left its activity has nothing to go on with.
                    if (getActivity() == null) return;
                    progressDialog.dismiss();
                    if (response.getData() != null) {
                        // The country is stored first, so later taps skip the lookup. The locale
                        // is applied to the app and the user only when it differs from the user's
                        // current one.
                        AppSettings.setAppCountry(response.getData().getCountryAsInt());
                        String local = response.getData().getLocale();
                        if (!local.equals(AppSettings.getUser().getLocale())) {
                            AppSettings.setLocale(getActivity(), local);
                            AppSettings.getUser().setLocale(local);
                        }
                        if (isClickedLogin) {
                            doLogin();
                        }
                    }
                }

                @Override
                public void onFailure(GeeekError geeekError) {
                    if (getActivity() == null) return;
                    progressDialog.dismiss();
                    // Any failure except an unsupported region offers a retry; an unsupported
                    // region only shows the error.
                    if (geeekError.getStatus_code() != GeeekSevice.STATUS_UNSUPPORTED_REGION) {
                        showDialogRetryGetLocale();
                    } else {
                        DialogUtil.geeekError(getActivity(), geeekError);
                    }
                }
            });
        }
    }

    /**
     * OK retries the lookup by calling getLocale again.
     */
    public void showDialogRetryGetLocale() {
        DialogUtil.showDialogNotify(getActivity(), true, "",
                getString(R.string.internet_not_connection), getString(R.string.ok),
                new DialogUtil.OnEventOk() {
                    @Override
                    public void onOK() {
                        getLocale();
                    }
                }, getString(R.string.cancel), null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Indexes past the six pictures load nothing. Picasso shows the loading placeholder until
        // the picture is ready, and a fallback icon if loading fails.
        if (mIndex < mTutorials.length) {
            Picasso.with(getContext())
                    .load(mTutorials[mIndex])
                    .placeholder(R.anim.loading)
                    .error(R.drawable.ic_no_icon)
                    .into(mImageView);
        }
    }

    /**
     * The country request and its dialog end with the page.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCallYourCountry != null) mCallYourCountry.cancel();
        if (mProgressDialog != null) mProgressDialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the Facebook callback registered in doLogin receives them;
        // mCallbackManager is null only before onCreateView.
        if (mCallbackManager != null) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns whether a connection is present. When there is none, the dialog's OK finishes this
     * activity and opens the home screen in a new task.
     */
    boolean checkInternet() {
        boolean hasConnection = AppUtil.hasConnection(getActivity());
        if (!hasConnection) {
            DialogUtil.showDialogNotify(
                    getActivity(),
                    true,
                    getString(R.string.dialog_internet_title),
                    getString(R.string.dialog_internet_msg),
                    getString(R.string.ok),
                    new DialogUtil.OnEventOk() {
                        @Override
                        public void onOK() {
                            getActivity().finish();
                            Intent startMain = new Intent(Intent.ACTION_MAIN);
                            startMain.addCategory(Intent.CATEGORY_HOME);
                            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(startMain);
                        }
                    });
        }
        return hasConnection;
    }

    /**
     * Records tutorial completion with the tracking SDK, opens the main screen and finishes the
     * tutorial activity so Back does not return to it.
     */
    void goStep() {
        Track.event(AppConst.PARTYTRACK_EVENT_TUTORIAL_COMPLITION);
        LayoutUtil.overridePendingTransition(getActivity());
        Intent intent = new Intent(getActivity(), MainActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * With a token, the user id is saved, the login button gives way to the progress bar and the
     * tutorial ends. Without one, a fresh callback manager is made and the login button is shown
     * again.
     */
    void getUserInfo(AccessToken accessToken) {
        if (accessToken != null) {
            AppSettings.setFaceBookUID(accessToken.getUserId());
            mLoginButton.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
            goStep();
        } else {
            mCallbackManager = CallbackManager.Factory.create();
            mLoginButton.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The login layout is used only for index 5 of the first-time type; every other page uses the
     * plain tutorial layout.
     */
    int getLayout() {
        int layout = R.layout.fragment_tutorial;
        switch (mIndex) {
            case INDEX_TUTORIAL_LOGIN:
                if (mType == TutorialActivity.TYPE_FIRST_TIME) {
                    layout = R.layout.fragment_tutorial_login;
                }
                break;
        }
        return layout;
    }
}
