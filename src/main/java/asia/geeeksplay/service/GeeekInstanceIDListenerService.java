package asia.geeeksplay.service;

import asia.geeeksplay.util.GcmUtil;
import asia.geeeksplay.util.L;

import com.google.android.gms.iid.InstanceIDListenerService;

/**
 * A service that extends InstanceIDListenerService to handle
 * for generating, or updating the devices registration token.
 */
public class GeeekInstanceIDListenerService extends InstanceIDListenerService {
    private static final String TAG = "GeeekInstanceIDListenerService";

    /**
     * Called if InstanceID token is updated.
     */
    @Override
    public void onTokenRefresh() {
        // Called when the token changes. Registration is handed to GcmUtil instead of being done
        // in this callback.
        GcmUtil.registerGcm(this);
        L.d(TAG, " onTokenRefresh start registration instance id to server");
    }
}
