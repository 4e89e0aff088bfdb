package app.com.d_doctor;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import app.com.d_doctor.fragments.user.UserMainFragment;
import app.com.d_doctor.fragments.user.pharmacy.HistoryDispatchedFragment;
import app.com.d_doctor.fragments.user.pharmacy.HistoryPrescribeFragment;
import app.com.d_doctor.fragments.user.pharmacy.HistoryReadyToDispatchFragment;
import app.com.d_doctor.fragments.user.pharmacy.MyPrescriptionDetailFragment;
import app.com.d_doctor.fragments.user.pharmacy.MyPresctriptionFragment;
import app.com.d_doctor.fragments.user.pharmacy.MyPresctriptionMainFragment;
import app.com.d_doctor.fragments.user.pharmacy.PharmacyMainFragment;
import app.com.d_doctor.fragments.user.pharmacy.RequestPurposeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs: my and my family's prescriptions by state, and one prescription's details. */
public class PrescriptionTest extends ConsultFlow {

    @Test
    public void myPrescriptionsShowMeAndMyFamilyWithTheirRequestsByState() throws Exception {
        String sara = token(PATIENT);
        api(sara, "AddFamilyMember", "FullName", "Ayesha Khan", "Relation", "Daughter", "Age", "8");
        priced(sara, 1, "Inhaler refill", "Salbutamol inhaler", 6);
        stub("/stub/pharmacy/ready?Id=" + priced(sara, 2, "Vitamins", "Vitamin D", 4));
        int sent = priced(sara, 1, "Eye drops", "Tears Naturale", 3);
        stub("/stub/pharmacy/ready?Id=" + sent);
        stub("/stub/pharmacy/dispatch?Id=" + sent);
        api(sara, "PharmacyRequest", "Pharmacy_Id", "2", "Purpose", "Not priced yet");

        start(PATIENT);
        openMyPrescriptions();
        assertEquals("Sara Khan", ((TextView) row(R.id.recyclerView, 0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("Ayesha Khan", ((TextView) row(R.id.recyclerView, 1).findViewById(R.id.tvName)).getText().toString());
        row(R.id.recyclerView, 0).findViewById(R.id.btnCurrent).performClick();
        waitScreen(MyPresctriptionMainFragment.class);
        assertEquals("[Inhaler refill]", purposes(HistoryPrescribeFragment.class).toString());
        press(R.id.btnreadytodispatch);
        assertEquals("[Vitamins]", purposes(HistoryReadyToDispatchFragment.class).toString());
        press(R.id.btnDispatched);
        assertEquals("[Eye drops]", purposes(HistoryDispatchedFragment.class).toString());

        device.back();
        waitScreen(MyPresctriptionFragment.class);
        row(R.id.recyclerView, 1).findViewById(R.id.btnCurrent1).performClick();
        waitScreen(MyPresctriptionMainFragment.class);
        View none = tab(HistoryPrescribeFragment.class).getView().findViewById(R.id.ll_nodata);
        assertTrue("the daughter has none", device.runUntil(() -> none.getVisibility() == View.VISIBLE, WAIT));
    }

    @Test
    public void detailsShowWhoPrescribedTheMedicinesAndWhatWasAsked() throws Exception {
        String sara = token(PATIENT);
        int request = priced(sara, 1, "Inhaler refill", "Salbutamol inhaler", 6);
        int fromDoctor = api(sara, "PharmacyRequest", "Pharmacy_Id", "1", "Purpose", "As my doctor wrote")
                .getAsJsonObject("Result").getAsJsonObject("PharmacyRequest").get("Id").getAsInt();
        stub("/stub/pharmacy/accept?Id=" + fromDoctor);
        api(sara, "UpdatePharmacyRequest", "PharmacyRequest_Id", "" + fromDoctor,
                "Appointment_Id", "" + pastCase(sara, "Sore throat", "Amoxicillin 500mg twice a day"));
        price(fromDoctor, "Amoxicillin 500mg", 9);

        start(PATIENT);
        openMyPrescriptions();
        row(R.id.recyclerView, 0).findViewById(R.id.btnCurrent).performClick();
        waitScreen(MyPresctriptionMainFragment.class);
        List<String> rows = purposes(HistoryPrescribeFragment.class);
        RecyclerView list = tab(HistoryPrescribeFragment.class).getView().findViewById(R.id.recyclerView);

        list.getChildAt(rows.indexOf("Inhaler refill")).findViewById(R.id.btnView).performClick();
        waitScreen(MyPrescriptionDetailFragment.class);
        assertEquals("Baltistan Pharmacy", text(R.id.tvName));
        assertEquals(View.GONE, on(R.id.btn_doctor_notes).getVisibility());
        assertEquals("Salbutamol inhaler", ((TextView) row(R.id.recyclerView, 0).findViewById(R.id.tvName)).getText().toString());
        press(R.id.btn_pres_attcment);
        waitScreen(RequestPurposeFragment.class);
        assertEquals("Inhaler refill", text(R.id.tvpurpose));
        device.back();
        device.back();

        waitScreen(MyPresctriptionMainFragment.class);
        list.getChildAt(rows.indexOf("As my doctor wrote")).findViewById(R.id.btnView).performClick();
        waitScreen(MyPrescriptionDetailFragment.class);
        assertEquals("Ali Raza", text(R.id.tvName));
        press(R.id.btn_doctor_notes);
        waitScreen(RequestPurposeFragment.class);
        assertEquals(app(R.string.doctor_notes), text(R.id.toolbar_title));
        assertEquals("Amoxicillin 500mg twice a day", text(R.id.tvSymptoms));
    }

    // ---- steps and looks ----------------------------------------------------------------------

    void openMyPrescriptions() {
        waitScreen(UserMainFragment.class);
        press(R.id.llPharmacy);
        waitScreen(PharmacyMainFragment.class);
        press(R.id.llMyPrescription);
        waitScreen(MyPresctriptionFragment.class);
    }

    /** A tab page of the prescriptions pager on top. */
    <T extends Fragment> T tab(Class<T> type) {
        for (Fragment f : screen().getChildFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** The purposes listed on that tab, once its list has loaded. */
    List<String> purposes(Class<? extends Fragment> type) {
        RecyclerView list = tab(type).getView().findViewById(R.id.recyclerView);
        assertTrue(type.getSimpleName() + " rows", device.runUntil(() -> list.getAdapter() != null && list.getChildCount() > 0
                && list.getChildCount() == list.getAdapter().getItemCount(), WAIT));
        List<String> purposes = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            purposes.add(((TextView) list.getChildAt(i).findViewById(R.id.tvPurpose)).getText().toString());
        return purposes;
    }

    // ---- the pharmacy's and the doctor's side -------------------------------------------------

    /** A request of the patient to a pharmacy, accepted and priced with one medicine; its id. */
    static int priced(String token, int pharmacyId, String purpose, String medicine, int price) throws IOException {
        int id = api(token, "PharmacyRequest", "Pharmacy_Id", "" + pharmacyId, "Purpose", purpose)
                .getAsJsonObject("Result").getAsJsonObject("PharmacyRequest").get("Id").getAsInt();
        stub("/stub/pharmacy/accept?Id=" + id);
        price(id, medicine, price);
        return id;
    }

    static void price(int id, String medicine, int price) throws IOException {
        stub("/stub/pharmacy/price?Id=" + id + "&MedicineName=" + URLEncoder.encode(medicine, "UTF-8") + "&Dose=1&Price=" + price);
    }

    /** A consultation of the patient that a doctor took and prescribed for; its id. */
    static int pastCase(String patient, String purpose, String note) throws IOException {
        int id = request(patient, purpose, 0).get("Id").getAsInt();
        String doctor = token(DOCTOR);
        api(doctor, "AcceptAppointment", "Appointment_Id", "" + id);
        api(doctor, "DoctorPrescriptions", "Appointment_Id", "" + id, "PrescriptionNote", note);
        return id;
    }

    /** The server's record of a pharmacy request. */
    static JsonObject pharmacyRequest(int id) throws IOException {
        for (com.google.gson.JsonElement e : JsonParser.parseString(stub("/stub/state")).getAsJsonObject().getAsJsonArray("PharmacyRequests"))
            if (e.getAsJsonObject().get("Id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }
}
