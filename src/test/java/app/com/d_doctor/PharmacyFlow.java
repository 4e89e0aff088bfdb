package app.com.d_doctor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import app.com.d_doctor.fragments.user.UserDoctorSelectedFragment;
import app.com.d_doctor.fragments.user.UserMainFragment;
import app.com.d_doctor.fragments.user.pharmacy.MyPresctriptionFragment;
import app.com.d_doctor.fragments.user.pharmacy.MyPresctriptionMainFragment;
import app.com.d_doctor.fragments.user.pharmacy.PharmacyMainFragment;
import app.com.d_doctor.fragments.user.pharmacy.PharmacyNearbyFragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the pharmacy tests: the pharmacy screens of the dashboard, and the pharmacy's and the
 * doctor's side played by the stub server's /stub/pharmacy calls and direct API calls.
 */
abstract class PharmacyFlow extends ConsultFlow {

    /** From the home screen: Pharmacy, then near me. */
    void openNearby() {
        openPharmacy(R.id.llNearby);
        waitScreen(PharmacyNearbyFragment.class);
    }

    /** From the home screen: Pharmacy, then my prescriptions (me and my family members). */
    void openMyPrescriptions() {
        openPharmacy(R.id.llMyPrescription);
        waitScreen(MyPresctriptionFragment.class);
    }

    private void openPharmacy(int tile) {
        waitScreen(UserMainFragment.class);
        press(R.id.llPharmacy);
        waitScreen(PharmacyMainFragment.class);
        press(tile);
    }

    /** From the home screen to the request screen of that pharmacy of the user's city, by its row. */
    void openRequest(String pharmacy) {
        openNearby();
        press(R.id.btnListView);
        row(R.id.recyclerView, names().indexOf(pharmacy)).findViewById(R.id.llParent).performClick();
        waitScreen(UserDoctorSelectedFragment.class);
    }

    /** The names on the list page. */
    List<String> names() {
        return texts(on(R.id.recyclerView), R.id.tvName);
    }

    /** That text of each row of a list, once it has shown its rows. */
    List<String> texts(RecyclerView list, int id) {
        assertTrue("rows", device.runUntil(() -> list.getAdapter() != null && list.getChildCount() > 0
                && list.getChildCount() == list.getAdapter().getItemCount(), WAIT));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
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

    /** From the home screen to my own prescriptions, by state. */
    void openTabs() {
        openMyPrescriptions();
        row(R.id.recyclerView, 0).findViewById(R.id.btnCurrent).performClick();
        waitScreen(MyPresctriptionMainFragment.class);
    }

    /** A tab page of the prescriptions pager on top. */
    <T extends Fragment> T tab(Class<T> type) {
        for (Fragment f : screen().getChildFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** The purposes listed on that tab. */
    List<String> purposes(Class<? extends Fragment> tab) {
        return texts(list(tab), R.id.tvPurpose);
    }

    RecyclerView list(Class<? extends Fragment> tab) {
        return tab(tab).getView().findViewById(R.id.recyclerView);
    }

    /** Taps that button on the row of the prescription with that purpose, on that tab. */
    void press(Class<? extends Fragment> tab, String purpose, int button) {
        list(tab).getChildAt(purposes(tab).indexOf(purpose)).findViewById(button).performClick();
        device.run(100);
    }

    // ---- the pharmacy's and the doctor's side -------------------------------------------------

    /** A request of the patient to a pharmacy, accepted and priced with one medicine; its id. */
    static int priced(String token, int pharmacyId, String purpose, String medicine, int price) throws IOException {
        int id = api(token, "PharmacyRequest", "Pharmacy_Id", "" + pharmacyId, "Purpose", purpose)
                .getAsJsonObject("Result").getAsJsonObject("PharmacyRequest").get("Id").getAsInt();
        stub("/stub/pharmacy/accept?Id=" + id);
        price(id, medicine, price);
        return id;
    }

    static void price(int id, String medicine, int price) throws IOException {
        stub("/stub/pharmacy/price?Id=" + id + "&MedicineName=" + URLEncoder.encode(medicine, "UTF-8") + "&Dose=1&Price=" + price);
    }

    /** A consultation of the patient that a doctor took and prescribed for; its id. */
    static int pastCase(String patient, String purpose, String note) throws IOException {
        int id = request(patient, purpose, 0).get("Id").getAsInt();
        String doctor = token(DOCTOR);
        api(doctor, "AcceptAppointment", "Appointment_Id", "" + id);
        api(doctor, "DoctorPrescriptions", "Appointment_Id", "" + id, "PrescriptionNote", note);
        return id;
    }

    /** The server's records of that kind (PharmacyRequests, Orders, Ratings). */
    static JsonArray stored(String kind) throws IOException {
        return state().getAsJsonArray(kind);
    }

    static JsonObject pharmacyRequest(int id) throws IOException {
        for (JsonElement e : stored("PharmacyRequests"))
            if (e.getAsJsonObject().get("Id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }
}
