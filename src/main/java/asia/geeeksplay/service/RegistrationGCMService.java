/*
 * Runs as a GcmNetworkManager task that sends the current GCM token to the server for the stored
 * user. onRunTask reads the token through GcmUtil and the user through AppSettings, then posts the
 * token with a blocking Retrofit call. On success it stores the token on the user and saves the
 * user back. The returned code tells GcmNetworkManager whether to retry.
 */
package asia.geeeksplay.service;

import android.text.TextUtils;

import asia.geeeksplay.GeeekApplication;
import asia.geeeksplay.core.AppSettings;
import asia.geeeksplay.core.model.GeeekResponse;
import asia.geeeksplay.data.model.User;
import asia.geeeksplay.util.GcmUtil;
import asia.geeeksplay.util.L;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit.Response;

/**
 * RegistrationGCMService
 * Register GCM token for userId
 */
public class RegistrationGCMService extends GcmTaskService {

    private static final String TAG = "RegistrationGCMService";

    @Override
    public int onRunTask(TaskParams taskParams) {
        L.d(TAG, " RegistrationGCMService doing.....");
        // Starts as RESULT_RESCHEDULE, so a missing token, a network IOException or an
        // unsuccessful response all leave the task to be retried; only success or the no-user case
        // changes it.
        int result = GcmNetworkManager.RESULT_RESCHEDULE;
        String gcmToken = GcmUtil.getCurrentToken(getApplicationContext());
        if (!TextUtils.isEmpty(gcmToken)) {
            L.d(TAG, " GCM token: " + gcmToken);
            User user = AppSettings.getUser();
            // A null user, or an id of 0 or less, cannot be sent, so the task ends with
            // RESULT_FAILURE and is not retried.
            if (user != null && user.getId() > 0) {
                Map<String, String> params = new HashMap<>();
                params.put("gcm_registration_id", gcmToken);
                GeeekApplication application = (GeeekApplication) getApplication();
                try {
                    // execute runs the request synchronously on the task's worker thread and
                    // throws IOException on network failure.
                    Response<GeeekResponse> response = application.getSevice().sendRegistrationToServer(user.getId(), params).execute();
                    if (response.isSuccess()) {
                        // The token is stored on the user only after the server accepts it; save
                        // then passes the updated user to AppSettings.
                        user.setGcmRegistrationId(gcmToken);
                        user.save();
                        L.d(TAG, " RegistrationGCMService is OK ");
                        result = GcmNetworkManager.RESULT_SUCCESS;
                    } else {
                        L.e(TAG, " RegistrationGCMService not OK ");
                    }
                } catch (IOException e) {
                    L.e(TAG, " RegistrationGCMService error " + e.toString());
                }
            } else {
                L.d(TAG, " RegistrationGCMService not user ");
                result = GcmNetworkManager.RESULT_FAILURE;
            }
        } else {
            L.d(TAG, " GCM token is null, register again when internet connected ");
        }

        return result;
    }
}
