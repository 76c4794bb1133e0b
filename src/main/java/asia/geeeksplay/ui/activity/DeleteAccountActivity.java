/*
 * Confirmation screen for deleting the signed-in user's account. The delete button sends a
 * deleteUser request with the current user's id. On success the user is logged out through
 * GeeekApplication.logOut; on failure an error dialog appears and the screen stays open. Cancel,
 * the toolbar home arrow and the back key all leave through onBackPressed.
 */
package asia.geeeksplay.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import asia.geeeksplay.GeeekApplication;
import asia.geeeksplay.R;
import asia.geeeksplay.core.AppSettings;
import asia.geeeksplay.core.model.GeeekCallBack;
import asia.geeeksplay.core.model.GeeekError;
import asia.geeeksplay.ui.activity.base.BaseSettingActivity;
import asia.geeeksplay.ui.widget.TextViewFont;
import asia.geeeksplay.util.DialogUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class DeleteAccountActivity extends BaseSettingActivity {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.toolbar_title)
    TextViewFont mTextTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_account);
        ButterKnife.bind(this);
        setupToolbar();
    }

    /**
     * Shows the title in the custom TextViewFont and blanks the action bar's own title so it does
     * not appear twice. Enabling home-as-up adds the arrow that onOptionsItemSelected handles.
     */
    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        mTextTitle.setText(R.string.setting_delete_account);
        mTextTitle.setVisibility(View.VISIBLE);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Needs AppSettings.getUser() to return a user, because its id is read directly and sent as a
     * string.
     */
    @OnClick(R.id.button_delete_account)
    void deleteAccount() {
        getGeeekApplication().getSevice().deleteUser(
                String.valueOf(AppSettings.getUser().getId())
        ).enqueue(mCallbackDeleteUser);
    }

    @OnClick(R.id.button_cancel_delete_account)
    void onCancelClick() {
        onBackPressed();
    }

    /**
     * The response body is ignored: any success goes straight to logout.
     */
    private GeeekCallBack mCallbackDeleteUser = new GeeekCallBack() {
        @Override
        public void onSuccess(Object o) {
            deleted();
        }

        @Override
        public void onFailure(GeeekError error) {
            DialogUtil.geeekError(DeleteAccountActivity.this, error);
        }
    };

    void deleted() {
        GeeekApplication.logOut(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for the home arrow. Other items return whatever the parent class decides.
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
