/*
 * Stands in for the consultation part of the app's web API: patients' requests with photos,
 * doctors' queue, acceptance, chat channels, prescriptions, closing with a diagnosis, cases and
 * history, cancelling, ratings of doctors and of the app, and the wallet.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import static stubs.server.Store.arr;
import static stubs.server.Store.b;
import static stubs.server.Store.d;
import static stubs.server.Store.i;
import static stubs.server.Store.need;
import static stubs.server.Store.nextId;
import static stubs.server.Store.now;
import static stubs.server.Store.s;
import static stubs.server.Store.where;
import static stubs.server.StubServer.fail;
import static stubs.server.StubServer.o;

final class ConsultApi {
    static final int NEW = 0, ACCEPTED = 1, CLOSED = 2, CANCELLED = 3;

    static void register(StubServer srv, Store st) {
        srv.route("GetAppointment", true, r -> {
            try {
                return request(st, r);
            } catch (StubServer.Fail e) {
                return o("ErrorMessage", e.getMessage(), "Result", o("ErrorMessage", e.getMessage()));
            }
        });
        srv.route("GetRequestQueries", true, r -> o("Inquiries", views(st,
                b(AccountApi.doctor(r.me), "_Available") ? where(st.appointments, a -> i(a, "Status") == NEW) : new ArrayList<>())));
        srv.route("AcceptAppointment", true, r -> {
            AccountApi.doctor(r.me);
            JsonObject a = need(st.appointments, r.i("Appointment_Id"), "Request");
            int status = i(a, "Status");
            if (status != ACCEPTED || i(a, "Doctor_Id") != r.meId()) {
                if (status == CANCELLED) throw fail("This request has been cancelled by the patient.");
                if (status == CLOSED) throw fail("This consultation is already closed.");
                if (status != NEW) throw fail("This request has already been taken by another doctor.");
                a.addProperty("Doctor_Id", r.meId());
                a.addProperty("Status", ACCEPTED);
                a.addProperty("AcceptedDateTime", now());
                st.notify(i(a, "User_Id"), "Request accepted", "Dr. " + s(r.me, "FullName") + " accepted your request \""
                        + s(a, "Purpose") + "\".", s(r.me, "ProfilePictureUrl"));
            }
            return o("Appointment", st.appointment(a));
        });
        srv.route("CreateChannel", true, r -> channel(st, r));
        srv.route("CancelAppointment", true, r -> {
            JsonObject a = need(st.appointments, r.i("Appointment_Id"), "Request");
            if (i(a, "User_Id") != r.meId()) throw fail("This request belongs to another account.");
            if (i(a, "Status") == CLOSED) throw fail("This consultation is already closed.");
            if (i(a, "Status") == CANCELLED) throw fail("This request is already cancelled.");
            if (i(a, "Status") == ACCEPTED) st.notify(i(a, "Doctor_Id"), "Request cancelled",
                    st.patientName(a) + " cancelled the consultation \"" + s(a, "Purpose") + "\".", "");
            a.addProperty("Status", CANCELLED);
            a.addProperty("CancelledDateTime", now());
            return o("Result", "Your request has been cancelled.", "Appointment", st.appointment(a));
        });
        srv.route("DoctorPrescriptions", true, r -> {
            JsonObject a = treating(st, r);
            if (!r.has("PrescriptionNote")) throw fail("Please write the prescription notes.");
            int id = 1;
            for (JsonObject x : st.appointments) for (JsonElement p : x.getAsJsonArray("DoctorPrescription")) id = Math.max(id, i(p.getAsJsonObject(), "Id") + 1);
            JsonArray images = new JsonArray();
            for (String url : r.files.values())
                images.add(o("Id", images.size() + 1, "ImageUrl", url, "Appointment_Id", i(a, "Id"), "DoctorPrescription_Id", id));
            JsonObject p = o("Id", id, "PrescriptionNote", r.s("PrescriptionNote"), "DoctorPrescriptionImages", images, "CreatedDateTime", now());
            a.getAsJsonArray("DoctorPrescription").add(p);
            st.notify(i(a, "User_Id"), "Prescription shared", "Dr. " + s(r.me, "FullName") + " shared a prescription for \""
                    + s(a, "Purpose") + "\".", s(r.me, "ProfilePictureUrl"));
            return o("Result", o("DoctorPrescription", p.deepCopy()));
        });
        srv.route("DoctorCloseChat", true, r -> {
            JsonObject a = treating(st, r);
            if (!r.has("Diagnosis")) throw fail("Please write the diagnosis.");
            a.addProperty("Status", CLOSED);
            a.addProperty("Diagnosis", r.s("Diagnosis"));
            a.addProperty("ClosedDateTime", now());
            for (JsonObject c : st.channels)
                if (i(c, "Doctor_Id") == r.meId() && i(c, "User_Id") == i(a, "User_Id") && i(c, "FamilyMember_Id") == i(a, "FamilyMember_Id"))
                    c.addProperty("Status", 0);
            st.notify(i(a, "User_Id"), "Consultation closed", "Dr. " + s(r.me, "FullName") + " closed your consultation \""
                    + s(a, "Purpose") + "\". Diagnosis: " + r.s("Diagnosis"), s(r.me, "ProfilePictureUrl"));
            return o("Result", "The consultation has been closed.", "Appointment", st.appointment(a));
        });
        srv.route("GetMyCases", true, r -> o("Appointments", views(st, where(st.appointments, a -> i(a, "User_Id") == r.meId()
                && i(a, "Doctor_Id") > 0 && (i(a, "Status") == ACCEPTED || i(a, "Status") == CLOSED)))));
        srv.route("GetHistory", true, r -> {
            AccountApi.doctor(r.me);
            return o("Inquiries", views(st, where(st.appointments, a -> i(a, "Doctor_Id") == r.meId()
                    && (i(a, "Status") == ACCEPTED || i(a, "Status") == CLOSED))));
        });
        srv.route("RateDoctor", true, r -> {
            JsonObject doctor = AccountApi.doctor(need(st.users, r.i("Doctor_Id"), "Doctor"));
            if (st.appointments.stream().noneMatch(a -> i(a, "User_Id") == r.meId() && i(a, "Doctor_Id") == r.i("Doctor_Id")
                    && (i(a, "Status") == ACCEPTED || i(a, "Status") == CLOSED)))
                throw fail("You can only rate a doctor who has treated you.");
            JsonObject answer = rate(st, r, "Doctor", r.i("Doctor_Id"));
            st.notify(i(doctor, "Id"), "New rating", s(r.me, "FullName") + " rated you " + r.d("Rating") + "/5.", s(r.me, "ProfilePictureUrl"));
            return answer;
        });
        srv.route("RateApp", true, r -> rate(st, r, "App", 0));
        srv.route("GetWallet", true, r -> wallet(st, r.me));
    }

    /** A consultation request (multipart, photos as ImageUrls[i]) stored with the patient's medical history. */
    private static JsonObject request(Store st, StubServer.Req r) {
        AccountApi.patient(r.me);
        int memberId = r.i("FamilyMember_Id");
        JsonObject who = memberId > 0 ? st.myMember(r.me, memberId) : r.me;
        if (memberId == 0 && r.i("User_Id") != 0 && r.i("User_Id") != r.meId())
            throw fail("A request can only be made for yourself or your family members.");
        if (!r.has("Purpose")) throw fail("Please describe the purpose of the consultation.");
        int id = nextId(st.appointments);
        JsonArray images = new JsonArray();
        for (String url : r.files.values()) images.add(o("Id", images.size() + 1, "Appointment_Id", id, "ImageUrl", url));
        JsonElement life = who.get(memberId > 0 ? "FamilyMemberLifeStyle" : "LifeStyle");
        JsonObject lifeStyle = life != null && life.isJsonObject() ? life.getAsJsonObject().deepCopy() : null;
        if (lifeStyle != null) lifeStyle.add("RecreationalDrug", StubServer.j(s(lifeStyle, "RecreationalDrugs")));
        JsonObject a = o("Id", id, "AppointmentType", r.i("AppointmentType"), "Purpose", r.s("Purpose"), "Symptoms", r.s("Symptoms"),
                "Temperature", r.s("Temperature"), "IsFever", r.b("IsFever"), "AppointmentDateTime", now(), "User_Id", r.meId(),
                "FamilyMember_Id", memberId, "Status", NEW, "Doctor_Id", 0, "AppointmentImages", images, "Diagnosis", "",
                "DoctorPrescription", new JsonArray(), "MedicalConditionHistory", history(who, "MedicalConditions"),
                "AllergyHistory", history(who, "Allergies"), "VaccinationHistory", history(who, "Vaccinations"),
                "MedicationHistory", history(who, "Medications"), "LifeStyleHistory", lifeStyle,
                "_Price", d(st.settings, "AppointmentPrice"));
        st.appointments.add(a);
        for (JsonObject d : st.users)
            if (i(d, "SignInType") == 1 && b(d, "_Available"))
                st.notify(i(d, "Id"), "New consultation request", st.patientName(a) + ": " + s(a, "Purpose"), s(r.me, "ProfilePictureUrl"));
        return o("Result", "Your request has been sent to the available doctors.", "Appointment", st.appointment(a));
    }

    private static JsonArray history(JsonObject who, String key) {
        return who.has(key) && who.get(key).isJsonArray() ? who.getAsJsonArray(key).deepCopy() : new JsonArray();
    }

    /** The chat of the signed-in doctor with a patient (User_Id or FamilyMember_Id) whose request he accepted. */
    private static JsonObject channel(Store st, StubServer.Req r) {
        AccountApi.doctor(r.me);
        int memberId = r.i("FamilyMember_Id"), doctorId = r.meId();
        int userId = memberId > 0 ? i(need(st.members, memberId, "Family member"), "User_Id") : r.i("User_Id");
        need(st.users, userId, "Patient");
        if (r.i("Doctor_Id") != 0 && r.i("Doctor_Id") != doctorId) throw fail("A chat can only be opened by its own doctor.");
        if (st.appointments.stream().noneMatch(a -> i(a, "Doctor_Id") == doctorId && i(a, "Status") == ACCEPTED
                && i(a, "User_Id") == userId && i(a, "FamilyMember_Id") == memberId))
            throw fail("There is no accepted request from this patient.");
        JsonObject c = null;
        for (JsonObject x : st.channels)
            if (i(x, "Doctor_Id") == doctorId && i(x, "User_Id") == userId && i(x, "FamilyMember_Id") == memberId) c = x;
        if (c == null) {
            c = o("Id", nextId(st.channels), "ChannelName", "DOCTOR-D" + doctorId + (memberId > 0 ? "-F" + memberId : "-U" + userId),
                    "User_Id", userId, "Doctor_Id", doctorId, "FamilyMember_Id", memberId, "Pharmacy_Id", 0, "CreatedDateTime", now());
            st.channels.add(c);
        }
        c.addProperty("Status", 1);
        JsonObject v = Store.copy(c);
        v.add("User", st.person(userId));
        v.add("Doctor", st.person(doctorId));
        if (memberId > 0) v.add("FamilyMember", st.member(st.find(st.members, memberId)));
        return o("Chat", v);
    }

    /** The accepted consultation (Appointment_Id) of the signed-in doctor. */
    private static JsonObject treating(Store st, StubServer.Req r) {
        AccountApi.doctor(r.me);
        JsonObject a = need(st.appointments, r.i("Appointment_Id"), "Consultation");
        if (i(a, "Doctor_Id") != r.meId() || (r.i("Doctor_Id") != 0 && r.i("Doctor_Id") != r.meId()))
            throw fail("This consultation belongs to another doctor.");
        if (i(a, "Status") != ACCEPTED)
            throw fail(i(a, "Status") == CLOSED ? "This consultation is already closed." : "This consultation is not in progress.");
        return a;
    }

    static JsonObject rate(Store st, StubServer.Req r, String type, int target) {
        double rating = r.d("Rating");
        if (rating <= 0 || rating > 5) throw fail("Please give a rating from 1 to 5.");
        st.ratings.add(o("Id", nextId(st.ratings), "Type", type, "Target_Id", target, "User_Id", r.meId(), "Rating", rating,
                "Feedback", r.s("Feedback"), "CreatedDateTime", now()));
        double sum = 0;
        List<JsonObject> all = st.ratings.stream().filter(x -> s(x, "Type").equals(type) && i(x, "Target_Id") == target).collect(Collectors.toList());
        for (JsonObject x : all) sum += d(x, "Rating");
        return o("Result", "Thank you for your feedback.", "Rating", Math.round(sum / all.size() * 10) / 10.0);
    }

    /** WalletItemBO rows: a total, then one row per accepted or closed consultation, at the price it was requested for. */
    private static JsonObject wallet(Store st, JsonObject me) {
        boolean doctor = i(me, "SignInType") == 1;
        int id = i(me, "Id");
        List<JsonObject> l = where(st.appointments, a -> (doctor ? i(a, "Doctor_Id") : i(a, "User_Id")) == id
                && (i(a, "Status") == ACCEPTED || i(a, "Status") == CLOSED));
        String currency = s(st.settings, "Currency");
        double total = 0;
        JsonArray rows = new JsonArray();
        for (JsonObject a : l) {
            total += d(a, "_Price");
            rows.add(o("title", doctor ? st.patientName(a) : "Dr. " + s(st.find(st.users, i(a, "Doctor_Id")), "FullName"),
                    "titledesc", s(a, "Purpose") + " - " + s(a, "AppointmentDateTime").split("T")[0],
                    "balance", money(currency, d(a, "_Price")), "balanceDesc", i(a, "Status") == CLOSED ? "Closed" : "In progress"));
        }
        JsonArray all = new JsonArray();
        all.add(o("title", doctor ? "Total earnings" : "Total paid", "titledesc", l.size() + (l.size() == 1 ? " consultation" : " consultations"),
                "balance", money(currency, total), "balanceDesc", doctor ? "Earned" : "Paid"));
        all.addAll(rows);
        return o("Wallet", all);
    }

    static String money(String currency, double v) {
        return currency + String.format(Locale.US, "%.2f", v);
    }

    static JsonArray views(Store st, List<JsonObject> l) {
        return arr(l.stream().map(st::appointment).collect(Collectors.toList()));
    }
}
