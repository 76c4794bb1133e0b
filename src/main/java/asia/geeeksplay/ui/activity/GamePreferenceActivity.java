/*
 * Shows a list of game preferences passed in by the caller and lets the user switch each one on or
 * off. When the user leaves, it sends every status to the server and only then returns the edited
 * list as the activity result. onCreate binds the views, sets up the toolbar and list, and builds
 * the adapter only if the intent carries the list extra. Toggles write straight into the shared
 * list. Both the back key and the toolbar's home button go through updateData, which finishes the
 * screen only after the server accepts the change.
 */
package asia.geeeksplay.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import asia.geeeksplay.R;
import asia.geeeksplay.core.model.GeeekCallBack;
import asia.geeeksplay.core.model.GeeekError;
import asia.geeeksplay.core.model.GeeekResponse;
import asia.geeeksplay.data.model.GamePreference;
import asia.geeeksplay.ui.activity.base.BaseActivity;
import asia.geeeksplay.ui.adapter.GamePreferenceAdapter;
import asia.geeeksplay.ui.widget.SimpleDividerItemDecoration;
import asia.geeeksplay.ui.widget.TextViewFont;
import asia.geeeksplay.util.DialogUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GamePreferenceActivity extends BaseActivity implements GamePreferenceAdapter.OnItemClickListener {

    /**
     * Outer key of the request body; the map of each game's status sits under it.
     */
    private static final String SETTING = "setting";
    /**
     * The same key reads the incoming list and stores the list put back in the result intent, so
     * the caller reads the result with it too.
     */
    public static final String EXTRA_GAME_PREFERENCE_LIST = "extra_game_preference_list";
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_title)
    TextViewFont mTextTitle;
    @Bind(R.id.recyclerView_game_pref)
    RecyclerView mRecyclerView;
    private GamePreferenceAdapter mRecyclerViewAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * This is the same list object the adapter shows. Toggles change it in place, and it is what
     * gets sent to the server and returned to the caller.
     */
    private ArrayList<GamePreference> mGamePrefListForChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_preference);
        ButterKnife.bind(this);
        setupToolbar();

        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getResources()));

        Bundle bundle = null;
        if (getIntent() != null) bundle = getIntent().getExtras();
        // Without this extra no adapter is created and mGamePrefListForChange stays null.
        if (bundle != null && bundle.containsKey(EXTRA_GAME_PREFERENCE_LIST)) {
            mGamePrefListForChange = (ArrayList<GamePreference>) bundle.getSerializable(EXTRA_GAME_PREFERENCE_LIST);
            bindData();
        }
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        mTextTitle.setText(R.string.game_preference_setting);
        mTextTitle.setVisibility(View.VISIBLE);

        // Clears the default action bar title so only the custom title view shows text.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow goes through onBackPressed, so it also saves before leaving.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void bindData() {
        mRecyclerViewAdapter = new GamePreferenceAdapter(getApplicationContext(), mGamePrefListForChange);
        mRecyclerViewAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
    }

    @Override
    public void onItemToggle(CompoundButton buttonView, int position, boolean isChecked) {
        // Only the local list changes here; nothing reaches the server until the user presses
        // back.
        mGamePrefListForChange.get(position).setStatus(isChecked);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the screen stays open until the server call in updateData
        // succeeds; on failure the user remains here.
        updateData();
    }

    private void goBack() {
        Bundle bundle = new Bundle();
        // Returns the edited list under the same key it arrived with.
        bundle.putSerializable(EXTRA_GAME_PREFERENCE_LIST, mGamePrefListForChange);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void updateData() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        Map<String, String> data = new HashMap<>();

        for (GamePreference gamePreference : mGamePrefListForChange) {
            // Each entry maps the id as text to "1" or "0". For example, id 7 on and id 9 off give
            // {"7":"1","9":"0"}. If an id appears twice, the later status wins.
            data.put(String.valueOf(gamePreference.getId()), gamePreference.getStatus() ? "1" : "0");
        }

        Map<String, Map<String, String>> param = new HashMap<>();
        // The final body has the shape {"setting": {id: flag, ...}}.
        param.put(SETTING, data);

        getGeeekApplication().getSevice().updatePreferenceSetting(param).enqueue(new GeeekCallBack<GeeekResponse>() {
            @Override
            public void onSuccess(GeeekResponse response) {
                progressDialog.dismiss();
                goBack();
            }

            @Override
            public void onFailure(GeeekError geeekError) {
                progressDialog.dismiss();
                // The dialog closes but the activity stays open, so pressing back again sends the
                // request again.
                DialogUtil.geeekError(GamePreferenceActivity.this, geeekError);
            }
        });
        // enqueue does not block, so the dialog shows while the request runs, and either callback
        // dismisses it.
        progressDialog.show();

    }
}
