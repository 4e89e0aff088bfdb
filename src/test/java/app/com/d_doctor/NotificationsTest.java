/*
 * Covers push registration, incoming pushes and the in-app notification list, building on
 * ConsultFlow's session and API helpers. The registration tests sign in or start a session, then
 * poll the stub server's account record through devices until its "_Devices" array holds the
 * device's push token. push hands a data-only RemoteMessage straight to a newly created
 * FirebaseMsgService, and posted reads back what the service posted under id 1 from the shadow
 * NotificationManager. The list test plays the doctor's side with direct API calls, so three
 * notifications exist before the patient opens the list.
 */
package app.com.d_doctor;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import app.com.d_doctor.activities.DashboardActivity;
import app.com.d_doctor.activities.DoctorThankyouActivity;
import app.com.d_doctor.activities.LoginActivity;
import app.com.d_doctor.firebase.FirebaseMsgService;
import app.com.d_doctor.fragments.NotificationFragment;
import app.com.d_doctor.fragments.user.UserMainFragment;
import app.com.d_doctor.items.UserBO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs: the device registered for pushes, a push received and tapped, the notification list. */
public class NotificationsTest extends ConsultFlow {

    @Test
    public void afterSigningInTheDeviceIsRegisteredWithItsPushToken() throws Exception {
        device.launch();
        LoginActivity login = device.waitFor(LoginActivity.class, WAIT);
        ((TextInputLayout) view(login, R.id.emailWrapper)).getEditText().setText(PATIENT);
        ((TextInputLayout) view(login, R.id.passwordWrapper)).getEditText().setText("secret1");
        tap(login, R.id.btLogin);
        assertNotNull(device.waitFor(DashboardActivity.class, WAIT));
        // The expected token is read from FirebaseInstanceId itself, so the app must have sent
        // exactly this value.
        String pushToken = FirebaseInstanceId.getInstance().getToken();
        // Registration happens after the dashboard appears, so the server record is polled rather
        // than read at once.
        assertTrue(device.runUntil(() -> devices(PATIENT).size() > 0, WAIT));
        JsonObject d = devices(PATIENT).get(0).getAsJsonObject();
        assertEquals(pushToken, d.get("AuthToken").getAsString());
        assertEquals("Android", d.get("DeviceName").getAsString());
        assertTrue(d.get("IsAndroidPlatform").getAsBoolean());
    }

    @Test
    public void aDoctorsDeviceIsRegisteredAfterSignUpAndLeavesThePreviousAccount() throws Exception {
        start(PATIENT);
        assertTrue(device.runUntil(() -> devices(PATIENT).size() == 1, WAIT));
        // The doctor's account is fetched from the stub's login endpoint and passed to the
        // thank-you screen as the "userbo" extra, standing in for a finished doctor sign-up.
        UserBO doctor = new Gson().fromJson(stub("/api/Login?Email=" + DOCTOR + "&Password=secret1"), UserBO.class);
        // NEW_TASK with CLEAR_TASK removes the patient's dashboard, so only the doctor's screen
        // runs afterwards.
        device.start(new Intent(RuntimeEnvironment.getApplication(), DoctorThankyouActivity.class).putExtra("userbo", doctor)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(device.runUntil(() -> devices(DOCTOR).size() == 1, WAIT));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), devices(DOCTOR).get(0).getAsJsonObject().get("AuthToken").getAsString());
        // The token moved to the doctor, and the patient's device list is emptied rather than
        // shared.
        assertEquals("one device, one account", 0, devices(PATIENT).size());
    }

    @Test
    public void aPushPostsANotificationThatOpensTheListWhenSignedInElseTheLogin() throws Exception {
        device.launch();
        device.waitFor(LoginActivity.class, WAIT);
        // No session is stored yet, so tapping this notification must lead to the login screen.
        push("Request accepted", "Dr. Ali Raza accepted your request.");
        assertEquals("Request accepted", posted().extras.getString(Notification.EXTRA_TITLE));
        // The shadow exposes the PendingIntent's immutable flag, which is checked for each posted
        // notification.
        assertTrue("immutable, as Android 12 requires", shadowOf(posted().contentIntent).isImmutable());
        posted().contentIntent.send();
        // Gives the launched activity 300 ms to come on top before the check.
        device.run(300);
        assertTrue(device.top() instanceof LoginActivity);

        storeSession(PATIENT);
        push("Prescription shared", "Dr. Ali Raza shared a prescription.");
        // A post under the same id replaces the earlier one, so posted() now returns the second
        // push.
        assertEquals("Dr. Ali Raza shared a prescription.", posted().extras.getString(Notification.EXTRA_TEXT));
        assertTrue(shadowOf(posted().contentIntent).isImmutable());
        posted().contentIntent.send();
        assertNotNull(device.waitFor(DashboardActivity.class, WAIT));
        waitScreen(NotificationFragment.class);
        // Going back must reveal the patient home under the list, so the list was opened on top of
        // the home rather than replacing it.
        device.back();
        assertTrue("the home shows under it", device.runUntil(() -> screen() instanceof UserMainFragment && screen().isVisible(), WAIT));
    }

    @Test
    public void theListShowsWhatConcernsTheUserNewestFirstAndNothingElse() throws Exception {
        start(PATIENT);
        press(R.id.notificationIV);
        waitScreen(NotificationFragment.class);
        // Before any consultation the list is empty and its no-data layout shows.
        assertTrue(device.runUntil(() -> on(R.id.ll_nodata).getVisibility() == View.VISIBLE, WAIT));
        device.back();

        String patient = token(PATIENT), doctor = token(DOCTOR);
        // The appointment id from this request drives the doctor's three calls, and each of them
        // produces one notification for the patient.
        int id = request(patient, "Sore throat", 0).get("Id").getAsInt();
        api(doctor, "AcceptAppointment", "Appointment_Id", "" + id);
        api(doctor, "DoctorPrescriptions", "Appointment_Id", "" + id, "PrescriptionNote", "Warm water, rest");
        api(doctor, "DoctorCloseChat", "Appointment_Id", "" + id, "Diagnosis", "Pharyngitis");
        device.run(1000);
        press(R.id.notificationIV);
        waitScreen(NotificationFragment.class);
        // Rows are newest first: the close, made last, is row 0 and the acceptance, made first, is
        // row 2.
        assertTrue(message(row(R.id.recyclerView, 0)).startsWith("Dr. Ali Raza closed your consultation \"Sore throat\""));
        assertTrue(message(row(R.id.recyclerView, 1)).startsWith("Dr. Ali Raza shared a prescription"));
        assertTrue(message(row(R.id.recyclerView, 2)).startsWith("Dr. Ali Raza accepted your request"));
        assertEquals(View.GONE, on(R.id.ll_nodata).getVisibility());
        // The doctor's own notification list stays empty, so the three entries belong only to the
        // patient.
        assertEquals("the doctor's own list is apart", 0,
                api(doctor, "GetNotifications").getAsJsonArray("Notifications").size());
        // Exactly three adapter items, so nothing beyond these three actions is listed.
        assertEquals(3, ((RecyclerView) on(R.id.recyclerView)).getAdapter().getItemCount());
    }

    private void push(String title, String message) {
        Map<String, String> data = new HashMap<>();
        data.put("Title", title);
        data.put("Message", message);
        data.put("Type", "1");
        data.put("NotificationId", "1");
        // Calls onMessageReceived directly on a Robolectric-built service, so no Firebase delivery
        // is involved; the map carries only data keys.
        Robolectric.buildService(FirebaseMsgService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    private static Notification posted() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Fails the test at once if nothing was posted under id 1, instead of returning null to
        // the caller.
        Notification n = shadowOf(nm).getNotification(1);
        assertNotNull("a notification is posted", n);
        return n;
    }

    private static String message(View row) {
        return ((TextView) row.findViewById(R.id.messageTV)).getText().toString();
    }

    /** The devices the server holds for that account. */
    static JsonArray devices(String email) {
        // Returns null, not an empty array, when the server has no account for that email.
        JsonObject user = account(email);
        return user == null ? null : user.getAsJsonArray("_Devices");
    }
}
