/*
 * Robolectric job tests for a signed-in doctor's profile. Each test stores a session, launches the
 * app and opens the profile through the side menu. It then drives the edit screen with typed text,
 * list-sheet picks and the date picker. Results are checked in the stub server's state, at index 1
 * of its Users array, and in the profile screen's text views. openProfile must run first in every
 * test because it sets the home field that openEditor, pick and every screen lookup use.
 */
package app.com.d_doctor;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.io.IOException;

import app.com.d_doctor.activities.DashboardActivity;
import app.com.d_doctor.fragments.doctor.DoctorEditProfileFragment;
import app.com.d_doctor.fragments.doctor.DoctorProfileFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job: the doctor's profile, and editing it. */
public class DoctorProfileTest extends JobTest {
    /**
     * Set by openProfile and null until then, so openEditor and pick only work after it.
     */
    private DashboardActivity home;

    @Test
    public void viewAndEditMyProfile() throws Exception {
        Fragment profile = openProfile();
        assertEquals("Ali Raza", text(profile, R.id.tvName));
        assertEquals("doctor@example.com", text(profile, R.id.tvemail));
        assertEquals("Skardu", text(profile, R.id.tvLocation));

        Fragment editor = openEditor(profile);
        type(editor, R.id.edFullName, "Ali Raza Khan");
        type(editor, R.id.edBio, "Family physician in London.");
        tap(editor, R.id.edCountry);
        pick("United Kingdom");
        pick("London");
        tap(editor, R.id.edProvider);
        // Picked by the resource text, so the match holds in any language; this pick is what the
        // final check reads back as ProviderType 0.
        pick(home.getString(R.string.dentist));
        tap(editor, R.id.edDOB);
        // pickDate takes months 1-12 and passes 2 − 1 = 1 to the picker, which gives the stored
        // 1981-02-04T00:00:00.
        pickDate(home, 1981, 2, 4);
        tap(editor, R.id.btnNext);

        // Succeeds only when the container shows the very same profile instance again, that is,
        // once the editor has saved and closed.
        assertTrue(device.runUntil(() -> screen(home) == profile, WAIT));
        JsonObject doctor = JsonParser.parseString(stub("/stub/state")).getAsJsonObject().getAsJsonArray("Users").get(1).getAsJsonObject();
        assertEquals("Ali Raza Khan", doctor.get("FullName").getAsString());
        assertEquals("Family physician in London.", doctor.get("Bio").getAsString());
        assertEquals("United Kingdom", doctor.get("Country").getAsString());
        assertEquals("London", doctor.get("City").getAsString());
        // Address is built from the picked city and country, joined by a comma.
        assertEquals("London, United Kingdom", doctor.get("Address").getAsString());
        assertEquals(0, doctor.get("ProviderType").getAsInt());
        assertEquals("1981-02-04T00:00:00", doctor.get("DateofBirth").getAsString());
        assertEquals("Ali Raza Khan", text(profile, R.id.tvName));
        // The location line shows the city alone, not the full address.
        assertEquals("London", text(profile, R.id.tvLocation));
        assertEquals("Family physician in London.", text(profile, R.id.tvBioDetails));
    }

    @Test
    public void everyEmptyFieldIsRequired() throws Exception {
        Fragment editor = openEditor(openProfile());
        // All three fields are blanked together so that one Next press must flag each of them.
        type(editor, R.id.edFullName, "");
        type(editor, R.id.edContact, "");
        type(editor, R.id.edBio, "");
        tap(editor, R.id.btnNext);
        String required = home.getString(R.string.error_field_required);
        assertEquals(required, ((TextView) on(editor, R.id.edFullName)).getError());
        assertEquals(required, ((TextView) on(editor, R.id.edContact)).getError());
        assertEquals(required, ((TextView) on(editor, R.id.edBio)).getError());
        // City was left filled, so it must carry no error; this shows the errors are per field.
        assertNull(((TextView) on(editor, R.id.edCity)).getError());
        // After a second the editor is still up and the server still has the old name, so nothing
        // was sent.
        device.run(1000);
        assertTrue(editor.isVisible());
        assertEquals("Ali Raza", JsonParser.parseString(stub("/stub/state")).getAsJsonObject().getAsJsonArray("Users").get(1).getAsJsonObject().get("FullName").getAsString());
    }

    private Fragment openProfile() throws IOException {
        // storeSession logs in against the stub and saves the session, so the launch lands
        // straight on the dashboard.
        storeSession("doctor@example.com");
        device.launch();
        home = device.waitFor(DashboardActivity.class, WAIT);
        device.run(500);
        tap(home, R.id.ivSlideMenu);
        tap(screen(home), R.id.tvProfile);
        assertTrue(screen(home) instanceof DoctorProfileFragment);
        return screen(home);
    }

    private Fragment openEditor(Fragment profile) {
        tap(profile, R.id.toolbar_menu_img);
        device.run(300);
        assertTrue(screen(home) instanceof DoctorEditProfileFragment);
        return screen(home);
    }

    /** Taps the row with this name in the list sheet on screen, once it shows. */
    private void pick(String name) {
        // The same tag serves the country, city and provider sheets, so each pick waits for
        // whichever list is showing.
        device.runUntil(() -> home.getSupportFragmentManager().findFragmentByTag("City Bottom Sheet") != null, WAIT);
        ListView list = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("City Bottom Sheet")).getView().findViewById(R.id.listView);
        // Rows are matched with equals against the adapter items, so those items must be the plain
        // strings shown.
        for (int i = 0; i < list.getCount(); i++)
            if (name.equals(list.getItemAtPosition(i))) list.performItemClick(null, i, i);
        // Lets the click's work, such as opening the next sheet, run before the next step.
        device.run(300);
    }

    /**
     * The text shown by a TextView found with on(), which searches outside the screen's view
     * pagers first.
     */
    private static String text(Fragment screen, int id) {
        return ((TextView) on(screen, id)).getText().toString();
    }
}
