/*
 * Shows the friends area, whose child slot layout_friend_list holds either one reused main
 * FriendListFragment or a new list built for a "view more" type. updateScreen is the only path for
 * switching: it records the type, swaps the child, sets the title bar and the back state, and
 * reports a screen name to the host activity's tracker. The main list calls onMoreButtonClick
 * through the OnViewMoreClick callback, and the back text or onBackClick returns to the main
 * screen. Activity results are forwarded to whichever child fills the slot.
 */
package asia.geeeksplay.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import asia.geeeksplay.R;
import asia.geeeksplay.ui.activity.MainActivity;
import asia.geeeksplay.ui.activity.base.BaseActivity;
import asia.geeeksplay.ui.fragment.base.BaseFragment;
import asia.geeeksplay.ui.widget.TextViewFont;

import butterknife.Bind;
import butterknife.ButterKnife;

public class FriendFragment extends BaseFragment implements FriendListFragment.OnViewMoreClick {

    @Bind(R.id.text_title)
    TextViewFont mTextTitle;
    @Bind(R.id.text_back)
    TextViewFont mTextBack;
    @Bind(R.id.relative_title)
    RelativeLayout mRelativeTitle;
    /**
     * Created on the first getIntance call and returned by every later call.
     */
    private static FriendFragment mInstance;
    FragmentManager mFragmentManager;

    public static FriendFragment getIntance(){
        if(mInstance == null){
            mInstance = new FriendFragment();
        }
        return mInstance;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mFragmentManager = getChildFragmentManager();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_friend,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lets setUserVisibleHint skip updateScreen until the views are bound, since updateTitle
        // touches mRelativeTitle and mTextTitle.
        isViewCreated = true;
        mTextBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        // The main list is built once and reused. Its arguments tell it to render FRIEND_MAIN, and
        // this fragment receives its "view more" clicks.
        if (mFriendMainFragment == null){
            mFriendMainFragment = new FriendListFragment();
            mFriendMainFragment.setOnViewMoreClick(this);
            Bundle bundle = new Bundle();
            bundle.putInt("EXTRA_FRIEND_VIEW_TYPE", FriendListFragment.FRIEND_MAIN);
            mFriendMainFragment.setArguments(bundle);
        }
        // Every view creation starts on the main screen.
        updateScreen(FriendListFragment.FRIEND_MAIN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Sends the result to the child now in the slot; if the slot is empty, the result is
        // dropped.
        Fragment fragment = mFragmentManager.findFragmentById(R.id.layout_friend_list);
        if(fragment != null){
            fragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
    }

    boolean isViewCreated;
    FriendListFragment mFriendMainFragment;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible with its views bound, it returns to the main screen
        // and shows the activity's plus button; the cast requires a MainActivity host.
        if(isVisibleToUser && isViewCreated ){
            updateScreen(FriendListFragment.FRIEND_MAIN);
            ((MainActivity)getActivity()).setVisiblilyForButtonPlus(View.VISIBLE);
        }
    }

    @Override
    public void onMoreButtonClick(int typeTargetViewMore) {
        updateScreen(typeTargetViewMore);

    }
    /**
     * On a sub-screen this goes back to the main list instead of reloading; on the main screen it
     * asks the main list to reload.
     */
    public void reloadData(){
        if(isCanBack()){
            onBackClick();
        } else {
            if(mFriendMainFragment != null){
                if(mCurrentScreenType == FriendListFragment.FRIEND_MAIN)
                mFriendMainFragment.reloadData();
            }
        }
    }

    /**
     * The type last passed to updateScreen.
     */
    private int mCurrentScreenType;
    public void updateScreen(int typeTargetViewMore){
        mCurrentScreenType = typeTargetViewMore;
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        if(typeTargetViewMore == FriendListFragment.FRIEND_MAIN){
            // Re-adds the same kept instance. No back-stack entry: back is handled by onBackClick.
            fragmentTransaction.replace(R.id.layout_friend_list, mFriendMainFragment);
        } else {
            // Each sub-screen gets a new fragment, with its type in the arguments.
            FriendListFragment friendListFragment = new FriendListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("EXTRA_FRIEND_VIEW_TYPE", typeTargetViewMore);
            friendListFragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.layout_friend_list, friendListFragment);
        }
        // A plain commit throws if it runs after the activity has saved its state.
        fragmentTransaction.commit();
        updateTitle(typeTargetViewMore);
        // Stays null for a type outside the switch and is still passed to the tracker.
        String screenName = null;
        switch (typeTargetViewMore) {
            case FriendListFragment.FRIEND_MAIN: {
                screenName = "Main Friend";
                break;
            }
            case FriendListFragment.FRIEND_REQUEST: {
                screenName = "List Friend Request";
                break;
            }
            case FriendListFragment.FRIEND_FRIEND: {
                screenName = "List Friend";
                break;
            }
            case FriendListFragment.FRIEND_RECOMMEND: {
                screenName = "List Friend Recommended";
                break;
            }
        }
        // The activity is null when the fragment is detached; tracking is then skipped.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.trackerScreenName(screenName);
        }
    }

    private boolean mCanBack;
    /**
     * FRIEND_MAIN hides the title bar and disables back, and every other type shows it and enables
     * back. A type outside the switch gets an empty title but can still go back.
     */
    private void updateTitle(int typeTargetViewMore){
        if(typeTargetViewMore == FriendListFragment.FRIEND_MAIN){
            mCanBack = false;
            mRelativeTitle.setVisibility(View.GONE);
        } else {
            mCanBack = true;
            mRelativeTitle.setVisibility(View.VISIBLE);
        }
        String title = "";
        switch (typeTargetViewMore){
            case FriendListFragment.FRIEND_MAIN:
                break;
            case FriendListFragment.FRIEND_FRIEND:
                title = getString(R.string.group_friend);

                break;
            case FriendListFragment.FRIEND_RECOMMEND:
                title = getString(R.string.group_friend_recommend);
                break;
            case FriendListFragment.FRIEND_REQUEST:
                title = getString(R.string.group_friend_request);
                break;
        }
        mTextTitle.setText(title);
    }

    public boolean isCanBack(){
        return mCanBack;
    }
    public void onBackClick(){
        // Does nothing on the main screen, where mCanBack is false.
        if(!isCanBack())return;
        updateScreen(FriendListFragment.FRIEND_MAIN);
    }
}
