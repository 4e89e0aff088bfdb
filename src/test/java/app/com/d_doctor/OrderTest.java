/*
 * Exercises the order screen reached from the prescriptions tabs, with PharmacyFlow preparing
 * priced pharmacy requests on the stub server before the patient starts. The first test orders
 * from the prescribed tab: it checks that the address is required, then pays and checks the stored
 * order, the request's status and the reloaded tabs. The second first moves the request through
 * the stub's ready and dispatch calls so that it is listed on the dispatched tab, then reorders
 * it. Both read back server state through stored and pharmacyRequest.
 */
package app.com.d_doctor;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;

import app.com.d_doctor.fragments.user.pharmacy.DispatchOrderFragment;
import app.com.d_doctor.fragments.user.pharmacy.HistoryDispatchedFragment;
import app.com.d_doctor.fragments.user.pharmacy.HistoryPrescribeFragment;
import app.com.d_doctor.fragments.user.pharmacy.HistoryReadyToDispatchFragment;
import app.com.d_doctor.fragments.user.pharmacy.MyPresctriptionMainFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job: dispatching a priced prescription as an order, or ordering a dispatched one again. */
public class OrderTest extends PharmacyFlow {

    @Test
    public void aPricedPrescriptionIsOrderedWithTheDeliveryFeeToTheTypedAddress() throws Exception {
        // Pharmacy 1 with one medicine priced 6; the total on screen adds that pharmacy's fee,
        // giving 8.
        int id = priced(token(PATIENT), 1, "Inhaler refill", "Salbutamol inhaler", 6);
        start(PATIENT);
        openTabs();
        press(HistoryPrescribeFragment.class, "Inhaler refill", R.id.btnDispatch);
        waitScreen(DispatchOrderFragment.class);
        assertEquals("$8", text(R.id.tvtotalCharges)); // 6 and Baltistan Pharmacy's delivery fee of 2
        // The delivery time label must read as hh:mm with am or pm.
        assertTrue(text(R.id.tvtimeValue).matches("\\d\\d:\\d\\d [ap]m"));

        press(R.id.btnPayNow);
        // Paying with no address sets an error on the address field and stores no order.
        assertEquals(app(R.string.error_field_required), ((EditText) on(R.id.tvDeliveryAddress)).getError().toString());
        assertEquals(0, stored("Orders").size());

        write(R.id.tvDeliveryAddress, "House 4, Naya Bazar, Skardu");
        press(R.id.btnPayNow);
        assertTrue(shows(R.string.order_dispatched));
        waitScreen(MyPresctriptionMainFragment.class);
        JsonObject order = stored("Orders").get(0).getAsJsonObject();
        assertEquals("House 4, Naya Bazar, Skardu", order.get("DeliveryAddress").getAsString());
        assertEquals(8, order.get("Total").getAsInt());
        // Paying moves the request to status 5, the same value the reorder test expects.
        assertEquals(5, pharmacyRequest(id).get("Status").getAsInt());
        View none = tab(HistoryPrescribeFragment.class).getView().findViewById(R.id.ll_nodata);
        // The prescribed tab reloads without blocking, so its empty state is polled for.
        assertTrue("the prescribed tab is reloaded", device.runUntil(() -> none.getVisibility() == View.VISIBLE, WAIT));
        // After payment the request is listed on the ready-to-dispatch tab instead.
        assertEquals("[Inhaler refill]", purposes(HistoryReadyToDispatchFragment.class).toString());
    }

    @Test
    public void aDispatchedOrderIsOrderedAgain() throws Exception {
        int id = priced(token(PATIENT), 2, "Vitamins", "Vitamin D", 4);
        // Moves the request through ready and dispatch on the stub so that it appears on the
        // dispatched tab.
        stub("/stub/pharmacy/ready?Id=" + id);
        stub("/stub/pharmacy/dispatch?Id=" + id);
        start(PATIENT);
        openTabs();
        press(R.id.btnDispatched);
        press(HistoryDispatchedFragment.class, "Vitamins", R.id.btnReorder);
        waitScreen(DispatchOrderFragment.class);
        // 4 for the medicine plus pharmacy 2's fee of 3 gives 7.
        assertEquals("$7", text(R.id.tvtotalCharges)); // 4 and Indus Medical Store's delivery fee of 3
        write(R.id.tvDeliveryAddress, "House 4, Naya Bazar, Skardu");
        press(R.id.btnPayNow);
        assertTrue(shows(R.string.order_dispatched));
        // Nothing was ordered earlier in this test, so the single stored order is the reorder.
        assertEquals(1, stored("Orders").size());
        assertEquals(5, pharmacyRequest(id).get("Status").getAsInt());
    }
}
