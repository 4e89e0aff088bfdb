/*
 * Shows pharmacies as custom markers on a Google map and opens a pharmacy screen when one is
 * tapped. When the map is ready, it either asks the web service for nearby pharmacies or, if
 * Singleton marks a pharmacy search, draws the pharmacy list already stored in Singleton. The
 * service search uses the Singleton location, or the saved user's city when there is no location.
 * Each marker's icon is a bitmap drawn from an inflated marker layout, and the camera then fits
 * all markers. mMap and context are set in lifecycle callbacks and read later by the network
 * callback and the marker listener.
 */
package app.com.d_doctor.fragments.user.pharmacy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.com.d_doctor.Constants;
import app.com.d_doctor.R;
import app.com.d_doctor.activities.Activities;
import app.com.d_doctor.fragments.user.UserDoctorSelectedFragment;
import app.com.d_doctor.interfaces.AsyncResponseCallBack;
import app.com.d_doctor.items.PharmacyItemBO;
import app.com.d_doctor.items.RequestItems.HealthRequestItemBO;
import app.com.d_doctor.items.TaskItem;
import app.com.d_doctor.tasks.WebServicesVolleyTask;
import app.com.d_doctor.utils.EnumUtils;
import app.com.d_doctor.utils.ImageOP;
import app.com.d_doctor.utils.Singleton;
import app.com.d_doctor.utils.Utils;
import app.com.d_doctor.utils.customviews.CustomTextView;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class MapViewFragment extends Fragment implements OnMapReadyCallback {

    View view;
    Context context;
    /**
     * Stays null until onMapReady runs, so setUserVisibleHint and the network callback check it
     * before use.
     */
    private GoogleMap mMap;
    /**
     * Can be null, in which case callgetPharmaciesApi searches by city instead of coordinates.
     */
    private LatLng mlatLng;

    public MapViewFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mapview, container, false);
        //Setup views of the fragment
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // The map arrives later through onMapReady; this assumes the layout holds a
        // SupportMapFragment with id map.
        mapFragment.getMapAsync(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        mlatLng = Singleton.getInstance().getLatLng();
        initViews();

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // A stored search list that is null or empty leaves the map as it is, so markers from an
        // earlier draw stay visible.
        if (!Singleton.getInstance().isPharmacySearch())
            callgetPharmaciesApi(mlatLng, context);
        else {
            if (Singleton.getInstance().getPharmacyItemBOS() != null && Singleton.getInstance().getPharmacyItemBOS().size() > 0) {
                if (mMap != null) {
                    // Clearing first stops markers from earlier draws piling up under the new
                    // ones.
                    mMap.clear();
                    populateMarkers(Singleton.getInstance().getPharmacyItemBOS());
                }
            }
        }
    }

    /**
     * Shown again (its parent screen shown again after a search): the markers are drawn anew.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the first onMapReady mMap is null, so nothing happens here and the first draw
        // comes from getMapAsync.
        if (isVisibleToUser && mMap != null) {
            onMapReady(mMap);
        }
    }

    private void populateMarkers(ArrayList<PharmacyItemBO> pharmacies) {
        ArrayList<Marker> subMarkers = new ArrayList<>();
        // A null list adds nothing and sets no click listener. An empty list still reaches
        // setZoom, where building bounds with no points throws IllegalStateException.
        if (pharmacies != null) {
            for (int i = 0; i < pharmacies.size(); i++) {
                PharmacyItemBO pharmacyItemBO = pharmacies.get(i);
                MarkerOptions marker;
                marker = new MarkerOptions()
                        .position(new LatLng(pharmacyItemBO.getLatitude(), pharmacyItemBO.getLongitude()))
                        .icon(BitmapDescriptorFactory.fromBitmap(loadBitmapFromView(
                                pharmacyItemBO.getImageUrl(), pharmacyItemBO.getName(), context)));
                Marker mapMarker = mMap.addMarker(marker);
                // The tag holds the pharmacy id for the click listener, and the title holds the
                // name passed on as the next screen's title.
                mapMarker.setTag(pharmacyItemBO.getId());
                mapMarker.setTitle(pharmacyItemBO.getName());
                subMarkers.add(mapMarker);
            }
            // Runs after the loop so the bounds include every marker just added.
            setZoom(subMarkers);
            // One listener serves all markers and replaces any listener set by an earlier draw.
            mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // Resets the shared image lists in Constants before the next screen opens.
                    Constants.imagePagerItemBOS = new ArrayList<>();
                    Constants.mImagesArray = new ArrayList<>();
                    HealthRequestItemBO healthRequestItemBO = new HealthRequestItemBO();
                    // Concatenating with an empty string turns the id into text; a missing tag
                    // becomes "null".
                    healthRequestItemBO.setPharmacyID(marker.getTag() + "");
                    Activities.gotoNextFragment(context, UserDoctorSelectedFragment.newInstance(marker.getTitle(), true, healthRequestItemBO));
                    // Returning false keeps the map's default tap behaviour: it centres on the
                    // marker and shows its title.
                    return false;
                }
            });
        }
    }

    /**
     * Renders the marker layout off-screen into a bitmap. It inflates through getActivity(), so it
     * needs the fragment to be attached.
     */
    public Bitmap loadBitmapFromView(String url, String str_pharamcyName, Context context) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so nothing sizes the view until it is measured by hand below.
        View view = inflater.inflate(R.layout.layout_marker, null);
        LinearLayout markerlayout = (LinearLayout) view.findViewById(R.id.markerlayout);
        ImageView iv = (ImageView) view.findViewById(R.id.ivMarker);
        CustomTextView tvPharmacyName = (CustomTextView) view.findViewById(R.id.tvPharmacyName);
        tvPharmacyName.setText(str_pharamcyName);
        ImageOP.setImageRounded(iv, url, context, R.drawable.heartland_pharmacy);
        // Only an unmeasured view is drawn; any other case returns null.
        if (view.getMeasuredHeight() <= 0) {
            view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // ARGB_8888 keeps transparency at four bytes per pixel, so a 120 by 150 view takes
            // 72,000 bytes.
            Bitmap b = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);

            // layout must run before draw, or the children have no positions and nothing lands on
            // the canvas.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.draw(c);
            return b;
        } else return null;
    }

    private void setZoom(ArrayList<Marker> subMarkers) {
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        for (Marker m : subMarkers) {
            b.include(m.getPosition());
        }
        LatLngBounds bounds = b.build();

        //Change the padding as per needed
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Leaves 80 pixels between the outermost markers and the edge. Passing the full display
        // size lets newLatLngBounds work before the map view has been laid out.
        int padding = 80;
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);

        mMap.animateCamera(cu);
    }


    private void initViews() {


    }

    private void callgetPharmaciesApi(LatLng mLatLng, Context context) {
        HashMap<String, Object> reqParams = new HashMap<>();
        HashMap<String, Object> headerRequestParams = new HashMap<>();
        // Without coordinates, the request sends the stored user's City; otherwise it sends Lat
        // and Lng.
        if (mLatLng == null) {
            reqParams.put("City", UserSharedPreference.readUserBO().getCity());

        } else {
            reqParams.put("Lat", mLatLng.latitude);
            reqParams.put("Lng", mLatLng.longitude);
        }
        headerRequestParams.put("Authorization", Utils.getAccessToken());
        // A GET call to GetNearByPharmacies with the access token in the Authorization header.
        new WebServicesVolleyTask(context, false, "", EnumUtils.ServiceName.GetNearByPharmacies, EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.GetNearByPharmacies), EnumUtils.RequestMethod.GET, reqParams, headerRequestParams, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem result) {
                // A null result or an error result is ignored, and the map keeps whatever it
                // showed.
                if (result != null) {
                    if (!result.isError()) {
                        try {
                            if (result.getResponse() != null) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<ArrayList<PharmacyItemBO>>() {
                                }.getType();
                                // Expects a JSON object with a "Pharmacies" array. The TypeToken
                                // gives Gson the element type that erasure would otherwise lose.
                                JSONObject object = new JSONObject(result.getResponse().toString());
                                ArrayList<PharmacyItemBO> pharmacyItemBOS = gson.fromJson(object.getJSONArray("Pharmacies").toString(), type);
                                // The map is cleared only after parsing succeeds, so a bad
                                // response leaves the old markers in place.
                                if (mMap != null)
                                    mMap.clear();
                                populateMarkers(pharmacyItemBOS);
                            }
                        } catch (Exception e) {
                            // Parse failures and an empty-list bounds failure from populateMarkers
                            // end up here and are only printed.
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }


}
