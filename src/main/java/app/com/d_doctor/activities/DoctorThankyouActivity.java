/*
 * Confirms a finished signup with a snackbar and a looping circular progress animation, and
 * registers the device for push notifications when a UserBO arrives under the "userbo" extra. The
 * animation runs on a background thread that posts increments through a Handler on the main
 * thread; the destroyed flag and updateThread let onDestroy stop it. registerDevice sends the
 * access token, device id and push token to the RegisterPushNotification service. Both the close
 * button and back lead to LoginActivity.
 */
package app.com.d_doctor.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import app.com.d_doctor.R;
import app.com.d_doctor.interfaces.AsyncResponseCallBack;
import app.com.d_doctor.items.TaskItem;
import app.com.d_doctor.items.UserBO;
import app.com.d_doctor.tasks.WebServicesVolleyTask;
import app.com.d_doctor.utils.EnumUtils;
import app.com.d_doctor.utils.SnackBarUtil;
import app.com.d_doctor.utils.Utils;
import app.com.d_doctor.utils.customviews.CustomButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.github.rahatarmanahmed.cpv.CircularProgressViewAdapter;

import java.util.HashMap;

public class DoctorThankyouActivity extends AppCompatActivity implements  View.OnClickListener {

    Context context;
    UserBO userBO;
    @BindView(R.id.ivProfileImage)
    ImageView ivProfileImage;

    @BindView(R.id.progress_view)
    CircularProgressView circularProgressView;

    @BindView(R.id.btnClose)
    CustomButton btnClose;
    /**
     * The background thread currently stepping the progress; it is replaced on every cycle.
     */
    Thread updateThread;
    /**
     * Set in onDestroy so that a delayed start still pending does nothing.
     */
    boolean destroyed;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_thankyou);
        ButterKnife.bind(this);
        context = this;

        userBO = getIntent().getParcelableExtra("userbo");
        SnackBarUtil.showSnackbar(context, getString(R.string.signup_successfully), false);
        setListeners();
       setProgressBar();

        // Without a UserBO there is no access token or id to send, so registration is skipped.
        if (userBO!=null)
        {
            registerDevice();
        }


    }

    private void setProgressBar() {
        CircularProgressViewAdapter adapter = new CircularProgressViewAdapter() {
            @Override
            public void onProgressUpdate(float progress) {
            }
            @Override
            public void onProgressUpdateEnd(float progress) {
            }
            @Override
            public void onAnimationReset() {
            }
            @Override
            public void onModeChanged(boolean isDeterminate) {
            }
        };
        circularProgressView.addListener(adapter);
        // Determinate mode is what lets startAnimationThreadStuff drive the progress steps; the
        // first cycle starts after 1000 ms.
        circularProgressView.setIndeterminate(false);
        startAnimationThreadStuff(1000);


    }

    private void setListeners() {
        btnClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose:

                startActivity(new Intent(context,LoginActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen, then LoginActivity is opened in its place.
        super.onBackPressed();
        startActivity(new Intent(context,LoginActivity.class));
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        if (updateThread != null) {
            // Interrupting makes the stepping loop exit at its next check.
            updateThread.interrupt();
        }
        super.onDestroy();
    }

    private void startAnimationThreadStuff(long delay) {
        // Stops any thread still stepping, so two loops never add to the same view.
        if(updateThread != null && updateThread.isAlive()){
            updateThread.interrupt();
        }
        // Created on the calling thread, the main thread here, so every posted Runnable updates
        // the view there.
        final Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (!circularProgressView.isIndeterminate()) {
                    circularProgressView.setProgress(0);
                    updateThread = new Thread(new Runnable() {

                        @Override
                        public void run() {
                            // The loop reads progress on the background thread while the
                            // increments are applied on the main thread through h.
                            while (circularProgressView.getProgress() < circularProgressView.getMaxProgress()) {
                                if(Thread.interrupted()){
                                    return;
                                }
                                h.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Adds 10 per tick, with ticks posted 250 ms apart; with a
                                        // maximum of 100, one cycle takes ten ticks, about 2.5
                                        // seconds.
                                        circularProgressView.setProgress(circularProgressView.getProgress() + 10);
                                        if(circularProgressView.getProgress() == circularProgressView.getMaxProgress()) {
                                            // The next cycle starts, after another 1000 ms, only
                                            // when the sum lands exactly on the maximum.
                                            startAnimationThreadStuff(1000);
                                        }
                                    }
                                });
                                SystemClock.sleep(250);
                            }
                        }
                    });
                    updateThread.start();
                }
                circularProgressView.startAnimation();

            }
        }, delay);

    }

    private void registerDevice() {

        String regId = Utils.getRegToken();
        // ANDROID_ID identifies this device to the server as the UDID.
        String device_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();
        // The server call is authorised with the bearer access token of the signed-up account.
        headers.put("Authorization", "bearer " + userBO.getToken().getAccess_token());
        params.put("DeviceName", "Android");
        params.put("UDID", device_id);
        params.put("IsAndroidPlatform", true);
        params.put("IsPlayStore", true);
        // Sign-in type 0 sends the id as User_Id; any other value sends it as Doctor_Id.
        if (userBO.getSignInType()==0)
        params.put("User_Id", userBO.getId());
        else
        params.put("Doctor_Id", userBO.getId());
        params.put("IsProduction", true);
        // Utils.getRegToken supplies the push token the server will use to send notifications.
        params.put("AuthToken", regId);



        // POSTs the params and headers built above to the RegisterPushNotification path; the
        // result comes back through onTaskComplete.
        new WebServicesVolleyTask(context, false, "", EnumUtils.ServiceName.RegisterPushNotification
                , EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.RegisterPushNotification)
                , EnumUtils.RequestMethod.POST, params, headers, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem taskItem) {
                // Only a task with no error and a non-null response logs success; null tasks and
                // errors end here without any action.
                if (taskItem != null) {
                    if (!taskItem.isError()) {
                        try {

                            if (taskItem.getResponse() != null) {

                                Log.e("RegisterPush", "Registered Successfully");

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });



    }
}
