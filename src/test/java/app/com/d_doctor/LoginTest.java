/*
 * Drives the login and forgot-password screens end to end, using the device and stub server
 * inherited from JobTest. Each login test calls logIn, which reuses the login screen if it is
 * already on top and otherwise launches the app, then fills both fields and taps login. The test
 * then waits for the activity, alert or stored session it expects. shows tells the patient and
 * doctor homes apart by the fragment visible in the shared DashboardActivity. The bad-input test
 * relies on logIn reusing one LoginActivity, so several invalid submissions happen on the same
 * screen before the server is reached.
 */
package app.com.d_doctor;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import org.junit.Test;

import app.com.d_doctor.activities.DashboardActivity;
import app.com.d_doctor.activities.ForgotPaswordActivity;
import app.com.d_doctor.activities.LoginActivity;
import app.com.d_doctor.activities.UserVerificationActivity;
import app.com.d_doctor.fragments.doctor.DoctorMainFragment;
import app.com.d_doctor.fragments.user.UserMainFragment;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs: log in, forgot password. */
public class LoginTest extends JobTest {

    @Test
    public void aPatientLandsOnThePatientHome() {
        logIn("patient@example.com", "secret1");
        // The activity alone proves nothing about the role, because patients and doctors both land
        // on DashboardActivity; only a visible UserMainFragment marks the patient home.
        assertTrue(shows(device.waitFor(DashboardActivity.class, WAIT), UserMainFragment.class));
        // Reading the stored user back shows that a session was persisted, not just that the
        // screen changed.
        assertEquals("patient@example.com", UserSharedPreference.readUserBO().getEmail());
    }

    @Test
    public void aDoctorLandsOnTheDoctorHome() {
        logIn("doctor@example.com", "secret1");
        assertTrue(shows(device.waitFor(DashboardActivity.class, WAIT), DoctorMainFragment.class));
    }

    @Test
    public void anUnverifiedPatientReachesVerificationWithoutASession() {
        logIn("unverified@example.com", "secret1");
        UserVerificationActivity verification = device.waitFor(UserVerificationActivity.class, WAIT);
        // The verification screen must name the address that signed in, and no logged-in flag may
        // be written, so the account is not treated as signed in.
        assertTrue(((TextView) view(verification, R.id.tvMessage)).getText().toString().contains("unverified@example.com"));
        assertFalse(UserSharedPreference.readIsUserLoggedIn());
    }

    @Test
    public void badInputIsRefusedOnScreenOrByTheServer() {
        LoginActivity login = logIn("", "secret1");
        // An empty email gets the generic required-field error, not the format error.
        assertEquals(login.getString(R.string.textfield_error), String.valueOf(wrapper(login, R.id.emailWrapper).getError()));
        login = logIn("patient@example", "secret1");
        // "patient@example" is not empty but has no domain suffix, so the format check rejects it
        // instead.
        assertEquals(login.getString(R.string.email_error), String.valueOf(wrapper(login, R.id.emailWrapper).getError()));
        login = logIn("patient@example.com", "");
        // Each submit re-checks the email, so the earlier error is cleared once the address is
        // valid and only the empty password is flagged.
        assertNull("the corrected email has no error", wrapper(login, R.id.emailWrapper).getError());
        assertEquals(login.getString(R.string.textfield_error), String.valueOf(wrapper(login, R.id.passwordWrapper).getError()));
        // Waits 1500 ms and expects no alert, showing that none of the three invalid submissions
        // reached the server; runUntil returns false on timeout.
        assertFalse("nothing sent", device.runUntil(() -> alert() != null, 1500));

        // This input passes every local check, so only the server can reject it; its message is
        // shown as an alert while the login screen stays on top.
        logIn("patient@example.com", "wrong-password");
        assertTrue(device.runUntil(() -> alert() != null, WAIT));
        assertEquals("The email or password is incorrect.", alert());
        assertTrue(device.top() instanceof LoginActivity);
    }

    @Test
    public void forgotPasswordMailsAKnownAccountAndRefusesAnUnknownOne() throws Exception {
        device.launch();
        tap(device.waitFor(LoginActivity.class, WAIT), R.id.tvForgotPassword);
        ForgotPaswordActivity forgot = device.waitFor(ForgotPaswordActivity.class, WAIT);

        // An unregistered address must be refused by the server with an alert rather than a
        // snackbar.
        wrapper(forgot, R.id.emailWrapper).getEditText().setText("nobody@example.com");
        tap(forgot, R.id.btnSubmit);
        assertTrue(device.runUntil(() -> alert() != null, WAIT));
        assertEquals("No account is registered with this email.", alert());

        wrapper(forgot, R.id.emailWrapper).getEditText().setText("patient@example.com");
        tap(forgot, R.id.btnSubmit);
        // Success is seen only in the snackbar text, so the test polls for it.
        assertTrue(device.runUntil(() -> forgot.getString(R.string.email_sent).equals(snackbar(forgot)), WAIT));
        // The stub's mail record for that address must carry a Password field, showing that a mail
        // was actually recorded, not just that the UI reported one.
        assertTrue(stub("/stub/mails?Email=patient@example.com").contains("\"Password\""));
        assertNotNull("it closes", device.waitFor(LoginActivity.class, WAIT));
    }

    /** Launches the app and submits the login form with these values; the login screen. */
    private LoginActivity logIn(String email, String password) {
        // Reusing the login screen already on top keeps earlier field errors on the same instance,
        // which the bad-input test checks between submissions; the app is launched only when
        // another screen is on top.
        LoginActivity login = device.top() instanceof LoginActivity ? (LoginActivity) device.top() : null;
        if (login == null) {
            device.launch();
            login = device.waitFor(LoginActivity.class, WAIT);
        }
        wrapper(login, R.id.emailWrapper).getEditText().setText(email);
        wrapper(login, R.id.passwordWrapper).getEditText().setText(password);
        // Returns right after tapping without waiting; each caller waits for the outcome it
        // expects.
        tap(login, R.id.btLogin);
        return login;
    }

    private static TextInputLayout wrapper(Activity activity, int id) {
        return (TextInputLayout) view(activity, id);
    }

    static boolean shows(FragmentActivity activity, Class<? extends Fragment> screen) {
        // A fragment counts only if it is both of that type and visible, so one kept in the
        // manager but hidden does not match.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (screen.isInstance(f) && f.isVisible()) return true;
        return false;
    }
}
