package asia.geeeksplay.ui.fragment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import asia.geeeksplay.ui.activity.CampaignInfoActivity;

/**
 * Base of the app's fragments. Subclasses keep their root view in view. On its own it is an empty
 * page, used as a placeholder in the main pager.
 */
public class BaseFragment extends Fragment {

    protected View view;

    public BaseFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = new FrameLayout(inflater.getContext());
        return view;
    }

    /**
     * The hosting CampaignInfoActivity, or null when the fragment is detached or hosted elsewhere.
     */
    protected CampaignInfoActivity getCampaignInfoActivity() {
        if (getActivity() instanceof CampaignInfoActivity) {
            return (CampaignInfoActivity) getActivity();
        }
        return null;
    }
}
