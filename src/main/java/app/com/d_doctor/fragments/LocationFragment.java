/*
 * Map screen where the user picks a location, either from the device's last known position or from
 * a place search, and hands the choice back to the previous screen. onCreateView asks for the map
 * asynchronously. onViewCreated builds a Google API client that connects in onStart, and
 * onConnected checks the location permission before reading the last location one second later.
 * Camera idle events and search results both update mLatLng, while moveCamra animates to a point
 * and enables the update button two seconds later. Pressing update stores mLatLng in the
 * Singleton, posts it on the EventBus and goes back one fragment.
 */
package app.com.d_doctor.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.com.d_doctor.R;
import app.com.d_doctor.activities.Activities;
import app.com.d_doctor.activities.ToolbarFragment;
import app.com.d_doctor.utils.AddressLookupUtils;
import app.com.d_doctor.utils.MarshMallowPermission;
import app.com.d_doctor.utils.Singleton;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.eventbus.Events;
import app.com.d_doctor.utils.toolbar.MenuItemImgOrStr;
import app.com.d_doctor.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.greenrobot.eventbus.EventBus;

public class LocationFragment extends ToolbarFragment implements OnMapReadyCallback, View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
  /**
   * Ties the startActivityForResult call for place search to its check in onActivityResult.
   */
  private static final int AUTO_COMP_REQ_CODE = 100;

  @BindView(R.id.ivLocation)
  ImageView ivLocation;
  @BindView(R.id.btnUpdate)
  CustomButton btnUpdate;
  View view;

  private GoogleApiClient mGoogleApiClient;
  /**
   * Read only once, so later calls to getUserLocation reuse the first fix.
   */
  private Location mLastLocation;
  /**
   * The chosen point, which the update button sends. It is set from the last location, from a
   * search result, and from the camera centre each time the camera stops.
   */
  private LatLng mLatLng;
  private GoogleMap mMap;
  /**
   * Address text looked up for the last chosen point; this class only writes it.
   */
  String address;

  public static LocationFragment newInstance() {
    Bundle bundle = new Bundle();
    LocationFragment fragment = new LocationFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_location_map, container, false);

    ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    initViews();
    setListeners();
    // Only builds the client; connecting waits for onStart, which follows onViewCreated.
    getCurrentLocation();
    refreshToolbar();
  }

  private void setListeners() {

    // The button starts disabled and at half opacity; moveCamra turns it back on once the map has
    // a point to move to.
    btnUpdate.setEnabled(false);
    btnUpdate.setClickable(false);
    btnUpdate.setAlpha(0.5f);
    btnUpdate.setOnClickListener(this);
  }

  @Override
  public void onMapReady(GoogleMap mMap) {
    this.mMap = mMap;
    this.mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
      @Override
      public void onCameraIdle() {

        // Each time the camera comes to rest, its centre becomes the chosen point, so panning the
        // map picks a location.
        mLatLng = LocationFragment.this.mMap.getCameraPosition().target;
      }
    });

    // Without either location permission the map still works, but the my-location layer stays off.
    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      return;
    }
    this.mMap.setMyLocationEnabled(true);
    // The position dot is shown, but the map's own my-location button is hidden.
    this.mMap.getUiSettings().setMyLocationButtonEnabled(false);

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnUpdate:
        // With no chosen point nothing is stored or posted, but the screen still closes.
        if (mLatLng != null) {
          // The point is both kept in the Singleton and posted on the default EventBus as a
          // MapToFragment event for subscribers.
          Singleton.getInstance().setFirstTime(false);
          Singleton.getInstance().setLatLng(mLatLng);
          EventBus.getDefault().post(new Events.MapToFragment(mLatLng));
        }
        Activities.goBackFragment(getActivity(), 1);
        break;
    }
  }

  @Override
  public void refreshToolbar() {
    // Dark toolbar titled R.string.map, whose only menu item is a search icon that opens the
    // Places autocomplete overlay.
    ToolbarOp.refresh(getView(), getActivity(), getString(R.string.map), null, ToolbarOp.Theme.Dark, 0, null, new MenuItemImgOrStr(R.drawable.searchicon, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        //Place For Map Search Implementation
        Intent intent = null;
        try {
          intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY)
                  .build(getActivity());
          // The chosen place comes back in onActivityResult under AUTO_COMP_REQ_CODE. Failing to
          // build the intent is only logged.
          startActivityForResult(intent, AUTO_COMP_REQ_CODE);
        } catch (Exception e) {
          Log.e("", e.getStackTrace().toString());
        }
      }
    }));

  }

  private void getCurrentLocation() {
    // The client is built once per fragment instance and reused across start and stop.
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
    // Connecting in onStart and disconnecting in onStop means onConnected can fire again each time
    // the fragment starts.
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
  public void onConnected(@Nullable Bundle connectionHint) {
    checkPermissionAndStartLocation();
  }

  private void checkPermissionAndStartLocation() {
    // Without permission only a request is made, and this call reads no location.
    if (!MarshMallowPermission.checkPermissionForLocation(getActivity())) {
      MarshMallowPermission.requestPermissionForLocation(getActivity());
    } else {
      try {
        // getLastLocation needs a connected client; this check skips the read otherwise.
        if (mGoogleApiClient.isConnected()) {
          getUserLocation();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  private void getUserLocation() {
    // The Handler posts to the calling thread's looper and runs the read 1000 ms later.
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        try {
          // A location already read is reused, so a later call only moves the camera back to it.
          if (null == mLastLocation) {
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
          }
          if (null != mLastLocation) {
            mLatLng = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());
            // The address is looked up on this same posted runnable, before the camera moves.
            address = AddressLookupUtils.getAddressFromLocation(getActivity(), mLastLocation.getLatitude(), mLastLocation.getLongitude());
            moveCamra(mLastLocation.getLatitude(), mLastLocation.getLongitude());
          }

        } catch (SecurityException | IllegalStateException e) {
          // Permission and client-state failures are only logged and leave the chosen point
          // unchanged.
          e.printStackTrace();
        }
      }
    }, 1000);


  }

  private void initViews() {

  }

  @Override
  public void onConnectionSuspended(int i) {

  }

  @Override
  public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == AUTO_COMP_REQ_CODE) {
      // A cancelled or failed search leaves the current point as it is.
      if (resultCode == Activity.RESULT_OK) {
        Place selectedPlace = PlaceAutocomplete.getPlace(getActivity(), data);
        // The place replaces the chosen point; when the animation ends, the camera idle listener
        // sets it again to the camera centre.
        mLatLng = selectedPlace.getLatLng();
        moveCamra(mLatLng.latitude, mLatLng.longitude);
        address = AddressLookupUtils.getAddressFromLocation(getActivity(), mLatLng.latitude, mLatLng.longitude);

      }
    }
  }

  public void moveCamra(double lat, double lon) {

    // With no map yet, nothing happens, and the update button also stays disabled.
    if (mMap != null) {
      // Animates to zoom level 17 centred on the given point.
      mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 17.0f));
      Handler handler = new Handler();
      // Enables update 2000 ms after the animation starts, whether or not the animation has
      // finished.
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {

          btnUpdate.setEnabled(true);
          btnUpdate.setClickable(true);
          btnUpdate.setAlpha(1.0f);
        }
      }, 2000);
    }
  }

}
