/*
 * Home screen that, once its view exists, adds the main screen suited to the signed-in account and
 * registers the device for push notifications. onViewCreated reads the notification flag from the
 * arguments and the stored user. initViews then adds either the user or the doctor main fragment
 * into the activity's R.id.container and, when the flag is set, moves on to the notification
 * screen. registerDevice then posts device details with the user's bearer token. onHiddenChanged
 * records visibility so that refreshToolbar hides the toolbar only while this fragment is showing.
 */
package app.com.d_doctor.fragments;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.com.d_doctor.R;
import app.com.d_doctor.activities.Activities;
import app.com.d_doctor.activities.ToolbarFragment;
import app.com.d_doctor.fragments.doctor.DoctorMainFragment;
import app.com.d_doctor.fragments.user.UserMainFragment;
import app.com.d_doctor.interfaces.AsyncResponseCallBack;
import app.com.d_doctor.items.TaskItem;
import app.com.d_doctor.items.UserBO;
import app.com.d_doctor.tasks.WebServicesVolleyTask;
import app.com.d_doctor.utils.EnumUtils;
import app.com.d_doctor.utils.Utils;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;
import app.com.d_doctor.utils.toolbar.ToolbarOp;

import butterknife.ButterKnife;

import java.util.HashMap;

public class HomeFragment extends ToolbarFragment {

    private Context context;
    /**
     * Runtime simple class name, used as the log tag.
     */
    private String TAG = this.getClass().getSimpleName();
    /**
     * Filled from ARG_PARAM in onViewCreated; stays false when the fragment has no arguments.
     */
    boolean isNotification;
    /**
     * Argument key for the notification flag; newInstance writes it and onViewCreated reads it
     * back with the same key.
     */
    public final static String ARG_PARAM = "isnotofication";
    /**
     * Child screen added by initViews; its null check means the screen is added at most once per
     * fragment instance.
     */
    Fragment mainFragment;
    /**
     * Stored user read in onViewCreated. Sign-in type 0 selects the user path, and any other value
     * selects the doctor path.
     */
    UserBO userBO;
    /**
     * Mirrors the last onHiddenChanged value. It starts false, so refreshToolbar acts until the
     * fragment is first hidden.
     */
    private boolean isHidden = false;

    /**
     * Puts the flag into the arguments bundle rather than a field, so it is still there when the
     * fragment is recreated.
     */
    public static HomeFragment newInstance(boolean isnotofication) {
        Bundle bundle = new Bundle();
        HomeFragment fragment = new HomeFragment();
        bundle.putBoolean(HomeFragment.ARG_PARAM, isnotofication);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Context taken from the inflater and used later by initViews and by the registration
        // request.
        context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens before initViews so that any bound fields are set by the time the views
        // are used.
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            isNotification = getArguments().getBoolean(ARG_PARAM);
        }
        userBO = UserSharedPreference.readUserBO();
        initViews(view);
        // Runs on every onViewCreated, after initViews, and needs both userBO and context to be
        // set by then.
        registerDevice();
        Log.i(TAG, "onViewCreated: ");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored before refreshToolbar so that the refresh sees the new visibility.
        this.isHidden = hidden;
        Log.i(TAG, "onHiddenChanged: " + isHidden);
        refreshToolbar();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
    }

    @Override
    public void refreshToolbar() {
        // While the fragment is hidden the call does nothing and leaves the toolbar as it is.
        if (!isHidden) {
            Log.i("", "refreshToolbar: ");
            ToolbarOp.hideToolbar(getView(), getActivity());
        }
    }

    private void initViews(final View view) {
        //Based on login User Doctor ,User Account
        if (null == mainFragment && userBO != null) {

            // Sign-in type 0 adds UserMainFragment, and any other value, for example 1, adds
            // DoctorMainFragment. In both branches a set notification flag opens
            // NotificationFragment right after the add is committed.
            if (userBO.getSignInType() == 0) {
                mainFragment = UserMainFragment.newInstance();
                // Uses the activity's fragment manager, not the child manager, so the screen goes
                // into the activity's R.id.container.
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, mainFragment).commit();
                if (isNotification)
                    Activities.gotoNextFragment(context, NotificationFragment.newInstance());

            } else {
                mainFragment = DoctorMainFragment.newInstance();
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, mainFragment).commit();
                if (isNotification)
                    Activities.gotoNextFragment(context, NotificationFragment.newInstance());
            }

        }
    }

    private void registerDevice() {

        // Settings.Secure ANDROID_ID is what gets sent as UDID.
        String deviceToken = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        HashMap<String, Object> params = new HashMap<>();
        HashMap headers = new HashMap<>();
        // The stored user's access token goes into a bearer Authorization header.
        headers.put("Authorization", "bearer " + userBO.getToken().getAccess_token());
        params.put("DeviceName", "Android");
        params.put("UDID", deviceToken);
        params.put("IsAndroidPlatform", true);
        params.put("IsPlayStore", true);

        // Same sign-in type rule as initViews: 0 sends the id as User_Id, and anything else sends
        // it as Doctor_Id.
        if (userBO.getSignInType() == 0) {
            params.put("User_Id", userBO.getId());
        } else {

            params.put("Doctor_Id", userBO.getId());
        }
        params.put("IsProduction", true);
        params.put("AuthToken", Utils.getRegToken());

        // Posted to the RegisterPushNotification path without waiting; the screen carries on
        // whatever the reply is.
        new WebServicesVolleyTask(context, false, "", EnumUtils.ServiceName.RegisterPushNotification, EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.RegisterPushNotification), EnumUtils.RequestMethod.POST, params, headers, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem item) {
                // Only a non-null, non-error item that has a response gets logged. Every other
                // outcome is dropped without notice.
                if (item != null && !item.isError()) {
                    try {
                        if (item.getResponse() != null) {
                            Log.e("RegisterPush", "Registered Successfully");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
