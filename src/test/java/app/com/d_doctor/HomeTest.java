/*
 * Robolectric job tests of the patient's and doctor's dashboards. They cover the stored user
 * refreshed from the server with its token kept, tiles and side-menu entries, wallet and receipts,
 * the location label and the doctor's availability switch. The Geocoding shadow replaces
 * Geocoder.getFromLocation with a lookup in its static places map. fixInSkardu fills that map and
 * the GPS shadow, and it must run before the app starts, because the dashboard reads the fix on
 * its first run and asks for location permission. Sessions, requests and screen helpers come from
 * ConsultFlow.
 */
package app.com.d_doctor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.com.d_doctor.activities.DashboardActivity;
import app.com.d_doctor.fragments.ContentFragment;
import app.com.d_doctor.fragments.FragmentSlideBar;
import app.com.d_doctor.fragments.LocationFragment;
import app.com.d_doctor.fragments.NotificationFragment;
import app.com.d_doctor.fragments.WalletFragment;
import app.com.d_doctor.fragments.doctor.DoctorHistoryFragment;
import app.com.d_doctor.fragments.doctor.DoctorMainFragment;
import app.com.d_doctor.fragments.doctor.DoctorNewRequestsFragment;
import app.com.d_doctor.fragments.doctor.DoctorProfileFragment;
import app.com.d_doctor.fragments.user.UserAppSettingsFragment;
import app.com.d_doctor.fragments.user.UserFeedbackFragment;
import app.com.d_doctor.fragments.user.UserMainFragment;
import app.com.d_doctor.fragments.user.health.UserHealthFragment;
import app.com.d_doctor.fragments.user.mycase.UserMyCaseFragment;
import app.com.d_doctor.fragments.user.pharmacy.PharmacyMainFragment;
import app.com.d_doctor.fragments.user.userprofile.UserProfileFragment;
import app.com.d_doctor.items.UserBO;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs: the patient's and the doctor's home screens, the side menu, the wallet, the location, availability. */
@Config(shadows = HomeTest.Geocoding.class)
public class HomeTest extends ConsultFlow {

    @Test
    public void patientHomeRefreshesTheStoredUserAndItsTilesOpenTheirScreens() throws Exception {
        // Stored locally with an old name while the server keeps "Sara Khan", so the refresh can
        // be seen.
        UserBO stale = storeSession(PATIENT);
        stale.setFullName("Old Name");
        UserSharedPreference.saveUserBO(stale);
        device.launch();
        device.waitFor(DashboardActivity.class, WAIT);
        // The dashboard's fetch overwrites the stored user.
        assertTrue(device.runUntil(() -> "Sara Khan".equals(UserSharedPreference.readUserBO().getFullName()), WAIT));
        assertEquals("the token is kept", stale.getToken().getAccess_token(), UserSharedPreference.readUserBO().getToken().getAccess_token());
        // Each tile must open its screen and return to this same home instance.
        opens(R.id.llHealth, UserHealthFragment.class);
        opens(R.id.llPharmacy, PharmacyMainFragment.class);
        opens(R.id.llMycase, UserMyCaseFragment.class);
        opens(R.id.notificationIV, NotificationFragment.class);
        opens(R.id.ivSlideMenu, FragmentSlideBar.class);
        opens(R.id.locationTV, LocationFragment.class);
    }

    @Test
    public void doctorHomeRefreshesTheStoredUserAndItsTilesOpenTheirScreens() throws Exception {
        UserBO stale = storeSession(DOCTOR);
        // Changes the bio on the server before launch, so the refresh has something new to bring
        // in.
        api(stale.getToken().getAccess_token(), "DoctorUpdateUserProfile", "Bio", "Family medicine, 10 years");
        fixInSkardu();
        device.launch();
        device.waitFor(DashboardActivity.class, WAIT);
        // Gives the dashboard time to ask for location before allowLocation answers the request.
        device.run(500);
        allowLocation();
        // The label shows the geocoded line for the fix.
        assertTrue(device.runUntil(() -> "Airport Road, Skardu".equals(text(R.id.locationTV)), WAIT));
        assertTrue(device.runUntil(() -> "Family medicine, 10 years".equals(UserSharedPreference.readUserBO().getBio()), WAIT));
        assertEquals(stale.getToken().getAccess_token(), UserSharedPreference.readUserBO().getToken().getAccess_token());
        opens(R.id.historyBTN, DoctorHistoryFragment.class);
        opens(R.id.newRequestBTN, DoctorNewRequestsFragment.class);
        opens(R.id.notificationIV, NotificationFragment.class);
        opens(R.id.ivSlideMenu, FragmentSlideBar.class);
        opens(R.id.locationTV, LocationFragment.class);

        press(R.id.ivSlideMenu);
        waitScreen(FragmentSlideBar.class);
        // The doctor's menu hides receipts; the patient's hides the wallet.
        assertEquals(View.GONE, on(R.id.tvRecept).getVisibility());
        press(R.id.tvProfile);
        waitScreen(DoctorProfileFragment.class);
        device.back();
        waitScreen(FragmentSlideBar.class);
        press(R.id.tvWallet);
        waitScreen(WalletFragment.class);
        assertEquals(activity().getString(R.string.wallet_title), text(R.id.toolbar_title));
        // The wallet's first row is the earnings total.
        assertEquals("Total earnings", text(row(R.id.recyclerView, 0), R.id.tvTitle));
    }

    @Test
    public void sideMenuEntriesOpenTheirScreensAndTheStoredTexts() throws Exception {
        start(PATIENT);
        press(R.id.ivSlideMenu);
        waitScreen(FragmentSlideBar.class);
        assertEquals("Sara Khan", text(R.id.tvTitle));
        assertEquals(View.GONE, on(R.id.tvWallet).getVisibility());
        // Parallel arrays: pressing entries[i] must open screens[i], and back must return to the
        // menu.
        int[] entries = {R.id.tvProfile, R.id.tvRecept, R.id.tvAppsettings, R.id.tvRateApp};
        Class<?>[] screens = {UserProfileFragment.class, WalletFragment.class, UserAppSettingsFragment.class, UserFeedbackFragment.class};
        for (int i = 0; i < entries.length; i++) {
            press(entries[i]);
            waitScreen(screens[i].asSubclass(Fragment.class));
            device.back();
            waitScreen(FragmentSlideBar.class);
        }
        int[] texts = {R.id.tvTerms, R.id.tvPrivacyPolicy, R.id.tvAboutApp};
        // Each content page shows the server's app setting of the same index.
        String[] keys = {"TermsConditions", "PrivacyPolicy", "AboutUs"};
        int[] titles = {R.string.terms, R.string.privacy, R.string.about_app};
        for (int i = 0; i < texts.length; i++) {
            press(texts[i]);
            waitScreen(ContentFragment.class);
            assertEquals(setting(keys[i]), text(R.id.tvContent));
            assertEquals(activity().getString(titles[i]), text(R.id.toolbar_title));
            device.back();
            waitScreen(FragmentSlideBar.class);
        }
        // Home and the close button both lead back to the patient's main screen.
        press(R.id.tvHome);
        waitScreen(UserMainFragment.class);
        press(R.id.ivSlideMenu);
        waitScreen(FragmentSlideBar.class);
        press(R.id.ivClose);
        waitScreen(UserMainFragment.class);
    }

    @Test
    public void receiptsAreTheServersRowsForTheConsultationsHeld() throws Exception {
        String patient = token(PATIENT), doctor = token(DOCTOR);
        // One request is accepted and one is left pending, so only the accepted one counts as
        // held.
        int id = request(patient, "Sore throat", 0).get("Id").getAsInt();
        api(doctor, "AcceptAppointment", "Appointment_Id", "" + id);
        request(patient, "Still waiting", 0);
        start(PATIENT);
        press(R.id.ivSlideMenu);
        waitScreen(FragmentSlideBar.class);
        press(R.id.tvRecept);
        waitScreen(WalletFragment.class);
        assertEquals(activity().getString(R.string.receipts_title), text(R.id.toolbar_title));
        View total = row(R.id.recyclerView, 0), held = row(R.id.recyclerView, 1);
        assertEquals("Total paid", text(total, R.id.tvTitle));
        // Only the accepted request counts, shown as one consultation worth $10.00.
        assertEquals("1 consultation", text(total, R.id.tvTitleDesc));
        assertEquals("$10.00", text(total, R.id.tvBalance));
        assertEquals("Dr. Ali Raza", text(held, R.id.tvTitle));
        assertTrue(text(held, R.id.tvTitleDesc).startsWith("Sore throat"));
        // Two items in total: the summary row and the one held consultation; the pending request
        // is not listed.
        assertEquals(2, ((RecyclerView) on(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void aLocationFixShowsItsAddressAndAPickedPlaceReplacesIt() throws Exception {
        fixInSkardu();
        // Added before start, so the picked point can be geocoded.
        Geocoding.places.put(new LatLng(31.5204, 74.3587), "Mall Road, Lahore");
        start(PATIENT);
        allowLocation();
        assertTrue(device.runUntil(() -> "Airport Road, Skardu".equals(text(R.id.locationTV)), WAIT));

        press(R.id.locationTV);
        waitScreen(LocationFragment.class);
        // Update is enabled once the map reaches the fix.
        assertTrue("the map goes to the fix", device.runUntil(() -> on(R.id.btnUpdate).isEnabled(), WAIT));
        press(R.id.toolbar_menu_img);
        // The toolbar + starts a place search for a result, which the test answers with the Lahore
        // coordinates.
        ShadowActivity.IntentForResult search = shadowOf(activity()).getNextStartedActivityForResult();
        shadowOf(activity()).receiveResult(search.intent, Activity.RESULT_OK,
                new Intent().putExtra("latitude", 31.5204).putExtra("longitude", 74.3587));
        device.run(500);
        press(R.id.btnUpdate);
        waitScreen(UserMainFragment.class);
        // The label comes from the Lahore entry, the nearest to the picked point.
        assertEquals("Mall Road, Lahore", text(R.id.locationTV));
    }

    @Test
    public void newRequestsShowOnlyWhileTheDoctorIsAvailable() throws Exception {
        // Posted before the doctor signs in, so it is already waiting.
        request(token(PATIENT), "Headache since Monday", 0);
        start(DOCTOR);
        press(R.id.newRequestBTN);
        waitScreen(DoctorNewRequestsFragment.class);
        // The doctor starts unavailable, so the list shows ll_nodata.
        assertTrue(device.runUntil(() -> on(R.id.ll_nodata).getVisibility() == View.VISIBLE, WAIT));
        device.back();
        waitScreen(DoctorMainFragment.class);

        press(R.id.onlineStatusBTN);
        // The switch is saved both locally and as _Available on the server.
        assertTrue(device.runUntil(UserSharedPreference::readIsUserActive, WAIT));
        assertTrue(account(DOCTOR).get("_Available").getAsBoolean());
        press(R.id.newRequestBTN);
        waitScreen(DoctorNewRequestsFragment.class);
        assertEquals("Headache since Monday", text(row(R.id.recyclerView, 0), R.id.titleTV));
        device.back();
        waitScreen(DoctorMainFragment.class);

        // A second press turns availability off again, and the request is hidden once more.
        press(R.id.onlineStatusBTN);
        assertTrue(device.runUntil(() -> !UserSharedPreference.readIsUserActive(), WAIT));
        assertFalse(account(DOCTOR).get("_Available").getAsBoolean());
        press(R.id.newRequestBTN);
        waitScreen(DoctorNewRequestsFragment.class);
        assertTrue(device.runUntil(() -> on(R.id.ll_nodata).getVisibility() == View.VISIBLE, WAIT));
    }

    /** The device's last fix is at Skardu's airport road, with the location service on. */
    private static void fixInSkardu() {
        // Turns on the GPS provider and sets its last known fix, time-stamped now.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.2971);
        fix.setLongitude(75.6333);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Maps this exact point to its label, so a lookup at the fix returns it at distance 0.
        Geocoding.places.put(new LatLng(35.2971, 75.6333), "Airport Road, Skardu");
    }

    /** The user allows the location that the home screen asked for on its first run. */
    private void allowLocation() {
        // allowAsked grants the activity's last request and returns its permission names, which
        // must include fine location.
        assertTrue("the location is asked for", Arrays.asList(allowAsked(activity())).contains(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    private void opens(int tile, Class<? extends Fragment> screen) {
        // Remembers the home instance so the wait after back can check that this same one is
        // visible again.
        Fragment home = screen();
        press(tile);
        waitScreen(screen);
        device.back();
        device.runUntil(() -> screen() == home && home.isVisible(), WAIT);
        device.run(1000); // the tile takes taps again after a second
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Reads the stub's GetAppSettings answer, the same data the app loads.
     */
    private static String setting(String key) throws Exception {
        return JsonParser.parseString(stub("/api/GetAppSettings")).getAsJsonObject().getAsJsonObject("AppSettings").get(key).getAsString();
    }

    /** The device's geocoding service: of the places the test named, the one nearest to the point asked. */
    @Implements(Geocoder.class)
    public static class Geocoding {
        /**
         * Insertion-ordered; since only a strictly smaller distance replaces the current nearest,
         * a tie keeps the earlier entry.
         */
        static final Map<LatLng, String> places = new LinkedHashMap<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Plain Euclidean distance in degrees. For example, a point asked at 35.2971, 75.6333
            // is 0 from Skardu and about 40 from Lahore, so Skardu wins.
            LatLng nearest = null;
            for (LatLng p : places.keySet())
                if (nearest == null || Math.hypot(p.latitude - latitude, p.longitude - longitude)
                        < Math.hypot(nearest.latitude - latitude, nearest.longitude - longitude)) nearest = p;
            // An empty map gives an empty list, as a geocoder with no result does.
            if (nearest == null) return Collections.emptyList();
            Address a = new Address(Locale.getDefault());
            a.setAddressLine(0, places.get(nearest));
            return Collections.singletonList(a);
        }
    }
}
