/*
 * Drives consultation requests end to end: one role uses the app's screens under Robolectric while
 * the other acts through direct calls to the stub server's API and a PubNub client on the chat
 * stub. Patient tests walk the health request screens (whose row, doctor type, purpose and
 * symptoms, photos, temperature) and confirm the alerts, then check the appointment the server
 * stored. Doctor tests create requests through the API, go online and open them from the new
 * requests list. The tests assume the server starts with no appointments, so the first request
 * made gets id 1.
 */
package app.com.d_doctor;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.pubnubmodule.model.Appointment;
import com.app.pubnubmodule.model.MessageBO;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.com.d_doctor.fragments.doctor.DoctorCaseInfoFragment;
import app.com.d_doctor.fragments.doctor.DoctorInquairyDetailFragment;
import app.com.d_doctor.fragments.doctor.DoctorNewRequestsFragment;
import app.com.d_doctor.fragments.user.UserDoctorSelectedFragment;
import app.com.d_doctor.fragments.user.health.UserAppointmentFragment;
import app.com.d_doctor.fragments.user.health.UserDoctorTypeFragment;
import app.com.d_doctor.fragments.user.health.UserHealthFragment;
import app.com.d_doctor.fragments.user.health.UserTempratureFragment;
import app.com.d_doctor.fragments.user.memberprofile.MemberProfileFragment;
import app.com.d_doctor.utils.EnumUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs: a patient requests a consultation and waits for a doctor or cancels; doctors see the new requests. */
public class ConsultationTest extends ConsultFlow {

    @Test
    public void patientRequestsAConsultationWithAPhoto() throws Exception {
        start(PATIENT);
        askForADoctor("Sore throat", 1);
        // The stub's stored record, not what the screen shows, proves which fields the request
        // carried.
        JsonObject a = appointment(1);
        assertEquals("Sore throat", a.get("Purpose").getAsString());
        assertEquals("Cough for a week", a.get("Symptoms").getAsString());
        assertEquals("37.5", a.get("Temperature").getAsString());
        assertEquals(1, a.get("User_Id").getAsInt());
        assertEquals(1, a.getAsJsonArray("AppointmentImages").size());
    }

    @Test
    public void turningThePhoneWhileTheRequestIsSentLeavesNoAlertOnTheClosedScreen() throws Exception {
        start(PATIENT);
        fillRequest(1, "Sore throat", 0);
        // Clicked directly, not through press, so the rotation comes straight after while the
        // request is still being sent.
        on(R.id.btnContinue).performClick();
        // Any alert raised by the answer on the destroyed screen would add to this count.
        int shown = ShadowDialog.getShownDialogs().size();
        device.rotate(); // the screen that sent it is gone when the answer comes
        device.run(2000);
        assertEquals("Sore throat", appointment(1).get("Purpose").getAsString());
        assertEquals("no alert on the window that closed", shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void requestRulesForAFamilyMember() throws Exception {
        // Adding the member before the app starts lets the health list load it as row 2, after the
        // patient himself at row 1.
        api(token(PATIENT), "AddFamilyMember", "FullName", "Omar Khan", "Relation", "Son", "Age", "9");
        start(PATIENT);
        press(R.id.llHealth);
        waitScreen(UserHealthFragment.class);
        row(R.id.recyclerView, 2).findViewById(R.id.llitemparent).performClick();
        waitScreen(UserDoctorTypeFragment.class);
        press(R.id.cvDentist);
        waitScreen(UserDoctorSelectedFragment.class);
        write(R.id.edWritehere, "Toothache");
        press(R.id.btnContinue);
        // Continue with a purpose but no symptoms must stop on this error.
        assertTrue("symptoms are required", shows(R.string.error_doctor_selected));
        // Five photos are taken; a sixth press of the camera button is refused.
        for (int i = 0; i < 5; i++) {
            press(R.id.IVtakephoto);
            takePhoto(activity());
        }
        press(R.id.IVtakephoto);
        assertTrue("a sixth photo is refused", shows(R.string.select_only));
        write(R.id.edSymWritehere, "Swollen cheek");
        press(R.id.btnContinue);

        waitScreen(UserTempratureFragment.class);
        // Neither yes nor no is chosen yet, so continuing asks for a choice.
        press(R.id.btnContinue);
        assertTrue(shows(R.string.select_choice));
        press(R.id.llYes);
        press(R.id.btnContinue);
        // Yes without a typed degree marks the field with the required error.
        assertEquals(app(R.string.error_field_required), String.valueOf(((EditText) on(R.id.tvDegreeVlaue)).getError()));
        press(R.id.llNo);
        press(R.id.btnContinue);
        // The member's profile is asked for: the alert names him, and its positive button opens
        // his profile.
        assertTrue(alert(), alert().contains("Omar Khan"));
        answer(DialogInterface.BUTTON_POSITIVE);
        waitScreen(MemberProfileFragment.class);
        device.back();
        waitScreen(UserTempratureFragment.class);
        press(R.id.btnContinue);
        // The member alert comes again; its negative button goes on without the profile, and the
        // next alert's positive button sends the request.
        answer(DialogInterface.BUTTON_NEGATIVE);
        answer(DialogInterface.BUTTON_POSITIVE);
        waitScreen(UserAppointmentFragment.class);

        JsonObject a = appointment(1);
        assertEquals(1, a.get("FamilyMember_Id").getAsInt());
        // A dentist request is stored with type 0, where askForADoctor's general physician sends
        // 1; llNo gives IsFever false.
        assertEquals(0, a.get("AppointmentType").getAsInt());
        assertFalse(a.get("IsFever").getAsBoolean());
        assertEquals(5, a.getAsJsonArray("AppointmentImages").size());
    }

    @Test
    public void leavingTheRequestRightAfterSavingTheMembersProfileSendsNothing() throws Exception {
        api(token(PATIENT), "AddFamilyMember", "FullName", "Omar Khan", "Relation", "Son", "Age", "9");
        start(PATIENT);
        fillRequest(2, "Toothache", 0);
        press(R.id.llNo);
        press(R.id.btnContinue);
        answer(DialogInterface.BUTTON_POSITIVE);
        MemberProfileFragment member = waitScreen(MemberProfileFragment.class);
        // The profile's first child fragment is its about page, where the date of birth is picked.
        Fragment about = member.getChildFragmentManager().getFragments().get(0);
        tap(about, R.id.tvDOB);
        pickDate(activity(), 2016, 5, 4);
        // Each Save either turns the pager or, on the last page, saves and leaves the profile;
        // waiting for one of these before the next press keeps a press from landing twice on one
        // page.
        while (screen() == member) { // Next through the pages, then Save
            int page = ((ViewPager) on(R.id.viewPager)).getCurrentItem();
            press(R.id.btnSave);
            device.runUntil(() -> screen() != member || ((ViewPager) on(member, R.id.viewPager)).getCurrentItem() != page, WAIT);
        }
        // The request goes out a second after this screen returns; going back at once and running
        // two seconds shows that the delayed send is dropped.
        assertTrue(screen() instanceof UserTempratureFragment); // it sends the request a second later
        device.back();
        device.run(2000);
        assertEquals(0, state().getAsJsonArray("Appointments").size());
    }

    @Test
    public void waitingPatientBroadcastsTheRequestAndCancels() throws Exception {
        // Listening starts before the request so its broadcast on the doctors' channel is not
        // missed.
        listen("QuickHealthDoctor");
        start(PATIENT);
        askForADoctor("Headache", 0);
        // chatType 3 is the request broadcast; its object is the new appointment, id 1.
        JsonObject sent = hear("chatType", "3");
        assertEquals(1, sent.getAsJsonObject("object").get("Id").getAsInt());

        press(R.id.btnCancel);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(shows(R.string.app_cancelled));
        waitScreen(UserHealthFragment.class);
        // Status 3 is what a cancelled appointment holds, here and after the API cancel below.
        assertEquals(3, appointment(1).get("Status").getAsInt());
    }

    @Test
    public void doctorSeesNewRequestsAndOpensOne() throws Exception {
        String patient = token(PATIENT);
        // A medication saved in the profile must show on the doctor's detail screen.
        api(patient, "UpdateUserProfile", "OBJ", "{\"About\":{},\"Medications\":[{\"Id\":1,\"Medicine_Name\":\"Ibuprofen\",\"TimePeriod\":\"2 weeks\"}]}");
        // Two photos, which the case info list below must show as two rows.
        request(patient, "Back pain", 2);
        start(DOCTOR);
        goOnline();
        press(R.id.newRequestBTN);
        waitScreen(DoctorNewRequestsFragment.class);
        assertEquals("Back pain", ((TextView) row(R.id.recyclerView, 0).findViewById(R.id.titleTV)).getText().toString());

        // Waiting screens broadcast new requests: the list reloads. The last two come together,
        // so their reloads overlap.
        RecyclerView list = on(R.id.recyclerView);
        // Broadcasts published before the app subscribes would not reach it.
        appListens("QuickHealthDoctor");
        for (String purpose : new String[]{"Rash on the arm", "Cough at night", "Sore throat"}) {
            Appointment a = as(request(patient, purpose, 0), Appointment.class);
            // Each broadcast carries the appointment as the API returned it, as a waiting screen
            // would send it.
            say("QuickHealthDoctor", wire(new MessageBO("1", "", EnumUtils.ChatType.getStatus(EnumUtils.ChatType.Appointment), a)));
        }
        // One request plus three broadcast ones make four; a further two-second wait must not see
        // a fifth row from the overlapping reloads.
        assertTrue(device.runUntil(() -> list.getAdapter().getItemCount() >= 4, WAIT));
        assertFalse("shown once", device.runUntil(() -> list.getAdapter().getItemCount() > 4, 2000));
        assertEquals("Rash on the arm", ((TextView) row(R.id.recyclerView, 2).findViewById(R.id.titleTV)).getText().toString());

        // Scrolling binds row 3, since row() waits for a view holder at that position.
        list.scrollToPosition(3);
        row(R.id.recyclerView, 3).findViewById(R.id.btnDetails).performClick();
        waitScreen(DoctorInquairyDetailFragment.class);
        assertEquals("Sara Khan", text(R.id.tvName));
        assertTrue(shows("Ibuprofen"));
        assertEquals(View.VISIBLE, on(R.id.btnStartChat).getVisibility());
        press(R.id.btn_pres_attcment);
        waitScreen(DoctorCaseInfoFragment.class);
        assertEquals("Back pain", text(R.id.tvPurpose));
        assertEquals(2, ((RecyclerView) on(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void newRequestsShowOnlyWhileAvailableAndACancelledOneCannotBeTaken() throws Exception {
        String patient = token(PATIENT);
        request(patient, "Back pain", 0);
        start(DOCTOR);
        press(R.id.newRequestBTN);
        waitScreen(DoctorNewRequestsFragment.class);
        // Before the doctor goes online the list shows its empty view.
        assertTrue("offline: no requests", device.runUntil(() -> on(R.id.ll_nodata).getVisibility() == View.VISIBLE, WAIT));
        device.back();
        goOnline();
        press(R.id.newRequestBTN);
        waitScreen(DoctorNewRequestsFragment.class);
        row(R.id.recyclerView, 0).findViewById(R.id.btnDetails).performClick();
        waitScreen(DoctorInquairyDetailFragment.class);

        // The cancel lands after the detail screen opened, so its start button is still shown;
        // pressing it must alert and stay on this screen.
        api(patient, "CancelAppointment", "Appointment_Id", "1", "User_Id", "1");
        press(R.id.btnStartChat);
        assertTrue(device.runUntil(() -> "This request has been cancelled by the patient.".equals(alert()), WAIT));
        assertTrue(screen() instanceof DoctorInquairyDetailFragment);
        assertEquals(3, appointment(1).get("Status").getAsInt());
    }
}
