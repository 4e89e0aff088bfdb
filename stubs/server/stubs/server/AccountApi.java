/*
 * Stands in for the account part of the app's web API: app settings and seed lists, sign-up,
 * log-in/out and passwords, patient and doctor profiles, family members, push registration,
 * notification and availability switches, and the notification list.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import static stubs.server.Store.arr;
import static stubs.server.Store.day;
import static stubs.server.Store.i;
import static stubs.server.Store.s;
import static stubs.server.StubServer.fail;
import static stubs.server.StubServer.o;

final class AccountApi {
    private static final List<String> LISTS = Arrays.asList("MedicalConditions", "Allergies", "Vaccinations", "Medications");

    static void register(StubServer srv, Store st) {
        srv.route("GetAppSettings", false, r -> o("AppSettings", st.settings.deepCopy(), "Providers", st.providers.deepCopy()));
        srv.route("GetAllCountries", false, r -> o("Countries", st.countries.deepCopy()));
        srv.route("GetCityFromCountry", false, r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : st.cities) if (i(e.getAsJsonObject(), "Country_Id") == r.i("Country_Id")) a.add(e.deepCopy());
            return o("Cities", a);
        });
        srv.route("RegisterAsUser", false, r -> signUp(st, r, false));
        srv.route("RegisterAsDoctor", false, r -> signUp(st, r, true));
        srv.route("Login", false, r -> {
            JsonObject u = st.userByEmail(r.s("Email"));
            if (u == null || !s(u, "_Password").equals(r.raw("Password"))) throw fail("The email or password is incorrect.");
            return st.userWithToken(u, st.login(u));
        });
        srv.route("AuthenticateUser", true, r -> st.userWithToken(r.me, r.token));
        srv.route("Logout", true, r -> {
            st.tokens.remove(r.token);
            return o("Result", "You have been logged out.");
        });
        srv.route("ResetPasswordThroughEmail", false, r -> {
            JsonObject u = st.userByEmail(r.s("Email"));
            if (u == null) throw fail("No account is registered with this email.");
            String temp = UUID.randomUUID().toString().substring(0, 8);
            u.addProperty("_Password", temp);
            st.mails.add(o("Id", Store.nextId(st.mails), "To", s(u, "Email"), "Subject", "Your new password",
                    "Body", "Hello " + s(u, "FullName") + ", your password has been reset. Sign in with " + temp
                            + " and change it in the app settings.", "Password", temp, "SentDateTime", Store.now()));
            return o("Result", "An email with a new password has been sent to " + s(u, "Email") + ".");
        });
        srv.route("ChangePassword", true, r -> {
            String old = r.raw("OldPassword"), pw = r.raw("NewPassword");
            if (!s(r.me, "_Password").equals(old)) throw fail("The current password is incorrect.");
            if (pw.length() < 6) throw fail("The new password must be at least 6 characters long.");
            if (!pw.equals(r.raw("ConfirmPassword"))) throw fail("The new password and its confirmation do not match.");
            if (pw.equals(old)) throw fail("The new password must differ from the current one.");
            r.me.addProperty("_Password", pw);
            return o("Result", "Your password has been changed.");
        });
        srv.route("GetUserProfile", true, r -> o("User", st.userWithToken(r.me, r.token)));
        srv.route("GetDoctorProfile", true, r -> o("Doctor", st.userWithToken(r.me, r.token)));
        srv.route("UpdateUserProfile", true, r -> updateProfile(st, r));
        srv.route("DoctorUpdateUserProfile", true, r -> {
            JsonObject u = doctor(r.me);
            if (r.has("Id") && r.i("Id") != r.meId()) throw fail("You can only edit your own profile.");
            if (r.p.containsKey("FullName") && !r.has("FullName")) throw fail("Full name is required.");
            String[][] fields = {{"FullName", "FullName"}, {"Address", "Address"}, {"Bio", "Bio"}, {"Country", "Country"},
                    {"City", "City"}, {"PhoneNumber", "Phone"}};
            for (String[] f : fields) if (r.p.containsKey(f[0])) u.addProperty(f[1], r.s(f[0]));
            if (r.p.containsKey("DateOfBirth")) u.addProperty("DateofBirth", day(r.s("DateOfBirth")));
            if (r.p.containsKey("ProviderType")) u.addProperty("ProviderType", provider(st, r.s("ProviderType")));
            if (r.files.containsKey("ProfilePicture")) u.addProperty("ProfilePictureUrl", r.files.get("ProfilePicture"));
            Store.names(u);
            return st.userWithToken(u, r.token);
        });
        srv.route("GetFamilyMembers", true, r -> o("FamilyMembers", arr(st.membersOf(r.meId()).stream().map(st::member).collect(Collectors.toList()))));
        srv.route("AddFamilyMember", true, r -> addMember(st, r));
        srv.route("DeleteFamilyMember", true, r -> {
            st.myMember(r.me, r.i("FamilyMember_Id")).addProperty("_Deleted", true);
            return o("Result", "The family member has been removed.", "FamilyMember_Id", r.i("FamilyMember_Id"));
        });
        srv.route("RegisterPushNotification", true, r -> {
            int claimed = r.has("User_Id") ? r.i("User_Id") : r.i("Doctor_Id");
            if (claimed != 0 && claimed != r.meId()) throw fail("The device can only be registered for the signed-in account.");
            if (!r.has("UDID") && !r.has("AuthToken")) throw fail("A device id or push token is required.");
            for (JsonObject u : st.users) removeDevice(u.getAsJsonArray("_Devices"), r.has("UDID") ? r.s("UDID") : r.s("AuthToken"));
            r.me.getAsJsonArray("_Devices").add(o("DeviceName", r.s("DeviceName"), "UDID", r.s("UDID"),
                    "IsAndroidPlatform", r.b("IsAndroidPlatform"), "IsPlayStore", r.b("IsPlayStore"), "IsProduction", r.b("IsProduction"),
                    "AuthToken", r.s("AuthToken"), "RegisteredDateTime", Store.now()));
            return o("Result", "The device has been registered.");
        });
        srv.route("UpdateNotificationStatus", true, r -> {
            r.me.addProperty("IsNotificationsOn", r.b("Status"));
            return o("IsNotificationsOn", r.b("Status"));
        });
        srv.route("UpdateAvailabilityStatus", true, r -> {
            doctor(r.me).addProperty("_Available", r.b("IsAvailable"));
            return o("IsAvailable", r.b("IsAvailable"));
        });
        srv.route("GetNotifications", true, r -> o("Notifications",
                arr(Store.where(st.notifications, n -> i(n, "_To") == r.meId()).stream().map(Store::copy).collect(Collectors.toList()))));
    }

    static JsonObject doctor(JsonObject u) {
        if (i(u, "SignInType") != 1) throw fail("This service is for doctors only.");
        return u;
    }

    static JsonObject patient(JsonObject u) {
        if (i(u, "SignInType") != 0) throw fail("This service is for patients only.");
        return u;
    }

    private static JsonObject signUp(Store st, StubServer.Req r, boolean doctor) {
        String email = r.s("Email"), pw = r.raw("Password");
        if (!r.has("FullName")) throw fail("Full name is required.");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw fail("The email address is not valid.");
        if (pw.length() < 6) throw fail("The password must be at least 6 characters long.");
        if (st.userByEmail(email) != null) throw fail("An account with this email already exists.");
        JsonObject u = o("FullName", r.s("FullName"), "SurName", r.s("SurName"), "Email", email, "Country", r.s("Country"),
                "City", r.s("City"), "SignInType", doctor ? 1 : 0);
        if (doctor) {
            u.addProperty("Phone", r.s("Phone"));
            u.addProperty("DateofBirth", day(r.s("DateOfBirth")));
            u.addProperty("ProviderType", provider(st, r.s("ProviderType")));
            for (String k : new String[]{"Address", "Specialization", "LatestQualification", "Department"}) u.addProperty(k, r.s(k));
            u.add("ProfilePictureUrl", StubServer.j(r.files.get("ProfilePictureUrl")));
            u.add("_Certificates", o("EductionCertificate", r.files.get("EductionCertificate"),
                    "ProfessionalCertificate", r.files.get("ProfessionalCertificate")));
        } else {
            u.addProperty("Phone", r.s("PhoneNumber"));
            u.addProperty("DateofBirth", day(r.s("DOB")));
            u.add("ProfilePictureUrl", StubServer.j(r.files.get("UserImage")));
        }
        st.addUser(u, pw);
        return st.userWithToken(u, st.login(u));
    }

    /** A provider type as an id: sent as an id (sign-up) or as its name (profile edit). */
    private static int provider(Store st, String v) {
        if (v.matches("\\d+")) return Integer.parseInt(v);
        for (JsonElement e : st.providers) if (s(e.getAsJsonObject(), "Name").equalsIgnoreCase(v)) return i(e.getAsJsonObject(), "Id");
        return 0;
    }

    private static void removeDevice(JsonArray devices, String key) {
        for (int k = devices.size() - 1; k >= 0; k--)
            if (s(devices.get(k).getAsJsonObject(), "UDID").equals(key) || s(devices.get(k).getAsJsonObject(), "AuthToken").equals(key))
                devices.remove(k);
    }

    /** UserProfileRequestBO (OBJ) applied to the signed-in patient; the answer is the UserBO. */
    private static JsonObject updateProfile(Store st, StubServer.Req r) {
        JsonObject q = r.json("OBJ").getAsJsonObject(), u = patient(r.me), about = obj(q, "About");
        String email = s(about, "Email");
        if (!email.isEmpty() && !email.equalsIgnoreCase(s(u, "Email"))) {
            if (st.userByEmail(email) != null) throw fail("An account with this email already exists.");
            u.addProperty("Email", email);
        }
        if (about.has("FullName") && s(about, "FullName").isEmpty()) throw fail("Full name is required.");
        String[][] fields = {{"FullName", "FullName"}, {"Gender", "Gender"}, {"Location", "Location_Name"}, {"Location", "Location"},
                {"PhoneNumber", "Phone"}, {"Address", "Address"}, {"Weight", "Weight"}, {"Height", "Height"}, {"BMI", "BMI"}};
        for (String[] f : fields) if (about.has(f[0])) u.addProperty(f[1], s(about, f[0]));
        if (about.has("DOB")) u.addProperty("DateofBirth", day(s(about, "DOB")));
        for (String k : new String[]{"FamilyHistory", "MedicalConditions", "Allergies", "Medications", "Vaccinations", "LifeStyle"})
            if (q.has(k) && !q.get(k).isJsonNull()) u.add(k, q.get(k));
        String image = st.saveImage(obj(q, "ProfileImage"));
        if (image != null) u.addProperty("ProfilePictureUrl", image);
        Store.names(u);
        Store.complete(u);
        return st.userWithToken(u, r.token);
    }

    /** Adds or edits a family member: UserProfileRequestBO under OBJ, or the multipart quick form. */
    private static JsonObject addMember(Store st, StubServer.Req r) {
        patient(r.me);
        boolean json = r.p.containsKey("OBJ");
        JsonObject q = json ? r.json("OBJ").getAsJsonObject() : null, about = obj(q, "About");
        int id = json ? i(q, "FamilyMember_Id") : r.i("Id");
        JsonObject m = id > 0 ? st.myMember(r.me, id).deepCopy() : o("Id", 0, "Name", "", "ImageUrl", "", "Relation", "",
                "Age", "", "User_Id", r.meId(), "Gender", "", "DateofBirth", "", "Weight", "", "Height", "", "BMI", "");
        for (String k : LISTS) if (!m.has(k)) m.add(k, new JsonArray());
        if (json) {
            String[][] fields = {{"FullName", "Name"}, {"Relation", "Relation"}, {"Gender", "Gender"}, {"Weight", "Weight"},
                    {"Height", "Height"}, {"BMI", "BMI"}};
            for (String[] f : fields) if (about.has(f[0])) m.addProperty(f[1], s(about, f[0]));
            if (about.has("DOB")) m.addProperty("DateofBirth", day(s(about, "DOB")));
            for (String k : LISTS) if (q.has(k) && !q.get(k).isJsonNull()) m.add(k, q.get(k));
            if (q.has("LifeStyle") && !q.get("LifeStyle").isJsonNull()) m.add("FamilyMemberLifeStyle", q.get("LifeStyle"));
            String image = st.saveImage(obj(q, "ProfileImage"));
            if (image != null) m.addProperty("ImageUrl", image);
        } else {
            m.addProperty("Name", r.s("FullName"));
            m.addProperty("Relation", r.s("Relation"));
            m.addProperty("Age", r.s("Age"));
            if (r.files.containsKey("ImageUrl")) m.addProperty("ImageUrl", r.files.get("ImageUrl"));
        }
        if (s(m, "Name").isEmpty() || s(m, "Relation").isEmpty()) throw fail("The member's name and relation are required.");
        Store.percent(m, Arrays.asList("Name", "Relation", "DateofBirth", "Gender", "Height", "Weight", "BMI", "ImageUrl",
                "MedicalConditions", "Allergies", "Vaccinations", "Medications", "FamilyMemberLifeStyle"));
        if (id > 0) {
            st.members.set(st.members.indexOf(st.myMember(r.me, id)), m);
        } else {
            m.addProperty("Id", Store.nextId(st.members));
            st.members.add(m);
        }
        return o("FamilyMember", st.member(m));
    }

    static JsonObject obj(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : new JsonObject();
    }
}
