/*
 * Shows the doctor's home screen: a side-menu button and notification, history and new-request
 * entries that open other fragments, an online toggle, and a tappable, underlined location line.
 * Once the view exists it binds the views, tints the online icon from the stored active flag,
 * wires click handling and requests the doctor profile, which is saved back to preferences. When
 * the shared singleton reports a first run, it builds a Google API client that connects in onStart
 * and disconnects in onStop. On connection it either checks permission and reads the last known
 * location, or shows the address of the coordinates the singleton already holds. Tapping the
 * online entry flips the stored flag and sends it to the availability service, which saves it only
 * after a non-error response.
 */
package app.com.d_doctor.fragments.doctor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.com.d_doctor.R;
import app.com.d_doctor.activities.Activities;
import app.com.d_doctor.activities.ToolbarFragment;
import app.com.d_doctor.fragments.FragmentSlideBar;
import app.com.d_doctor.fragments.LocationFragment;
import app.com.d_doctor.fragments.NotificationFragment;
import app.com.d_doctor.interfaces.AsyncResponseCallBack;
import app.com.d_doctor.items.TaskItem;
import app.com.d_doctor.items.TokenBO;
import app.com.d_doctor.items.UserBO;
import app.com.d_doctor.tasks.WebServicesVolleyTask;
import app.com.d_doctor.utils.AddressLookupUtils;
import app.com.d_doctor.utils.AlertOP;
import app.com.d_doctor.utils.EnumUtils;
import app.com.d_doctor.utils.MarshMallowPermission;
import app.com.d_doctor.utils.Singleton;
import app.com.d_doctor.utils.Utils;
import app.com.d_doctor.utils.WebServiceUtils;
import app.com.d_doctor.utils.customviews.CustomTextView;
import app.com.d_doctor.utils.eventbus.Events;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;
import app.com.d_doctor.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Acts as its own click listener and as the connection callbacks for the Google API client built
 * in getCurrentLocation.
 */
public class DoctorMainFragment extends ToolbarFragment implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private Context context;

    /**
     * Working copy of the availability toggle; setUserActive reloads it from preferences before
     * flipping it, so it carries no state from one tap to the next.
     */
    boolean isOnline = false;
    private String TAG = getClass().getSimpleName();
    /**
     * Mirrors the last onHiddenChanged value and starts false, so refreshToolbar acts until the
     * fragment is first hidden.
     */
    private boolean isHidden = false;
    /**
     * Stays null unless getCurrentLocation ran, which is why onStart and onStop check it before
     * use.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Cached fix; once set, later getUserLocation calls reuse it instead of asking the fused
     * provider again.
     */
    private Location mLastLocation;
    /*Butterknife Code*/
    @BindView(R.id.ivSlideMenu)
    ImageView ivSlideMenu;
    @BindView(R.id.notificationIV)
    ImageView notificationIV;
    @BindView(R.id.historyBTN)
    LinearLayout historyBTN;
    @BindView(R.id.newRequestBTN)
    LinearLayout newRequestBTN;
    @BindView(R.id.onlineStatusBTN)
    LinearLayout onlineStatusBTN;
    @BindView(R.id.imageOnlineIV)
    ImageView imageOnlineIV;
    @BindView(R.id.locationTV)
    CustomTextView locationTV;
    /*Butterknife Code*/

    public static DoctorMainFragment newInstance() {
        Bundle args = new Bundle();

        DoctorMainFragment fragment = new DoctorMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // The inflater's context is kept for the preference, colour and network calls made later,
        // and must be set here because initViews in onViewCreated already uses it.
        context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initViews, which reads and configures the bound views.
        ButterKnife.bind(this, view);
        initViews(view);
        if (Singleton.getInstance().isFirstTime()) {
            getCurrentLocation();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored before refreshToolbar runs, so a fragment that is being hidden leaves the toolbar
        // alone.
        isHidden = hidden;
        Log.i(TAG, "onHiddenChanged: " + isHidden);
        refreshToolbar();
    }

    @Override
    public void refreshToolbar() {
        // Only a visible instance hides the toolbar; a hidden one does not change it.
        if (!isHidden) {
            Log.i("", "refreshToolbar: ");
            ToolbarOp.hideToolbar(getView(), getActivity());
        }
    }


    private void initViews(View view) {
        // The icon is multiply-tinted green when the stored flag says active and left untinted
        // otherwise; setUserActive applies the same two looks after a tap.
        if (UserSharedPreference.readIsUserActive())
            imageOnlineIV.setColorFilter(ContextCompat.getColor(context, R.color.holo_green_dark), android.graphics.PorterDuff.Mode.MULTIPLY);
        else {
            imageOnlineIV.setColorFilter(null);
        }
        setListeners();

        // The profile request runs on every view creation, so the stored user is refreshed each
        // time this screen's view is rebuilt.
        callgetProfileApi(context);

    }

    private void setListeners() {
        ivSlideMenu.setOnClickListener(this);
        notificationIV.setOnClickListener(this);
        historyBTN.setOnClickListener(this);
        newRequestBTN.setOnClickListener(this);
        onlineStatusBTN.setOnClickListener(this);
        locationTV.setOnClickListener(this);
        // OR-ing the flag keeps the text's existing paint flags while adding an underline.
        locationTV.setPaintFlags(locationTV.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void onClick(View view) {
        // Each case opens another screen, except the online entry, which toggles availability in
        // place.
        switch (view.getId()) {
            case R.id.ivSlideMenu:
                Activities.gotoSideMenuFragment(getActivity(), FragmentSlideBar.newInstance());
                break;
            case R.id.notificationIV:
                Activities.gotoNextFragment(getActivity(), NotificationFragment.newInstance());
                break;
            case R.id.historyBTN:
                Activities.gotoNextFragment(getActivity(), DoctorHistoryFragment.newInstance());
                break;
            case R.id.newRequestBTN:
                Activities.gotoNextFragment(getActivity(), DoctorNewRequestsFragment.newInstance());
                break;
            case R.id.onlineStatusBTN:
                setUserActive();

                break;
            case R.id.locationTV:
                Activities.gotoNextFragment(context, LocationFragment.newInstance());
                break;
        }
    }

    /*Getting current location*/

    private void getCurrentLocation() {
        // The null check makes repeated calls reuse one client; building does not connect it, as
        // onStart does that.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with onStart, so the connection is held only while the fragment is started.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // On a first run the location is read fresh; otherwise the singleton's stored coordinates
        // are shown after a one-second delay, and nothing is shown if none are stored.
        if (Singleton.getInstance().isFirstTime())
            checkPermissionAndStartLocation();
        else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Singleton.getInstance().getLatLng() != null) {
                        LatLng latLng = Singleton.getInstance().getLatLng();
                        locationTV.setVisibility(View.VISIBLE);
                        // showAddress is handed the text view and fills it itself.
                        AddressLookupUtils.showAddress(context, latLng.latitude, latLng.longitude, locationTV);
                    }
                }
            }, 1000);
        }
    }

    private void checkPermissionAndStartLocation() {
        // Without permission this only asks for it and returns. onRequestPermissionsResult
        // retries after the grant.
        if (!MarshMallowPermission.checkPermissionForLocation(context))
            MarshMallowPermission.requestPermissionForLocation(getActivity());
        else {
            try {
                // Reading the location needs a connected client; if it is not connected yet
                // nothing happens here, and onConnected calls back into this method on a first
                // run.
                if (mGoogleApiClient.isConnected())
                    getUserLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The answer to the location request: once allowed, the location is read.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            checkPermissionAndStartLocation();
    }

    private void getUserLocation() {
        // The lookup and geocoding run in the background step; the view updates run in
        // onPostExecute on the main thread.
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... strings) {
                try {
                    // The provider is queried only while no fix is cached.
                    if (mLastLocation == null) {
                        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                    }
                    if (mLastLocation != null) {
                        // Coordinates go to the singleton before geocoding, so they are kept for
                        // the non-first-run path in onConnected even if the address lookup returns
                        // nothing.
                        Singleton.getInstance().setLatLng(new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude()));
                        return AddressLookupUtils.getAddressFromLocation(context, mLastLocation.getLatitude(), mLastLocation.getLongitude());
                    }
                } catch (SecurityException | IllegalStateException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String address) {
                // A fix whose address comes back empty leaves the line unchanged; only a missing
                // fix falls back to the profile.
                if (mLastLocation != null) {
                    if (!TextUtils.isEmpty(address)) {
                        locationTV.setVisibility(View.VISIBLE);
                        locationTV.setText(address);
                    }
                } else {
                    // No fix available: fall back to the city/country stored in the profile
                    UserBO userBO = UserSharedPreference.readUserBO();
                    if (userBO != null) {
                        locationTV.setVisibility(View.VISIBLE);
                        // For example, city X and country Y are shown as "X,Y", with no space
                        // after the comma.
                        locationTV.setText(userBO.getCity() + "," + userBO.getCountry());
                    }
                }
            }
        }.execute();

    }

    private void setUserActive() {
        // The stored flag is the source of truth: stored false becomes true, the request sends
        // IsAvailable true and the icon turns green at once, before the server answers, while the
        // preference itself changes only in the response callback.
        isOnline = UserSharedPreference.readIsUserActive();
        isOnline = !isOnline;
        if (isOnline) {
            callDoctorStatusApi(context, isOnline);
            imageOnlineIV.setColorFilter(ContextCompat.getColor(context, R.color.holo_green_dark), android.graphics.PorterDuff.Mode.MULTIPLY);
        } else {
            callDoctorStatusApi(context, isOnline);
            imageOnlineIV.setColorFilter(null);
        }
    }

    /**
     * Receives a location picked elsewhere as an EventBus event, looks up its address in this
     * handler and writes the result to the location line.
     */
    @Subscribe
    public void getMessage(Events.MapToFragment mapToFragment) {
        LatLng latLng = mapToFragment.getLatLng();
        String address = AddressLookupUtils.getAddressFromLocation(getActivity(), latLng.latitude, latLng.longitude);
        locationTV.setText(address);
    }

    private void callDoctorStatusApi(final Context context, final boolean isActitve) {
        HashMap<String, Object> reqMap = new HashMap<>();
        HashMap<String, Object> headerMap = new HashMap<>();

        // The header is built from the stored token with a "bearer " prefix, while
        // callgetProfileApi takes its header from Utils.getAccessToken().
        headerMap.put("Authorization", "bearer " + UserSharedPreference.readUserBO().getToken().getAccess_token());
        // Sent as a GET with IsAvailable set to the new flag value.
        reqMap.put("IsAvailable", isActitve);
        new WebServicesVolleyTask(context, false, "", EnumUtils.ServiceName.UpdateAvailabilityStatus, EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.UpdateAvailabilityStatus), EnumUtils.RequestMethod.GET, reqMap, headerMap, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem item) {
                if (item != null) {
                    if (item.isError()) {
                        // On error the user sees the server's message and the stored flag keeps
                        // its previous value.
                        AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(item));
                    } else {
                        try {
                            if (item.getResponse() != null) {
                                // Saving only here means the next tap reads the value the server
                                // accepted.
                                UserSharedPreference.saveIsUserActive(isActitve);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /*API*/
    private void callgetProfileApi(final Context context) {
        HashMap<String, Object> reqMap = new HashMap<>();
        HashMap<String, Object> headerMap = new HashMap<>();

        headerMap.put("Authorization", Utils.getAccessToken());
        // The profile is requested for the id of the user stored in preferences.
        reqMap.put("User_Id", UserSharedPreference.readUserBO().getId());
        new WebServicesVolleyTask(context, false, "", EnumUtils.ServiceName.GetDoctorProfile, EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.GetDoctorProfile), EnumUtils.RequestMethod.GET, reqMap, headerMap, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem item) {
                if (item != null) {
                    if (!item.isError()) {
                        try {
                            if (item.getResponse() != null) {
                                // Keep the stored token, since the profile response does not carry it
                                TokenBO tokenBO = UserSharedPreference.readUserBO().getToken();
                                JSONObject response = new JSONObject(item.getResponse().toString());
                                // The profile sits under the "Doctor" key of the JSON response,
                                // and Gson maps that object onto UserBO.
                                UserBO userBO = new Gson().fromJson(response.getJSONObject("Doctor").toString(), UserBO.class);
                                userBO.setToken(tokenBO);
                                // Any parse failure is caught below and leaves the stored user
                                // unchanged.
                                UserSharedPreference.saveUserBO(userBO);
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
