/*
 * Saves each refreshed Firebase instance-ID token to app preferences and, when a user record is
 * stored locally, registers this device for push notifications with the backend. onTokenRefresh
 * obtains and saves the token first, then hands off to registerDevice, which builds the request
 * from the stored user and the token returned by Utils.getRegToken. Any exception thrown while the
 * refresh is handled is logged and dropped.
 */
package app.com.d_doctor.firebase;

import android.provider.Settings;
import android.util.Log;

import app.com.d_doctor.interfaces.AsyncResponseCallBack;
import app.com.d_doctor.items.TaskItem;
import app.com.d_doctor.items.UserBO;
import app.com.d_doctor.tasks.WebServicesVolleyTask;
import app.com.d_doctor.utils.EnumUtils;
import app.com.d_doctor.utils.Utils;
import app.com.d_doctor.utils.sharedprefs.AppSharedPrefs;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.util.HashMap;

public class FirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = "MyFirebaseIIDService";

    /**
     * Called when the InstanceID token is updated; stores the token and
     * registers the device if a user is signed in.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        try {
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            Log.i(TAG, "onTokenRefreshRegID: token refreshed");
            AppSharedPrefs.saveRegToken(refreshedToken);
            // Registration needs the stored user's id and access token, so it is skipped when no
            // user is stored; the token is still saved for a later registration path.
            if (UserSharedPreference.readUserBO() != null) {
                registerDevice();
            }
        } catch (Exception e) {
            // This also catches exceptions thrown by registerDevice, for example a stored user
            // whose token object is null.
            Log.i(TAG, "onTokenRefresh: " + e.getMessage());
        }

    }

    private void registerDevice() {
        // The device's ANDROID_ID is sent as the UDID field, so the backend can tie the push token
        // to this device.
        String deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        UserBO userBO = UserSharedPreference.readUserBO();

        HashMap<String, Object> params = new HashMap<>();

        HashMap headers = new HashMap<>();
        // The stored user's access token goes in a bearer Authorization header.
        headers.put("Authorization", "bearer " + userBO.getToken().getAccess_token());

        // The platform, store and production flags are fixed values, so every registration from
        // this build reports the same values.
        params.put("DeviceName", "Android");
        params.put("UDID", deviceId);
        params.put("IsAndroidPlatform", true);
        params.put("IsPlayStore", true);
        params.put("User_Id", userBO.getId());
        params.put("IsProduction", true);
        params.put("AuthToken", Utils.getRegToken());

        new WebServicesVolleyTask(getApplicationContext(), false, "", EnumUtils.ServiceName.RegisterPushNotification, EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.RegisterPushNotification), EnumUtils.RequestMethod.POST, params, headers, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem taskItem) {
                // Only success is acted on, by logging; an error or null result is ignored, and no
                // retry is made.
                if (taskItem != null && !taskItem.isError())

                    try {
                        if(taskItem.getResponse()!=null){
                            Log.e("RegisterPush", "Registered Successfully");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        });
    }

}
