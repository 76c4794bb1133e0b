/*
 * Shows a list of GamePreference entries as rows with a name and a toggle, and reports toggles to
 * one registered listener. onCreateViewHolder inflates a row whose views ButterKnife binds, and
 * onBindViewHolder fills it from the list entry at that position. A toggle change calls
 * OnItemClickListener.onItemToggle with the bound position and the new state. The adapter never
 * writes the new state back into the GamePreference itself.
 */
package asia.geeeksplay.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import asia.geeeksplay.R;
import asia.geeeksplay.data.model.GamePreference;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class GamePreferenceAdapter extends RecyclerView.Adapter<GamePreferenceAdapter.SimpleViewHolder> {

    private int mCount;
    private LayoutInflater mLayoutInflater;
    public OnItemClickListener mItemClickListener;

    private ArrayList<GamePreference> mListGamePrefSettings;

    public GamePreferenceAdapter(Context context, ArrayList<GamePreference> listGamePrefSettings) {
        mLayoutInflater = LayoutInflater.from(context);
        mListGamePrefSettings = listGamePrefSettings;
        // The row count is taken once here. Later additions or removals in the passed list are not
        // reflected in getItemCount.
        mCount = listGamePrefSettings.size();
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_game_preference_setting, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder simpleViewHolder, final int position) {
        final GamePreference gamePrefSetting = mListGamePrefSettings.get(position);
        simpleViewHolder.mTextName.setText(gamePrefSetting.getName());

        // The listener is cleared before setChecked. Otherwise a recycled holder's old listener
        // would fire for its previous position when the stored status is applied.
        simpleViewHolder.mSwitch.setOnCheckedChangeListener(null);
        simpleViewHolder.mSwitch.setChecked(gamePrefSetting.getStatus());
        simpleViewHolder.mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                if (mItemClickListener != null) {
                    // Reports the position captured at bind time, not the holder's current adapter
                    // position.
                    mItemClickListener.onItemToggle(view, position, isChecked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.txt_game_setting)
        TextView mTextName;
        @Bind(R.id.switch_game_setting)
        ToggleButton mSwitch;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemToggle(CompoundButton view, int position, boolean isEnabled);
    }
}
