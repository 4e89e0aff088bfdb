/*
 * Stands in for the data behind the app's web API: the stub API server's in-memory store
 * (accounts and tokens, family members, consultations, chats, pharmacy requests, orders,
 * notifications, ratings, mails, uploaded files) and the JSON views that the app's items/*BO and
 * com.app.pubnubmodule.model classes read. Records are JsonObjects keyed by those classes'
 * SerializedNames; keys starting with "_" are private to the server.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;
import static stubs.server.StubServer.fail;

final class Store {
    private static final String SEED = "stubs/server/data/seed.json";
    private static final List<String> USER_TEXT = Arrays.asList("FirstName", "LastName", "Gender", "Email", "Phone",
            "DateofBirth", "Country", "City", "Specialization", "Department", "LatestQualification", "ProfilePictureUrl",
            "SurName", "Bio", "FullName", "VerificationCode", "Location_Name", "Location", "Weight", "Height", "BMI", "Address");
    private static final List<String> PERSON = Arrays.asList("Id", "FullName", "SurName", "Gender", "Email", "Phone",
            "DateofBirth", "ProfilePictureUrl", "Specialization", "LatestQualification", "Department",
            "MedicalConditions", "Allergies", "Vaccinations", "Medications");

    final File dir;
    final String fileUrl;
    JsonObject settings;
    JsonArray providers, countries, cities, pharmacies;
    final List<JsonObject> users = new ArrayList<>(), members = new ArrayList<>(), appointments = new ArrayList<>(),
            channels = new ArrayList<>(), requests = new ArrayList<>(), orders = new ArrayList<>(),
            notifications = new ArrayList<>(), ratings = new ArrayList<>(), mails = new ArrayList<>();
    final Map<String, Integer> tokens = new HashMap<>();

    Store(File dir, String fileUrl) {
        this.dir = dir;
        this.fileUrl = fileUrl;
        reset();
    }

    void reset() {
        for (List<JsonObject> l : Arrays.asList(users, members, appointments, channels, requests, orders, notifications, ratings, mails))
            l.clear();
        tokens.clear();
        JsonObject seed;
        try {
            seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile()), UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        settings = seed.getAsJsonObject("AppSettings");
        providers = seed.getAsJsonArray("Providers");
        countries = seed.getAsJsonArray("Countries");
        cities = seed.getAsJsonArray("Cities");
        pharmacies = seed.getAsJsonArray("Pharmacies");
        for (JsonElement e : seed.getAsJsonArray("Users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            String password = s(u, "Password");
            u.remove("Password");
            addUser(u, password);
        }
    }

    private static Path seedFile() {
        Path p = Paths.get(System.getProperty("stub.seed", SEED));
        if (Files.exists(p)) return p;
        try {
            Path base = Paths.get(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            while (base != null && !Files.exists(base.resolve(SEED))) base = base.getParent();
            if (base != null) return base.resolve(SEED);
        } catch (Exception ignored) {
        }
        return p;
    }

    JsonObject dump() {
        JsonObject d = new JsonObject();
        String[] names = {"Users", "FamilyMembers", "Appointments", "Chats", "PharmacyRequests", "Orders", "Notifications", "Ratings", "Mails"};
        List<List<JsonObject>> lists = Arrays.asList(users, members, appointments, channels, requests, orders, notifications, ratings, mails);
        for (int k = 0; k < names.length; k++) d.add(names[k], arr(lists.get(k)));
        d.add("Tokens", StubServer.GSON.toJsonTree(tokens));
        return d;
    }

    // ---- accounts -------------------------------------------------------------------------------

    JsonObject addUser(JsonObject u, String password) {
        u.addProperty("Id", nextId(users));
        for (String k : USER_TEXT) if (!u.has(k) || u.get(k).isJsonNull()) u.addProperty(k, "");
        for (String k : new String[]{"FamilyHistory", "MedicalConditions", "Allergies", "Vaccinations", "Medications"})
            if (!u.has(k)) u.add(k, new JsonArray());
        boolean doctor = i(u, "SignInType") == 1;
        u.addProperty("SignInType", doctor ? 1 : 0);
        u.addProperty("AccountType", doctor ? "Doctor" : "User");
        u.addProperty("Status", i(u, "Status"));
        u.addProperty("EmailConfirmed", i(u, "Status") != 1);
        u.addProperty("PhoneConfirmed", false);
        u.addProperty("IsNotificationsOn", true);
        u.addProperty("ProviderType", i(u, "ProviderType"));
        names(u);
        u.addProperty("_Password", password);
        u.addProperty("_Available", false);
        u.add("_Devices", new JsonArray());
        complete(u);
        users.add(u);
        return u;
    }

    static void names(JsonObject u) {
        String full = s(u, "FullName");
        int sp = full.indexOf(' ');
        u.addProperty("FirstName", sp < 0 ? full : full.substring(0, sp));
        u.addProperty("LastName", sp < 0 ? "" : full.substring(sp + 1));
    }

    JsonObject userByEmail(String email) {
        for (JsonObject u : users) if (s(u, "Email").equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    JsonObject userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : find(users, id);
    }

    String login(JsonObject u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, i(u, "Id"));
        return t;
    }

    /** UserBO as the app reads it: the account, its family members, the app settings and the Token. */
    JsonObject userWithToken(JsonObject u, String token) {
        JsonObject v = copy(u);
        if (i(u, "SignInType") == 0) v.add("FamilyMembers", arr(membersOf(i(u, "Id")).stream().map(this::member).collect(Collectors.toList())));
        v.add("AppSettings", settings.deepCopy());
        JsonObject t = new JsonObject();
        t.addProperty("access_token", token);
        t.addProperty("token_type", "bearer");
        t.addProperty("expires_in", 1209599);
        t.addProperty("userName", s(u, "Email"));
        v.add("Token", t);
        return v;
    }

    /** The few account fields that User, Doctor and the history/prescription doctor items read. */
    JsonObject person(int id) {
        JsonObject u = find(users, id), v = new JsonObject();
        if (u == null) return null;
        for (String k : PERSON) if (u.has(k)) v.add(k, u.get(k).deepCopy());
        return v;
    }

    static void complete(JsonObject u) {
        percent(u, Arrays.asList("FullName", "Phone", "Email", "DateofBirth", "Gender", "Address", "Location_Name", "Height",
                "Weight", "BMI", "ProfilePictureUrl", "MedicalConditions", "Allergies", "Vaccinations", "Medications",
                "FamilyHistory", "LifeStyle"));
    }

    static void percent(JsonObject o, List<String> parts) {
        int filled = 0;
        for (String k : parts) {
            JsonElement e = o.get(k);
            if (e == null || e.isJsonNull()) continue;
            if (e.isJsonArray() ? e.getAsJsonArray().size() > 0 : e.isJsonObject() || !(e.getAsString().isEmpty() || e.getAsString().equals("-1")))
                filled++;
        }
        o.addProperty("CompletionPercentage", Math.round(100f * filled / parts.size()));
    }

    // ---- family members -------------------------------------------------------------------------

    List<JsonObject> membersOf(int userId) {
        return members.stream().filter(m -> i(m, "User_Id") == userId && !b(m, "_Deleted")).collect(Collectors.toList());
    }

    JsonObject myMember(JsonObject me, int id) {
        JsonObject m = find(members, id);
        if (m == null || b(m, "_Deleted") || i(m, "User_Id") != i(me, "Id")) throw fail("Family member not found");
        return m;
    }

    JsonObject member(JsonObject m) {
        if (m == null) return null;
        JsonObject v = copy(m);
        String age = age(s(m, "DateofBirth"));
        if (!age.isEmpty()) v.addProperty("Age", age);
        return v;
    }

    // ---- consultations, pharmacies --------------------------------------------------------------

    /** An appointment with its patient (User, FamilyMember) and Doctor: Appointment, UserHistoryItemBO, PrescAppointmentItemBO. */
    JsonObject appointment(JsonObject a) {
        if (a == null) return null;
        JsonObject v = copy(a);
        v.add("User", person(i(a, "User_Id")));
        if (i(a, "FamilyMember_Id") > 0) v.add("FamilyMember", member(find(members, i(a, "FamilyMember_Id"))));
        if (i(a, "Doctor_Id") > 0) v.add("Doctor", person(i(a, "Doctor_Id")));
        return v;
    }

    String patientName(JsonObject a) {
        JsonObject m = i(a, "FamilyMember_Id") > 0 ? find(members, i(a, "FamilyMember_Id")) : null;
        return m != null ? s(m, "Name") : s(find(users, i(a, "User_Id")), "FullName");
    }

    JsonObject pharmacy(int id) {
        for (JsonElement e : pharmacies) if (i(e.getAsJsonObject(), "Id") == id) return e.getAsJsonObject().deepCopy();
        return null;
    }

    JsonObject city(String name) {
        for (JsonElement e : cities) if (s(e.getAsJsonObject(), "Name").equalsIgnoreCase(name.trim())) return e.getAsJsonObject();
        return null;
    }

    /**
     * A pharmacy request. withItems: PrescriptionsItemBO (PharmacyPrescription = the priced items);
     * otherwise PharmacyRequestItemBO (PharmacyPrescription = the shared case's first doctor prescription).
     */
    JsonObject pharmacyRequest(JsonObject q, boolean withItems) {
        JsonObject v = copy(q), a = find(appointments, i(q, "Appointment_Id"));
        v.remove("Items");
        v.add("User", person(i(q, "User_Id")));
        if (i(q, "FamilyMember_Id") > 0) v.add("FamilyMember", member(find(members, i(q, "FamilyMember_Id"))));
        v.add("Pharmacy", pharmacy(i(q, "Pharmacy_Id")));
        if (a != null) {
            v.add("Appointment", appointment(a));
            v.addProperty("Symptoms", s(a, "Symptoms"));
        }
        if (withItems) v.add("PharmacyPrescription", q.get("Items").deepCopy());
        else if (a != null && a.getAsJsonArray("DoctorPrescription").size() > 0)
            v.add("PharmacyPrescription", a.getAsJsonArray("DoctorPrescription").get(0).deepCopy());
        return v;
    }

    void notify(int userId, String title, String text, String imageUrl) {
        JsonObject u = find(users, userId);
        if (u == null || !b(u, "IsNotificationsOn")) return;
        boolean doctor = i(u, "SignInType") == 1;
        notifications.add(StubServer.o("Id", nextId(notifications), "Text", text, "Title", title, "Status", 0,
                "User_Id", doctor ? 0 : userId, "Doctor_Id", doctor ? "" + userId : "", "ImageUrl", imageUrl,
                "CreatedDateTime", now(), "_To", userId));
    }

    // ---- files ----------------------------------------------------------------------------------

    String save(byte[] data, String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase().replaceAll("[^a-z0-9]", "");
        File f = new File(dir, UUID.randomUUID().toString().replace("-", "") + "." + (ext.isEmpty() || ext.length() > 5 ? "jpg" : ext));
        try {
            Files.write(f.toPath(), data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return fileUrl + f.getName();
    }

    /** ProfileImage {FileName, MediaType, Buffer (Base64)} saved; its URL, or null when absent. */
    String saveImage(JsonObject image) {
        if (image == null || s(image, "Buffer").isEmpty()) return null;
        return save(Base64.getMimeDecoder().decode(s(image, "Buffer")), s(image, "FileName").isEmpty() ? "image.jpg" : s(image, "FileName"));
    }

    File file(String name) {
        File f = new File(dir, name);
        return name.matches("[A-Za-z0-9]+\\.[A-Za-z0-9]+") && f.isFile() ? f : null;
    }

    // ---- helpers --------------------------------------------------------------------------------

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }

    /** A date as the app sends it ("y-M-d", maybe with a time) in the server's form "yyyy-MM-ddT00:00:00". */
    static String day(String d) {
        Matcher m = Pattern.compile("^(\\d{4})-(\\d{1,2})-(\\d{1,2})").matcher(d.trim());
        return m.find() ? String.format("%s-%02d-%02dT00:00:00", m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))) : d.trim();
    }

    static String age(String dob) {
        try {
            return "" + Period.between(LocalDate.parse(day(dob).substring(0, 10)), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return "";
        }
    }

    static int nextId(List<JsonObject> l) {
        int max = 0;
        for (JsonObject o : l) max = Math.max(max, i(o, "Id"));
        return max + 1;
    }

    static JsonObject find(List<JsonObject> l, int id) {
        for (JsonObject o : l) if (i(o, "Id") == id) return o;
        return null;
    }

    static JsonObject need(List<JsonObject> l, int id, String what) {
        JsonObject o = find(l, id);
        if (o == null) throw fail(what + " not found");
        return o;
    }

    /** The matching records, newest (highest Id) first. */
    static List<JsonObject> where(List<JsonObject> l, Predicate<JsonObject> p) {
        List<JsonObject> r = l.stream().filter(p).collect(Collectors.toList());
        r.sort(Comparator.comparingInt((JsonObject o) -> i(o, "Id")).reversed());
        return r;
    }

    /** A record without its private ("_") keys. */
    static JsonObject copy(JsonObject o) {
        JsonObject v = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet())
            if (!e.getKey().startsWith("_")) v.add(e.getKey(), e.getValue().deepCopy());
        return v;
    }

    static JsonArray arr(Collection<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(o);
        return a;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) {
        try {
            return (int) Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean b(JsonObject o, String k) {
        return s(o, k).equalsIgnoreCase("true");
    }
}
