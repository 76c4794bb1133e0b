/*
 * Shows a user profile, either for the signed-in account or for a friend, chosen from the
 * launching intent's extras, and loads the details from the server. Each start or new intent runs
 * updateViewAndGetData, which reads the extras, sets the toolbar and the owner-only views, then
 * requests the user detail. One shared callback switches among the loading, content and error
 * panels and fills in the views. The fetched UserDetail is kept and reused by two actions: the
 * unfriend action, which confirms in a dialog and hands the friend back to the caller, and the
 * game-preference editor, whose result updates the detail in place.
 */
package asia.geeeksplay.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;

import asia.geeeksplay.R;
import asia.geeeksplay.core.AppSettings;
import asia.geeeksplay.core.model.GeeekCallBack;
import asia.geeeksplay.core.model.GeeekError;
import asia.geeeksplay.core.model.GeeekResponse;
import asia.geeeksplay.data.model.Friend;
import asia.geeeksplay.data.model.GamePreference;
import asia.geeeksplay.data.model.User;
import asia.geeeksplay.data.model.UserDetail;
import asia.geeeksplay.ui.activity.base.BaseActivity;
import asia.geeeksplay.ui.widget.ButtonFont;
import asia.geeeksplay.ui.widget.CircleTransform;
import asia.geeeksplay.ui.widget.TextViewFont;
import asia.geeeksplay.util.DialogUtil;
import asia.geeeksplay.util.T;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserProfileActivity extends BaseActivity {
    /**
     * Intent extra keys read by updateViewAndGetData; EXTRA_FRIEND is also put into the result
     * after a successful unfriend.
     */
    public static final String EXTRA_IS_MY_ACCOUNT = "EXTRA_IS_MY_ACCOUNT";
    public static final String EXTRA_FRIEND = "EXTRA_FRIEND";
    /**
     * STATE and STATE_UNFRIEND form the single-entry body {state: unfriended} sent with the
     * unfriend request.
     */
    private static final String STATE_UNFRIEND = "unfriended";
    private static final String STATE = "state";
    private static final String TAG = "UserProfileActivity";
    /**
     * Links onActivityResult to the game-preference screen started from onGamePreferenceclick.
     */
    private static final int REQUEST_CODE_GAME_PREFERENCE_SETTING = 1000;
    @Bind(R.id.text_user_name)
    TextViewFont mTextUserName;
    @Bind(R.id.text_friends)
    TextViewFont mTextFriends;
    @Bind(R.id.text_reviews)
    TextViewFont mTextReviews;
    @Bind(R.id.text_gender)
    TextViewFont mTextGender;
    @Bind(R.id.text_birthday)
    TextViewFont mTextBirthday;
    @Bind(R.id.text_location)
    TextViewFont mTextLocation;
    @Bind(R.id.text_game_preference)
    TextViewFont mTextGamePreference;
    @Bind(R.id.text_my_apps)
    TextViewFont mTextMyApps;
    @Bind(R.id.txtShowError)
    TextViewFont mTextShowError;
    @Bind(R.id.txtEmoticon)
    TextViewFont mTextEmoticon;
    @Bind(R.id.button_message)
    Button mButtonMessage;
    @Bind(R.id.button_friend_delete)
    Button mButtonFriendDelete;
    @Bind(R.id.switch_private)
    Switch mSwitchPrivate;
    @Bind(R.id.linear_game_account)
    LinearLayout mLinearGameAccount;
    @Bind(R.id.image_avatar)
    ImageView mImageAvatar;
    @Bind(R.id.layout_content)
    RelativeLayout mLayoutContent;
    @Bind(R.id.linear_error_show)
    LinearLayout mLinearErrorShow;
    @Bind(R.id.progressbar_loading)
    ProgressBar mProgressBarLoading;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.button_support_id)
    ButtonFont mButtonSupportId;
    @Bind(R.id.layout_support_id)
    LinearLayout mLayoutSupportId;
    /**
     * True when showing the signed-in account. It decides which ID getData sends and whether mUser
     * or mFriend is read, so it must be set before getData runs.
     */
    private boolean isMyAccount;
    private CircleTransform mTransformation;
    private Friend mFriend;
    /**
     * Last loaded profile, null until the first successful fetch; the unfriend action,
     * bindGamePreference and the preference editor all read it.
     */
    private UserDetail mUserDetail;
    private User mUser;
    /**
     * One callback serves every fetch, including retries. A response with null data counts as an
     * error, and a failure shows the error dialog before the error panel, which the user can tap
     * to retry.
     */
    private GeeekCallBack<GeeekResponse<UserDetail>> mCallbackGetAccountInfo = new GeeekCallBack<GeeekResponse<UserDetail>>() {
        @Override
        public void onSuccess(GeeekResponse<UserDetail> response) {
            if (response.getData() != null) {
                mUserDetail = response.getData();
                showContentScreen();
                bindData();
            } else {
                showErrorScreen();
            }
        }

        @Override
        public void onFailure(GeeekError geeekError) {
            DialogUtil.geeekError(UserProfileActivity.this, geeekError);
            showErrorScreen();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        ButterKnife.bind(this);
        mTransformation = new CircleTransform();
        // The bound views and the transformation must exist before this call, because it updates
        // the views at once and the transformation is used later in bindData.
        updateViewAndGetData(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses the same load path when the activity is brought back with another intent. If the
        // new intent has no extras, isMyAccount, mUser and mFriend keep their earlier values.
        updateViewAndGetData(intent);
    }

    public void updateViewAndGetData(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // A missing flag means a friend's profile. The signed-in user comes from AppSettings,
            // not from the intent.
            isMyAccount = bundle.getBoolean(EXTRA_IS_MY_ACCOUNT, false);
            if (isMyAccount) {
                mUser = AppSettings.getUser();
            } else if (bundle.containsKey(EXTRA_FRIEND)) {
                mFriend = (Friend) bundle.getSerializable(EXTRA_FRIEND);
            }
        }
        // Order matters: the toolbar title and view visibility depend on isMyAccount, and getData
        // needs mUser or mFriend set above.
        setupToolbar();
        updateView();
        getData();
        // Sets the fixed error-panel text and hides its emoticon, ready for any later failure.
        setupErrorMessgae();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // The toolbar's up arrow just closes this screen. Other items go to the superclass,
            // and its return value is passed on.
            case android.R.id.home:
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_GAME_PREFERENCE_SETTING:
                // Only RESULT_OK carrying the preference list changes anything. The list replaces
                // the one in mUserDetail, and only the preference line is redrawn, with no new
                // fetch. The key must match the one written in onGamePreferenceclick.
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null && bundle.containsKey("extra_game_preference_list")) {
                        mUserDetail.setGamePreference((ArrayList<GamePreference>) bundle.getSerializable("extra_game_preference_list"));
                        bindGamePreference();
                    }
                }
        }

    }

    private void setupToolbar() {
        // Picks the my-account or user-detail title from isMyAccount; the up arrow enabled here is
        // handled in onOptionsItemSelected.
        String title = getString(isMyAccount ? R.string.user_profile_title_my_account : R.string.user_profile_title_user_detail);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(title);
    }

    private void setupErrorMessgae() {
        mTextShowError.setText(getResources().getString(R.string.no_user_detail_loaded));
        mTextEmoticon.setVisibility(View.GONE);
    }

    private void updateView() {
        // Owners see their support ID but no delete-friend button; friend profiles get the
        // reverse.
        mButtonFriendDelete.setVisibility(isMyAccount ? View.GONE : View.VISIBLE);
        mLayoutSupportId.setVisibility(isMyAccount ? View.VISIBLE : View.GONE);
    }

    private void getData() {
        // Sends the account's own ID or the friend's ID, then shows the spinner, which the
        // callback later replaces with content or error. The error panel also calls this method to
        // retry.
        getGeeekApplication().getSevice().getUserInformation(isMyAccount ? mUser.getId() : mFriend.getFriendId()).enqueue(mCallbackGetAccountInfo);
        showLoadingScreen();
    }

    /**
     * Each of the three show methods makes exactly one of the content, spinner and error panels
     * visible.
     */
    private void showLoadingScreen() {
        mLayoutContent.setVisibility(View.GONE);
        mProgressBarLoading.setVisibility(View.VISIBLE);
        mLinearErrorShow.setVisibility(View.GONE);
    }

    private void showErrorScreen() {
        mLayoutContent.setVisibility(View.GONE);
        mProgressBarLoading.setVisibility(View.GONE);
        mLinearErrorShow.setVisibility(View.VISIBLE);
    }

    private void showContentScreen() {
        mLayoutContent.setVisibility(View.VISIBLE);
        mProgressBarLoading.setVisibility(View.GONE);
        mLinearErrorShow.setVisibility(View.GONE);
    }

    private void bindData() {
        // A blank or whitespace-only avatar URL loads the bundled default avatar instead. A URL
        // that fails to load also falls back to that avatar through error(). Both paths crop with
        // the shared CircleTransform.
        if (!TextUtils.isEmpty(mUserDetail.getAvatar().trim())) {
            Picasso.with(getApplicationContext()).load(mUserDetail.getAvatar()).transform(mTransformation).placeholder(R.anim.loading).error(R.drawable.ic_ava_large).into(mImageAvatar);
        } else {
            Picasso.with(getApplicationContext()).load(R.drawable.ic_ava_large).transform(mTransformation).placeholder(R.anim.loading).into(mImageAvatar);
        }
        mTextUserName.setText(mUserDetail.getName());
        mTextFriends.setText(String.valueOf(mUserDetail.getFriendNumber()));
        mTextLocation.setText(mUserDetail.getCountryName());
        if (isMyAccount) {
            // The support ID comes from the stored signed-in user, not from the fetched detail;
            // tapping the button copies its current text.
            mButtonSupportId.setText(mUser.getSupportId());
            mButtonSupportId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Below Honeycomb only the older text clipboard exists; newer releases store a
                    // plain-text ClipData with an empty label. T.show runs after either branch.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(mButtonSupportId.getText().toString());
                    } else {
                        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        android.content.ClipData clip = android.content.ClipData.newPlainText("", mButtonSupportId.getText().toString());
                        clipboard.setPrimaryClip(clip);
                    }
                    T.show(R.string.clipboard_copied_support_id);
                }
            });
        }
        bindGamePreference();
        // TODO: mTextReview, mTextMyApps
    }

    // Shows the first enabled preference, followed by "..." when there are more.
    private void bindGamePreference() {
        String gamePref = "";
        // Example: with entries A off, B on, C on, D on, B is taken, C turns it into "B...", and D
        // hits the ends-with check and stops the loop. Disabled entries never affect the text.
        for (GamePreference gamePreference : mUserDetail.getGamePreference()) {
            if (gamePreference.getStatus()) {
                if (TextUtils.isEmpty(gamePref)) {
                    gamePref = gamePreference.getName();
                } else if (gamePref.endsWith("...")) {
                    break;
                } else {
                    gamePref += "...";
                }
            }
        }
        // An empty list, or one with no enabled entry, shows the nothing string.
        if (TextUtils.isEmpty(gamePref)) {
            gamePref = getString(R.string.nothing);
        }
        mTextGamePreference.setText(gamePref);
    }

    @OnClick(R.id.button_message)
    protected void onButtonMessageClicked() {
    }

    @OnClick(R.id.button_friend_delete)
    protected void onButtonFriendDeleteClicked() {

        // Runs only when the user confirms the dialog. The progress dialog is created here and
        // shown after the request is enqueued, and both outcomes dismiss it.
        DialogUtil.OnEventOk eventOk = new DialogUtil.OnEventOk() {
            @Override
            public void onOK() {
                final ProgressDialog progressDialog = new ProgressDialog(UserProfileActivity.this);
                progressDialog.setMessage(getString(R.string.loading));
                Map<String, String> statusMap = new HashMap<>();
                statusMap.put(STATE, STATE_UNFRIEND);
                // The friendship ID is taken from the loaded detail, not from the Friend extra.
                getGeeekApplication().getSevice().unFriendOrAcceptOrRejectFriendRequest(mUserDetail.getFriendshipId(), statusMap).enqueue(new GeeekCallBack<GeeekResponse>() {
                    @Override
                    public void onSuccess(GeeekResponse response) {
                        // Hands back the Friend originally passed in, with RESULT_OK, so the
                        // launching screen can act on it, then closes.
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_FRIEND, mFriend);
                        setResult(RESULT_OK, intent);
                        progressDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onFailure(GeeekError geeekError) {
                        // On failure the screen stays open and shows the error dialog, so the user
                        // can try again.
                        progressDialog.dismiss();
                        DialogUtil.geeekError(UserProfileActivity.this, geeekError);
                    }
                });
                progressDialog.show();
            }
        };

        // The message is formatted with the user's name. Cancel gets a null handler, so cancelling
        // only closes the dialog.
        DialogUtil.showDialogNotify(this, true, getString(R.string.dialog_friend_delete_title), String.format(getString(R.string.dialog_friend_delete_message), mUserDetail.getName()), getString(R.string.dialog_friend_delete_ok_text), eventOk, getString(R.string.dialog_friend_delete_cancel_text), null);
    }

    @OnClick(R.id.linear_joined_apps)
    protected void onJointeAppsClick() {

    }

    @OnClick(R.id.linear_my_review)
    protected void onMyReviewClick() {
    }

    @OnClick(R.id.linear_add_game_account)
    protected void OnAddGameAccountClick() {

    }

    @OnClick(R.id.linear_private)
    protected void OnPrivateClick() {
        // A tap anywhere on the private row flips the switch; only the local switch state changes
        // here.
        mSwitchPrivate.setChecked(!mSwitchPrivate.isChecked());
    }


    @OnClick(R.id.linear_error_show)
    protected void onTouchErrorScreen() {
        // Reruns the same fetch with the current isMyAccount and IDs, going back through the
        // loading screen.
        getData();
    }

    @OnClick(R.id.linear_game_preference)
    protected void onGamePreferenceclick() {
        // Editing is offered only on the owner's profile; on a friend's profile a tap does
        // nothing. The current list goes out under the same key that onActivityResult reads back.
        if (isMyAccount) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_game_preference_list", mUserDetail.getGamePreference());
            Intent intent = new Intent(this, GamePreferenceActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CODE_GAME_PREFERENCE_SETTING);
        }

    }
}
