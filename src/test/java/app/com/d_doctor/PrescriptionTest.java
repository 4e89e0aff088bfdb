/*
 * Seeds requests in different states through direct api, priced and stub calls before the app
 * starts, then checks how the prescription screens sort and show them. priced returns the request
 * id, which the stub calls for ready and dispatch take. Each seeded request is expected in exactly
 * one tab: one only priced is under Prescribe, one made ready is under ready to dispatch, and one
 * made ready then dispatched is under Dispatched. A request never priced appears in none of them.
 * The detail test adds a request linked to a past case to show how that changes the detail screen.
 */
package app.com.d_doctor;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import app.com.d_doctor.fragments.user.pharmacy.HistoryDispatchedFragment;
import app.com.d_doctor.fragments.user.pharmacy.HistoryPrescribeFragment;
import app.com.d_doctor.fragments.user.pharmacy.HistoryReadyToDispatchFragment;
import app.com.d_doctor.fragments.user.pharmacy.MyPrescriptionDetailFragment;
import app.com.d_doctor.fragments.user.pharmacy.MyPresctriptionFragment;
import app.com.d_doctor.fragments.user.pharmacy.MyPresctriptionMainFragment;
import app.com.d_doctor.fragments.user.pharmacy.RequestPurposeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs: my and my family's prescriptions by state, and one prescription's details. */
public class PrescriptionTest extends PharmacyFlow {

    @Test
    public void myPrescriptionsShowMeAndMyFamilyWithTheirRequestsByState() throws Exception {
        String sara = token(PATIENT);
        // The family member added here becomes the second row of the my-prescriptions list.
        api(sara, "AddFamilyMember", "FullName", "Ayesha Khan", "Relation", "Daughter", "Age", "8");
        priced(sara, 1, "Inhaler refill", "Salbutamol inhaler", 6);
        // This request is priced and then made ready, so it belongs only to the ready-to-dispatch
        // tab.
        stub("/stub/pharmacy/ready?Id=" + priced(sara, 2, "Vitamins", "Vitamin D", 4));
        int sent = priced(sara, 1, "Eye drops", "Tears Naturale", 3);
        stub("/stub/pharmacy/ready?Id=" + sent);
        stub("/stub/pharmacy/dispatch?Id=" + sent);
        // A request for pharmacy 2 that is never priced; it must show in none of the three tabs.
        api(sara, "PharmacyRequest", "Pharmacy_Id", "2", "Purpose", "Not priced yet");

        start(PATIENT);
        openMyPrescriptions();
        assertEquals("Sara Khan", ((TextView) row(R.id.recyclerView, 0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("Ayesha Khan", ((TextView) row(R.id.recyclerView, 1).findViewById(R.id.tvName)).getText().toString());
        // btnCurrent on the first row opens the tabs for the account holder; the family row uses
        // btnCurrent1 below.
        row(R.id.recyclerView, 0).findViewById(R.id.btnCurrent).performClick();
        waitScreen(MyPresctriptionMainFragment.class);
        assertEquals("[Inhaler refill]", purposes(HistoryPrescribeFragment.class).toString());
        press(R.id.btnreadytodispatch);
        assertEquals("[Vitamins]", purposes(HistoryReadyToDispatchFragment.class).toString());
        press(R.id.btnDispatched);
        assertEquals("[Eye drops]", purposes(HistoryDispatchedFragment.class).toString());
        // Two rounds of three raw clicks with no waiting, so the loads for each tab overlap.
        for (int i = 0; i < 2; i++) { // quick taps: two loads of each list overlap
            on(R.id.btnPrescribe).performClick();
            on(R.id.btnreadytodispatch).performClick();
            on(R.id.btnDispatched).performClick();
        }
        // runUntil returns false when the condition never holds within 2000 ms, so this asserts
        // that no list ever grows past its one request.
        assertFalse("each shown once", device.runUntil(() -> list(HistoryPrescribeFragment.class).getAdapter().getItemCount() > 1
                || list(HistoryReadyToDispatchFragment.class).getAdapter().getItemCount() > 1
                || list(HistoryDispatchedFragment.class).getAdapter().getItemCount() > 1, 2000));

        device.back();
        waitScreen(MyPresctriptionFragment.class);
        row(R.id.recyclerView, 1).findViewById(R.id.btnCurrent1).performClick();
        waitScreen(MyPresctriptionMainFragment.class);
        // The family member has no requests, so her Prescribe tab shows its no-data view.
        View none = tab(HistoryPrescribeFragment.class).getView().findViewById(R.id.ll_nodata);
        assertTrue("the daughter has none", device.runUntil(() -> none.getVisibility() == View.VISIBLE, WAIT));
    }

    @Test
    public void detailsShowWhoPrescribedTheMedicinesAndWhatWasAsked() throws Exception {
        String sara = token(PATIENT);
        priced(sara, 1, "Inhaler refill", "Salbutamol inhaler", 6);
        // The api reply nests the new request under Result.PharmacyRequest; its Id is reused by
        // the stub and update calls below.
        int fromDoctor = api(sara, "PharmacyRequest", "Pharmacy_Id", "1", "Purpose", "As my doctor wrote")
                .getAsJsonObject("Result").getAsJsonObject("PharmacyRequest").get("Id").getAsInt();
        stub("/stub/pharmacy/accept?Id=" + fromDoctor);
        api(sara, "UpdatePharmacyRequest", "PharmacyRequest_Id", "" + fromDoctor,
                "Appointment_Id", "" + pastCase(sara, "Sore throat", "Amoxicillin 500mg twice a day"));
        // Pricing the linked request puts it in the Prescribe tab next to the first one.
        price(fromDoctor, "Amoxicillin 500mg", 9);

        start(PATIENT);
        openTabs();
        // Clicks btnView on the Prescribe row whose purpose matches the given text.
        press(HistoryPrescribeFragment.class, "Inhaler refill", R.id.btnView);
        waitScreen(MyPrescriptionDetailFragment.class);
        assertEquals("Baltistan Pharmacy", text(R.id.tvName));
        // A request with no linked case hides the doctor-notes button.
        assertEquals(View.GONE, on(R.id.btn_doctor_notes).getVisibility());
        assertEquals("Salbutamol inhaler", ((TextView) row(R.id.recyclerView, 0).findViewById(R.id.tvName)).getText().toString());
        press(R.id.btn_pres_attcment);
        waitScreen(RequestPurposeFragment.class);
        assertEquals("Inhaler refill", text(R.id.tvpurpose));
        device.back();
        // Two backs: one closes the purpose screen, the other closes the detail screen.
        device.back();

        waitScreen(MyPresctriptionMainFragment.class);
        press(HistoryPrescribeFragment.class, "As my doctor wrote", R.id.btnView);
        waitScreen(MyPrescriptionDetailFragment.class);
        // With a linked case, the detail names the doctor of that case instead of the pharmacy.
        assertEquals("Ali Raza", text(R.id.tvName));
        press(R.id.btn_doctor_notes);
        waitScreen(RequestPurposeFragment.class);
        assertEquals(app(R.string.doctor_notes), text(R.id.toolbar_title));
        // The doctor notes show the prescription text given to pastCase above.
        assertEquals("Amoxicillin 500mg twice a day", text(R.id.tvSymptoms));
    }
}
