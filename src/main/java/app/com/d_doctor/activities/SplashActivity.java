/*
 * Shows the splash layout, makes sure app settings are cached, then opens the dashboard or login
 * screen. When settings are already stored it goes straight to the delayed switch. Otherwise it
 * fetches them with a GET request, stores the AppSettings object from the reply and only then
 * switches. An error reply shows an alert and a parsing failure is logged, and both still move on
 * to the next screen.
 */
package app.com.d_doctor.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import app.com.d_doctor.R;
import app.com.d_doctor.interfaces.AsyncResponseCallBack;
import app.com.d_doctor.items.AppSettingBO;
import app.com.d_doctor.items.TaskItem;
import app.com.d_doctor.tasks.WebServicesVolleyTask;
import app.com.d_doctor.utils.AlertOP;
import app.com.d_doctor.utils.EnumUtils;
import app.com.d_doctor.utils.WebServiceUtils;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;

import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        if (UserSharedPreference.readAppSettingsBO() != null) {
            switchActivity();
        } else {
            callAppSettings(SplashActivity.this);
        }
    }

    /**
     * Waits 1000 ms on a Handler bound to the calling thread, then picks the next screen from the
     * stored login flag. It finishes the splash so that Back does not return to it.
     */
    private void switchActivity() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean state = UserSharedPreference.readIsUserLoggedIn();
                if (state) {
                    startActivity(new Intent(SplashActivity.this, DashboardActivity.class));
                } else {
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                }
                finish();
            }
        },1000);
    }

    /**
     * Sends empty body and header maps. The callback saves settings only from the nested
     * AppSettings object of the response.
     */
    private void callAppSettings(final Context context) {
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> headerParams = new HashMap<>();
        AsyncResponseCallBack taskCallBack = new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem taskItem) {

                if (taskItem != null) {
                    if (taskItem.isError()) {
                        AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(taskItem));
                        switchActivity();
                    } else {
                        // parsing the response
                        try {
                            if (taskItem.getResponse() != null) {
                                JSONObject jsonResponse = new JSONObject(taskItem.getResponse());
                                // getJSONObject throws when AppSettings is absent, and the catch
                                // below turns that into a plain switch with nothing saved.
                                JSONObject jsonObject = jsonResponse.getJSONObject("AppSettings");
                                UserSharedPreference.saveAppSettingsBO(new Gson().fromJson(jsonObject.toString(), AppSettingBO.class));
                                switchActivity();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            switchActivity();
                        }
                    }
                }
            }
        };

        new WebServicesVolleyTask(context, false, "", EnumUtils.ServiceName.GetAppSettings,
                EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.GetAppSettings),
                EnumUtils.RequestMethod.GET, params, headerParams, taskCallBack);
    }

}
