/*
 * Schedules and fetches push-messaging registration through Google Play services. registerGcm
 * queues a one-off background task that runs RegistrationGCMService soon after the call, while
 * getCurrentToken asks InstanceID for the token tied to the app's sender ID and returns it
 * directly.
 */
package asia.geeeksplay.util;

import android.content.Context;

import asia.geeeksplay.core.AppConst;
import asia.geeeksplay.service.RegistrationGCMService;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

public class GcmUtil {
    private static final String TAG = "GcmUtil";

    /**
     * The execution window of 0 to 10 seconds lets the scheduler start the service almost at once,
     * with no charging requirement.
     */
    public static void registerGcm(Context context) {
        long startSecs = 0;
        long endSecs = startSecs + 10;// don't let it drift for more than 10 seconds
        String tag = "registration-gcm-service";
        OneoffTask oneoff = new OneoffTask.Builder()
                .setService(RegistrationGCMService.class)
                .setTag(tag)
                .setExecutionWindow(startSecs, endSecs)
                .setRequiredNetwork(0)
                .setRequiresCharging(false)
                .build();
        // The application context is passed so the scheduler holds no reference to a short-lived
        // activity.
        GcmNetworkManager scheduler = GcmNetworkManager.getInstance(context.getApplicationContext());
        scheduler.schedule(oneoff);
        L.d(TAG, "Register OneoffTask GCM");
    }

    /**
     * The call is blocking; on IOException the error is logged and the empty string is returned,
     * so callers must check for it.
     */
    public static String getCurrentToken(Context context) {
        String token = "";
        InstanceID instanceID = InstanceID.getInstance(context);
        try {
            token = instanceID.getToken(AppConst.GOOGLE_CLOUD_MESSAGING_SENDER_ID, "GCM", null);
        } catch (IOException e) {
            L.e(TAG, "Error get Token " + e.toString());
        }
        return token;
    }
}
