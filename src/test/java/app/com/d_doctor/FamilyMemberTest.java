/*
 * Job tests of a patient's family members and family history, driven through the profile screens.
 * Members are seeded straight on the stub server with memberOnServer, which calls AddFamilyMember
 * under the patient's token and returns the new id. The app is opened afterwards, so its lists
 * load those members. Results are checked two ways: on screen with rows, which reads one text view
 * from each attached RecyclerView child, and in the server store with members and state(). Each
 * member gets the same birth date and gender, so ages and stored dates can be predicted.
 */
package app.com.d_doctor;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.com.d_doctor.fragments.user.memberprofile.MemberProfileFragment;
import app.com.d_doctor.fragments.user.userprofile.UserViewMembersFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs: family history on my profile; view, add, edit and remove my family members. */
public class FamilyMemberTest extends ProfileFlow {

    @Test
    public void addFamilyHistoryEntry() throws Exception {
        // Seeded before the profile opens, so the history popup's member spinner lists Omar.
        int omar = memberOnServer("Omar", "Brother");
        Fragment profile = openProfile();
        // The family-history part is page 1 of the profile, the page that holds btnAdd and its
        // list.
        next(profile, 1);
        Fragment history = page(profile, 1);
        tap(history, R.id.btnAdd);
        // popup returns null until a popup window is showing, so this waits for the add dialog.
        device.runUntil(() -> popup(R.id.edSpinner) != null, WAIT);
        ((Spinner) popup(R.id.edSpinner)).setSelection(1);
        ((TextView) popup(R.id.eddisease)).setText("Diabetes");
        // Update closes the popup and adds the row to the page's list only; the server sees it at
        // save.
        popup(R.id.btnUpdate).performClick();
        device.run(300);
        assertEquals(Arrays.asList("Diabetes"), rows((RecyclerView) on(history, R.id.recyclerView), R.id.tvName));
        save(profile);

        // Saving leaves the profile screen, which is the sign that the upload has finished.
        assertTrue(device.runUntil(() -> screen(home) != profile, WAIT));
        // Users index 0 is the patient's record, and its FamilyHistory holds the saved entry.
        JsonObject entry = state().getAsJsonArray("Users").get(0).getAsJsonObject().getAsJsonArray("FamilyHistory").get(0).getAsJsonObject();
        // The entry points at the member by the id that memberOnServer returned, and it copies the
        // member's relation.
        assertEquals(omar, entry.get("FamilyMember_Id").getAsInt());
        assertEquals("Brother", entry.get("Relation").getAsString());
        assertEquals("Diabetes", entry.get("Reason").getAsString());
    }

    @Test
    public void familyHistoryNeedsAMemberAndADisease() throws Exception {
        Fragment profile = openProfile();
        next(profile, 1);
        Fragment history = page(profile, 1);
        tap(history, R.id.btnAdd);
        // With no member on the account, Add shows the add_family_member snackbar instead of the
        // popup.
        assertTrue(device.runUntil(() -> home.getString(R.string.add_family_member).equals(snackbar(home)), WAIT));

        memberOnServer("Omar", "Brother");
        // Tapped again now that a member exists on the server, so this time the popup opens.
        tap(history, R.id.btnAdd);
        device.runUntil(() -> popup(R.id.edSpinner) != null, WAIT);
        ((TextView) popup(R.id.eddisease)).setText("Diabetes");
        // The spinner is left at position 0, which is no member, so the member check fails first
        // with select_member_error.
        popup(R.id.btnUpdate).performClick();
        assertEquals(home.getString(R.string.select_member_error), alert());
        ((Spinner) popup(R.id.edSpinner)).setSelection(1);
        ((TextView) popup(R.id.eddisease)).setText(" ");
        // Once a member is picked, a single space counts as an empty disease name.
        popup(R.id.btnUpdate).performClick();
        assertEquals(home.getString(R.string.enter_dieses_name), alert());
        // Neither rejected attempt may add a row.
        assertEquals(0, ((RecyclerView) on(history, R.id.recyclerView)).getChildCount());
    }

    @Test
    public void viewMyFamilyMembers() throws Exception {
        memberOnServer("Omar", "Brother");
        memberOnServer("Aisha", "Daughter");
        RecyclerView list = openMembers();
        // Waits until both seeded rows are laid out, because rows reads only attached children.
        assertTrue(device.runUntil(() -> list.getChildCount() == 2, WAIT));
        assertEquals(Arrays.asList("Omar", "Aisha"), rows(list, R.id.tvName));
        assertEquals(Arrays.asList("Brother", "Daughter"), rows(list, R.id.tvRelation));
        // Computed the same way as the app, from the 2000-01-02 birth date that memberOnServer
        // sends. On the day before that birthday in any year, the age is one less than on the day
        // itself.
        String age = "" + Period.between(LocalDate.of(2000, 1, 2), LocalDate.now()).getYears();
        assertEquals(Arrays.asList(age, age), rows(list, R.id.tvAge));
    }

    @Test
    public void addFamilyMember() throws Exception {
        RecyclerView list = openMembers();
        // An empty member list shows the ll_nodata view.
        assertTrue(device.runUntil(() -> on(screen(home), R.id.ll_nodata).isShown(), WAIT));
        Fragment editor = openEditor();
        fillAbout(editor, "Omar", "Brother");
        // Page 4 of the editor holds the allergy list; its btnAdd opens a popup with edAddalergy.
        next(editor, 4);
        tap(page(editor, 4), R.id.btnAdd);
        ((TextView) popup(R.id.edAddalergy)).setText("Peanuts");
        popup(R.id.btnUpdate).performClick();
        save(editor);

        assertTrue(device.runUntil(() -> list.getChildCount() == 1, WAIT));
        assertEquals(Arrays.asList("Omar"), rows(list, R.id.tvName));
        JsonObject omar = members().get(0).getAsJsonObject();
        assertEquals("Omar", omar.get("Name").getAsString());
        assertEquals("Brother", omar.get("Relation").getAsString());
        // Comes from fillAbout's pickDate(2000, 1, 2) and is stored at midnight.
        assertEquals("2000-01-02T00:00:00", omar.get("DateofBirth").getAsString());
        // fillAbout picks fmMale, which is stored as "0".
        assertEquals("0", omar.get("Gender").getAsString());
        // The member is tied to the signed-in patient's id.
        assertEquals(me.getId(), omar.get("User_Id").getAsInt());
        assertEquals("Peanuts", omar.getAsJsonArray("Allergies").get(0).getAsJsonObject().get("AllergyName").getAsString());
    }

    @Test
    public void aMemberNeedsNameBirthDateAndRelation() throws Exception {
        openMembers();
        Fragment editor = openEditor();
        type(page(editor, 0), R.id.edName, "Omar");
        // Only a name is given, so saving shows add_member_error and the editor stays on page 0.
        save(editor);
        assertEquals(home.getString(R.string.add_member_error), snackbar(home));
        assertEquals(0, current(editor));
        type(page(editor, 0), R.id.edRelation, "Brother");
        // Waits for the first snackbar to go, so the next check sees a snackbar from the second
        // save.
        device.runUntil(() -> snackbar(home) == null, WAIT);
        save(editor);
        assertEquals(home.getString(R.string.add_member_error), snackbar(home));
        assertTrue(editor.isVisible());
        // No failed save may reach the server.
        assertEquals(0, members().size());
    }

    @Test
    public void membersAddedFromTheHealthAndPrescriptionListsShowThere() throws Exception {
        signIn();
        tap(home, R.id.llHealth);
        RecyclerView health = (RecyclerView) on(screen(home), R.id.recyclerView);
        // The health list starts with two rows; row 0's llparent opens the member editor used
        // here.
        assertTrue(device.runUntil(() -> health.getChildCount() == 2, WAIT));
        health.getChildAt(0).findViewById(R.id.llparent).performClick();
        device.run(300);
        Fragment editor = screen(home);
        fillAbout(editor, "Omar", "Brother");
        save(editor);
        // The new member appears as the third row of the same list without reopening it.
        assertTrue(device.runUntil(() -> health.getChildCount() == 3, WAIT));
        assertEquals("Omar", ((TextView) health.getChildAt(2).findViewById(R.id.tvName)).getText().toString());

        // Goes back from the health screen to reach the pharmacy tile.
        device.back();
        tap(screen(home), R.id.llPharmacy);
        tap(screen(home), R.id.llMyPrescription);
        RecyclerView prescriptions = (RecyclerView) on(screen(home), R.id.recyclerView);
        assertTrue(device.runUntil(() -> prescriptions.getChildCount() == 2, WAIT));
        // openEditor taps the + of whichever list is on screen, here the prescription list.
        editor = openEditor();
        fillAbout(editor, "Aisha", "Daughter");
        save(editor);
        assertTrue(device.runUntil(() -> prescriptions.getChildCount() == 3, WAIT));
        // The prescription list shows the patient first, then both members, including Omar, who
        // was added from the health list.
        assertEquals(Arrays.asList("Sara Khan", "Omar", "Aisha"), rows(prescriptions, R.id.tvName));
    }

    @Test
    public void editFamilyMember() throws Exception {
        int omar = memberOnServer("Omar", "Brother");
        RecyclerView list = openMembers();
        device.runUntil(() -> list.getChildCount() == 1, WAIT);
        list.getChildAt(0).findViewById(R.id.btnEdit).performClick();
        device.run(300);
        Fragment editor = screen(home);
        // The title is the member's name, then "'s ", then the profile1 string.
        assertEquals("Omar's " + home.getString(R.string.profile1), ((TextView) on(editor, R.id.toolbar_title)).getText().toString());
        assertEquals("Omar", ((TextView) on(page(editor, 0), R.id.edName)).getText().toString());
        // Only the relation changes; the name must survive the update.
        type(page(editor, 0), R.id.edRelation, "Cousin");
        save(editor);

        assertTrue(device.runUntil(() -> screen(home) instanceof UserViewMembersFragment, WAIT));
        assertTrue(device.runUntil(() -> Arrays.asList("Cousin").equals(rows(list, R.id.tvRelation)), WAIT));
        JsonObject stored = members().get(0).getAsJsonObject();
        // The same id shows the member was updated in place, not added anew.
        assertEquals(omar, stored.get("Id").getAsInt());
        assertEquals("Cousin", stored.get("Relation").getAsString());
        assertEquals("Omar", stored.get("Name").getAsString());
    }

    @Test
    public void anEditWithoutChangesIsNotSent() throws Exception {
        memberOnServer("Omar", "Brother");
        RecyclerView list = openMembers();
        device.runUntil(() -> list.getChildCount() == 1, WAIT);
        list.getChildAt(0).findViewById(R.id.btnEdit).performClick();
        device.run(300);
        Fragment editor = screen(home);
        // Saved with nothing changed.
        save(editor);
        // The update_profile snackbar shows instead of a send, and the editor stays open.
        assertEquals(home.getString(R.string.update_profile), snackbar(home));
        assertTrue(editor.isVisible());
    }

    @Test
    public void removeFamilyMember() throws Exception {
        int omar = memberOnServer("Omar", "Brother");
        memberOnServer("Aisha", "Daughter");
        RecyclerView list = openMembers();
        device.runUntil(() -> list.getChildCount() == 2, WAIT);
        // Removes row 0, which is Omar, the first one seeded.
        list.getChildAt(0).findViewById(R.id.btnRemove).performClick();
        assertTrue(device.runUntil(() -> list.getChildCount() == 1, WAIT));
        assertEquals(Arrays.asList("Aisha"), rows(list, R.id.tvName));
        // The server keeps the removed member, flagged _Deleted, while the list hides it.
        JsonObject removed = members().get(0).getAsJsonObject();
        assertEquals(omar, removed.get("Id").getAsInt());
        assertTrue(removed.get("_Deleted").getAsBoolean());
    }

    /** The profile screen below the editor listens to the picture sheet too: first pick asks for the permissions, second has them. */
    @Test
    public void aPhotoTakenForAMemberGoesToThatMemberOnly() throws Exception {
        // A front camera must be present for the first pick, which goes through the sheet without
        // takePhoto.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        openMembers();
        Fragment editor = openEditor();
        fillAbout(editor, "Omar", "Brother");
        tap(editor, R.id.ivProfilePicture);
        // The first camera choice has no permissions yet, so it leads to a permission request.
        home.getSupportFragmentManager().findFragmentByTag("Settings Bottom Sheet").getView().findViewById(R.id.btnCamera).performClick();
        device.run(100);
        // allowAsked grants the last request and reports it to the activity, and camera then
        // answers the one capture request.
        allowAsked(home);
        camera(home);
        // The second pick goes through takePhoto, which grants the permissions and plays the
        // camera again.
        tap(editor, R.id.ivProfilePicture);
        takePhoto(home);
        save(editor);

        assertTrue(device.runUntil(() -> members().size() == 1, WAIT));
        // The member saved from this editor carries the picture's URL.
        assertNotEquals("", members().get(0).getAsJsonObject().get("ImageUrl").getAsString());
    }

    private RecyclerView openMembers() throws IOException {
        // The members list opens from the profile's btnViewmembers.
        tap(openProfile(), R.id.btnViewmembers);
        device.run(300);
        return (RecyclerView) on(screen(home), R.id.recyclerView);
    }

    /** Taps the toolbar's + of the list on screen. */
    private Fragment openEditor() {
        // Used from both the member list and the prescription list; either way it must open
        // MemberProfileFragment.
        tap(screen(home), R.id.toolbar_menu_img);
        device.run(300);
        assertTrue(screen(home) instanceof MemberProfileFragment);
        return screen(home);
    }

    private void fillAbout(Fragment editor, String name, String relation) {
        // Every field checked by the member validation sits on page 0 of the editor.
        Fragment about = page(editor, 0);
        type(about, R.id.edName, name);
        type(about, R.id.edRelation, relation);
        tap(about, R.id.tvDOB);
        pickDate(home, 2000, 1, 2);
        // Gender is chosen in a popup and takes effect only after its Update button is pressed.
        tap(about, R.id.tvGender);
        popup(R.id.fmMale).performClick();
        popup(R.id.btnUpdate).performClick();
    }

    /**
     * Reads only the children attached now, in layout order, so callers wait for the row count
     * first.
     */
    private static List<String> rows(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }

    private static JsonArray members() {
        // Includes members flagged _Deleted, as removeFamilyMember relies on.
        return state().getAsJsonArray("FamilyMembers");
    }

    /** Adds a member born on 2 January 2000 to the patient's account, as the app does; returns its id. */
    private static int memberOnServer(String name, String relation) throws IOException {
        // The JSON is built by string concatenation, so name and relation are inserted as given.
        // The unpadded date "2000-1-2" is what the app sends.
        String obj = "{\"About\":{\"FullName\":\"" + name + "\",\"Relation\":\"" + relation + "\",\"DOB\":\"2000-1-2\",\"Gender\":\"0\"}}";
        // Uses ConsultFlow's token and api helpers under the patient's account, and reads the id
        // from the FamilyMember object of the answer.
        return ConsultFlow.api(ConsultFlow.token("patient@example.com"), "AddFamilyMember", "OBJ", obj).getAsJsonObject("FamilyMember").get("Id").getAsInt();
    }
}
