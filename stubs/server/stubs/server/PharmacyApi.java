/*
 * Stands in for the pharmacy part of the app's web API (nearby and searched pharmacies, requests
 * with photos, shared prescriptions, prices, orders, ratings) and for the pharmacy's own program,
 * whose side tests play through the /stub/pharmacy/... endpoints (see StubServer).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static stubs.server.Store.arr;
import static stubs.server.Store.d;
import static stubs.server.Store.i;
import static stubs.server.Store.need;
import static stubs.server.Store.nextId;
import static stubs.server.Store.now;
import static stubs.server.Store.s;
import static stubs.server.Store.where;
import static stubs.server.StubServer.fail;
import static stubs.server.StubServer.o;

final class PharmacyApi {
    static final int NEW = 0, ACCEPTED = 1, CANCELLED = 2, SHARED = 3, PRICED = 4, READY = 5, DISPATCHED = 6;
    private static final double NEARBY_KM = 100;

    static void register(StubServer srv, Store st) {
        srv.route("GetNearByPharmacies", true, r -> {
            JsonObject city = st.city(r.has("City") ? r.s("City") : s(r.me, "City"));
            boolean here = r.has("Lat") && r.has("Lng");
            if (!here && city == null) return o("Pharmacies", new JsonArray());
            double lat = here ? r.d("Lat") : d(city, "Latitude"), lng = here ? r.d("Lng") : d(city, "Longitude");
            List<JsonObject> near = new ArrayList<>();
            for (JsonElement e : st.pharmacies) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                double km = km(lat, lng, d(p, "Latitude"), d(p, "Longitude"));
                p.addProperty("Distance", Math.round(km * 10) / 10.0);
                if (km <= NEARBY_KM) near.add(p);
            }
            near.sort((a, b) -> Double.compare(d(a, "Distance"), d(b, "Distance")));
            return o("Pharmacies", arr(near));
        });
        srv.route("SearchPharmacies", true, r -> {
            String name = r.s("Name").toLowerCase(), phone = r.s("PhoneNumber").replaceAll("\\D", ""), zip = r.s("ZipCode").replace(" ", "");
            if (name.isEmpty() && phone.isEmpty() && zip.isEmpty()) throw fail("Enter a name, a phone number or a zip code.");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : st.pharmacies) {
                JsonObject p = e.getAsJsonObject();
                if (s(p, "Name").toLowerCase().contains(name) && s(p, "PhoneNumber").replaceAll("\\D", "").contains(phone)
                        && s(p, "ZipCode").replace(" ", "").toLowerCase().startsWith(zip.toLowerCase()))
                    found.add(p.deepCopy());
            }
            found.sort((a, b) -> s(a, "Name").compareToIgnoreCase(s(b, "Name")));
            return o("Pharmacies", arr(found));
        });
        srv.route("PharmacyRequest", true, r -> {
            AccountApi.patient(r.me);
            if (st.pharmacy(r.i("Pharmacy_Id")) == null) throw fail("Pharmacy not found");
            if (!r.has("Purpose")) throw fail("Please describe what you need from the pharmacy.");
            int id = nextId(st.requests);
            JsonArray images = new JsonArray();
            for (String url : r.files.values())
                images.add(o("Id", images.size() + 1, "ImageUrl", url, "PharmacyRequest_Id", id, "Appointment_Id", 0));
            JsonObject q = o("Id", id, "Status", NEW, "Purpose", r.s("Purpose"), "ChannelName", "", "Total", 0, "User_Id", r.meId(),
                    "FamilyMember_Id", 0, "Pharmacy_Id", r.i("Pharmacy_Id"), "Appointment_Id", 0, "Items", new JsonArray(),
                    "PharmacyRequestImages", images, "CreatedDateTime", now());
            st.requests.add(q);
            return o("Result", o("PharmacyRequest", st.pharmacyRequest(q, false)));
        });
        srv.route("CancelPharmacyAppointment", true, r -> {
            JsonObject q = mine(st, r, r.i("RequestPharmacy_Id"));
            if (i(q, "Status") == CANCELLED) throw fail("This request is already cancelled.");
            if (i(q, "Status") >= PRICED) throw fail("This request can no longer be cancelled.");
            q.addProperty("Status", CANCELLED);
            return o("Result", "Your request has been cancelled.");
        });
        srv.route("UpdatePharmacyRequest", true, r -> {
            JsonObject q = r.has("PharmacyRequest_Id") ? mine(st, r, r.i("PharmacyRequest_Id"))
                    : where(st.requests, x -> i(x, "User_Id") == r.meId() && i(x, "Status") == ACCEPTED).stream().findFirst()
                    .orElseThrow(() -> fail("You have no open pharmacy request."));
            JsonObject a = need(st.appointments, r.i("Appointment_Id"), "Case");
            if (i(a, "User_Id") != r.meId()) throw fail("This case belongs to another account.");
            if (a.getAsJsonArray("DoctorPrescription").size() == 0) throw fail("This case has no prescription.");
            if (i(q, "Status") != ACCEPTED && i(q, "Status") != SHARED) throw fail("The pharmacy is not chatting about this request.");
            q.addProperty("Appointment_Id", i(a, "Id"));
            q.addProperty("FamilyMember_Id", i(a, "FamilyMember_Id"));
            q.addProperty("Status", SHARED);
            return o("Result", "The prescription has been shared with the pharmacy.", "PharmacyRequest", st.pharmacyRequest(q, false));
        });
        srv.route("RatePharmacy", true, r -> {
            if (st.pharmacy(r.i("Pharmacy_Id")) == null) throw fail("Pharmacy not found");
            if (st.requests.stream().noneMatch(q -> i(q, "User_Id") == r.meId() && i(q, "Pharmacy_Id") == r.i("Pharmacy_Id")))
                throw fail("You can only rate a pharmacy you have sent a request to.");
            return ConsultApi.rate(st, r, "Pharmacy", r.i("Pharmacy_Id"));
        });
        srv.route("GetMyPrescriptions", true, r -> {
            int memberId = r.i("FamilyMember_Id");
            if (memberId > 0) st.myMember(r.me, memberId);
            List<JsonObject> l = where(st.requests, q -> i(q, "User_Id") == r.meId() && i(q, "FamilyMember_Id") == memberId
                    && i(q, "Status") != CANCELLED && (!r.has("Status") || i(q, "Status") == r.i("Status")));
            return o("MyPrescriptions", arr(l.stream().map(q -> st.pharmacyRequest(q, true)).collect(Collectors.toList())));
        });
        srv.route("InsertOrder", true, r -> order(st, r));

        srv.admin("pharmacy/requests", r -> o("PharmacyRequests", arr(where(st.requests, q -> (!r.has("Pharmacy_Id")
                || i(q, "Pharmacy_Id") == r.i("Pharmacy_Id")) && (!r.has("Status") || i(q, "Status") == r.i("Status")))
                .stream().map(q -> st.pharmacyRequest(q, false)).collect(Collectors.toList()))));
        srv.admin("pharmacy/accept", r -> {
            JsonObject q = step(st, r, NEW, ACCEPTED, "Pharmacy accepted", "%s accepted your request \"%s\".");
            q.addProperty("ChannelName", "PHARMACY-P" + i(q, "Pharmacy_Id")
                    + (i(q, "FamilyMember_Id") > 0 ? "-F" + i(q, "FamilyMember_Id") : "-U" + i(q, "User_Id")));
            return o("PharmacyRequest", st.pharmacyRequest(q, false), "Pharmacy", st.pharmacy(i(q, "Pharmacy_Id")));
        });
        srv.admin("pharmacy/price", r -> {
            JsonObject q = need(st.requests, r.i("Id"), "Pharmacy request");
            JsonArray in = r.has("Items") ? r.json("Items").getAsJsonArray() : new JsonArray();
            if (in.size() == 0 && r.has("MedicineName")) in.add(o("MedicineName", r.s("MedicineName"), "Dose", r.s("Dose"), "Price", r.i("Price")));
            if (in.size() == 0) throw fail("Items are required.");
            JsonArray items = new JsonArray();
            int total = 0, id = 1;
            for (JsonObject x : st.requests) for (JsonElement e : x.getAsJsonArray("Items")) id = Math.max(id, i(e.getAsJsonObject(), "Id") + 1);
            for (JsonElement e : in) {
                JsonObject x = e.getAsJsonObject();
                items.add(o("Id", id++, "MedicineName", s(x, "MedicineName"), "Dose", s(x, "Dose"), "Price", i(x, "Price"), "PharmacyRequest_Id", i(q, "Id")));
                total += i(x, "Price");
            }
            if (i(q, "Status") != ACCEPTED && i(q, "Status") != SHARED && i(q, "Status") != PRICED)
                throw fail("Only an accepted request can be priced.");
            step(st, r, i(q, "Status"), PRICED, "Prescription priced", "%s priced your request \"%s\".");
            q.add("Items", items);
            q.addProperty("Total", total);
            return o("PharmacyRequest", st.pharmacyRequest(q, true));
        });
        srv.admin("pharmacy/ready", r -> o("PharmacyRequest", st.pharmacyRequest(
                step(st, r, PRICED, READY, "Order ready", "%s has your order \"%s\" ready to dispatch."), true)));
        srv.admin("pharmacy/dispatch", r -> o("PharmacyRequest", st.pharmacyRequest(
                step(st, r, READY, DISPATCHED, "Order dispatched", "%s dispatched your order \"%s\"."), true)));
    }

    /** Moves request Id from status `from` to `to` and tells its patient (text: pharmacy name, purpose). */
    private static JsonObject step(Store st, StubServer.Req r, int from, int to, String title, String text) {
        JsonObject q = need(st.requests, r.i("Id"), "Pharmacy request");
        if (i(q, "Status") != from) throw fail("The request's status is " + i(q, "Status") + ", not " + from + ".");
        q.addProperty("Status", to);
        JsonObject p = st.pharmacy(i(q, "Pharmacy_Id"));
        st.notify(i(q, "User_Id"), title, String.format(text, s(p, "Name"), s(q, "Purpose")), s(p, "ImageUrl"));
        return q;
    }

    private static JsonObject mine(Store st, StubServer.Req r, int id) {
        JsonObject q = need(st.requests, id, "Pharmacy request");
        if (i(q, "User_Id") != r.meId()) throw fail("This request belongs to another account.");
        return q;
    }

    /** OrderRequestItemBO (OBJ): the cart's priced prescriptions are ordered and move on to ready-to-dispatch. */
    private static JsonObject order(Store st, StubServer.Req r) {
        JsonObject in = r.json("OBJ").getAsJsonObject();
        JsonArray cart = in.has("Cart") && in.get("Cart").isJsonObject() && in.getAsJsonObject("Cart").has("CartItems")
                ? in.getAsJsonObject("Cart").getAsJsonArray("CartItems") : new JsonArray();
        if (cart.size() == 0) throw fail("The cart is empty.");
        if (s(in, "DeliveryAddress").trim().isEmpty()) throw fail("Please enter the delivery address.");
        List<JsonObject> ordered = new ArrayList<>();
        int total = 0;
        for (JsonElement e : cart) {
            JsonObject c = e.getAsJsonObject(), q = mine(st, r, i(c, "PharmacyRequest_Id"));
            if (i(q, "Status") != PRICED && i(q, "Status") != DISPATCHED)
                throw fail("Prescription " + i(q, "Id") + " is not ready to be ordered.");
            boolean listed = false;
            for (JsonElement x : q.getAsJsonArray("Items")) listed |= i(x.getAsJsonObject(), "Id") == i(c, "PharmacyPrescription_Id");
            if (!listed) throw fail("Medicine " + i(c, "PharmacyPrescription_Id") + " is not on prescription " + i(q, "Id") + ".");
            total += i(c, "Price") * Math.max(1, i(c, "Qty"));
            if (!ordered.isEmpty() && i(q, "Pharmacy_Id") != i(ordered.get(0), "Pharmacy_Id"))
                throw fail("An order can only hold one pharmacy's medicines.");
            if (!ordered.contains(q)) ordered.add(q);
        }
        JsonObject p = st.pharmacy(i(ordered.get(0), "Pharmacy_Id"));
        total += i(p, "DeliveryFee");
        JsonObject order = o("Id", nextId(st.orders), "User_Id", r.meId(), "Pharmacy_Id", i(p, "Id"), "OrderDeliveryTime", s(in, "OrderDeliveryTime"),
                "AdditionalNote", s(in, "AdditionalNote"), "PaymentMethodType", i(in, "PaymentMethodType"),
                "DeliveryAddress", s(in, "DeliveryAddress"), "Cart", in.get("Cart"), "Total", total, "CreatedDateTime", now());
        st.orders.add(order);
        for (JsonObject q : ordered) q.addProperty("Status", READY);
        st.notify(r.meId(), "Order placed", "Your order " + i(order, "Id") + " with " + s(p, "Name") + " totals "
                + ConsultApi.money(s(st.settings, "Currency"), total) + ".", s(p, "ImageUrl"));
        return o("Result", "Your order has been placed.", "Order", order.deepCopy());
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }
}
