/*
 * Abstract base for point club screens. onAttach fetches the shared service and prepares a
 * progress dialog with a loading message, and subclasses decide when to show it. Subclasses call
 * getCurrentPoint with their own callback to request the user's points and invite code.
 */
package asia.geeeksplay.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;

import asia.geeeksplay.GeeekApplication;
import asia.geeeksplay.R;
import asia.geeeksplay.core.AppSettings;
import asia.geeeksplay.core.GeeekSevice;
import asia.geeeksplay.core.model.GeeekCallBack;
import asia.geeeksplay.core.model.GeeekResponse;
import asia.geeeksplay.data.model.CurrentPoint;
import asia.geeeksplay.ui.fragment.base.BaseFragment;
import asia.geeeksplay.ui.widget.TextViewFont;

import butterknife.Bind;

public abstract class PointClubFragment extends BaseFragment {

    @Bind(R.id.text_currently_point)
    TextViewFont mTextCurrentlyPoint;

    protected GeeekSevice mGeeekService;
    protected ProgressDialog mDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        GeeekApplication geeekApplication = (GeeekApplication) getActivity().getApplication();
        mGeeekService = geeekApplication.getSevice();
        // The dialog is only created and labelled here. Showing and dismissing it are left to
        // subclasses.
        mDialog = new ProgressDialog(context);
        mDialog.setMessage(getString(R.string.loading));
    }

    void getCurrentPoint(GeeekCallBack<GeeekResponse<CurrentPoint>> currentPointCallback) {
        // Requires onAttach to have run and AppSettings.getUser() to return a user, since its id
        // is read without a null check.
        mGeeekService.getCurrentPointAndInviteCode(AppSettings.getUser().getId()).enqueue(currentPointCallback);
    }
}
