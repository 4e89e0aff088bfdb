/*
 * Walks the signup path from the login screen through ChooseSignupActivity to
 * SignupDetailsActivity, and for a doctor on to SignupUploadActivity, then checks the account the
 * server stored through account(). Country, city and provider are chosen from bottom sheets found
 * by sheet and clicked by pick. Photos go through choosePhoto, which returns the intent the app
 * started; the test then answers it with Robolectric's receiveResult, using a small picture
 * written by image. A patient lands logged in on the dashboard, while a doctor reaches a thank-you
 * screen and logs in afterwards.
 */
package app.com.d_doctor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

import app.com.d_doctor.activities.ChooseSignupActivity;
import app.com.d_doctor.activities.ContentActivity;
import app.com.d_doctor.activities.DashboardActivity;
import app.com.d_doctor.activities.DoctorThankyouActivity;
import app.com.d_doctor.activities.LoginActivity;
import app.com.d_doctor.activities.SignupDetailsActivity;
import app.com.d_doctor.activities.SignupUploadActivity;
import app.com.d_doctor.bottomsheets.CityBSDialogFragment;
import app.com.d_doctor.bottomsheets.CountryBSDialogFragment;
import app.com.d_doctor.bottomsheets.PictureBSDialogFragment;
import app.com.d_doctor.bottomsheets.ProviderBSDialogFragment;
import app.com.d_doctor.fragments.doctor.DoctorMainFragment;
import app.com.d_doctor.fragments.user.UserMainFragment;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs: sign up as patient or doctor with the picked country, city, provider, birth date and photo; the terms. */
public class SignupTest extends JobTest {

    @Test
    public void aPatientSignsUpWithThePickedValuesAndLandsHomeLoggedIn() throws Exception {
        SignupDetailsActivity signup = openSignup(R.id.btUser);
        fill(signup, "Nadia Shah", "03001234567", "nadia@example.com", "secret9", "secret9");
        pickCountryAndCity(signup, "United Kingdom", "London");
        tap(signup, R.id.edDOB);
        pickDate(signup, 1992, 3, 7);
        File photo = image("DCIM/nadia.png");
        Intent library = choosePhoto(signup, R.id.btnLibrary);
        // The library answer points at the file image just wrote.
        shadowOf(signup).receiveResult(library, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        Intent camera = choosePhoto(signup, R.id.btnCamera);
        // The camera is tried after the library photo and given up; the library photo must still
        // be the one stored.
        shadowOf(signup).receiveResult(camera, Activity.RESULT_CANCELED, null); // a photo begun and given up
        tap(signup, R.id.cbTerms);
        tap(signup, R.id.btnNext);

        // LoginTest.shows checks that the dashboard displays the patient's main screen.
        assertTrue(LoginTest.shows(device.waitFor(DashboardActivity.class, WAIT), UserMainFragment.class));
        assertTrue(UserSharedPreference.readIsUserLoggedIn());
        JsonObject u = account("nadia@example.com");
        // Five stored fields joined with "|" so a single assertion shows all of them when one
        // differs.
        assertEquals("United Kingdom|London|1992-03-07T00:00:00|03001234567|0",
                u.get("Country").getAsString() + "|" + u.get("City").getAsString() + "|" + u.get("DateofBirth").getAsString()
                        + "|" + u.get("Phone").getAsString() + "|" + u.get("SignInType").getAsInt());
        // Reading one byte from the stored URL proves the photo was uploaded and is served.
        assertTrue("the photo is stored", new URL(u.get("ProfilePictureUrl").getAsString()).openStream().read() >= 0);
    }

    @Test
    public void eachFieldRuleShowsItsMessageAndNothingIsSent() throws Exception {
        SignupDetailsActivity signup = openSignup(R.id.btUser);
        assertEquals("no surname field: nothing reads it", View.GONE, view(signup, R.id.edSurName).getVisibility());
        // Tapping the city before a country is picked only shows the select-country snackbar.
        tap(signup, R.id.edCity);
        assertEquals(signup.getString(R.string.select_country_), snackbar(signup));
        tap(signup, R.id.btnNext);
        String required = signup.getString(R.string.error_field_required);
        // Submitting with nothing filled marks each of these fields required; the resource name
        // labels the failing one.
        for (int id : new int[]{R.id.edFullName, R.id.edContact, R.id.edEmail, R.id.edPassword, R.id.edConfirmPass, R.id.edDOB, R.id.edCountry, R.id.edCity})
            assertEquals(signup.getResources().getResourceEntryName(id), required, error(signup, id));

        // Each value breaks one rule: a short number, an email without a domain ending, a short
        // password and a confirm that differs.
        fill(signup, "Nadia Shah", "0300123", "nadia@example", "abc", "abd");
        tap(signup, R.id.btnNext);
        assertEquals(signup.getString(R.string.error_short_number), error(signup, R.id.edContact));
        assertEquals(signup.getString(R.string.error_invalid_email), error(signup, R.id.edEmail));
        assertEquals(signup.getString(R.string.pasword_error), error(signup, R.id.edPassword));
        assertEquals(signup.getString(R.string.password_ummatched), error(signup, R.id.edConfirmPass));

        fill(signup, "Nadia Shah", "03001234567", "nadia@example.com", "secret9", "secret9");
        pickCountryAndCity(signup, "Pakistan", "Lahore");
        tap(signup, R.id.edDOB);
        pickDate(signup, 1992, 3, 7);
        // Everything is valid except the unticked terms box.
        tap(signup, R.id.btnNext);
        String terms = signup.getString(R.string.terms_error);
        device.runUntil(() -> terms.equals(snackbar(signup)), WAIT);
        assertEquals(terms, snackbar(signup));
        // An extra second gives a late request time to arrive before checking that no account
        // exists.
        device.run(1000);
        assertNull("not sent", account("nadia@example.com"));
    }

    @Test
    public void aDoctorSignsUpWithCertificatesAndCanThenLogIn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        SignupDetailsActivity details = openSignup(R.id.btdoctor);
        fill(details, "Hina Baig", "03007654321", "hina@example.com", "secret9", "secret9");
        pickCountryAndCity(details, "Pakistan", "Karachi");
        tap(details, R.id.edDOB);
        pickDate(details, 1985, 11, 30);
        tap(details, R.id.edProvider);
        pick(details, ProviderBSDialogFragment.class, details.getString(R.string.general_phys));
        Intent camera = choosePhoto(details, R.id.btnCamera);
        // The camera intent's EXTRA_OUTPUT names the file; image writes a picture under its last
        // path segment, and the result carries no data.
        image(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment()); // the camera app saves it there
        shadowOf(details).receiveResult(camera, Activity.RESULT_OK, null);
        tap(details, R.id.cbTerms);
        tap(details, R.id.btnNext);

        SignupUploadActivity upload = device.waitFor(SignupUploadActivity.class, WAIT);
        type(upload, R.id.edSpecalization, "Orthodontics");
        type(upload, R.id.edDepartment, "Dental");
        type(upload, R.id.edLatestQualification, "BDS");
        // Each certificate field starts a picker; the test takes that intent and answers it with a
        // picture named after the field id.
        for (int id : new int[]{R.id.edUploadEduCert, R.id.edUploadProfCert}) {
            tap(upload, id);
            ShadowActivity.IntentForResult picker = shadowOf(upload).getNextStartedActivityForResult();
            shadowOf(upload).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image("Download/cert" + id + ".png"))));
        }
        tap(upload, R.id.btnVerify);

        DoctorThankyouActivity thanks = device.waitFor(DoctorThankyouActivity.class, WAIT);
        assertNotNull(thanks);
        // The device is registered after the thank-you screen appears, so poll until the account
        // lists one device.
        assertTrue("the device is registered", device.runUntil(() -> account("hina@example.com").getAsJsonArray("_Devices").size() == 1, WAIT));
        JsonObject d = account("hina@example.com");
        assertEquals("1|Karachi|1985-11-30T00:00:00|Orthodontics|Dental|BDS", d.get("ProviderType").getAsInt() + "|" + d.get("City").getAsString()
                + "|" + d.get("DateofBirth").getAsString() + "|" + d.get("Specialization").getAsString() + "|" + d.get("Department").getAsString()
                + "|" + d.get("LatestQualification").getAsString());
        // Each certificate name must be present with a non-null stored value.
        for (String file : new String[]{"EductionCertificate", "ProfessionalCertificate"})
            assertTrue(file, d.getAsJsonObject("_Certificates").get(file).isJsonPrimitive());
        assertTrue(d.get("ProfilePictureUrl").isJsonPrimitive());

        tap(thanks, R.id.btnClose);
        LoginActivity login = device.waitFor(LoginActivity.class, WAIT);
        ((TextInputLayout) view(login, R.id.emailWrapper)).getEditText().setText("hina@example.com");
        ((TextInputLayout) view(login, R.id.passwordWrapper)).getEditText().setText("secret9");
        tap(login, R.id.btLogin);
        // The new doctor's login reaches the doctor's main screen.
        assertTrue(LoginTest.shows(device.waitFor(DashboardActivity.class, WAIT), DoctorMainFragment.class));
    }

    @Test
    public void theTermsShowTheStoredAppSettings() throws Exception {
        tap(openSignup(R.id.btUser), R.id.termsTV);
        ContentActivity terms = device.waitFor(ContentActivity.class, WAIT);
        // The terms screen must show exactly the TermsConditions text the settings call serves.
        String served = JsonParser.parseString(stub("/api/GetAppSettings")).getAsJsonObject().getAsJsonObject("AppSettings").get("TermsConditions").getAsString();
        assertEquals(served, ((TextView) view(terms, R.id.tvContent)).getText().toString());
    }

    /** From the start: login screen, sign up, patient (btUser) or doctor (btdoctor). */
    private SignupDetailsActivity openSignup(int button) {
        // Starts from launch so each signup begins at the login screen.
        device.launch();
        tap(device.waitFor(LoginActivity.class, WAIT), R.id.btsignup);
        tap(device.waitFor(ChooseSignupActivity.class, WAIT), button);
        return device.waitFor(SignupDetailsActivity.class, WAIT);
    }

    private void fill(Activity a, String name, String contact, String email, String password, String confirm) {
        type(a, R.id.edFullName, name);
        type(a, R.id.edContact, contact);
        type(a, R.id.edEmail, email);
        type(a, R.id.edPassword, password);
        type(a, R.id.edConfirmPass, confirm);
    }

    private void pickCountryAndCity(FragmentActivity a, String country, String city) {
        tap(a, R.id.edCountry);
        pick(a, CountryBSDialogFragment.class, country);
        pick(a, CityBSDialogFragment.class, city);
    }

    /** Waits for the list sheet of that kind and taps the named row. */
    private void pick(FragmentActivity a, Class<? extends BottomSheetDialogFragment> kind, String name) {
        // The sheet must be on screen with its view before its list can be read.
        BottomSheetDialogFragment sheet = sheet(a, kind);
        ListView list = sheet.getView().findViewById(R.id.listView);
        int row = -1;
        // Every row is scanned and the last match is kept; an unlisted name fails the assertion
        // below.
        for (int i = 0; i < list.getCount(); i++) if (name.equals(list.getItemAtPosition(i))) row = i;
        assertTrue(name + " listed", row >= 0);
        // A null view with the row as both position and id, and then a 300 ms run so the next
        // sheet or field can update.
        list.performItemClick(null, row, row);
        device.run(300);
    }

    private <T extends BottomSheetDialogFragment> T sheet(FragmentActivity a, Class<T> kind) {
        Fragment[] found = new Fragment[1];
        device.runUntil(() -> {
            // A fragment counts only once it is added and has a view; later matches replace
            // earlier ones.
            for (Fragment f : a.getSupportFragmentManager().getFragments()) if (kind.isInstance(f) && f.isAdded() && f.getView() != null) found[0] = f;
            return found[0] != null;
        }, WAIT);
        // A sheet that never shows within WAIT fails here instead of in a later cast.
        assertNotNull(kind.getSimpleName() + " shown", found[0]);
        return kind.cast(found[0]);
    }

    /**
     * Taps the picture, then camera or library in the sheet, allows what the app asks for, and
     * returns the intent the app started for the picture.
     */
    private Intent choosePhoto(SignupDetailsActivity a, int choice) {
        tap(a, R.id.ivProfilePicture);
        sheet(a, PictureBSDialogFragment.class).getView().findViewById(choice).performClick();
        // Grants the permissions the app asked for so it goes on to start the picture intent.
        allowAsked(a);
        // The app's started-for-result intent is read here; the caller answers it with
        // receiveResult.
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        device.run(300);
        return started;
    }

    private static String error(Activity a, int id) {
        CharSequence e = ((TextView) view(a, id)).getError();
        // Null when the field has no error set.
        return e == null ? null : e.toString();
    }

    /** A small picture on the device's storage, as a camera or download leaves it. */
    private static File image(String path) throws IOException {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        // An 8 by 8 RGB PNG written after the missing folders are made, so any relative path
        // works.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }
}
