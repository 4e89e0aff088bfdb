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
        int id = priced(token(PATIENT), 1, "Inhaler refill", "Salbutamol inhaler", 6);
        start(PATIENT);
        openTabs();
        press(HistoryPrescribeFragment.class, "Inhaler refill", R.id.btnDispatch);
        waitScreen(DispatchOrderFragment.class);
        assertEquals("$8", text(R.id.tvtotalCharges)); // 6 and Baltistan Pharmacy's delivery fee of 2
        assertTrue(text(R.id.tvtimeValue).matches("\\d\\d:\\d\\d [ap]m"));

        press(R.id.btnPayNow);
        assertEquals(app(R.string.error_field_required), ((EditText) on(R.id.tvDeliveryAddress)).getError().toString());
        assertEquals(0, stored("Orders").size());

        write(R.id.tvDeliveryAddress, "House 4, Naya Bazar, Skardu");
        press(R.id.btnPayNow);
        assertTrue(shows(R.string.order_dispatched));
        waitScreen(MyPresctriptionMainFragment.class);
        JsonObject order = stored("Orders").get(0).getAsJsonObject();
        assertEquals("House 4, Naya Bazar, Skardu", order.get("DeliveryAddress").getAsString());
        assertEquals(8, order.get("Total").getAsInt());
        assertEquals(5, pharmacyRequest(id).get("Status").getAsInt());
        View none = tab(HistoryPrescribeFragment.class).getView().findViewById(R.id.ll_nodata);
        assertTrue("the prescribed tab is reloaded", device.runUntil(() -> none.getVisibility() == View.VISIBLE, WAIT));
        assertEquals("[Inhaler refill]", purposes(HistoryReadyToDispatchFragment.class).toString());
    }

    @Test
    public void aDispatchedOrderIsOrderedAgain() throws Exception {
        int id = priced(token(PATIENT), 2, "Vitamins", "Vitamin D", 4);
        stub("/stub/pharmacy/ready?Id=" + id);
        stub("/stub/pharmacy/dispatch?Id=" + id);
        start(PATIENT);
        openTabs();
        press(R.id.btnDispatched);
        press(HistoryDispatchedFragment.class, "Vitamins", R.id.btnReorder);
        waitScreen(DispatchOrderFragment.class);
        assertEquals("$7", text(R.id.tvtotalCharges)); // 4 and Indus Medical Store's delivery fee of 3
        write(R.id.tvDeliveryAddress, "House 4, Naya Bazar, Skardu");
        Class<?> li = Class.forName("org.robolectric.shadows.ShadowPausedSystemClock$Listener"); int[] calls = {0};
        Object l = java.lang.reflect.Proxy.newProxyInstance(li.getClassLoader(), new Class<?>[]{li}, (pr, m, a) -> { if (m.getName().equals("onClockAdvanced")) { calls[0]++; if (((java.time.Duration) a[0]).toMillis() > 60) { StackTraceElement[] st = new Throwable().getStackTrace(); StringBuilder b = new StringBuilder("DBGJUMP " + a[0] + " " + Thread.currentThread().getName()); for (int i = 0; i < Math.min(30, st.length); i++) b.append(" | ").append(st[i]); System.out.println(b); } } return null; });
        java.lang.reflect.Method add = org.robolectric.shadows.ShadowPausedSystemClock.class.getDeclaredMethod("addListener", li); add.setAccessible(true); add.invoke(null, l);
        press(R.id.btnPayNow);
        boolean ok = shows(R.string.order_dispatched);
        System.out.println("DBGCALLS " + calls[0] + " uptime " + android.os.SystemClock.uptimeMillis());
        if (!ok) { Class<?> c = Class.forName("android.support.design.widget.SnackbarManager"); java.lang.reflect.Field f = c.getDeclaredField("snackbarManager"); f.setAccessible(true); Object m = f.get(null); String st = "mgr " + m; if (m != null) for (String fn : new String[]{"currentSnackbar", "nextSnackbar"}) { java.lang.reflect.Field g = c.getDeclaredField(fn); g.setAccessible(true); Object r = g.get(m); st += " " + fn + "=" + r; if (r != null) { java.lang.reflect.Field cb = r.getClass().getDeclaredField("callback"); cb.setAccessible(true); st += "(" + ((java.lang.ref.WeakReference<?>) cb.get(r)).get() + ")"; } }
            android.view.ViewGroup content = activity().findViewById(android.R.id.content); for (int i = 0; i < content.getChildCount(); i++) st += " child " + content.getChildAt(i);
            System.out.println("DBGSB " + st + " uptime " + android.os.SystemClock.uptimeMillis() + " msgs " + org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).getNextScheduledTaskTime()); }
        assertTrue(ok);
        assertEquals(1, stored("Orders").size());
        assertEquals(5, pharmacyRequest(id).get("Status").getAsInt());
    }
}
