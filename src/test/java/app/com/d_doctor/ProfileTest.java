/*
 * Edits the patient's profile through the paged editor opened by ProfileFlow, then checks the
 * server copy from /stub/state and the copy kept on the device. Pages are child fragments reached
 * by index with page(profile, i); next moves forward one tap at a time, and save goes to the last
 * page and taps Save. The profile field is shared by the helpers add, emptyEntry and
 * assertUpdateAsked, so every test sets it first. Items on the list pages are added through a
 * popup opened by btnAdd and confirmed with btnUpdate.
 */
package app.com.d_doctor;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.io.IOException;

import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Jobs: edit my profile; add and remove the items of its lists. */
public class ProfileTest extends ProfileFlow {
    /**
     * The editor fragment opened by the current test; it is read by every helper below.
     */
    private Fragment profile;

    @Test
    public void editMyProfile() throws Exception {
        profile = openProfile();
        type(page(profile, 0), R.id.edName, "Sara Ali");
        type(page(profile, 0), R.id.edHeight, "5.4");
        tap(page(profile, 0), R.id.tvDOB);
        // The month is passed as written, not zero-based: it is stored below as 1991-05-03.
        pickDate(home, 1991, 5, 3);
        tap(page(profile, 0), R.id.tvGender);
        // Choosing fmMale is stored as Gender "0".
        popup(R.id.fmMale).performClick();
        popup(R.id.btnUpdate).performClick();
        tap(page(profile, 0), R.id.tvLocation);
        ((TextView) popup(R.id.tvLocation)).setText("Skardu");
        popup(R.id.btnUpdate).performClick();
        tap(profile, R.id.ivProfilePicture);
        camera = PackageManager.FEATURE_CAMERA; // a phone with only a rear camera
        takePhoto(home);
        // Three Next taps move from page 0 to page 3, where the lifestyle fields are.
        next(profile, 3);
        type(page(profile, 3), R.id.edAlcohol, "Never");
        save(profile);

        // Saving leaves the profile screen; wait for that before reading the stored user.
        assertTrue(device.runUntil(() -> screen(home) != profile, WAIT));
        assertEquals(home.getString(R.string.profile_updated), snackbar(home));
        JsonObject stored = patient();
        assertEquals("Sara Ali", stored.get("FullName").getAsString());
        assertEquals("1991-05-03T00:00:00", stored.get("DateofBirth").getAsString());
        assertEquals("0", stored.get("Gender").getAsString());
        assertEquals("Skardu", stored.get("Location_Name").getAsString());
        assertEquals("5.4", stored.get("Height").getAsString());
        // Only non-empty is checked, since the picture URL is made by the server.
        assertNotEquals("", stored.get("ProfilePictureUrl").getAsString());
        assertEquals("Never", stored.getAsJsonObject("LifeStyle").get("Alcohol").getAsString());
        // The copy kept on the device is updated along with the server.
        assertEquals("Sara Ali", UserSharedPreference.readUserBO().getFullName());
    }

    @Test
    public void saveNeedsAChangeAndANameAndBirthDate() throws Exception {
        profile = openProfile();
        // Saving with nothing changed must ask for an update and stay on the first page.
        save(profile);
        assertUpdateAsked();

        type(page(profile, 0), R.id.edHeight, "5.4");
        type(page(profile, 0), R.id.edName, "");
        // Wait for the first snackbar to go so the check below reads a new one.
        device.runUntil(() -> snackbar(home) == null, WAIT);
        save(profile);
        assertUpdateAsked();
        // Neither the empty name nor the new height reached the server: name unchanged, height
        // still empty.
        assertEquals("Sara Khan", patient().get("FullName").getAsString());
        assertEquals("", patient().get("Height").getAsString());
    }

    @Test
    public void addAndRemoveListItems() throws Exception {
        profile = openProfile();
        next(profile, 2);
        add(2, R.id.eddisease, "Measles");
        ((RecyclerView) on(page(profile, 2), R.id.recyclerView)).getChildAt(0).findViewById(R.id.ivDelete).performClick();
        assertEquals("the last row deleted shows the empty view", View.VISIBLE, on(page(profile, 2), R.id.ll_nodata).getVisibility());
        add(2, R.id.eddisease, "Polio");
        // Two taps move from page 2 to page 4, where medical conditions are added.
        next(profile, 2);
        add(4, R.id.eddisease, "Asthma");
        next(profile, 1);
        add(5, R.id.edAddalergy, "Peanuts");
        add(5, R.id.edAddalergy, "Dust");
        RecyclerView allergies = (RecyclerView) on(page(profile, 5), R.id.recyclerView);
        allergies.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        device.run(300);
        // Two allergies added and the first removed leave one.
        assertEquals(1, allergies.getAdapter().getItemCount());
        next(profile, 1);
        tap(page(profile, 6), R.id.btnAdd);
        ((TextView) popup(R.id.eddisease)).setText("Insulin");
        popup(R.id.llCalenderView).performClick();
        // Stored below as "2020-1-15", without the zero padding the birth date gets.
        pickDate(home, 2020, 1, 15);
        popup(R.id.btnUpdate).performClick();
        save(profile);

        assertTrue(device.runUntil(() -> screen(home) != profile, WAIT));
        JsonObject stored = patient();
        assertEquals("Polio", item(stored, "Vaccinations").get("Vaccination_Name").getAsString());
        assertEquals("Asthma", item(stored, "MedicalConditions").get("Condition").getAsString());
        assertEquals(1, stored.getAsJsonArray("Allergies").size());
        assertEquals("Dust", item(stored, "Allergies").get("AllergyName").getAsString());
        assertEquals("Insulin", item(stored, "Medications").get("Medicine_Name").getAsString());
        // Only the medication dated through the calendar popup is stored.
        assertEquals("2020-1-15", item(stored, "Medications").get("TimePeriod").getAsString());
        assertEquals("Dust", UserSharedPreference.readUserBO().getAllergiesRequestItemBOS().get(0).getAllergy_Name());
    }

    @Test
    public void emptyEntriesShowTheirMessages() throws Exception {
        profile = openProfile();
        assertEquals(home.getString(R.string.add_vaccine_name), emptyEntry(2));
        assertEquals(home.getString(R.string.medical_condition_error), emptyEntry(4));
        assertEquals(home.getString(R.string.enter_allergy_error), emptyEntry(5));
        assertEquals(home.getString(R.string.add_medication_name), emptyEntry(6));
        ((TextView) popup(R.id.eddisease)).setText("Insulin");
        popup(R.id.btnUpdate).performClick();
        // A medication with a name but no date is refused with the select-date alert and adds no
        // row.
        assertEquals(home.getString(R.string.select_date), alert());
        assertEquals(0, ((RecyclerView) on(page(profile, 6), R.id.recyclerView)).getChildCount());
    }

    /**
     * Opens the add popup on the given page, fills the one field, confirms it, and waits 300 ms
     * for the new row.
     */
    private void add(int page, int field, String text) {
        tap(page(profile, page), R.id.btnAdd);
        ((TextView) popup(field)).setText(text);
        popup(R.id.btnUpdate).performClick();
        device.run(300);
    }

    /**
     * Steps the pager forward to the page, confirms an empty add popup and returns the alert text.
     * The loop only moves forward, so pages must be asked for in rising order, as the test does:
     * 2, 4, 5, 6. For pages before 6 the popup's title is clicked before returning; on page 6 the
     * popup is left open so the test can go on filling it.
     */
    private String emptyEntry(int page) {
        while (current(profile) < page) next(profile, 1);
        tap(page(profile, page), R.id.btnAdd);
        popup(R.id.btnUpdate).performClick();
        String message = alert();
        if (page < 6) popup(R.id.tvtitle).performClick();
        return message;
    }

    /**
     * A refused save shows the update message and keeps the editor visible on page 0.
     */
    private void assertUpdateAsked() {
        assertEquals(home.getString(R.string.update_profile), snackbar(home));
        assertEquals(0, current(profile));
        assertTrue(profile.isVisible());
    }

    /**
     * The patient is the first entry of Users in the stub's state.
     */
    private static JsonObject patient() throws IOException {
        return JsonParser.parseString(stub("/stub/state")).getAsJsonObject().getAsJsonArray("Users").get(0).getAsJsonObject();
    }

    private static JsonObject item(JsonObject user, String list) {
        return user.getAsJsonArray(list).get(0).getAsJsonObject();
    }
}
