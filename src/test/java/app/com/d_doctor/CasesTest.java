/*
 * Runs two end-to-end checks of the case screens through ConsultFlow's helpers. The shared
 * closedCase setup creates one appointment and takes it through acceptance, a prescription and
 * closing by direct API calls, without the UI. The patient test opens its empty case list first,
 * then creates the case and pulls to refresh. The doctor test creates the case before starting.
 * Both tests then go from the details screen to the notes screen, which shows the diagnosis in
 * tvpurpose and the prescription note in tvSymptoms.
 */
package app.com.d_doctor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import java.io.IOException;

import app.com.d_doctor.fragments.doctor.DoctorCaseInfoFragment;
import app.com.d_doctor.fragments.doctor.DoctorHistoryFragment;
import app.com.d_doctor.fragments.doctor.DoctorInquairyDetailFragment;
import app.com.d_doctor.fragments.user.mycase.UserCaseDetailFragment;
import app.com.d_doctor.fragments.user.mycase.UserMyCaseFragment;
import app.com.d_doctor.fragments.user.pharmacy.RequestPurposeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs: the patient's cases and the doctor's history, after a consultation closed with a diagnosis. */
public class CasesTest extends ConsultFlow {

    /** A request with two photos that the doctor accepted, prescribed for and closed, all through the API. */
    private static void closedCase() throws IOException {
        String doctor = token(DOCTOR);
        request(token(PATIENT), "Back pain", 2);
        // Each call here targets appointment 1, the id the request above receives.
        api(doctor, "AcceptAppointment", "Appointment_Id", "1", "Doctor_Id", "0");
        api(doctor, "DoctorPrescriptions", "Appointment_Id", "1", "Doctor_Id", "2", "PrescriptionNote", "Stretch twice a day");
        // Closing last stores the diagnosis that both tests later read as the notes' purpose text.
        api(doctor, "DoctorCloseChat", "Appointment_Id", "1", "Doctor_Id", "2", "Diagnosis", "Muscle strain");
    }

    @Test
    public void patientFindsTheClosedCaseWithNotesAndPhotos() throws Exception {
        start(PATIENT);
        press(R.id.llMycase);
        waitScreen(UserMyCaseFragment.class);
        // The list must first settle in its empty state, so the refresh below starts from no rows.
        View none = on(R.id.ll_nodata);
        assertTrue(device.runUntil(() -> none.getVisibility() == View.VISIBLE, WAIT));
        // The case is created only after the list has loaded empty, so it can appear only through
        // a reload.
        closedCase();
        pullDown(on(R.id.rv_swipe_refresh)); // the list had no rows: the swipe still reloads it
        View row = row(R.id.recyclerView, 0);
        assertEquals("Back pain", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        // The list row shows the doctor with the "Dr." prefix, while the detail screen below shows
        // the bare name.
        assertEquals("Dr. Ali Raza", ((TextView) row.findViewById(R.id.tvDoctorName)).getText().toString());
        row.findViewById(R.id.btnDetails).performClick();
        waitScreen(UserCaseDetailFragment.class);
        assertEquals("Ali Raza", text(R.id.tvName));

        // The doctor notes show the diagnosis in tvpurpose and the prescription note in
        // tvSymptoms.
        press(R.id.btn_doctor_notes);
        waitScreen(RequestPurposeFragment.class);
        assertEquals("Muscle strain", text(R.id.tvpurpose));
        assertEquals("Stretch twice a day", text(R.id.tvSymptoms));
        // Going back must land on the detail screen, which proves the notes screen was stacked on
        // top of it.
        device.back();
        waitScreen(UserCaseDetailFragment.class);
        press(R.id.btn_pres_attcment);
        waitScreen(DoctorCaseInfoFragment.class);
        assertEquals("Back pain", text(R.id.tvPurpose));
        // Two items: the two photos attached to the original request.
        assertEquals(2, ((RecyclerView) on(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void doctorFindsTheCaseInHisHistoryWithItsNotes() throws Exception {
        // Here the case exists before the doctor signs in, so the history must list it on its
        // first load.
        closedCase();
        start(DOCTOR);
        press(R.id.historyBTN);
        waitScreen(DoctorHistoryFragment.class);
        View row = row(R.id.recyclerView, 0);
        assertEquals("Back pain", ((TextView) row.findViewById(R.id.titleTV)).getText().toString());
        row.findViewById(R.id.btnDetails).performClick();
        waitScreen(DoctorInquairyDetailFragment.class);
        // The doctor's detail screen names the patient, while the patient's detail screen names
        // the doctor.
        assertEquals("Sara Khan", text(R.id.tvName));
        assertEquals("no accepting from the history", View.GONE, on(R.id.btnStartChat).getVisibility());

        press(R.id.btnDocotrNotes);
        waitScreen(RequestPurposeFragment.class);
        assertEquals("Muscle strain", text(R.id.tvpurpose));
        assertEquals("Stretch twice a day", text(R.id.tvSymptoms));
    }
}
