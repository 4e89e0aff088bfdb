/*
 * Drives the patient's pharmacy screens end to end and checks both what the UI shows and what the
 * server side records. Each test starts the app as PATIENT, reaches a screen, and acts on views by
 * id. It then waits with waitScreen or device.runUntil before asserting, because lists, markers
 * and navigation arrive asynchronously. Sent requests are read back with pharmacyRequest(n),
 * broadcasts are caught by calling listen before the action and hear after it, and a pharmacy's
 * reply is injected with say on the user's channel. Two tests rotate the device straight after a
 * click, so the answer lands after the screen that asked is gone; they check only that the app
 * carries on.
 */
package app.com.d_doctor;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import app.com.d_doctor.fragments.ChatFragment;
import app.com.d_doctor.fragments.user.UserDoctorSelectedFragment;
import app.com.d_doctor.fragments.user.UserFeedbackFragment;
import app.com.d_doctor.fragments.user.UserMainFragment;
import app.com.d_doctor.fragments.user.health.UserAppointmentFragment;
import app.com.d_doctor.fragments.user.mycase.UserMyCaseFragment;
import app.com.d_doctor.fragments.user.pharmacy.PharmacyNearbyFragment;
import app.com.d_doctor.fragments.user.pharmacy.SearchPharmacyFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Jobs: pharmacies near me as a list and on the map, searching them, sending one a prescription
 * request (and cancelling it), and the chat with the pharmacy once it accepts.
 */
public class PharmacyTest extends PharmacyFlow {

    @Test
    public void theListIsSortedByDistanceFromWhereTheDeviceIs() throws Exception {
        deviceAt(33.7190, 73.0540); // F-7, Islamabad: Margalla Chemists 0.1 km away, Capital Care Pharmacy 1 km
        start(PATIENT);
        openNearby();
        press(R.id.btnListView);
        // The whole list is compared as one string, so this checks the order as well as which
        // pharmacies appear.
        assertEquals("[Margalla Chemists, Capital Care Pharmacy]", names().toString());
    }

    @Test
    public void withoutALocationTheMapShowsTheUsersCityAndAMarkerOpensTheRequest() throws Exception {
        start(PATIENT); // Sara lives in Skardu
        openNearby(); // the map is the default page
        // Markers appear only after the map loads, so the test polls for both of them instead of
        // counting at once.
        assertTrue(device.runUntil(() -> markers().size() == 2, WAIT));
        assertEquals("[Baltistan Pharmacy, Indus Medical Store]", titles().toString());
        // Index 1 is the second marker, whose title is second in the list above, so the request
        // screen must open for that pharmacy and not the first.
        markers().get(1).performClick();
        waitScreen(UserDoctorSelectedFragment.class);
        assertEquals("Indus Medical Store", text(R.id.toolbar_title));
        write(R.id.edWritehere, "Refill of my inhaler");
        press(R.id.btnContinue);
        waitScreen(UserAppointmentFragment.class);
        // Request 1 is the one just sent; its Pharmacy_Id of 2 ties it to the clicked marker
        // rather than to the first pharmacy.
        assertEquals("the request goes to the marker's pharmacy", 2, pharmacyRequest(1).get("Pharmacy_Id").getAsInt());
    }

    @Test
    public void farFromEveryPharmacyTheListShowsNoneAndASearchWithOneFieldFillsTheListAndTheMap() throws Exception {
        deviceAt(-33.8688, 151.2093); // Sydney
        start(PATIENT);
        openNearby();
        press(R.id.btnListView);
        // The view is fetched once outside the lambda, so the wait polls that same view until it
        // becomes visible.
        View none = on(R.id.ll_nodata);
        assertTrue(device.runUntil(() -> none.getVisibility() == View.VISIBLE, WAIT));
        press(R.id.toolbar_menu_img);
        waitScreen(SearchPharmacyFragment.class);
        // With every search field empty, the search is refused with the message asking for one
        // option.
        press(R.id.btnSearch);
        assertTrue(shows(R.string.show_one_option));
        write(R.id.edPharmacyName, "Nowhere");
        press(R.id.btnSearch);
        assertTrue(shows(R.string.no_data));

        // A name fragment whose results are far from the device; they must fill both the map
        // markers and the list even so.
        write(R.id.edPharmacyName, "chemist");
        press(R.id.btnSearch);
        waitScreen(PharmacyNearbyFragment.class);
        assertTrue(device.runUntil(() -> titles().toString().equals("[Margalla Chemists, Thames Chemist]"), WAIT));
        press(R.id.btnListView);
        assertEquals("[Margalla Chemists, Thames Chemist]", names().toString());
        // The earlier empty search showed the no-data view; it must be hidden again once results
        // arrive.
        assertEquals("the results are not under \"No data\"", View.GONE, on(R.id.ll_nodata).getVisibility());

        press(R.id.toolbar_menu_img);
        waitScreen(SearchPharmacyFragment.class);
        write(R.id.edPharmacyName, "care");
        // A direct click with nothing run in between, so the rotation below happens while the
        // search answer is still pending.
        on(R.id.btnSearch).performClick();
        device.rotate(); // the screen that searched is gone when the answer comes
        device.run(2000);
        // The late answer must not finish the activity; nothing else is checked here.
        assertFalse("the app runs on", activity().isFinishing());
    }

    @Test
    public void aRequestWithAPhotoReachesThePharmaciesAndCanBeCancelled() throws Exception {
        start(PATIENT);
        openRequest("Baltistan Pharmacy");
        // Continue with nothing written shows the error and the screen stays put.
        press(R.id.btnContinue);
        assertTrue(shows(R.string.error_doctor_selected));

        write(R.id.edWritehere, "Refill of my inhaler");
        // The picked photo is the single entry later counted in PharmacyRequestImages.
        pickPhoto();
        // Listening starts before the send so the broadcast is not missed; hear below waits for
        // the message whose chatType is "5".
        listen("QuickHealthPharmacy");
        press(R.id.btnContinue);
        waitScreen(UserAppointmentFragment.class);
        assertEquals(app(R.string.finding_pharmacy), text(R.id.tvthanks));
        JsonObject sent = pharmacyRequest(1);
        assertEquals("Refill of my inhaler", sent.get("Purpose").getAsString());
        assertEquals(1, sent.get("Pharmacy_Id").getAsInt());
        assertEquals(1, sent.getAsJsonArray("PharmacyRequestImages").size());
        JsonObject broadcast = hear("chatType", "5");
        // The broadcast carries the saved request, so its Id matches request 1 read from the
        // server.
        assertEquals(1, broadcast.getAsJsonObject("pharmacyRequest").get("Id").getAsInt());

        press(R.id.btnCancel);
        // The positive button confirms the cancel dialog; the cancelled request is then stored
        // with Status 2.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(shows(R.string.request_cancelled));
        waitScreen(UserMainFragment.class);
        assertEquals(2, pharmacyRequest(1).get("Status").getAsInt());

        openRequest("Baltistan Pharmacy");
        write(R.id.edWritehere, "Refill of my inhaler");
        // Same request again, but clicked raw and rotated at once, so its answer arrives with no
        // screen to receive it.
        on(R.id.btnContinue).performClick();
        device.rotate(); // the screen that sent it is gone when the answer comes
        device.run(2000);
        // A second request exists for the same pharmacy, so the send still completed after the
        // rotation.
        assertEquals(1, pharmacyRequest(2).get("Pharmacy_Id").getAsInt());
    }

    @Test
    public void whenThePharmacyAcceptsTheChatTakesAPastPrescriptionARatingAndIsClosed() throws Exception {
        // A finished past case for the patient; its returned id must end up as the request's
        // Appointment_Id once it is shared in the chat.
        int pastCase = pastCase(token(PATIENT), "Sore throat", "Amoxicillin 500mg twice a day");
        start(PATIENT);
        openRequest("Baltistan Pharmacy");
        write(R.id.edWritehere, "The medicines of my last visit");
        press(R.id.btnContinue);
        waitScreen(UserAppointmentFragment.class);

        // Accepting request 1 through the stub returns it with its pharmacy, whose JSON is passed
        // as a string in pharmacyBO below.
        JsonObject accepted = JsonParser.parseString(stub("/stub/pharmacy/accept?Id=1")).getAsJsonObject();
        JsonObject reply = new JsonObject();
        reply.addProperty("id", "" + System.currentTimeMillis());
        reply.addProperty("chatType", 6);
        reply.addProperty("pharmacyRequestId", "1");
        reply.addProperty("pharmacyBO", accepted.get("Pharmacy").toString());
        // A message sent before the app subscribes to QuickHealthUser is not received, so the
        // reply is resent up to 10 times with up to 1000 ms of waiting each, stopping once the
        // chat opens.
        for (int i = 0; i < 10 && !(screen() instanceof ChatFragment); i++) { // until the app listens on its channel
            say("QuickHealthUser", reply);
            device.runUntil(() -> screen() instanceof ChatFragment, 1000);
        }
        waitScreen(ChatFragment.class);
        assertEquals("Baltistan Pharmacy", text(R.id.tv_title));

        // Listen on the chat's own channel before sharing, so the actionType "3" message sent on
        // sharing is caught.
        listen("PHARMACY-P1-U1");
        press(R.id.ivMenu);
        inPopup(R.id.llSharePrescription).performClick();
        waitScreen(UserMyCaseFragment.class);
        // The first row of my cases is the past case created above; choosing it returns to the
        // chat.
        row(R.id.recyclerView, 0).findViewById(R.id.llUserCaseParent).performClick();
        waitScreen(ChatFragment.class);
        hear("actionType", "3");
        // Sharing a prescription sets Status 3 and links the chosen case to the request.
        assertEquals(3, pharmacyRequest(1).get("Status").getAsInt());
        assertEquals(pastCase, pharmacyRequest(1).get("Appointment_Id").getAsInt());

        press(R.id.ivMenu);
        inPopup(R.id.llRatePharamcist).performClick();
        waitScreen(UserFeedbackFragment.class);
        // Submitting with no stars is refused before any rating is stored.
        press(R.id.btnSubmit);
        assertTrue(shows(R.string.rate_error));
        ((RatingBar) on(R.id.ratingBar)).setRating(4);
        write(R.id.edWritefb, "Quick and friendly");
        press(R.id.btnSubmit);
        waitScreen(ChatFragment.class);
        JsonObject rating = stored("Ratings").get(0).getAsJsonObject();
        // Type, target and rating are joined into one string so a single assertion checks all
        // three: pharmacy 1 rated 4.0 from the bar.
        assertEquals("Pharmacy 1 4.0", rating.get("Type").getAsString() + " " + rating.get("Target_Id") + " " + rating.get("Rating"));

        press(R.id.ivMenu);
        inPopup(R.id.llcloseChat).performClick();
        // Closing the chat leaves it for the nearby pharmacies screen.
        waitScreen(PharmacyNearbyFragment.class);
    }
}
