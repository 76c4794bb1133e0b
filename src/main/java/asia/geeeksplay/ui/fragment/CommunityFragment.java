/*
 * Hosts a two-button switch between an explore list and a joined list of communities, placing the
 * chosen CommunityMainFragment into a child container and swapping the host activity's menu to
 * match. The visibility hint drives the flow: becoming visible shows the explore list and the
 * explore menu, while hiding clears the menu and removes the shown list. Button clicks then
 * replace the content, disable the button of the list now shown, and send a screen name to
 * tracking. onActivityCreated must run before the hint can act, since it builds the list of child
 * fragments that setUserVisibleHint and showActionBar index.
 */
package asia.geeeksplay.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import asia.geeeksplay.R;
import asia.geeeksplay.data.model.Community;
import asia.geeeksplay.ui.activity.MainActivity;
import asia.geeeksplay.ui.activity.base.BaseActivity;
import asia.geeeksplay.ui.fragment.base.BaseFragment;
import asia.geeeksplay.ui.widget.ButtonFont;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class CommunityFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Single shared instance handed out by getInstance; once created, every caller gets this same
     * fragment object.
     */
    private static CommunityFragment mInstance = null;
    private List<CommunityMainFragment> mCommunityFragments;
    @Bind(R.id.button_community_joined)
    ButtonFont mButtonJoined;
    @Bind(R.id.button_community_explore)
    ButtonFont mButtonExplore;
    FragmentManager mFragmentManager;

    public static CommunityFragment getInstance() {
        if (mInstance == null) {
            mInstance = new CommunityFragment();
        }
        return mInstance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Child manager, so the swapped list fragments live in this fragment's own container
        // rather than the activity's.
        mFragmentManager = getChildFragmentManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the caller attaches the returned view.
        view = inflater.inflate(R.layout.fragment_community_button, null, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mButtonJoined.setOnClickListener(this);
        mButtonJoined.setEnabled(true);
        mButtonExplore.setOnClickListener(this);
        mButtonExplore.setEnabled(false);

        // Built in this order and then indexed by Community.POSITION_EXPLORE and POSITION_JOINED,
        // so those constants must match the add order.
        mCommunityFragments = new ArrayList<>();
        mCommunityFragments.add(CommunityMainFragment.getInstance("explore"));
        mCommunityFragments.add(CommunityMainFragment.getInstance("joined"));
        // Shown straight from a far tab, it became visible before it was attached: the list that
        // setUserVisibleHint could not show yet is shown now.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager sets the hint before it attaches the fragment; onActivityCreated acts on it then.
        if (!isAdded()) {
            return;
        }
        if (getUserVisibleHint()) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            // Becoming visible always opens the explore list, whichever list was shown before the
            // fragment was hidden.
            transaction.replace(R.id.layout_community_content, mCommunityFragments.get(Community.POSITION_EXPLORE));
            transaction.commit();
            // google analytic
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity != null) {
                activity.trackerScreenName("Main Community Explore");
            }
            // The buttons may not be bound yet; explore is disabled to mark it as the list now
            // shown.
            if (mButtonExplore != null) {
                mButtonExplore.setEnabled(false);
                mButtonJoined.setEnabled(true);
            }
            showActionBar(2);
        } else {
            // Menu type 0 turns the options menu off, then the shown list is removed so the
            // container is empty while this tab is hidden.
            showActionBar(0);
            if (mFragmentManager != null) {
                Fragment fragment = mFragmentManager.findFragmentById(R.id.layout_community_content);
                if (fragment instanceof CommunityMainFragment) {
                    FragmentTransaction transaction = mFragmentManager.beginTransaction();
                    transaction.remove(fragment).commit();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Stays null if the clicked view matches neither button, and that null is what gets
        // tracked.
        String screenName = null;
        switch (view.getId()) {
            case R.id.button_community_joined:
                updateFragmentCommunities(Community.POSITION_JOINED);
                updateBtnJoined();
                screenName = "Main Community Joined";
                break;
            case R.id.button_community_explore:
                updateFragmentCommunities(Community.POSITION_EXPLORE);
                updateBtnExplore();
                screenName = "Main Community Explore";
                break;
        }
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.trackerScreenName(screenName);
        }
    }

    /**
     * Relies on onAttach and onActivityCreated having set the manager and the list before any
     * click arrives.
     */
    void updateFragmentCommunities(int position) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.layout_community_content, mCommunityFragments.get(position));
        transaction.commit();
    }

    void updateBtnJoined() {
        mButtonJoined.setEnabled(false);
        mButtonExplore.setEnabled(true);
        showActionBar(1);
    }

    void updateBtnExplore() {
        mButtonExplore.setEnabled(false);
        mButtonJoined.setEnabled(true);
        showActionBar(2);
    }

    /**
     * Menu type 0 shows no options menu, 1 is the joined list with a sort listener, 2 is the
     * explore list with sort and search listeners; any other value inflates a menu but registers
     * no listener.
     */
    void showActionBar(int menuType) {
        setHasOptionsMenu(menuType != 0);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).inflateMenu(menuType);
            if (menuType == 1) {
                ((MainActivity) getActivity()).setOnChangeSortTypeListener(mCommunityFragments.get(Community.POSITION_JOINED));
            } else if (menuType == 2) {
                ((MainActivity) getActivity()).setOnChangeSortTypeListener(mCommunityFragments.get(Community.POSITION_EXPLORE));
                ((MainActivity) getActivity()).setSearchActionListener(mCommunityFragments.get(Community.POSITION_EXPLORE));
            }
        }
    }
}
