package in.wellario.HuHuba;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import in.wellario.util.LogUtils;

public class RegisterTokenService extends FirebaseInstanceIdService {
    private static final String TAG = LogUtils.makeLogTag(RegisterTokenService.class);

    /**
     * Called when the InstanceID token is updated, including when it is initially generated.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // Logs only whether a token exists, never the token value. Nothing here stores or sends
        // the token.
        LogUtils.LOGD(TAG, "Refreshed token received: " + (refreshedToken != null));
    }
}
