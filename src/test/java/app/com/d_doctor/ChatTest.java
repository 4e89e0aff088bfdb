/*
 * Exercises the consultation chat end to end under Robolectric, with ConsultFlow's helpers driving
 * the UI. listen and hear check what the app publishes on a channel, and appListens and say
 * deliver messages to the app. Each test starts from appointment 1, either accepted by the doctor
 * through doctorAccepts or picked up by a waiting patient through patientGetsADoctor, and then
 * chats on channel DOCTOR-D2-U1. Injected messages are built as MessageBO and sent through wire,
 * so the tests also fix the JSON keys the app relies on. Stored results are checked through
 * appointment(1) and the stub's /stub/state.
 */
package app.com.d_doctor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.pubnubmodule.model.AppDoctorPrescription;
import com.app.pubnubmodule.model.Appointment;
import com.app.pubnubmodule.model.MessageBO;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.Arrays;

import app.com.d_doctor.fragments.ChatFragment;
import app.com.d_doctor.fragments.doctor.DoctorCaseInfoFragment;
import app.com.d_doctor.fragments.doctor.DoctorInquairyDetailFragment;
import app.com.d_doctor.fragments.doctor.DoctorNewRequestsFragment;
import app.com.d_doctor.fragments.doctor.DoctorPrecriptionFragment;
import app.com.d_doctor.fragments.user.UserFeedbackFragment;
import app.com.d_doctor.fragments.user.health.UserHealthFragment;
import app.com.d_doctor.utils.EnumUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs: the doctor accepts and both chat through the chat network; prescription, closing, rating. */
public class ChatTest extends ConsultFlow {

    @Test
    public void doctorAcceptsAndHisChatOpens() throws Exception {
        // Listening starts before the acceptance so the channel-opening message can be heard.
        listen("QuickHealthUser");
        doctorAccepts("Fever since Monday");
        JsonObject a = appointment(1);
        assertEquals(1, a.get("Status").getAsInt());
        assertEquals(2, a.get("Doctor_Id").getAsInt());
        // The chatType 4 message carries appointmentId and a nested channel object, the shape of
        // MessageBO's channel constructor.
        JsonObject opened = hear("chatType", "4");
        assertEquals("1", opened.get("appointmentId").getAsString());
        assertEquals("DOCTOR-D2-U1", opened.getAsJsonObject("channel").get("ChannelName").getAsString());
        // The doctor's chat is titled with the patient's name.
        assertEquals("Sara Khan", text(R.id.tv_title));
    }

    @Test
    public void waitingPatientEntersTheDoctorsChat() throws Exception {
        patientGetsADoctor("Fever since Monday");
        // The patient's chat is titled with the doctor's name.
        assertEquals("Ali Raza", text(R.id.tv_title));
    }

    @Test
    public void textsGoBothWaysAndReloadOnReopening() throws Exception {
        doctorAccepts("Fever since Monday");
        listen("DOCTOR-D2-U1");
        // Set up before say so that the injected text reaches the open chat.
        appListens("DOCTOR-D2-U1");
        say("DOCTOR-D2-U1", text("User", 1, "Sara Khan", "It started on Monday"));
        assertTrue(device.runUntil(() -> chatRows().contains("It started on Monday"), WAIT));
        write(R.id.tvWriteMessage, "Any cough?");
        press(R.id.ivSend);
        assertEquals("Doctor", hear("message", "Any cough?").get("role").getAsString());
        // The extra 500 ms gives a late duplicate time to appear before the list is compared.
        device.run(500);
        assertEquals("its own echo is not shown twice", Arrays.asList("It started on Monday", "Any cough?"), chatRows());

        // Leaving and reopening the chat must reload the history with both texts in their original
        // order.
        press(R.id.ivBack);
        waitScreen(DoctorInquairyDetailFragment.class);
        press(R.id.btnStartChat);
        waitScreen(ChatFragment.class);
        assertTrue(device.runUntil(() -> chatRows().equals(Arrays.asList("It started on Monday", "Any cough?")), WAIT));
        // The reopened chat is set up again before the next injected text.
        appListens("DOCTOR-D2-U1");
        say("DOCTOR-D2-U1", text("User", 1, "Sara Khan", "A dry one"));
        assertTrue(device.runUntil(() -> chatRows().contains("A dry one"), WAIT));
        device.run(500);
        // Each text appears exactly once, so reopening must not leave a second delivery path
        // behind.
        assertEquals("once each", Arrays.asList("It started on Monday", "Any cough?", "A dry one"), chatRows());
    }

    @Test
    public void unsentTextShowsFailedAndResends() throws Exception {
        doctorAccepts("Fever since Monday");
        listen("DOCTOR-D2-U1");
        ConnectivityManager cm = (ConnectivityManager) activity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The live network info is kept so it can be restored before the resend.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, Utilities.isNetworkAvailable returns false and the send cannot
        // go out.
        shadowOf(cm).setActiveNetworkInfo(null);
        write(R.id.tvWriteMessage, "Drink plenty of water");
        press(R.id.ivSend);
        // Row 0 is the unsent text, and its ivfailed marker is expected to show.
        View failed = row(R.id.recyclerView, 0).findViewById(R.id.ivfailed);
        assertTrue("shown as not sent", device.runUntil(() -> failed.getVisibility() == View.VISIBLE, WAIT));

        shadowOf(cm).setActiveNetworkInfo(online);
        failed.performClick();
        // Resending publishes the same text, after which the marker on a freshly looked-up row 0
        // must be hidden.
        inDialog(R.id.btnResend).performClick();
        hear("message", "Drink plenty of water");
        assertTrue(device.runUntil(() -> row(R.id.recyclerView, 0).findViewById(R.id.ivfailed).getVisibility() == View.GONE, WAIT));
    }

    @Test
    public void doctorSharesAPrescriptionWithAPhoto() throws Exception {
        doctorAccepts("Fever since Monday");
        listen("DOCTOR-D2-U1");
        press(R.id.ivMenu);
        inPopup(R.id.llprescribe).performClick();
        waitScreen(DoctorPrecriptionFragment.class);
        // Submitting with empty notes must show the required-field error instead of sharing.
        press(R.id.btnDone);
        assertTrue("notes are required", shows(R.string.error_field_required));
        write(R.id.etPresNotes, "Paracetamol 500 mg twice a day");
        press(R.id.btn_upload);
        // One photo is attached, so the stored prescription later has exactly one image.
        takePhoto(activity());
        press(R.id.btnDone);
        waitScreen(ChatFragment.class);

        // The message with actionType 2 nests the prescription under doctorprescription, the
        // MessageBO field name, and the note must survive into it.
        JsonObject shared = hear("actionType", "2").getAsJsonObject("doctorprescription");
        assertEquals("Paracetamol 500 mg twice a day", shared.get("PrescriptionNote").getAsString());
        JsonObject stored = appointment(1).getAsJsonArray("DoctorPrescription").get(0).getAsJsonObject();
        assertEquals(1, stored.getAsJsonArray("DoctorPrescriptionImages").size());
        // Tapping the shared row opens the case info screen with the note and its one photo.
        row(R.id.recyclerView, 0).findViewById(R.id.ll_parent).performClick();
        waitScreen(DoctorCaseInfoFragment.class);
        assertEquals("Paracetamol 500 mg twice a day", text(R.id.tvPurpose));
        assertEquals(1, ((RecyclerView) on(R.id.recyclerView)).getAdapter().getItemCount());

        device.back();
        waitScreen(ChatFragment.class);
        press(R.id.ivMenu);
        inPopup(R.id.llprescribe).performClick();
        waitScreen(DoctorPrecriptionFragment.class);
        write(R.id.etPresNotes, "Rest for two days");
        // The second prescription has no photo and is submitted with performClick, and the stored
        // list must still reach two entries.
        on(R.id.btnDone).performClick();
        device.rotate(); // the screen that shared it is gone when the answer comes
        device.run(2000);
        assertEquals(2, appointment(1).getAsJsonArray("DoctorPrescription").size());
    }

    @Test
    public void patientSeesTheSharedPrescription() throws Exception {
        patientGetsADoctor("Fever since Monday");
        // The prescription is created directly through the API, and its Result.DoctorPrescription
        // object is reused as the payload of the injected message.
        JsonObject p = api(token(DOCTOR), "DoctorPrescriptions", "Appointment_Id", "1", "Doctor_Id", "2",
                "PrescriptionNote", "Rest for two days").getAsJsonObject("Result").getAsJsonObject("DoctorPrescription");
        appListens("DOCTOR-D2-U1");
        // An action message shaped like the app's own share: chatType Action, actionType
        // DocPrescription, text SharePrescription, sent by user 2 in the Doctor role.
        say("DOCTOR-D2-U1", wire(new MessageBO("3", "", EnumUtils.ChatType.getStatus(EnumUtils.ChatType.Action), "SharePrescription",
                "Ali Raza", "2", "", "0", "", EnumUtils.ActionType.getStatus(EnumUtils.ActionType.DocPrescription), null, "Doctor", true,
                as(p, AppDoctorPrescription.class))));
        View shared = row(R.id.recyclerView, 0);
        // The chat row shows the prescription note, not the SharePrescription text.
        assertEquals("Rest for two days", ((TextView) shared.findViewById(R.id.tvMessage)).getText().toString());
        shared.findViewById(R.id.ll_parent).performClick();
        waitScreen(DoctorCaseInfoFragment.class);
        assertEquals("Rest for two days", text(R.id.tvPurpose));
    }

    @Test
    public void doctorClosesTheCaseWithADiagnosis() throws Exception {
        doctorAccepts("Fever since Monday");
        listen("DOCTOR-D2-U1");
        press(R.id.ivMenu);
        inPopup(R.id.llcloseChat).performClick();
        // The short runs let the close popup appear before its button is used.
        device.run(100);
        inPopup(R.id.btnProceed).performClick();
        device.run(500);
        // A blank diagnosis must leave the appointment at Status 1, the value it has after
        // acceptance.
        assertEquals("a blank diagnosis closes nothing", 1, appointment(1).get("Status").getAsInt());
        ((TextView) inPopup(R.id.etCloseMessage)).setText("Viral fever");
        inPopup(R.id.btnProceed).performClick();
        // After closing, the doctor lands on the new-requests list, which must end up empty.
        waitScreen(DoctorNewRequestsFragment.class);
        assertTrue("the closed request is gone", device.runUntil(() -> on(R.id.ll_nodata).getVisibility() == View.VISIBLE, WAIT));
        device.run(1000);
        // A second request is announced on QuickHealthDoctor as an Appointment message and must
        // appear as row 0.
        Appointment next = as(request(token(PATIENT), "Rash on the arm", 0), Appointment.class);
        say("QuickHealthDoctor", wire(new MessageBO("1", "", EnumUtils.ChatType.getStatus(EnumUtils.ChatType.Appointment), next)));
        assertEquals("a new request shows", "Rash on the arm", ((TextView) row(R.id.recyclerView, 0).findViewById(R.id.titleTV)).getText().toString());
        // The close action with actionType 1 is published, and the appointment then has Status 2
        // and the diagnosis text.
        hear("actionType", "1");
        JsonObject a = appointment(1);
        assertEquals(2, a.get("Status").getAsInt());
        assertEquals("Viral fever", a.get("Diagnosis").getAsString());
    }

    @Test
    public void patientsChatClosesWhenTheDoctorEndsIt() throws Exception {
        patientGetsADoctor("Fever since Monday");
        appListens("DOCTOR-D2-U1");
        // A ChatClosedByDoctor action with no appointment and no prescription must send the
        // patient back to UserHealthFragment.
        say("DOCTOR-D2-U1", wire(new MessageBO("4", "", EnumUtils.ChatType.getStatus(EnumUtils.ChatType.Action), "closeChat", "Ali Raza",
                "2", "", "0", "", EnumUtils.ActionType.getStatus(EnumUtils.ActionType.ChatClosedByDoctor), null, "Doctor", true, null)));
        waitScreen(UserHealthFragment.class);
    }

    @Test
    public void patientRatesTheDoctor() throws Exception {
        patientGetsADoctor("Fever since Monday");
        press(R.id.ivMenu);
        // For a patient, the menu entry that prescribes for a doctor is labelled rate_doctor
        // instead.
        assertEquals(app(R.string.rate_doctor), ((TextView) inPopup(R.id.tvPrescribeRate)).getText().toString());
        inPopup(R.id.llprescribe).performClick();
        waitScreen(UserFeedbackFragment.class);
        // Submitting with no stars shows rate_error.
        press(R.id.btnSubmit);
        assertTrue("a rating is required", shows(R.string.rate_error));
        ((RatingBar) on(R.id.ratingBar)).setRating(4);
        write(R.id.edWritefb, "Quick and clear");
        press(R.id.btnSubmit);
        waitScreen(ChatFragment.class);
        // The first rating in the stub's state must target doctor 2 with the four stars that were
        // set.
        JsonObject rating = JsonParser.parseString(stub("/stub/state")).getAsJsonObject().getAsJsonArray("Ratings").get(0).getAsJsonObject();
        assertEquals("Doctor", rating.get("Type").getAsString());
        assertEquals(2, rating.get("Target_Id").getAsInt());
        assertEquals(4.0, rating.get("Rating").getAsDouble(), 0);
    }
}
