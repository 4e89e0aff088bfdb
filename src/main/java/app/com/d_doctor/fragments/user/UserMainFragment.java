/*
 * A home screen for the user that hides the toolbar and leads to health, pharmacy, case,
 * notification, location and side-menu screens. Each tap briefly disables the view that was
 * tapped. Each time the view is created, the user profile is fetched and the stored user is
 * refreshed. On the first-time flag it checks GPS and builds a GoogleApiClient, which onStart
 * connects and onStop disconnects. onConnected then either checks permission and reads the last
 * location on a background thread, or shows the address for the LatLng already held in Singleton.
 */
package app.com.d_doctor.fragments.user;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import app.com.d_doctor.fragments.user.health.UserHealthFragment;
import app.com.d_doctor.fragments.user.mycase.UserMyCaseFragment;
import app.com.d_doctor.fragments.user.pharmacy.PharmacyMainFragment;
import app.com.d_doctor.interfaces.AsyncResponseCallBack;
import app.com.d_doctor.items.TaskItem;
import app.com.d_doctor.items.TokenBO;
import app.com.d_doctor.items.UserBO;
import app.com.d_doctor.tasks.WebServicesVolleyTask;
import app.com.d_doctor.utils.AddressLookupUtils;
import app.com.d_doctor.utils.EnumUtils;
import app.com.d_doctor.utils.MarshMallowPermission;
import app.com.d_doctor.utils.Singleton;
import app.com.d_doctor.utils.Utils;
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

public class UserMainFragment extends ToolbarFragment implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Taken from the inflater in onCreateView. Both location lookups and the system-service fetch
     * depend on it.
     */
    private Context context;
    @BindView(R.id.ivSlideMenu)
    ImageView ivSlideMenu;
    @BindView(R.id.notificationIV)
    ImageView notificationIV;
    @BindView(R.id.llHealth)
    LinearLayout llHealth;
    @BindView(R.id.llPharmacy)
    LinearLayout llPharmacy;
    @BindView(R.id.llMycase)
    LinearLayout llMycase;
    @BindView(R.id.locationTV)
    CustomTextView locationTV;
    boolean isOnline = false;
    /**
     * The log tag is the class's simple name.
     */
    private String TAG = getClass().getSimpleName();
    private LocationManager mLocationManager;
    /**
     * Written in onHiddenChanged before refreshToolbar reads it.
     */
    private boolean isHidden = false;
    /**
     * Null until getCurrentLocation runs, which is why onStart and onStop check it.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Once a fix is found it is reused, so later lookups skip FusedLocationApi.
     */
    private Location mLastLocation;

    public UserMainFragment() {
    }

    public static UserMainFragment newInstance() {
        Bundle args = new Bundle();
        UserMainFragment fragment = new UserMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_main, container, false);
        context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The profile request is sent on every view creation, and its result arrives
        // asynchronously.
        callgetProfileApi(context);
        initViews(view);
        // Without the first-time flag no client is built here, so onStart has nothing to connect.
        // onViewCreated runs before onStart, so a client built here is connected there.
        if (Singleton.getInstance().isFirstTime())
            checkforGPS();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        Log.i(TAG, "onHiddenChanged: " + isHidden);
        refreshToolbar();
    }

    @Override
    public void refreshToolbar() {
        // While hidden, the toolbar is left as it is.
        if (!isHidden) {
            Log.i("", "refreshToolbar: ");
            ToolbarOp.hideToolbar(getView(), getActivity());
        }
    }

    private void initViews(View view) {
        setListeners();
    }

    private void setListeners() {
        ivSlideMenu.setOnClickListener(this);
        notificationIV.setOnClickListener(this);
        llHealth.setOnClickListener(this);
        llPharmacy.setOnClickListener(this);
        llMycase.setOnClickListener(this);
        locationTV.setOnClickListener(this);
        // The OR keeps the existing paint flags and adds underlining.
        locationTV.setPaintFlags(locationTV.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    private void checkforGPS() {
        // The service is fetched once and reused. onActivityResult uses the same lazy fetch.
        if (mLocationManager == null)
            mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // With GPS off only the dialog is shown and no client is built. Nothing connects until
        // onActivityResult finds the provider on.
        if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            Utils.showGPSDiabledDialog(context);
        else {
            getCurrentLocation();
        }
    }

    @Override
    public void onClick(View view) {
        // Each case opens the next screen and disables the view that was tapped. A Handler on the
        // UI thread enables it again after 1000 ms, so a second tap within one second does not
        // open a second copy.
        switch (view.getId()) {
            case R.id.locationTV:
                // Only this case passes context; the others pass getActivity.
                Activities.gotoNextFragment(context, LocationFragment.newInstance());
                locationTV.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        locationTV.setClickable(true);
                    }
                }, 1000);
                break;
            case R.id.notificationIV:
                Activities.gotoNextFragment(getActivity(), NotificationFragment.newInstance());
                notificationIV.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notificationIV.setClickable(true);
                    }
                }, 1000);
                break;
            case R.id.ivSlideMenu:
                Activities.gotoSideMenuFragment(getActivity(), FragmentSlideBar.newInstance());
                ivSlideMenu.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ivSlideMenu.setClickable(true);
                    }
                }, 1000);
                break;
            case R.id.llHealth:
                Activities.gotoNextFragment(getActivity(), UserHealthFragment.newInstance());
                llHealth.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llHealth.setClickable(true);
                    }
                }, 1000);
                break;
            case R.id.llPharmacy:
                Activities.gotoNextFragment(getActivity(), PharmacyMainFragment.newInstance());
                llPharmacy.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llPharmacy.setClickable(true);
                    }
                }, 1000);
                break;
            case R.id.llMycase:
                Activities.gotoNextFragment(getActivity(), UserMyCaseFragment.newInstance(false));
                llMycase.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llMycase.setClickable(true);
                    }
                }, 1000);
                break;
        }

    }

    /**
     * Builds the client at most once; later calls keep the existing instance. Connecting is left
     * to onStart or the caller.
     */
    private void getCurrentLocation() {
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
        // The client connects on every start and disconnects on every stop, so onConnected can run
        // again each time the fragment returns to the foreground.
        if (mGoogleApiClient != null)
            mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // The first-time flag is read again at connect time. If it is not set, after one second
        // the address for the LatLng stored in Singleton is shown, and the label stays as it is
        // when none is stored.
        if (Singleton.getInstance().isFirstTime()) {
            checkPermissionAndStartLocation();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Singleton.getInstance().getLatLng() != null) {
                        LatLng latLng = Singleton.getInstance().getLatLng();
                        locationTV.setVisibility(View.VISIBLE);
                        Singleton.getInstance().setLatLng(latLng);
                        AddressLookupUtils.showAddress(context, latLng.latitude, latLng.longitude, locationTV);
                    }
                }
            }, 1000);
        }
    }

    private void checkPermissionAndStartLocation() {
        // Without permission this only requests it and returns. onRequestPermissionsResult
        // retries after the grant.
        if (!MarshMallowPermission.checkPermissionForLocation(context)) {
            MarshMallowPermission.requestPermissionForLocation(getActivity());
        } else {
            try {
                // The location is read only while connected. Otherwise nothing happens until a
                // later onConnected.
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
        // doInBackground runs off the UI thread; onPostExecute runs on it.
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... strings) {
                // The lookup runs here; locationTV may only be changed on the UI thread, so the
                // text is returned and set in onPostExecute. A null result leaves the label as it was.
                try {
                    // A null result is not cached, so the next run asks again.
                    if (mLastLocation == null)
                        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                    if (mLastLocation != null) {
                        // The LatLng is stored before the address lookup, so the later,
                        // non-first-time branch of onConnected can show it even when the lookup
                        // yields nothing.
                        Singleton.getInstance().setLatLng(new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude()));
                        String address = AddressLookupUtils.getAddressFromLocation(context, mLastLocation.getLatitude(), mLastLocation.getLongitude());
                        // An empty address falls through to return null, so the label keeps its
                        // text.
                        if (!TextUtils.isEmpty(address))
                            return address;
                    } else {
                        // No fix available: fall back to the city and country stored for the user
                        UserBO user = UserSharedPreference.readUserBO();
                        if (user != null)
                            return user.getCity() + "," + user.getCountry();
                    }
                } catch (SecurityException | IllegalStateException e) {
                    // Only these two types are caught; both lead to a null result.
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String text) {
                if (text != null) {
                    locationTV.setVisibility(View.VISIBLE);
                    locationTV.setText(text);
                }
            }
        }.execute();

    }

    @Subscribe
    public void getMessage(Events.MapToFragment map) {
        LatLng latLng = map.getLatLng();
        locationTV.setText(AddressLookupUtils.getAddressFromLocation(getActivity(), latLng.latitude, latLng.longitude));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 rechecks GPS, and builds and connects the client only if the provider is now on.
        if (requestCode == 1) {
            // The same lazy fetch as in checkforGPS.
            if (mLocationManager == null)
                mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // resultCode is not read; only the provider state decides.
            if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                getCurrentLocation();
                // Connects right away, because onStart has already run before this and found no
                // client to connect.
                mGoogleApiClient.connect();
            }
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Suspension is ignored, so the label keeps whatever it shows.
     */
    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * Failure is ignored, so no address appears.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    /**
     * GET request for the profile of the stored user id, with the access token as Authorization.
     * Null and error responses are ignored, and the stored user stays as it was.
     */
    private void callgetProfileApi(Context context) {
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> headerParams = new HashMap<>();
        headerParams.put("Authorization", Utils.getAccessToken());
        map.put("User_Id", UserSharedPreference.readUserBO().getId());
        new WebServicesVolleyTask(context, false, "", EnumUtils.ServiceName.GetUserProfile
                , EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.GetUserProfile), EnumUtils.RequestMethod.GET, map, headerParams, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem response) {
                if (response != null && !response.isError()) {
                    try {
                        if (response.getResponse() != null) {
                            // Keep the stored token, the profile response does not carry it
                            TokenBO temp=UserSharedPreference.readUserBO().getToken();
                            // The body is read back as JSON. A missing "User" object throws, and
                            // the catch below prints it, leaving the stored user unchanged.
                            JSONObject mainJsonObject = new JSONObject(response.getResponse().toString());
                            UserBO userBO = new Gson().fromJson(mainJsonObject.getJSONObject("User").toString(), UserBO.class);
                            // Reattaching the token read before parsing keeps the stored session,
                            // because the saved object replaces the old one.
                            userBO.setToken(temp);
                            UserSharedPreference.saveUserBO(userBO);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
