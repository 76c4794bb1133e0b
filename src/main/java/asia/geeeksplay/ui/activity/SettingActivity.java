/*
 * Settings screen that shows the user's name and offers a display-language choice, three
 * push-notification toggles, and links to terms, privacy policy, contact, logout and account
 * deletion. onCreate copies the stored push flags into both the backup fields and the toggles,
 * then builds a list of language codes and spinner labels in the same index order. Changing any
 * toggle writes all three flags to the stored user and sends them to the server. The push callback
 * either adopts the new values as the backup or rolls the user and toggles back to it. Saving a
 * language asks for confirmation and sends the choice to the server; on success it stores it and
 * restarts the app at SplashActivity.
 */
package asia.geeeksplay.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.ToggleButton;

import asia.geeeksplay.GeeekApplication;
import asia.geeeksplay.R;
import asia.geeeksplay.core.AppSettings;
import asia.geeeksplay.core.model.GeeekCallBack;
import asia.geeeksplay.core.model.GeeekError;
import asia.geeeksplay.ui.activity.base.BaseSettingActivity;
import asia.geeeksplay.ui.widget.TextViewFont;
import asia.geeeksplay.util.AppUtil;
import asia.geeeksplay.util.DialogUtil;
import asia.geeeksplay.util.T;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SettingActivity extends BaseSettingActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Request body keys: locale is used by the language update, and the three push keys by
     * updatePush, with values 1 or 0.
     */
    private final static String LOCALE_LANGUAGE = "locale";
    private static final String PUSH_CAMPAIGN = "push_campaign";
    private static final String PUSH_RESERVED_RELEASED = "push_reserved_released";
    private static final String PUSH_OTHER = "push_other";

    @Bind(R.id.setting_language_save_btn)
    Button mButtonSave;

    @Bind(R.id.setting_language_spinner)
    Spinner mSpinnerLanguage;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.toolbar_title)
    TextViewFont mTextTitle;

    @Bind(R.id.text_user_name)
    TextViewFont mTextUsername;

    @Bind(R.id.setting_switch_push_campain)
    ToggleButton mSwitchPushCampain;

    @Bind(R.id.setting_switch_push_reserved_released)
    ToggleButton mSwitchPushReserved;

    @Bind(R.id.setting_switch_push_other)
    ToggleButton mSwitchPushOther;

    /**
     * BackUp data
     */
    private boolean isPushCampain;
    /**
     * Together with isPushCampain, these hold the last values the server accepted, and onFailure
     * of the push callback restores them.
     */
    private boolean isPushReserved;
    private boolean isPushOther;

    /**
     * Shown while a push update is in flight and dismissed by either branch of
     * mCallbackUpdatePush.
     */
    private ProgressDialog mDialog;


    /**
     * Language codes in spinner order: item i of the spinner stands for code i, which is how a
     * selected position becomes a code.
     */
    private ArrayList<String> languageCodeArray;
    /**
     * Spinner index of the user's stored locale; it stays 0 ("en") if no code matches, and the
     * cancel branch of the save dialog resets the spinner to it.
     */
    private int selected = 0;
    /**
     * Code picked at save time; onSuccess of the language callback writes it to the user only
     * after the server accepts it.
     */
    private String mLanguage;
    private static final String SPACE = "     ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before bind, because binding looks up each view in it.
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        mDialog = new ProgressDialog(this);
        mDialog.setMessage(getString(R.string.loading));

        setupToolbar();

        // The backup and the toggles start from the same stored values, so a failure on the first
        // update restores exactly what was shown.
        isPushCampain = AppSettings.getUser().isPushCampaign();
        isPushReserved = AppSettings.getUser().isPushReservedReleased();
        isPushOther = AppSettings.getUser().isPushOther();

        mSwitchPushCampain.setChecked(isPushCampain);
        mSwitchPushReserved.setChecked(isPushReserved);
        mSwitchPushOther.setChecked(isPushOther);

        // Listeners are attached only after the initial setChecked calls, so loading the screen
        // does not fire updatePush.
        mSwitchPushCampain.setOnCheckedChangeListener(this);
        mSwitchPushReserved.setOnCheckedChangeListener(this);
        mSwitchPushOther.setOnCheckedChangeListener(this);

        mTextUsername.setText(AppSettings.getUser().getName());

        // The list always has two entries: "en" plus "th" when the app country is Thailand, or
        // "zh-CN" otherwise.
        languageCodeArray = new ArrayList<String>();
        languageCodeArray.add("en");

        if (AppSettings.getAppCountry() != asia.geeeksplay.data.model.Locale.THAILAND)
            languageCodeArray.add("zh-CN");
        else
            languageCodeArray.add("th");

        ArrayList<String> languageArray = new ArrayList<String>();
        Locale locale;

        for (int i = 0; i < languageCodeArray.size(); i++) {
            String lang = languageCodeArray.get(i);
            // "zh-CN" is mapped to Locale.CHINESE for its label, while other codes build a Locale
            // directly; for example "th" gives the label "Thai" and "en" gives "English", both in
            // US English.
            if (lang.equalsIgnoreCase("zh-CN"))
                locale = Locale.CHINESE;
            else
                locale = new Locale(lang);

            // Exact, case-sensitive match against the stored locale; with codes [en, th] and a
            // stored "th", selected becomes 1.
            if (languageCodeArray.get(i).equals(AppSettings.getUser().getLocale()))
                selected = i;

            // SPACE indents each label, for example "     English".
            languageArray.add(SPACE + locale.getDisplayName(Locale.US));
        }

        ArrayAdapter<String> languageAdapter = new ArrayAdapter<>(this, R.layout.item_spinner, languageArray);
        mSpinnerLanguage.setAdapter(languageAdapter);
        mSpinnerLanguage.setSelection(selected);
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);

        mTextTitle.setText(R.string.setting);
        mTextTitle.setVisibility(View.VISIBLE);
        // The title is drawn by mTextTitle, so the action bar's own title is blanked to avoid
        // showing it twice.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OnClick(R.id.setting_language_save_btn)
    protected void onSaveButtonclick() {
        mSpinnerLanguage.getSelectedItemPosition();

        // Choosing the language already stored only shows a toast and sends nothing; for example,
        // stored "en" with the spinner at 0 gives "en", which matches.
        if (AppSettings.getUser().getLocale().equals(languageCodeArray.get(mSpinnerLanguage.getSelectedItemPosition()))) {
            T.show(R.string.setting_language_displayed);
        } else {

            // onSuccess stores mLanguage; the request body below reads the spinner position again
            // when OK is pressed.
            mLanguage = languageCodeArray.get(mSpinnerLanguage.getSelectedItemPosition());
            mButtonSave.setEnabled(true);

            DialogUtil.showDialogNotify(SettingActivity.this, true, getString(R.string.dialog_change_language_title), getString(R.string.dialog_change_language_msg),
                    getString(R.string.yes), new DialogUtil.OnEventOk() {
                        @Override
                        public void onOK() {
                            Map<String, String> locale = new HashMap<>();
                            locale.put(LOCALE_LANGUAGE, languageCodeArray.get(mSpinnerLanguage.getSelectedItemPosition()));

                            // The button stays disabled while the request runs; the failure
                            // callback re-enables it, and on success the activity finishes.
                            mButtonSave.setEnabled(false);
                            getGeeekApplication().getSevice().updateLanguage(String.valueOf(AppSettings.getUser().getId()), locale)
                                    .enqueue(mCallbackUpdateLanguage);
                        }
                    },
                    getString(R.string.no), new DialogUtil.OnEventCancel() {
                        @Override
                        public void onCancel() {
                            // Cancel puts the spinner back on the stored locale's index, so the
                            // screen again shows the saved language.
                            mButtonSave.setEnabled(true);
                            mSpinnerLanguage.setSelection(selected);
                        }
                    }
            );
        }

    }


    @OnClick(R.id.text_term_of_use)
    protected void onTermOfUseClick() {
        startActivity(new Intent(this, TermActivity.class));
    }


    @OnClick(R.id.text_privacy_policy)
    protected void onPrivacyPoliceClick() {
        startActivity(new Intent(this, PrivacyPolicyActivity.class));
    }

    @OnClick(R.id.text_contact)
    protected void onContactClick() {
        AppUtil.openSendMailAction(this, "", "", getString(R.string.admin_email));
    }

    @OnClick(R.id.text_logout)
    protected void onLogoutClick() {
        GeeekApplication.logOut(this);
    }

    @OnClick(R.id.linear_delete_account)
    protected void onDeleteUserClick() {
        startActivity(new Intent(this, DeleteAccountActivity.class));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // All three ids take the same path: updatePush always sends all three current toggle
        // states together, so neither isChecked nor which switch changed is used.
        switch (buttonView.getId()) {
            case R.id.setting_switch_push_campain:
                updatePush();
                break;

            case R.id.setting_switch_push_reserved_released:
                updatePush();
                break;
            case R.id.setting_switch_push_other:
                updatePush();
                break;
        }
    }

    void updatePush() {
        // The stored user is changed before the request; the backup fields still hold the previous
        // values, and the failure callback uses them to roll back.
        AppSettings.getUser().setPushCampaign(mSwitchPushCampain.isChecked());
        AppSettings.getUser().setPushReservedReleased(mSwitchPushReserved.isChecked());
        AppSettings.getUser().setPushOther(mSwitchPushOther.isChecked());

        Map<String, Integer> push = new HashMap<>();
        // Booleans go to the server as ints; campaign on and the others off gives
        // {push_campaign=1, push_reserved_released=0, push_other=0}.
        push.put(PUSH_CAMPAIGN, mSwitchPushCampain.isChecked() ? 1 : 0);
        push.put(PUSH_RESERVED_RELEASED, mSwitchPushReserved.isChecked() ? 1 : 0);
        push.put(PUSH_OTHER, mSwitchPushOther.isChecked() ? 1 : 0);

        getGeeekApplication().getSevice().updatePush(String.valueOf(AppSettings.getUser().getId()), push)
                .enqueue(mCallbackUpdatePush);
        // The loading dialog covers the screen until either callback dismisses it.
        mDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private GeeekCallBack mCallbackUpdateLanguage = new GeeekCallBack() {
        @Override
        public void onSuccess(Object response) {
            // Only after the server accepts the change is the new code stored on the user, saved,
            // and applied as the app locale.
            AppSettings.getUser().setLocale(mLanguage);
            AppSettings.getUser().save();
            AppSettings.updateLocale(getApplicationContext());

            // A broadcast with this action tells any registered receiver that the language
            // changed.
            Intent intent = new Intent("geeesPlay_ACTION_CHANGE_LANGUAGE");
            sendBroadcast(intent);

            // Restarting from SplashActivity rebuilds the screens under the new locale; finish
            // removes this screen from the back stack.
            Intent go = new Intent(getApplicationContext(), SplashActivity.class);
            startActivity(go);
            finish();
        }

        @Override
        public void onFailure(GeeekError geeekError) {
            // Guarded because unbind sets this field to null.
            if (mButtonSave != null)
                mButtonSave.setEnabled(true);
            DialogUtil.geeekError(SettingActivity.this, geeekError);
        }
    };

    private GeeekCallBack mCallbackUpdatePush = new GeeekCallBack() {
        @Override
        public void onSuccess(Object response) {
            mDialog.dismiss();
            // On success the values just sent become the new backup for the next failure.
            isPushCampain = AppSettings.getUser().isPushCampaign();
            isPushReserved = AppSettings.getUser().isPushReservedReleased();
            isPushOther = AppSettings.getUser().isPushOther();
        }

        @Override
        public void onFailure(GeeekError geeekError) {
            mDialog.dismiss();

            // Listeners are detached during rollback, because setChecked would otherwise call
            // onCheckedChanged and start another updatePush.
            mSwitchPushCampain.setOnCheckedChangeListener(null);
            mSwitchPushReserved.setOnCheckedChangeListener(null);
            mSwitchPushOther.setOnCheckedChangeListener(null);

            AppSettings.getUser().setPushCampaign(isPushCampain);
            AppSettings.getUser().setPushReservedReleased(isPushReserved);
            AppSettings.getUser().setPushOther(isPushOther);

            mSwitchPushCampain.setChecked(isPushCampain);
            mSwitchPushReserved.setChecked(isPushReserved);
            mSwitchPushOther.setChecked(isPushOther);

            // Listeners are reattached after the toggles match the backup, so later user changes
            // are sent again.
            mSwitchPushCampain.setOnCheckedChangeListener(SettingActivity.this);
            mSwitchPushReserved.setOnCheckedChangeListener(SettingActivity.this);
            mSwitchPushOther.setOnCheckedChangeListener(SettingActivity.this);

            DialogUtil.geeekError(SettingActivity.this, geeekError);
        }
    };
}
