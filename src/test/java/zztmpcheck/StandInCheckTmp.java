package zztmpcheck;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.*;
import com.google.android.gms.maps.model.*;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.zyyoona7.lib.EasyPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupWindow;

import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StandInCheckTmp {
    public static class Host extends Fragment {
        GoogleMap map;
        @Override public View onCreateView(LayoutInflater inflater, ViewGroup c, Bundle b) {
            View v = inflater.inflate(app.com.d_doctor.R.layout.fragment_mapview, c, false);
            ((SupportMapFragment) getChildFragmentManager().findFragmentById(app.com.d_doctor.R.id.map)).getMapAsync(m -> map = m);
            return v;
        }
    }

    @Test
    public void check() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(a); root.setId(12345); a.setContentView(root);
        Host host = new Host();
        a.getSupportFragmentManager().beginTransaction().add(12345, host).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(host.map);
        GoogleMap map = host.map;
        final Object[] clicked = {null};
        Marker m1 = map.addMarker(new MarkerOptions().position(new LatLng(31.5, 74.3)).icon(BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(40, 50, Bitmap.Config.ARGB_8888))));
        m1.setTag(7); m1.setTitle("Pharm A");
        Marker m2 = map.addMarker(new MarkerOptions().position(new LatLng(31.6, 74.4)).icon(BitmapDescriptorFactory.fromBitmap(null)));
        m2.setTag(8); m2.setTitle("Pharm B");
        map.setOnMarkerClickListener(m -> { clicked[0] = m.getTag(); return false; });
        final boolean[] idle = {false};
        map.setOnCameraIdleListener(() -> idle[0] = true);
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(m1.getPosition()).include(m2.getPosition()).build(), 80));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(idle[0]);
        System.out.println("camera " + map.getCameraPosition().target + " zoom " + map.getCameraPosition().zoom);
        ViewGroup mapView = (ViewGroup) host.getChildFragmentManager().findFragmentById(app.com.d_doctor.R.id.map).getView();
        System.out.println("map view " + mapView.getWidth() + "x" + mapView.getHeight() + " children " + mapView.getChildCount());
        ArrayList<View> found = new ArrayList<>();
        mapView.findViewsWithText(found, "Pharm B", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (int i = 0; i < mapView.getChildCount(); i++) { View c = mapView.getChildAt(i); System.out.println(" child " + c.getContentDescription() + " at " + c.getTranslationX() + "," + c.getTranslationY() + " size " + c.getLayoutParams().width); }
        assertEquals(1, found.size());
        found.get(0).performClick();
        assertEquals(8, clicked[0]);

        // location
        LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
        Location loc = new Location(LocationManager.GPS_PROVIDER); loc.setLatitude(31.52); loc.setLongitude(74.35); loc.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(loc);
        final boolean[] connected = {false};
        GoogleApiClient client = new GoogleApiClient.Builder(a).addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            public void onConnected(Bundle b) { connected[0] = true; }
            public void onConnectionSuspended(int i) {}
        }).addApi(LocationServices.API).build();
        try { LocationServices.FusedLocationApi.getLastLocation(client); fail(); } catch (IllegalStateException expected) {}
        client.connect();
        assertTrue(connected[0]);
        System.out.println("providers " + lm.getProviders(true));
        Location last = LocationServices.FusedLocationApi.getLastLocation(client);
        assertNotNull(last);
        assertEquals(31.52, last.getLatitude(), 1e-9);

        // popup
        EasyPopup p = new EasyPopup(a).setContentView(app.com.d_doctor.R.layout.bs_location).setBackgroundDimEnable(true).setDimValue(0.4f).setFocusAndOutsideEnable(true).createPopup();
        p.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        p.showAsDropDown();
        View btn = p.getView(app.com.d_doctor.R.id.btnUpdate);
        assertNotNull(btn);
        assertTrue(ShadowPopupWindow.class != null);
        System.out.println("popup showing; overlay dims=" + root.getRootView().getOverlay());
        p.dismiss();
        EasyPopup p2 = new EasyPopup(a).setContentView(app.com.d_doctor.R.layout.custom_popup).setBackgroundDimEnable(true).setDimValue(0.4f).setFocusAndOutsideEnable(true).createPopup();
        p2.showAtAnchorView(root, 3, 2, 200, 0);
        p2.showAsDropDown();
        p2.dismiss();

        // pay
        com.google.android.gms.wallet.PaymentsClient pc = app.com.d_doctor.paymentmethods.googlepay.PaymentsUtil.createPaymentsClient(a);
        Task<Boolean> t = app.com.d_doctor.paymentmethods.googlepay.PaymentsUtil.isReadyToPay(pc);
        final Boolean[] ready = {null};
        t.addOnCompleteListener(done -> { try { ready[0] = done.getResult(com.google.android.gms.common.api.ApiException.class); } catch (com.google.android.gms.common.api.ApiException e) { fail(); } });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.FALSE, ready[0]);
        app.com.d_doctor.paymentmethods.googlepay.PaymentsUtil.createPaymentDataRequest(app.com.d_doctor.paymentmethods.googlepay.PaymentsUtil.createTransaction("1.00"));
        com.google.android.gms.wallet.AutoResolveHelper.resolveTask(pc.loadPaymentData(app.com.d_doctor.paymentmethods.googlepay.PaymentsUtil.createPaymentDataRequest1()), a, 991);
        shadowOf(Looper.getMainLooper()).idle();

        // firebase
        app.com.d_doctor.firebase.FirebaseInstanceIDService svc = Robolectric.buildService(app.com.d_doctor.firebase.FirebaseInstanceIDService.class).create().get();
        String tok = FirebaseInstanceId.getInstance().getToken();
        assertEquals(tok, a.getSharedPreferences("firebase_instance_id", 0).getString("token", null));
        System.out.println("token " + tok);
    }
}
