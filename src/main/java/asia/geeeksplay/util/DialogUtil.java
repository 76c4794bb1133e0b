/*
 * Builds and shows the app's dialogs: server error alerts that route the user by status code,
 * plain message and confirm dialogs, a share picker, the invite-phone and SMS verification steps,
 * point redemption screens, offer details and queued notices. Error alerts go through geeekError,
 * which picks the message and records the status code in the static cacheDialog map so the same
 * code is not stacked twice, then hands off to showDialogNotify. The invite flow is chained: a
 * successful phone submission opens the SMS dialog, and a verified code updates the cached user in
 * AppSettings. Notices are shown one at a time, because showNotifyNotice and the MainActivity
 * overload of showDialogNotify call each other from the button callbacks. Callers learn about
 * button presses through the OnEventOk and OnEventCancel interfaces declared at the end.
 */
package asia.geeeksplay.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import asia.geeeksplay.GeeekApplication;
import asia.geeeksplay.R;
import asia.geeeksplay.core.AppConst;
import asia.geeeksplay.core.AppSettings;
import asia.geeeksplay.core.GeeekSevice;
import asia.geeeksplay.core.model.GeeekCallBack;
import asia.geeeksplay.core.model.GeeekError;
import asia.geeeksplay.core.model.GeeekResponse;
import asia.geeeksplay.data.model.AppDriver;
import asia.geeeksplay.data.model.Notice;
import asia.geeeksplay.data.model.RedeemProduct;
import asia.geeeksplay.data.model.ShareToList;
import asia.geeeksplay.ui.activity.CampaignInfoActivity;
import asia.geeeksplay.ui.activity.MainActivity;
import asia.geeeksplay.ui.activity.UserProfileActivity;
import asia.geeeksplay.ui.activity.base.BaseActivity;
import asia.geeeksplay.ui.adapter.SharePopupListAdapter;
import asia.geeeksplay.ui.widget.ButtonFont;
import asia.geeeksplay.ui.widget.EditTextFont;
import asia.geeeksplay.ui.widget.RoundedTransformation;
import asia.geeeksplay.ui.widget.TextViewFont;

import com.facebook.share.widget.LikeView;
import com.facebook.share.widget.ShareDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Call;

public class DialogUtil {
    /**
     * Status codes that have an error dialog open right now. Only the keys matter, since every
     * value put is true. The map is static, so it is shared by all activities: a code that is open
     * in one screen blocks the same code from showing in another until that dialog is closed.
     */
    private static HashMap<Integer, Boolean> cacheDialog = new HashMap<>();

    /**
     * Shorthand for geeekError with no OK callback and the default dismiss behaviour.
     */
    public static void geeekError(final Activity context, final GeeekError geeekError) {
        geeekError(context, geeekError, null);
    }

    /**
     * Adds an OK callback but keeps the default dismiss listener, which sends a
     * UserProfileActivity back.
     */
    public static void geeekError(final Activity activity, final GeeekError geeekError, final OnEventOk eventOk) {
        geeekError(activity, geeekError, eventOk, null);
    }

    /**
     * Main error entry point, with all other overloads funnelling here. Nothing is shown for a
     * missing or finishing activity, and nothing is shown while a dialog for the same status code
     * is still open.
     */
    public static void geeekError(final Activity activity, final GeeekError geeekError, final OnEventOk eventOk, final DialogInterface.OnDismissListener dismissListener) {
        // An AlertDialog attached to a finishing activity's window can throw when shown, so the
        // whole method is skipped in that case.
        if (activity != null && !activity.isFinishing()) {

            // Guards against duplicates: if two requests fail with the same code at once, only the
            // first one produces a dialog.
            boolean ok = cacheDialog.containsKey(geeekError.getStatus_code());
            if (!ok) {
                String sMsg = geeekError.getMessage();
                String btnOk = activity.getString(R.string.ok);
                // Only codes at or below STATUS_ERROR get the generic dialog_ops text when the
                // server message is empty. Codes above it show the server message as it is.
                if (geeekError.getStatus_code() <= GeeekSevice.STATUS_ERROR) {
                    if (TextUtils.isEmpty(geeekError.getMessage())) {
                        sMsg = activity.getString(R.string.dialog_ops);
                    } else {
                        sMsg = geeekError.getMessage();
                    }
                }
                // The code is recorded before the dialog is built. Both the OK handler and the
                // dismiss wrapper below remove it again, so a code is blocked only while its
                // dialog is up.
                cacheDialog.put(geeekError.getStatus_code(), true);

                // When the caller gives no dismiss listener, the default one calls onBackPressed
                // on a UserProfileActivity and does nothing on any other activity.
                DialogInterface.OnDismissListener dialogDismissListener = dismissListener;
                if (dialogDismissListener == null) {
                    dialogDismissListener = new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            if (activity instanceof UserProfileActivity) {
                                activity.onBackPressed();
                            }
                        }
                    };
                }
                // Copied to a final local so the anonymous dismiss listener below can capture
                // whichever listener was chosen.
                final DialogInterface.OnDismissListener onDismiss = dialogDismissListener;
                // Calls the overload that takes a dismiss listener, so the wrapper below is
                // attached to the AlertDialog. The dialog can be cancelled with back.
                showDialogNotify(activity, true, geeekError.getTitle(), sMsg, btnOk, new OnEventOk() {
                    @Override
                    public void onOK() {
                        // Cleared here and again on dismiss, so a dialog closed by back or an
                        // outside touch frees its code as well.
                        if (cacheDialog.containsKey(geeekError.getStatus_code())) {
                            cacheDialog.remove(geeekError.getStatus_code());
                        }
                        // Some status codes take over the OK button, and the caller's eventOk runs
                        // only for codes not listed in this chain. A mandatory update opens this
                        // app's store page and broadcasts the logout action.
                        if (geeekError.getStatus_code() == GeeekSevice.STATUS_SYSTEM_MANDATORY_UPDATE) {
                            AppUtil.openGooglePlay(activity, activity.getPackageName());
                            activity.sendBroadcast(new Intent("asia.geeeksplay.ACTION_LOGOUT"));
                        } else if (geeekError.getStatus_code() == GeeekSevice.STATUS_INVALID_SNS_ACCESS || geeekError.getStatus_code() == GeeekSevice.STATUS_BAD_REQUEST || geeekError.getStatus_code() == GeeekSevice.STATUS_BANNED_USER || geeekError.getStatus_code() == GeeekSevice.STATUS_DEVICE_SIGN_UP_ONCE || geeekError.getStatus_code() == GeeekSevice.STATUS_UNSUPPORTED_REGION) {
                            // The session is treated as unusable for these five codes: invalid SNS
                            // access, bad request, banned user, device already signed up, and
                            // unsupported region.
                            GeeekApplication.logOut(activity);
                        } else if (geeekError.getStatus_code() == GeeekSevice.STATUS_SYSTEM_UNDER_MAINTENANCE) {
                            activity.sendBroadcast(new Intent("asia.geeeksplay.ACTION_LOGOUT"));

                            final Intent startMain = new Intent(Intent.ACTION_MAIN);
                            startMain.addCategory(Intent.CATEGORY_HOME);
                            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(startMain);
                        } else if (geeekError.getStatus_code() == GeeekSevice.STATUS_NOT_FOUND) {
                            // A not-found error starts MainActivity on top of the current stack,
                            // with no flags set.
                            Intent startMain = new Intent(activity, MainActivity.class);
                            activity.startActivity(startMain);
                        } else if (eventOk != null) {
                            // Reached only when the code matched none of the special cases above.
                            eventOk.onOK();
                        }
                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Clears the code again for closes that bypass OK, such as back, then
                        // forwards to the chosen listener, either the caller's or the default one.
                        cacheDialog.remove(geeekError.getStatus_code());
                        onDismiss.onDismiss(dialogInterface);
                    }
                });
            }
        }
    }

    /**
     * Single-button or two-button AlertDialog with no dismiss listener. The two null arguments
     * select the overload with no negative button.
     */
    public static void showDialogNotify(Activity context, boolean cancel, String title, String msg, String strOk, final DialogUtil.OnEventOk eventOk) {
        showDialogNotify(context, cancel, title, msg, strOk, eventOk, null, null);
    }

    /**
     * Same as above but with a dismiss listener. It passes null for the cancel label and handler,
     * so no negative button is added.
     */
    public static void showDialogNotify(Activity context, boolean cancel, String title, String msg, String strOk, final DialogUtil.OnEventOk eventOk, DialogInterface.OnDismissListener dismissListener) {
        showDialogNotify(context, cancel, title, msg, strOk, eventOk, null, null, dismissListener);
    }

    /**
     * Core builder for dialogs that need no dismiss hook. The optional listener overload below
     * repeats this logic and adds one.
     */
    public static void showDialogNotify(Activity context, boolean isCancel, String title, String msg, String strOk, final DialogUtil.OnEventOk eventOk, String strCancel, final DialogUtil.OnEventCancel eventCancel) {
        if (context != null && !context.isFinishing()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            // isCancel only controls whether back and similar cancel gestures close the dialog.
            // The buttons always close it, as AlertDialog buttons do.
            dialog.setCancelable(isCancel);
            dialog.setTitle(title);
            dialog.setMessage(msg);

            // A button is added only for a non-empty label. A null or empty strOk gives no
            // positive button, so the matching callback can never fire.
            if (!TextUtils.isEmpty(strOk)) {
                dialog.setPositiveButton(strOk, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (eventOk != null) {
                            eventOk.onOK();
                        }
                    }
                });
            }

            // The negative button follows the same rule. With a label but a null eventCancel, the
            // button simply closes the dialog.
            if (!TextUtils.isEmpty(strCancel)) {
                dialog.setNegativeButton(strCancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (eventCancel != null) {
                            eventCancel.onCancel();
                        }
                    }
                });
            }

            dialog.show();
        }
    }

    /**
     * Same construction as the overload above, plus an optional dismiss listener. geeekError
     * relies on this listener to clear cacheDialog on every kind of close.
     */
    public static void showDialogNotify(Activity context, boolean isCancel, String title, String msg, String strOk, final DialogUtil.OnEventOk eventOk, String strCancel, final DialogUtil.OnEventCancel eventCancel, DialogInterface.OnDismissListener dismissListener) {
        if (context != null && !context.isFinishing()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setCancelable(isCancel);
            dialog.setTitle(title);
            dialog.setMessage(msg);

            if (!TextUtils.isEmpty(strOk)) {
                dialog.setPositiveButton(strOk, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (eventOk != null) {
                            eventOk.onOK();
                        }
                    }
                });
            }

            if (!TextUtils.isEmpty(strCancel)) {
                dialog.setNegativeButton(strCancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (eventCancel != null) {
                            eventCancel.onCancel();
                        }
                    }
                });
            }

            // The dismiss listener runs after a button callback as well as after a cancel, so it
            // sees every way the dialog closes.
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }

            dialog.show();
        }
    }

    /**
     * Shows a gift code in a custom layout with a copy button. The dialog is not cancelable, so it
     * closes through the positive button when strOk is non-empty.
     */
    public static void showDialogNotifyClipboard(final Activity context, String title, final String msg, String strOk, final DialogUtil.OnEventOk eventOk, DialogInterface.OnDismissListener dismissListener) {
        if (context != null && !context.isFinishing()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setCancelable(false);
            dialog.setTitle(title);

            // Inflated with a null parent, as AlertDialog.setView expects, and the text view
            // inside is filled with msg.
            View custom_view = context.getLayoutInflater().inflate(R.layout.dialog_giftcode_clipboard, null);
            dialog.setView(custom_view);

            TextViewFont txtMsg = (TextViewFont) custom_view.findViewById(R.id.text_gift_code);
            txtMsg.setText(msg);


            ButtonFont btnClipBoard = (ButtonFont) custom_view.findViewById(R.id.button_clipboard);
            btnClipBoard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty code is not copied; the error string resource is passed to T.show
                    // instead. The copy button leaves the dialog open.
                    if (!TextUtils.isEmpty(msg)) {
                        // On newer platforms the content ClipboardManager with a plain-text
                        // ClipData is used. Otherwise the older text ClipboardManager with setText
                        // is used.
                        if (AppUtil.isHoneyComb()) {
                            android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clipData = ClipData.newPlainText("text", msg);
                            clipboardManager.setPrimaryClip(clipData);
                        } else {
                            android.text.ClipboardManager clipBoard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            clipBoard.setText(msg);
                        }
                        T.show(R.string.app_your_gift_code_copied);
                    } else {
                        T.show(R.string.app_your_gift_code_error);
                    }
                }
            });

            if (!TextUtils.isEmpty(strOk)) {
                dialog.setPositiveButton(strOk, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (eventOk != null) {
                            eventOk.onOK();
                        }
                    }
                });
            }

            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }

            dialog.show();
        }
    }

    /**
     * Shows a list of share targets, or on an emulator shows only the not-supported notice. The
     * message sent to a target depends on shareType: an INVITE builds a text from the current
     * user, and a LINK uses linkMessage.
     */
    public static void showShareDialog(final Activity activity, final ShareType shareType, String title, final String linkMessage) {
        if (AppUtil.isEmulator(activity)) {
            showNotSupportEmulator(activity);
        } else {
            LayoutInflater mLayoutInflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = mLayoutInflater.inflate(R.layout.popup_share, null);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(view);
            builder.setTitle(title);

            builder.create();

            // Backing list for the adapter. It is declared before the cancel handlers so they can
            // clear it when the picker is closed without a choice.
            final ArrayList<ShareToList> mItems = new ArrayList<>();
            // Both the Cancel button and a back-cancel dismiss the dialog and empty the list.
            builder.setNegativeButton(R.string.news_button_share_cancel,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int arg1) {
                            dialog.dismiss();
                            mItems.clear();
                        }
                    });

            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                    mItems.clear();
                }
            });

            // Icons and titles come from two parallel resource arrays, and index i pairs icon i
            // with title i. The titles array sets the length.
            TypedArray mTypedArray = activity.getResources().obtainTypedArray(
                    R.array.share_icons);
            final String[] mTitles = activity.getResources().getStringArray(
                    R.array.share_items);

            for (int i = 0; i < mTitles.length; ++i) {
                // getResourceId returns 0 when the icons array has no entry at i, so a shorter
                // icon array gives the trailing items an icon id of 0.
                mItems.add(new ShareToList(mTypedArray.getResourceId(i, 0),
                        mTitles[i]));
            }
            // A TypedArray must be recycled once it has been read, and the ids are already copied
            // into ShareToList by this point.
            mTypedArray.recycle();

            // One Facebook ShareDialog is created per picker and passed to openAppsInviteAction
            // for the Facebook entry.
            final ShareDialog mShareDialog = new ShareDialog(activity);
            final ListView listView = (ListView) view
                    .findViewById(R.id.listview_share_via);
            SharePopupListAdapter adapter = new SharePopupListAdapter(activity,
                    R.layout.item_popup_share_list, mItems);
            listView.setAdapter(adapter);
            // This is the dialog that is shown, and the item click handler closes it.
            final Dialog dialog = builder.create();

            // The clicked position is passed straight to openAppsInviteAction, so the order of
            // R.array.share_items must match the cases of that switch.
            adapter.setOnItemClickListener(new SharePopupListAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(View view, int position) {
                    String messageForShare = "";
                    // The invite template takes the user's invite code first and the invited bonus
                    // second, for example code "AB12" and bonus 50 filled into the two format
                    // slots in that order.
                    if (shareType == ShareType.INVITE) {
                        messageForShare = String.format(activity.getString(R.string.invite_dialog_share_body), AppSettings.getUser().getInviteCode(), AppSettings.getUser().getInvitedBonus());
                    } else if (shareType == ShareType.LINK) {
                        messageForShare = linkMessage;
                    }
                    // The chosen action is launched first, and then the picker is dismissed.
                    openAppsInviteAction(activity, mShareDialog, position, messageForShare);
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    /**
     * Maps a list position to a share target. It is public so other screens can start the same
     * targets without the picker.
     */
    public static void openAppsInviteAction(Activity activity, ShareDialog mShareDialog, int position, String message) {
        // 0 is Facebook with a fixed link, 1 is a text message, 2 is the email app, 3 is the LINE
        // package, 4 is Twitter and 5 is the system share sheet. Any other position does nothing.
        switch (position) {
            // The message is passed as the share text, and the link argument is a constant.
            case 0:
                FacebookUtil.openShareViaFacebook(activity, mShareDialog, message, "https://goo.gl/ZJ17Rg");
                break;
            case 1:
                AppUtil.openSendMessageAction(activity, message);
                break;
            case 2:
                AppUtil.openShareAppsAction(activity, AppConst.PACKAGE_EMAIL_NAME,
                        activity.getApplicationContext().getResources().getString(R.string.invite_email_app_name), "", message);
                break;
            case 3:
                AppUtil.openShareAppsAction(activity, AppConst.PACKAGE_LINE_NAME,
                        activity.getApplicationContext().getResources().getString(R.string.invite_line_app_name), "", message);
                break;
            case 4:
                AppUtil.openShareViaTwitter(activity, message);
                break;
            case 5:
                AppUtil.openShareAction(activity, message);
                break;
            // An out-of-range position, such as one from a longer share_items array, is ignored.
            default:
                break;
        }
    }

    /**
     * Builds, but does not show, a dialog with a Facebook Like button for the page fanpageId. The
     * caller must call show on the returned Dialog.
     */
    public static Dialog dialogLikeFaceBook(final Activity activity, String fanpageId, String title, String message, final OnEventCancel eventCancel) {
        LayoutInflater mLayoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.activity_like_facebook_layout, null);

        LikeView likeView = (LikeView) view.findViewById(R.id.likeView);
        likeView.setLikeViewStyle(LikeView.Style.BUTTON);
        likeView.setObjectIdAndType(fanpageId, LikeView.ObjectType.PAGE);

        final ButtonFont mButtonSkip = (ButtonFont) view.findViewById(R.id.btn_skip);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Not cancelable, so back does not close it. It closes through the skip button or through
        // the caller holding the returned Dialog.
        builder.setCancelable(false);
        builder.setView(view);
        builder.setTitle(title);
        builder.setMessage(message);

        final Dialog dialog = builder.create();

        // eventCancel runs before the dismiss.
        mButtonSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The skip button acts only when an eventCancel was given.
                if (eventCancel != null && dialog != null) {
                    eventCancel.onCancel();
                    dialog.dismiss();
                }
            }
        });

        // Returned unshown so the caller decides when to display it and keeps the reference.
        return dialog;
    }

    /**
     * First step of the invite flow: the user enters an invite code and a phone number. The
     * activity must be a BaseActivity, because the click handler casts it to reach the service.
     */
    public static void showDialogInputInvitePhone(final Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.DialogThemeInviteCode);
        // A touch outside the dialog closes it without any request being made.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_input_invite_phone_layout);

        ButtonFont buttonOk = (ButtonFont) dialog.findViewById(R.id.btn_ok);
        ButtonFont buttonCancel = (ButtonFont) dialog.findViewById(R.id.btn_cancel);

        final EditTextFont editInvite = (EditTextFont) dialog.findViewById(R.id.invite);
        final EditTextFont editPhone = (EditTextFont) dialog.findViewById(R.id.phone);
        final LinearLayout linearProvider = (LinearLayout) dialog.findViewById(R.id.provider);

        TextViewFont textInvitedPoint = (TextViewFont) dialog.findViewById(R.id.invited_point);
        // Shows the bonus the user will receive, read from the cached user in AppSettings.
        textInvitedPoint.setText(String.valueOf(AppSettings.getUser().getInvitedBonus()));
        // GONE removes the provider row from the layout entirely, so it takes no space.
        linearProvider.setVisibility(View.GONE);


        // A progress dialog is created once and reused for every OK press in this dialog.
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.loading));

        // setup buttonOk
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The field values are sent as typed, with no client-side check for empty input.
                Map<String, String> param = new HashMap<>();
                param.put("invite_code", editInvite.getText().toString());
                param.put("phone_number", editPhone.getText().toString());

                // The request body nests the two fields under "invite_code_use", giving
                // {invite_code_use: {invite_code, phone_number}}.
                Map<String, Map<String, String>> params = new HashMap<>();
                params.put("invite_code_use", param);

                // This cast throws ClassCastException if the dialog was opened from an activity
                // that is not a BaseActivity.
                GeeekSevice geeekSevice = ((BaseActivity) activity).getGeeekApplication().getSevice();
                // Asynchronous: enqueue returns at once, and the progress dialog is shown right
                // after it while the request runs.
                geeekSevice.sendInvitePhoneToVerify(params).enqueue(new GeeekCallBack<GeeekResponse>() {
                    @Override
                    public void onSuccess(GeeekResponse response) {
                        // On success both dialogs close and the SMS code step opens.
                        dialog.dismiss();
                        progressDialog.dismiss();
                        showDialogInputVerifySMS(activity);
                    }

                    @Override
                    public void onFailure(GeeekError geeekError) {
                        // On failure only the progress dialog closes, so the input dialog stays
                        // open and the user can correct the fields and retry.
                        progressDialog.dismiss();
                        T.show(geeekError.getMessage());
                    }
                });
                // Each OK press starts another request, because the button is not disabled here.
                progressDialog.show();
            }
        });

        // setup buttonCancel
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Second step of the invite flow: submits the SMS code. The activity must be a BaseActivity,
     * for the same reason as in the first step.
     */
    public static void showDialogInputVerifySMS(final Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.DialogThemeInviteCode);
        // Back does not close this dialog, so it closes through Cancel or after a request
        // completes.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_sms_veri_layout);

        final ButtonFont btnOk = (ButtonFont) dialog.findViewById(R.id.btn_ok);
        final ButtonFont btnCancel = (ButtonFont) dialog.findViewById(R.id.btn_cancel);

        final EditTextFont smsCode = (EditTextFont) dialog.findViewById(R.id.smscode);
        final LinearLayout linearProvider = (LinearLayout) dialog.findViewById(R.id.provider);
        // INVISIBLE hides the provider row but keeps its space, unlike the GONE used in the phone
        // step.
        linearProvider.setVisibility(View.INVISIBLE);


        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.loading));

        // setup buttonOk
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // An empty code is rejected locally and no request is sent.
                if (TextUtils.isEmpty(smsCode.getText().toString())) {
                    T.show(R.string.point_club_dialog_sms_invite_code_empty);
                } else {
                    GeeekSevice geeekSevice = ((BaseActivity) activity).getGeeekApplication().getSevice();
                    // The code is sent as entered.
                    geeekSevice.sendVerifySMSCode(smsCode.getText().toString()).enqueue(new GeeekCallBack<GeeekResponse>() {
                        @Override
                        public void onSuccess(GeeekResponse response) {
                            dialog.dismiss();
                            progressDialog.dismiss();

                            String msg = response.getMessage();
                            if (!TextUtils.isEmpty(msg)) {
                                T.show(msg);
                            }

                            // The cached user is updated locally, with no refresh from the server.
                            // For example, 100 current points plus an invited bonus of 50 gives
                            // 150.
                            AppSettings.getUser().setSmsVerified(true);
                            // This relies on the invited bonus read at this moment being the
                            // amount the server granted.
                            AppSettings.getUser().setCurrentPoint(AppSettings.getUser().getCurrentPoint() + AppSettings.getUser().getInvitedBonus());
                        }

                        @Override
                        public void onFailure(GeeekError geeekError) {
                            // Any failure closes the dialog, so to retry the user has to start
                            // again from the phone step.
                            T.show(geeekError.getMessage());
                            btnOk.setEnabled(true);
                            dialog.dismiss();
                            progressDialog.dismiss();
                        }
                    });
                    // The progress dialog appears and OK is disabled until a callback runs, which
                    // prevents a double submission.
                    progressDialog.show();
                    btnOk.setEnabled(false);
                }
            }
        });

        // setup buttonCancel
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Shows a cancelable notice with an empty title and a single OK button that has no callback.
     */
    public static void showNotSupportEmulator(final Activity activity) {
        showDialogNotify(activity, true, "", activity.getString(R.string.point_club_not_supported_emulator), activity.getString(R.string.ok), null);
    }

    /**
     * Confirmation before redeeming a product. It takes a plain Context and does not check whether
     * an activity is finishing.
     */
    public static void showDialogRedeem(final Context activity, final RedeemProduct redeemProduct, final OnEventOk eventOk) {
        final Dialog dialog = new Dialog(activity, R.style.DialogThemeInviteCode);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_point_redeem_layout);

        ImageView icon = (ImageView) dialog.findViewById(R.id.icon);
        TextView title = (TextView) dialog.findViewById(R.id.offer_title);
        TextView earnPoint = (TextView) dialog.findViewById(R.id.point);
        TextView detail = (TextView) dialog.findViewById(R.id.detail);
        ButtonFont btnOk = (ButtonFont) dialog.findViewById(R.id.btn_ok);
        ButtonFont btnCancel = (ButtonFont) dialog.findViewById(R.id.btn_cancel);

        // The image is loaded only when a URL is present; otherwise the icon keeps its layout
        // default. The loading animation is shown while the image loads, and ic_no_icon is shown
        // if it fails.
        if (!TextUtils.isEmpty(redeemProduct.getImg())) {
            Picasso.with(activity)
                    .load(redeemProduct.getImg())
                    .placeholder(R.anim.loading)
                    .error(R.drawable.ic_no_icon)
                    .into(icon);
        }
        title.setText(redeemProduct.getName());
        detail.setText(redeemProduct.getDescription());
        earnPoint.setText(String.valueOf(redeemProduct.getPoint()));

        // setup buttonOk
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The dialog is dismissed before eventOk runs, so a dialog opened by the callback
                // is not hidden behind this one.
                dialog.dismiss();
                if (eventOk != null) {
                    eventOk.onOK();
                }
            }
        });

        // setup buttonCancel
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Offered when the user lacks points. It has two actions, and the close image and back both
     * just dismiss.
     */
    public static void showDialogPointNotEnough(final Context activity, final OnEventOk eventDownload, final OnEventOk eventInivite) {
        final Dialog dialog = new Dialog(activity, R.style.DialogThemeInviteCode);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_point_not_enough_layout);

        // The close image dismisses the dialog and fires no callback.
        ImageView close = (ImageView) dialog.findViewById(R.id.close);
        ButtonFont btnOk = (ButtonFont) dialog.findViewById(R.id.btn_ok);
        ButtonFont btnCancel = (ButtonFont) dialog.findViewById(R.id.btn_cancel);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // setup buttonOk
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // btn_ok triggers eventDownload. The dialog is dismissed first, and a null
                // callback just closes it.
                dialog.dismiss();
                if (eventDownload != null) {
                    eventDownload.onOK();
                }
            }
        });

        // setup buttonCancel
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // btn_cancel triggers eventInivite rather than a plain cancel.
                dialog.dismiss();
                if (eventInivite != null) {
                    eventInivite.onOK();
                }
            }
        });

        dialog.show();
    }

    /**
     * Shows the result of a redemption, with the product, code, PIN and expiry text, and buttons
     * to copy the code or the PIN.
     */
    public static void showDialogRedeemCompleted(final Activity activity, final RedeemProduct redeemProduct, final String code, final String pin, final String exp) {
        final Dialog dialog = new Dialog(activity, R.style.DialogThemeInviteCode);
        // setCancelable(false) is called first, and then setCanceledOnTouchOutside(true) lets a
        // touch outside close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_point_redeem_completed_layout);

        ImageView icon = (ImageView) dialog.findViewById(R.id.icon);
        TextView title = (TextView) dialog.findViewById(R.id.offer_title);
        TextView earnPoint = (TextView) dialog.findViewById(R.id.point);
        TextView detail = (TextView) dialog.findViewById(R.id.detail);
        ButtonFont btnCode = (ButtonFont) dialog.findViewById(R.id.btn_code);
        ButtonFont btnPin = (ButtonFont) dialog.findViewById(R.id.btn_pin);
        ButtonFont btnCancel = (ButtonFont) dialog.findViewById(R.id.btn_cancel);

        EditTextFont editCode = (EditTextFont) dialog.findViewById(R.id.code);
        EditTextFont editPin = (EditTextFont) dialog.findViewById(R.id.pin);

        TextView textExp = (TextView) dialog.findViewById(R.id.exp);

        if (!TextUtils.isEmpty(redeemProduct.getImg())) {
            Picasso.with(activity)
                    .load(redeemProduct.getImg())
                    .placeholder(R.anim.loading)
                    .error(R.drawable.ic_no_icon)
                    .into(icon);
        }

        title.setText(redeemProduct.getName());
        detail.setText(redeemProduct.getDescription());
        earnPoint.setText(String.valueOf(redeemProduct.getPoint()));

        editCode.setText(code);
        editPin.setText(pin);
        textExp.setText(exp);

        // Each copy button puts its own value on the clipboard as plain text. This dialog stays
        // open under the confirmation.
        btnCode.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onClick(View arg0) {
                ClipboardManager myClipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("text", code);
                myClipboard.setPrimaryClip(myClip);

                // The confirmation uses the gift-code-copied text for both the code and the PIN.
                showDialogNotify(activity, true, "", activity.getString(R.string.app_your_gift_code_copied), activity.getString(R.string.ok), null);
            }
        });

        btnPin.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onClick(View view) {
                ClipboardManager myClipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("text", pin);
                myClipboard.setPrimaryClip(myClip);

                showDialogNotify(activity, true, "", activity.getString(R.string.app_your_gift_code_copied), activity.getString(R.string.ok), null);
            }
        });

        // setup buttonCancel
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Same copy buttons as the completed dialog but without the product details. The cancelable
     * setup is the same as in showDialogRedeemCompleted.
     */
    public static void showDialogRedeemHistory(final Activity activity, final String code, final String pin) {
        final Dialog dialog = new Dialog(activity, R.style.DialogThemeInviteCode);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_history_redeem);

        ButtonFont btnCode = (ButtonFont) dialog.findViewById(R.id.btn_code);
        ButtonFont btnPin = (ButtonFont) dialog.findViewById(R.id.btn_pin);
        ButtonFont btnCancel = (ButtonFont) dialog.findViewById(R.id.btn_cancel);

        EditTextFont editCode = (EditTextFont) dialog.findViewById(R.id.code);
        EditTextFont editPin = (EditTextFont) dialog.findViewById(R.id.pin);

        editCode.setText(code);
        editPin.setText(pin);

        btnCode.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onClick(View arg0) {
                // Unlike in showDialogRedeemCompleted, this dialog closes before the copy, so only
                // the confirmation remains.
                dialog.dismiss();
                ClipboardManager myClipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("text", code);
                myClipboard.setPrimaryClip(myClip);

                // The confirmation is a separate, cancelable AlertDialog with OK only.
                showDialogNotify(activity, true, "", activity.getString(R.string.app_your_gift_code_copied), activity.getString(R.string.ok), null);
            }
        });

        btnPin.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ClipboardManager myClipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("text", pin);
                myClipboard.setPrimaryClip(myClip);

                showDialogNotify(activity, true, "", activity.getString(R.string.app_your_gift_code_copied), activity.getString(R.string.ok), null);
            }
        });

        // setup buttonCancel
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Shows an app offer with a rounded icon, its points and its details. It uses the default
     * Dialog theme, unlike the themed point dialogs above.
     */
    public static void showDialogOffer(final Context activity, final AppDriver appDriver) {
        final Dialog dialog = new Dialog(activity);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_show_offer_layout);

        ImageView icon = (ImageView) dialog.findViewById(R.id.icon);
        TextView title = (TextView) dialog.findViewById(R.id.offer_title);
        TextView earnPoint = (TextView) dialog.findViewById(R.id.point);
        TextView detail = (TextView) dialog.findViewById(R.id.detail);
        ButtonFont btnOk = (ButtonFont) dialog.findViewById(R.id.btn_ok);
        ButtonFont btnCancel = (ButtonFont) dialog.findViewById(R.id.btn_cancel);

        // Corner radius in dp: 40 below 320 dpi and 20 at 320 dpi or above. For example, a 480 dpi
        // display gets 20dp, which is converted to pixels below.
        int round = 40;
        if (LayoutUtil.getDisplay().densityDpi >= 320) {
            round = 20;
        }

        // The second argument of RoundedTransformation is 0 here.
        Transformation transformation = new RoundedTransformation(LayoutUtil.convertDpToPixels(round), 0);

        // The image is resized to 256 by 256 pixels before the rounding transform, so the corner
        // radius applies to that size and not to the source image.
        if (!TextUtils.isEmpty(appDriver.getIconUrl())) {
            Picasso.with(activity)
                    .load(appDriver.getIconUrl())
                    .resize(256, 256)
                    .placeholder(R.anim.loading)
                    .transform(transformation)
                    .error(R.drawable.ic_no_icon)
                    .into(icon);
        }
        title.setText(appDriver.getName());
        detail.setText(appDriver.getDetail());
        earnPoint.setText(String.valueOf(appDriver.getPoint()));

        // setup buttonOk
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The dialog closes first, then the offer's location URL opens in a browser.
                dialog.dismiss();
                AppUtil.openBrowser(activity, appDriver.getLocationUrl());
            }
        });

        // setup buttonCancel
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Asks whether to join a forum topic, and Yes calls doCreateJoinForum on the
     * CampaignInfoActivity.
     */
    public static void showDialogJoinTopic(final int topic_id, final CampaignInfoActivity activity) {
        OnEventOk eventOk = new OnEventOk() {
            @Override
            public void onOK() {
                activity.doCreateJoinForum(topic_id);
            }
        };

        // Not cancelable, so the user must pick Yes or No. No has a null handler and only closes
        // the dialog.
        showDialogNotify(activity, false,
                activity.getResources().getString(R.string.title_join_community),
                activity.getResources().getString(R.string.msg_join_community),
                activity.getResources().getString(R.string.yes),
                eventOk,
                activity.getResources().getString(R.string.no),
                null);
    }

    /**
     * Shows the first notice from MainActivity's list whose id is not yet in the stored seen list.
     * Each notice's buttons call this again, so the notices appear one after another.
     */
    public static void showNotifyNotice(MainActivity mainActivity) {
        if (!(mainActivity instanceof MainActivity) || mainActivity == null || mainActivity.getNoticesList() == null || mainActivity.getNoticesList().size() <= 0) {
            return;
        }

        // A missing stored list is treated as empty, so every notice counts as unseen.
        List<String> tempList = AppSettings.getNotices() == null ? new ArrayList<String>() : AppSettings.getNotices();
        List<Notice> noticeList = mainActivity.getNoticesList();
        // Ids are compared as strings because AppSettings stores them as strings. For example,
        // with notices 3, 7 and 9 and seen ["7"], notice 3 is shown. After its button, seen is
        // ["7","3"] and 9 is shown, and the next pass finds nothing and stops.
        for (Notice n : noticeList) {
            if (!tempList.contains(String.valueOf(n.getId()))) {
                showDialogNotify(mainActivity, n);
                break;
            }
        }
    }

    /**
     * Records the notice as seen before showing it. This is what lets the chained call from the
     * buttons move on to the next notice instead of showing the same one again.
     */
    public static void showDialogNotify(final MainActivity mainActivity, final Notice notice) {
        List<String> mNotices;
        if (AppSettings.getNotices() == null) {
            mNotices = new ArrayList<>();
        } else {
            mNotices = AppSettings.getNotices();
        }

        // Checks the id again against storage. A notice that is already seen is skipped, so the
        // method shows nothing and does not continue the chain.
        boolean isShow = true;
        for (String s : mNotices) {
            if (s.equals(String.valueOf(notice.getId()))) {
                isShow = false;
                break;
            }
        }

        if (isShow) {
            // The id is saved locally before the server call, so a failed read report does not
            // bring the notice back on the next pass.
            mNotices.add(String.valueOf(notice.getId()));
            AppSettings.setNotices(mNotices);

            // mark the notice as read on the server
            Call<GeeekResponse> sendReadNotice = mainActivity.getGeeekApplication().getSevice().sendReadNotice(notice.getId());
            // A success needs no action. A failure is shown through geeekError, whose status-code
            // cache prevents repeated identical alerts.
            sendReadNotice.enqueue(new GeeekCallBack<GeeekResponse>() {
                @Override
                public void onSuccess(GeeekResponse response) {
                }

                @Override
                public void onFailure(GeeekError geeekError) {
                    DialogUtil.geeekError(mainActivity, geeekError);
                }
            });

            String strOk;
            // Type 0 is a plain notice with OK only. Every other type gets an install button and a
            // Cancel button.
            if (notice.getType() == 0) {
                strOk = mainActivity.getString(R.string.ok);
            } else {
                strOk = mainActivity.getString(R.string.dialog_install_now);
            }

            // A null cancel label means the showDialogNotify overload adds no negative button.
            String strCancel = notice.getType() == 0 ? null : mainActivity.getString(R.string.cancel);
            // Not cancelable, because back would close the dialog without running either callback
            // and the chain to the next notice would stop.
            showDialogNotify(mainActivity, false, notice.getTitle(), notice.getMessage(), strOk, new OnEventOk() {
                        @Override
                        public void onOK() {
                            // Only type 1 opens this app's store page. Other non-zero types show
                            // the install label but only continue the chain.
                            if (notice.getType() == 1) {
                                AppUtil.openGooglePlay(mainActivity, mainActivity.getPackageName());
                            }
                            // Both buttons lead back to showNotifyNotice, which shows the next
                            // unseen notice or returns when none are left.
                            showNotifyNotice(mainActivity);
                        }
                    }, strCancel,
                    new OnEventCancel() {
                        @Override
                        public void onCancel() {
                            showNotifyNotice(mainActivity);
                        }
                    });
        }
    }

    /**
     * Chooses where showShareDialog gets its message: INVITE formats the invite template from the
     * current user, and LINK uses the caller's linkMessage.
     */
    public enum ShareType {
        INVITE,
        LINK
    }

    /**
     * Callback run when a dialog's confirming button is pressed. Dialogs that take a null instance
     * just close.
     */
    public interface OnEventOk {
        void onOK();
    }

    /**
     * Callback for a dialog's negative or skip action. A null instance means the button only
     * closes the dialog.
     */
    public interface OnEventCancel {
        void onCancel();
    }
}
