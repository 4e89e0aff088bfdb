package app.com.d_doctor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import app.com.d_doctor.fragments.ChatFragment;
import app.com.d_doctor.fragments.user.UserDoctorSelectedFragment;
import app.com.d_doctor.fragments.user.UserFeedbackFragment;
import app.com.d_doctor.fragments.user.UserMainFragment;
import app.com.d_doctor.fragments.user.health.UserAppointmentFragment;
import app.com.d_doctor.fragments.user.mycase.UserMyCaseFragment;
import app.com.d_doctor.fragments.user.pharmacy.PharmacyMainFragment;
import app.com.d_doctor.fragments.user.pharmacy.PharmacyNearbyFragment;
import app.com.d_doctor.fragments.user.pharmacy.SearchPharmacyFragment;
import app.com.d_doctor.utils.Singleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs: pharmacies near me as a list and on the map, searching them, and sending one a prescription request. */
public class PharmacyTest extends ConsultFlow {

    /** The process's memory starts empty, as after a cold start: no location yet, no search. */
    @Before
    public void coldStart() {
        Singleton.getInstance().setLatLng(null);
        Singleton.getInstance().setFirstTime(true);
        Singleton.getInstance().setPharmacySearch(false);
        Singleton.getInstance().setPharmacyItemBOS(null);
    }

    @Test
    public void theListIsSortedByDistanceFromTheDeviceAndEmptyFarFromEveryPharmacy() throws Exception {
        deviceAt(33.6844, 73.0479); // Islamabad
        start(PATIENT);
        openNearby();
        press(R.id.btnListView);
        assertEquals("[Capital Care Pharmacy, Margalla Chemists]", names().toString());

        Singleton.getInstance().setLatLng(new com.google.android.gms.maps.model.LatLng(0, 0));
        device.back();
        press(R.id.llNearby);
        waitScreen(PharmacyNearbyFragment.class);
        View noData = on(R.id.ll_nodata);
        assertTrue("no pharmacy near", device.runUntil(() -> noData.getVisibility() == View.VISIBLE, WAIT));
    }

    @Test
    public void withoutALocationTheMapShowsTheUsersCityAndAMarkerOpensTheRequest() throws Exception {
        start(PATIENT); // Sara lives in Skardu
        openNearby(); // the map is the default page
        assertTrue(device.runUntil(() -> markers().size() == 2, WAIT));
        assertEquals("[Baltistan Pharmacy, Indus Medical Store]", titles().toString());
        markers().get(1).performClick();
        UserDoctorSelectedFragment request = waitScreen(UserDoctorSelectedFragment.class);
        assertEquals("Indus Medical Store", text(R.id.toolbar_title));
        assertEquals("2", request.getArguments().<app.com.d_doctor.items.RequestItems.HealthRequestItemBO>getParcelable(
                UserDoctorSelectedFragment.ARG_OBJ).getPharmacyID());
    }

    @Test
    public void searchNeedsOneFieldAndItsResultsShowInTheListAndOnTheMap() throws Exception {
        start(PATIENT);
        openNearby();
        press(R.id.toolbar_menu_img);
        waitScreen(SearchPharmacyFragment.class);
        press(R.id.btnSearch);
        assertTrue(shows(R.string.show_one_option));
        write(R.id.edPharmacyName, "Nowhere");
        press(R.id.btnSearch);
        assertTrue(shows(R.string.no_data));

        write(R.id.edPharmacyName, "chemist");
        press(R.id.btnSearch);
        waitScreen(PharmacyNearbyFragment.class);
        assertTrue(device.runUntil(() -> titles().toString().equals("[Margalla Chemists, Thames Chemist]"), WAIT));
        press(R.id.btnListView);
        assertEquals("[Margalla Chemists, Thames Chemist]", names().toString());
    }

    @Test
    public void aRequestWithAPhotoReachesThePharmaciesAndCanBeCancelled() throws Exception {
        start(PATIENT);
        openRequest("Baltistan Pharmacy");
        press(R.id.btnContinue);
        assertTrue(shows(R.string.error_doctor_selected));

        write(R.id.edWritehere, "Refill of my inhaler");
        pickPhoto();
        listen("QuickHealthPharmacy");
        press(R.id.btnContinue);
        waitScreen(UserAppointmentFragment.class);
        assertEquals(app(R.string.finding_pharmacy), text(R.id.tvthanks));
        JsonObject sent = PrescriptionTest.pharmacyRequest(1);
        assertEquals("Refill of my inhaler", sent.get("Purpose").getAsString());
        assertEquals(1, sent.get("Pharmacy_Id").getAsInt());
        assertEquals(1, sent.getAsJsonArray("PharmacyRequestImages").size());
        JsonObject broadcast = hear("chatType", "5");
        assertEquals(1, broadcast.getAsJsonObject("pharmacyRequest").get("Id").getAsInt());

        press(R.id.btnCancel);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(shows(R.string.request_cancelled));
        waitScreen(UserMainFragment.class);
        assertEquals(2, PrescriptionTest.pharmacyRequest(1).get("Status").getAsInt());
    }

    @Test
    public void whenThePharmacyAcceptsTheChatTakesAPastPrescriptionARatingAndIsClosed() throws Exception {
        int pastCase = PrescriptionTest.pastCase(token(PATIENT), "Sore throat", "Amoxicillin 500mg twice a day");
        start(PATIENT);
        openRequest("Baltistan Pharmacy");
        write(R.id.edWritehere, "The medicines of my last visit");
        press(R.id.btnContinue);
        waitScreen(UserAppointmentFragment.class);

        JsonObject accepted = JsonParser.parseString(stub("/stub/pharmacy/accept?Id=1")).getAsJsonObject();
        JsonObject reply = new JsonObject();
        reply.addProperty("id", "" + System.currentTimeMillis());
        reply.addProperty("chatType", 6);
        reply.addProperty("pharmacyRequestId", "1");
        reply.addProperty("pharmacyBO", accepted.get("Pharmacy").toString());
        for (int i = 0; i < 10 && !(screen() instanceof ChatFragment); i++) { // until the app listens on its channel
            say("QuickHealthUser", reply);
            device.runUntil(() -> screen() instanceof ChatFragment, 1000);
        }
        waitScreen(ChatFragment.class);
        assertEquals("Baltistan Pharmacy", text(R.id.tv_title));

        listen("PHARMACY-P1-U1");
        press(R.id.ivMenu);
        inPopup(R.id.llSharePrescription).performClick();
        waitScreen(UserMyCaseFragment.class);
        row(R.id.recyclerView, 0).findViewById(R.id.llUserCaseParent).performClick();
        waitScreen(ChatFragment.class);
        hear("actionType", "3");
        assertEquals(3, PrescriptionTest.pharmacyRequest(1).get("Status").getAsInt());
        assertEquals(pastCase, PrescriptionTest.pharmacyRequest(1).get("Appointment_Id").getAsInt());

        press(R.id.ivMenu);
        inPopup(R.id.llRatePharamcist).performClick();
        waitScreen(UserFeedbackFragment.class);
        on(R.id.btnSubmit).performClick();
        for (int k = 0; k < 30; k++) { long t0 = android.os.SystemClock.uptimeMillis(); device.run(50); System.out.println("DBG " + k + " " + t0 + " " + snackbar(activity()) + " " + ConsultFlow.find(activity().getWindow().getDecorView(), app(R.string.rate_error))); }
        assertTrue(shows(R.string.rate_error));
        ((RatingBar) on(R.id.ratingBar)).setRating(4);
        write(R.id.edWritefb, "Quick and friendly");
        press(R.id.btnSubmit);
        waitScreen(ChatFragment.class);
        JsonObject rating = JsonParser.parseString(stub("/stub/state")).getAsJsonObject().getAsJsonArray("Ratings").get(0).getAsJsonObject();
        assertEquals("Pharmacy 1 4.0", rating.get("Type").getAsString() + " " + rating.get("Target_Id") + " " + rating.get("Rating"));

        press(R.id.ivMenu);
        inPopup(R.id.llcloseChat).performClick();
        waitScreen(PharmacyNearbyFragment.class);
    }

    // ---- steps and looks ----------------------------------------------------------------------

    /** From the home screen: Pharmacy, then near me. */
    void openNearby() {
        waitScreen(UserMainFragment.class);
        press(R.id.llPharmacy);
        waitScreen(PharmacyMainFragment.class);
        press(R.id.llNearby);
        waitScreen(PharmacyNearbyFragment.class);
    }

    /** From the home screen to the request screen of that pharmacy of the user's city, by its row. */
    void openRequest(String pharmacy) {
        openNearby();
        press(R.id.btnListView);
        row(R.id.recyclerView, names().indexOf(pharmacy)).findViewById(R.id.llParent).performClick();
        waitScreen(UserDoctorSelectedFragment.class);
    }

    /** The names on the list page, once it has rows. */
    List<String> names() {
        RecyclerView list = on(R.id.recyclerView);
        row(R.id.recyclerView, 0);
        device.runUntil(() -> list.getChildCount() == list.getAdapter().getItemCount(), WAIT);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        return names;
    }

    /** The markers of the maps stand-in: icons titled by their content description. */
    List<View> markers() {
        List<View> found = new ArrayList<>();
        collect(screen().getView(), found);
        return found;
    }

    List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (View m : markers()) titles.add(m.getContentDescription().toString());
        return titles;
    }

    private static void collect(View v, List<View> out) {
        if (v instanceof ImageView && v.getContentDescription() != null) out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Picks a photo in the picture sheet's library, as the document picker answers. */
    void pickPhoto() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "prescription.jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        RecyclerView photos = on(R.id.recyclerView);
        int before = photos.getAdapter().getItemCount();
        press(R.id.IVtakephoto);
        inDialog(R.id.btnLibrary).performClick();
        device.run(100);
        shadowOf(activity()).receiveResult(new Intent(Intent.ACTION_OPEN_DOCUMENT).setType("image/*"), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        assertTrue("photo added", device.runUntil(() -> photos.getAdapter().getItemCount() == before + 1, WAIT));
    }

    /** The device's last known location, with location allowed for the app. */
    static void deviceAt(double lat, double lng) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(here);
    }
}
