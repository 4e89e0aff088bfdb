package app.com.d_doctor;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.io.IOException;

import app.com.d_doctor.activities.DashboardActivity;
import app.com.d_doctor.fragments.user.userprofile.UserProfileFragment;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Jobs: edit my profile; add and remove the items of its lists. */
public class ProfileTest extends JobTest {
    private DashboardActivity home;
    private Fragment profile;

    @Test
    public void editMyProfile() throws Exception {
        openProfile();
        type(page(0), R.id.edName, "Sara Ali");
        type(page(0), R.id.edHeight, "5.4");
        tap(page(0), R.id.tvDOB);
        pickDate(home, 1991, 5, 3);
        tap(page(0), R.id.tvGender);
        popup(R.id.fmMale).performClick();
        popup(R.id.btnUpdate).performClick();
        tap(page(0), R.id.tvLocation);
        ((TextView) popup(R.id.tvLocation)).setText("Skardu");
        popup(R.id.btnUpdate).performClick();
        tap(profile, R.id.ivProfilePicture);
        takePhoto(home);
        next(3);
        type(page(3), R.id.edAlcohol, "Never");
        save();

        assertTrue(device.runUntil(() -> screen(home) != profile, WAIT));
        JsonObject me = patient();
        assertEquals("Sara Ali", me.get("FullName").getAsString());
        assertEquals("1991-05-03T00:00:00", me.get("DateofBirth").getAsString());
        assertEquals("0", me.get("Gender").getAsString());
        assertEquals("Skardu", me.get("Location_Name").getAsString());
        assertEquals("5.4", me.get("Height").getAsString());
        assertNotEquals("", me.get("ProfilePictureUrl").getAsString());
        assertEquals("Never", me.getAsJsonObject("LifeStyle").get("Alcohol").getAsString());
        assertEquals("Sara Ali", UserSharedPreference.readUserBO().getFullName());
        assertEquals(home.getString(R.string.profile_updated), snackbar(home));
    }

    @Test
    public void saveNeedsAChangeAndANameAndBirthDate() throws Exception {
        openProfile();
        save();
        assertUpdateAsked();

        type(page(0), R.id.edHeight, "5.4");
        type(page(0), R.id.edName, "");
        device.runUntil(() -> snackbar(home) == null, WAIT);
        save();
        assertUpdateAsked();
        assertEquals("Sara Khan", patient().get("FullName").getAsString());
        assertEquals("", patient().get("Height").getAsString());
    }

    @Test
    public void addAndRemoveListItems() throws Exception {
        openProfile();
        next(2);
        add(2, R.id.eddisease, "Polio");
        next(2);
        add(4, R.id.eddisease, "Asthma");
        next(1);
        add(5, R.id.edAddalergy, "Peanuts");
        add(5, R.id.edAddalergy, "Dust");
        RecyclerView allergies = (RecyclerView) on(page(5), R.id.recyclerView);
        allergies.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        device.run(300);
        assertEquals(1, allergies.getAdapter().getItemCount());
        next(1);
        tap(page(6), R.id.btnAdd);
        ((TextView) popup(R.id.eddisease)).setText("Insulin");
        popup(R.id.llCalenderView).performClick();
        pickDate(home, 2020, 1, 15);
        popup(R.id.btnUpdate).performClick();
        save();

        assertTrue(device.runUntil(() -> screen(home) != profile, WAIT));
        JsonObject me = patient();
        assertEquals("Polio", item(me, "Vaccinations").get("Vaccination_Name").getAsString());
        assertEquals("Asthma", item(me, "MedicalConditions").get("Condition").getAsString());
        assertEquals(1, me.getAsJsonArray("Allergies").size());
        assertEquals("Dust", item(me, "Allergies").get("AllergyName").getAsString());
        assertEquals("Insulin", item(me, "Medications").get("Medicine_Name").getAsString());
        assertEquals("2020-1-15", item(me, "Medications").get("TimePeriod").getAsString());
        assertEquals("Dust", UserSharedPreference.readUserBO().getAllergiesRequestItemBOS().get(0).getAllergy_Name());
    }

    @Test
    public void emptyEntriesShowTheirMessages() throws Exception {
        openProfile();
        assertEquals(home.getString(R.string.add_vaccine_name), emptyEntry(2));
        assertEquals(home.getString(R.string.medical_condition_error), emptyEntry(4));
        assertEquals(home.getString(R.string.enter_allergy_error), emptyEntry(5));
        assertEquals(home.getString(R.string.add_medication_name), emptyEntry(6));
        ((TextView) popup(R.id.eddisease)).setText("Insulin");
        popup(R.id.btnUpdate).performClick();
        assertEquals(home.getString(R.string.select_date), alert());
        assertEquals(0, ((RecyclerView) on(page(6), R.id.recyclerView)).getChildCount());
    }

    private void openProfile() throws IOException {
        storeSession("patient@example.com");
        device.launch();
        home = device.waitFor(DashboardActivity.class, WAIT);
        device.run(500);
        tap(home, R.id.ivSlideMenu);
        tap(screen(home), R.id.tvProfile);
        device.run(300);
        profile = screen(home);
        assertTrue(profile instanceof UserProfileFragment);
    }

    private Fragment page(int i) {
        return profile.getChildFragmentManager().getFragments().get(i);
    }

    private void next(int pages) {
        for (int i = 0; i < pages; i++) {
            tap(profile, R.id.btnSave);
            device.run(500);
        }
    }

    private void save() {
        while (current() < 6) next(1);
        assertEquals(home.getString(R.string.save), ((TextView) on(profile, R.id.btnSave)).getText().toString());
        next(1);
    }

    private int current() {
        return ((ViewPager) on(profile, R.id.viewPager)).getCurrentItem();
    }

    private void add(int page, int field, String text) {
        tap(page(page), R.id.btnAdd);
        ((TextView) popup(field)).setText(text);
        popup(R.id.btnUpdate).performClick();
        device.run(300);
    }

    private String emptyEntry(int page) {
        while (current() < page) next(1);
        tap(page(page), R.id.btnAdd);
        popup(R.id.btnUpdate).performClick();
        String message = alert();
        if (page < 6) popup(R.id.tvtitle).performClick();
        return message;
    }

    private void assertUpdateAsked() {
        assertEquals(home.getString(R.string.update_profile), snackbar(home));
        assertEquals(0, current());
        assertTrue(profile.isVisible());
    }

    private static JsonObject patient() throws IOException {
        return JsonParser.parseString(stub("/stub/state")).getAsJsonObject().getAsJsonArray("Users").get(0).getAsJsonObject();
    }

    private static JsonObject item(JsonObject user, String list) {
        return user.getAsJsonArray(list).get(0).getAsJsonObject();
    }
}
