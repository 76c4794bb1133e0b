/*
 * Inflates the member-joined layout into the view field from BaseFragment and returns it; it binds
 * no views and loads no data.
 */
package asia.geeeksplay.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import asia.geeeksplay.R;
import asia.geeeksplay.ui.fragment.base.BaseFragment;

public class MemberJoinedFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        view = inflater.inflate(R.layout.fragment_member_joined,container,false);

        return view;
    }


}
