/*
 * Opens the patient's app and drives the settings, rating and logout screens, checking the device
 * side through UserSharedPreference and the server side through api, token, state and stub.
 * openSettings reaches the settings screen from the side menu, and submitPassword fills the
 * password popup's three fields in order. The password test walks a table of bad inputs, each
 * paired with the message it must raise, and only then a valid change. The notification test
 * toggles the switch and has the doctor act through the api to see whether a notification is
 * recorded.
 */
package app.com.d_doctor;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.io.IOException;
import java.io.UncheckedIOException;

import app.com.d_doctor.activities.LoginActivity;
import app.com.d_doctor.fragments.FragmentSlideBar;
import app.com.d_doctor.fragments.user.UserAppSettingsFragment;
import app.com.d_doctor.fragments.user.UserFeedbackFragment;
import app.com.d_doctor.fragments.user.UserMainFragment;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs: app settings (notifications, password, payment type), rating the app, logging out. */
public class SettingsTest extends ConsultFlow {

    @Test
    public void notificationsSwitchedOffAreNotRecordedUntilSwitchedOnAgain() throws Exception {
        openSettings();
        assertTrue(((CompoundButton) on(R.id.toggleNoti)).isChecked());
        press(R.id.toggleNoti);
        // The toggle is saved to the stored user, so wait until that flag is off before the doctor
        // acts.
        assertTrue(device.runUntil(() -> !UserSharedPreference.readUserBO().isNotificationsOn(), WAIT));
        String patient = token(PATIENT), doctor = token(DOCTOR);
        int first = request(patient, "Sore throat", 0).get("Id").getAsInt();
        api(doctor, "AcceptAppointment", "Appointment_Id", "" + first);
        // Accepting the appointment while notifications are off records none for the patient.
        assertEquals(0, notifications(patient).size());

        press(R.id.toggleNoti);
        assertTrue(device.runUntil(() -> UserSharedPreference.readUserBO().isNotificationsOn(), WAIT));
        api(doctor, "DoctorCloseChat", "Appointment_Id", "" + first, "Diagnosis", "Pharyngitis");
        // Only the close made after switching back on is recorded: one notification, titled
        // "Consultation closed".
        assertEquals(1, notifications(patient).size());
        assertEquals("Consultation closed", notifications(patient).get(0).getAsJsonObject().get("Title").getAsString());
    }

    @Test
    public void changingThePasswordChecksEachRuleThenOnlyTheNewOneLogsIn() throws Exception {
        openSettings();
        press(R.id.rl_passsword);
        // tries and rules are parallel: each row is old, new and confirm, and rules[i] is the
        // message it must raise. A rule of 0 means the server's rejection text. The row with
        // "SECRET1" as the new password shows that a new password differing from the old only in
        // letter case counts as the same.
        String[][] tries = {{"", "", ""}, {"short", "", ""}, {"secret1", "", ""}, {"secret1", "abc", ""},
                {"secret1", "secret2", ""}, {"secret1", "SECRET1", "SECRET1"}, {"secret1", "secret2", "secret3"},
                {"secret1", "secret2", "SECRET2"}, {"wrong12", "secret2", "secret2"}};
        int[] rules = {R.string.old_field_required, R.string.error_invalid_password, R.string.new_field_required,
                R.string.new_field_short, R.string.conf_field_required, R.string.password_same, R.string.password_ummatched,
                R.string.password_ummatched, 0};
        for (int i = 0; i < tries.length; i++) {
            submitPassword(tries[i]);
            String expected = rules[i] == 0 ? "The current password is incorrect." : activity().getString(rules[i]);
            // The failure message holds both the expected and the shown alert, so a mismatch shows
            // what came instead.
            assertTrue(expected + " / " + alert(), device.runUntil(() -> expected.equals(alert()), WAIT));
            // Each alert is dismissed before the next try is typed.
            answer(DialogInterface.BUTTON_POSITIVE);
        }
        submitPassword(new String[]{"secret1", "newpass1", "newpass1"});
        assertTrue(shows(R.string.password_changed));
        waitScreen(UserMainFragment.class);
        // After the change, logging in with the old password fails and the new one returns a
        // token.
        assertTrue(stub("/api/Login?Email=" + PATIENT + "&Password=secret1").contains("ErrorMessage"));
        assertTrue(stub("/api/Login?Email=" + PATIENT + "&Password=newpass1").contains("access_token"));
    }

    @Test
    public void thePaymentTypeIsKeptOnTheDevice() throws Exception {
        openSettings();
        // PayPal is the selected type before anything is picked.
        assertEquals(View.VISIBLE, on(R.id.ivpaypalSelection).getVisibility());
        press(R.id.llgoogleWallet);
        assertTrue(shows(R.string.later_implement));
        // Picking the wallet shows a not-yet message but still stores payment type 1 on the
        // device.
        assertEquals(1, UserSharedPreference.readPaymentType());
        device.back();
        waitScreen(FragmentSlideBar.class);
        press(R.id.tvAppsettings);
        waitScreen(UserAppSettingsFragment.class);
        // Reopening the settings reads the stored type, so the wallet shows as selected and PayPal
        // does not.
        assertEquals(View.VISIBLE, on(R.id.ivWalletSelection).getVisibility());
        assertEquals(View.INVISIBLE, on(R.id.ivpaypalSelection).getVisibility());
    }

    @Test
    public void theAppsRatingIsStoredAndNoStarsAreRefused() throws Exception {
        start(PATIENT);
        press(R.id.ivSlideMenu);
        waitScreen(FragmentSlideBar.class);
        press(R.id.tvRateApp);
        waitScreen(UserFeedbackFragment.class);
        assertEquals(activity().getString(R.string.rate_app_heading2), text(R.id.tvContent));
        press(R.id.btnSubmit);
        // A rating with no stars is refused.
        assertTrue(shows(R.string.rate_error));
        ((RatingBar) on(R.id.ratingBar)).setRating(4);
        write(R.id.edWritefb, "Quick answers");
        press(R.id.btnSubmit);
        waitScreen(UserMainFragment.class);
        JsonArray ratings = state().getAsJsonArray("Ratings");
        assertEquals(1, ratings.size());
        JsonObject r = ratings.get(0).getAsJsonObject();
        assertEquals("App", r.get("Type").getAsString());
        // The rating is stored as type "App" with 4.0 stars and the feedback text.
        assertEquals(4.0, r.get("Rating").getAsDouble(), 0);
        assertEquals("Quick answers", r.get("Feedback").getAsString());
    }

    @Test
    public void loggingOutDropsTheTokenAndTheLocalDataAndShowsTheLogin() throws Exception {
        start(PATIENT);
        // The token is kept so the server can be asked afterwards whether it still accepts it.
        String old = UserSharedPreference.readUserBO().getToken().getAccess_token();
        press(R.id.ivSlideMenu);
        waitScreen(FragmentSlideBar.class);
        press(R.id.ivLogout);
        // The negative button keeps the user logged in on the menu.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue("no: the menu stays", screen() instanceof FragmentSlideBar);
        press(R.id.ivLogout);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertNotNull(device.waitFor(LoginActivity.class, WAIT));
        assertNull(UserSharedPreference.readUserBO());
        assertFalse(UserSharedPreference.readIsUserLoggedIn());
        // The server drops the token after logout; poll its Tokens until the old one is gone.
        assertTrue(device.runUntil(() -> !state().getAsJsonObject("Tokens").has(old), WAIT));
        // A request made with the dropped token is refused.
        assertEquals("Authorization has been denied for this request.", api(old, "GetUserProfile").get("ErrorMessage").getAsString());
    }

    private void openSettings() throws Exception {
        start(PATIENT);
        press(R.id.ivSlideMenu);
        waitScreen(FragmentSlideBar.class);
        press(R.id.tvAppsettings);
        waitScreen(UserAppSettingsFragment.class);
    }

    /**
     * Fills old, new and confirm in the password popup, taps Save, and runs 100 ms so the alert
     * can appear.
     */
    private void submitPassword(String[] values) {
        int[] fields = {R.id.edOldPassword, R.id.ednewPassword, R.id.edConfirmPass};
        for (int i = 0; i < 3; i++) ((TextView) inPopup(fields[i])).setText(values[i]);
        inPopup(R.id.btnSave).performClick();
        device.run(100);
    }

    private static JsonArray notifications(String token) throws Exception {
        // The patient's notifications as the server lists them for that token.
        return api(token, "GetNotifications").getAsJsonArray("Notifications");
    }
}
