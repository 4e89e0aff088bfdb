package app.com.d_doctor;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.pubnubmodule.ChatClient;
import com.app.pubnubmodule.Constants;
import com.app.pubnubmodule.model.ChannelItemBO;
import com.app.pubnubmodule.model.MessageBO;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.PubNubException;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.enums.PNStatusCategory;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import app.com.d_doctor.activities.DashboardActivity;
import app.com.d_doctor.adapters.DoctorChatAdapter;
import app.com.d_doctor.fragments.ChatFragment;
import app.com.d_doctor.fragments.doctor.DoctorInquairyDetailFragment;
import app.com.d_doctor.fragments.doctor.DoctorNewRequestsFragment;
import app.com.d_doctor.fragments.user.UserDoctorSelectedFragment;
import app.com.d_doctor.fragments.user.health.UserAppointmentFragment;
import app.com.d_doctor.fragments.user.health.UserDoctorTypeFragment;
import app.com.d_doctor.fragments.user.health.UserHealthFragment;
import app.com.d_doctor.fragments.user.health.UserTempratureFragment;
import app.com.d_doctor.utils.EnumUtils;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;
import stubs.server.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Base of the consultation tests: the screens of the dashboard, and the other role played by
 * direct calls to the stub server's API and a plain PubNub client on the chat stub.
 */
abstract class ConsultFlow extends JobTest {
    static final String PATIENT = "patient@example.com", DOCTOR = "doctor@example.com";
    /** What the test's PubNub client heard, as JSON objects, in order. */
    final List<JsonObject> heard = new CopyOnWriteArrayList<>();
    private PubNub pubnub;
    private volatile boolean connected;

    /** The app's chat client outlives the test in this JVM. */
    @After
    public void hangUp() {
        ChatClient.getInstance().closeConnection();
        if (pubnub != null) pubnub.destroy();
    }

    /** Starts the app with this account signed in and waits for its home screen. */
    DashboardActivity start(String email) throws IOException {
        storeSession(email);
        device.launch();
        DashboardActivity home = device.waitFor(DashboardActivity.class, WAIT);
        assertNotNull(home);
        device.run(500);
        return home;
    }

    FragmentActivity activity() {
        return (FragmentActivity) device.top();
    }

    Fragment screen() {
        return screen(activity());
    }

    <T extends Fragment> T waitScreen(Class<T> type) {
        device.runUntil(() -> type.isInstance(screen()) && screen().isResumed() && screen().getView() != null, WAIT);
        assertTrue("screen " + type.getSimpleName() + ", not " + screen(), type.isInstance(screen()));
        device.run(100);
        return type.cast(screen());
    }

    /** A view of the screen on top (screens below it keep theirs, with the same ids). */
    @SuppressWarnings("unchecked")
    <V extends View> V on(int id) {
        return (V) on(screen(), id);
    }

    void press(int id) {
        tap(screen(), id);
    }

    void write(int id, String text) {
        type(screen(), id, text);
    }

    String text(int id) {
        return ((TextView) on(id)).getText().toString();
    }

    /** Row i of a list on the top screen, once the list has that many rows. */
    View row(int listId, int i) {
        RecyclerView list = on(listId);
        assertTrue("row " + i, device.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > i
                && list.findViewHolderForAdapterPosition(i) != null, WAIT));
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Waits until a visible text on the activity's window equals this one (a snackbar, a label). */
    boolean shows(String text) {
        return device.runUntil(() -> find(activity().getWindow().getDecorView(), text) != null, 5000);
    }

    boolean shows(int stringId) {
        return shows(app(stringId));
    }

    static String app(int stringId) {
        return RuntimeEnvironment.getApplication().getString(stringId);
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Answers the open alert with one of its buttons (DialogInterface.BUTTON_POSITIVE, ...). */
    void answer(int button) {
        assertTrue("an alert", device.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), WAIT));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        device.run(100);
    }

    /** A view of the bottom sheet or dialog shown last. */
    @SuppressWarnings("unchecked")
    <V extends View> V inDialog(int id) {
        assertTrue("a dialog", device.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null, WAIT));
        return (V) ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** A view of the popup shown last. */
    @SuppressWarnings("unchecked")
    <V extends View> V inPopup(int id) {
        return (V) popup(id);
    }

    /** The patient asks a general physician about this for himself, with photos and a typed temperature, and waits. */
    UserAppointmentFragment askForADoctor(String purpose, int photos) throws IOException {
        fillRequest(1, purpose, photos);
        press(R.id.btnContinue);
        answer(DialogInterface.BUTTON_POSITIVE);
        return waitScreen(UserAppointmentFragment.class);
    }

    /**
     * The request of askForADoctor up to its last press, for the health list's row whom (1:
     * himself, 2: his first family member).
     */
    void fillRequest(int whom, String purpose, int photos) throws IOException {
        press(R.id.llHealth);
        waitScreen(UserHealthFragment.class);
        row(R.id.recyclerView, whom).findViewById(R.id.llitemparent).performClick();
        waitScreen(UserDoctorTypeFragment.class);
        press(R.id.cvGeneral);
        waitScreen(UserDoctorSelectedFragment.class);
        write(R.id.edWritehere, purpose);
        write(R.id.edSymWritehere, "Cough for a week");
        for (int i = 0; i < photos; i++) {
            press(R.id.IVtakephoto);
            takePhoto(activity());
        }
        press(R.id.btnContinue);
        waitScreen(UserTempratureFragment.class);
        press(R.id.llYes);
        write(R.id.tvDegreeVlaue, "37.5");
    }

    /** The doctor on his home screen makes himself available for requests. */
    void goOnline() {
        press(R.id.onlineStatusBTN);
        assertTrue(device.runUntil(UserSharedPreference::readIsUserActive, WAIT));
    }

    /** A request from the patient (through the API), which the doctor, signed in on the device, accepts: his chat opens. */
    ChatFragment doctorAccepts(String purpose) throws IOException {
        request(token(PATIENT), purpose, 1);
        start(DOCTOR);
        goOnline();
        press(R.id.newRequestBTN);
        waitScreen(DoctorNewRequestsFragment.class);
        row(R.id.recyclerView, 0).findViewById(R.id.btnDetails).performClick();
        waitScreen(DoctorInquairyDetailFragment.class);
        press(R.id.btnStartChat);
        return waitScreen(ChatFragment.class);
    }

    /** The patient, signed in on the device, asks for a doctor; the doctor (through the API) accepts and opens the chat. */
    ChatFragment patientGetsADoctor(String purpose) throws IOException, PubNubException {
        start(PATIENT);
        askForADoctor(purpose, 0);
        String doctor = token(DOCTOR);
        JsonObject a = api(doctor, "AcceptAppointment", "Appointment_Id", "1", "Doctor_Id", "0").getAsJsonObject("Appointment");
        JsonObject chat = api(doctor, "CreateChannel", "User_Id", a.get("User_Id").getAsString(), "Doctor_Id", a.get("Doctor_Id").getAsString())
                .getAsJsonObject("Chat");
        appListens("QuickHealthUser");
        // Another waiting patient's request is accepted first: this one keeps waiting.
        say("QuickHealthUser", wire(new MessageBO("2", "", EnumUtils.ChatType.getStatus(EnumUtils.ChatType.Channel), "99", as(chat, ChannelItemBO.class))));
        device.run(1000);
        say("QuickHealthUser", wire(new MessageBO("2", "", EnumUtils.ChatType.getStatus(EnumUtils.ChatType.Channel), "1", as(chat, ChannelItemBO.class))));
        return waitScreen(ChatFragment.class);
    }

    /** A text of the other side in the chat, as its ChatFragment sends it. */
    JsonElement text(String role, int userId, String name, String text) {
        return wire(new MessageBO("", "", String.valueOf(System.nanoTime()), "", EnumUtils.ChatType.getStatus(EnumUtils.ChatType.Message),
                text, name, String.valueOf(userId), "", "", "", 0, role, true));
    }

    /** The texts shown in the chat's rows. */
    List<String> chatRows() {
        RecyclerView list = on(R.id.recyclerView);
        List<String> texts = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            MessageBO m = ((DoctorChatAdapter) list.getAdapter()).getItem(i);
            texts.add(m.getMessage());
        }
        return texts;
    }

    // ---- the other role -----------------------------------------------------------------------

    /** Signs in as that account through the API; its access token. */
    static String token(String email) throws IOException {
        return JsonParser.parseString(stub("/api/Login?Email=" + email + "&Password=secret1")).getAsJsonObject()
                .getAsJsonObject("Token").get("access_token").getAsString();
    }

    /** Calls a service of the API as the holder of that token, parameters in the query string. */
    static JsonObject api(String token, String service, String... params) throws IOException {
        StringBuilder q = new StringBuilder();
        for (int i = 0; i < params.length; i += 2)
            q.append(i == 0 ? "?" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServer.port() + "/api/" + service + q).openConnection();
        c.setRequestProperty("Authorization", "bearer " + token);
        return read(c);
    }

    /** A consultation request as the patient app sends it (multipart), with that many photos. */
    static JsonObject request(String token, String purpose, int photos) throws IOException {
        String b = "----b" + System.nanoTime();
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServer.port() + "/api/GetAppointment").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "bearer " + token);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
        try (OutputStream out = c.getOutputStream()) {
            String[] p = {"AppointmentType", "1", "Purpose", purpose, "Symptoms", "Cough for a week", "IsFever", "false", "FamilyMember_Id", "0"};
            for (int i = 0; i < p.length; i += 2)
                out.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + p[i] + "\"\r\n\r\n" + p[i + 1] + "\r\n").getBytes("UTF-8"));
            for (int i = 0; i < photos; i++) {
                ByteArrayOutputStream jpg = new ByteArrayOutputStream();
                ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
                out.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"ImageUrls[" + i + "]\"; filename=\"p" + i
                        + ".jpg\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
                out.write(jpg.toByteArray());
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + b + "--\r\n").getBytes("UTF-8"));
        }
        return read(c).getAsJsonObject("Appointment");
    }

    private static JsonObject read(HttpURLConnection c) throws IOException {
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JsonParser.parseString(s.next()).getAsJsonObject();
        }
    }

    /** The server's record of a consultation. */
    static JsonObject appointment(int id) throws IOException {
        for (JsonElement e : JsonParser.parseString(stub("/stub/state")).getAsJsonObject().getAsJsonArray("Appointments"))
            if (e.getAsJsonObject().get("Id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    /** The test's own PubNub client listens on these channels (until it is connected). */
    void listen(String... channels) {
        if (pubnub == null) {
            PNConfiguration c = new PNConfiguration();
            c.setPublishKey(Constants.PUBLISH_KEY);
            c.setSubscribeKey(Constants.SUBS_KEY);
            c.setOrigin("127.0.0.1:" + StubServer.port());
            c.setSecure(false);
            c.setUuid("other-side");
            pubnub = new PubNub(c);
            pubnub.addListener(new SubscribeCallback() {
                @Override
                public void status(PubNub p, PNStatus status) {
                    if (status.getCategory() == PNStatusCategory.PNConnectedCategory) connected = true;
                }

                @Override
                public void message(PubNub p, PNMessageResult message) {
                    heard.add(message.getMessage().getAsJsonObject());
                }

                @Override
                public void presence(PubNub p, PNPresenceEventResult presence) {
                }
            });
        }
        connected = false;
        pubnub.subscribe().channels(Arrays.asList(channels)).execute();
        assertTrue("listening", device.runUntil(() -> connected, WAIT));
    }

    /** Waits until the app listens on that chat channel (its long poll waits there). */
    void appListens(String channel) {
        assertTrue("the app listens on " + channel, device.runUntil(() -> {
            try {
                for (JsonElement uuid : JsonParser.parseString(stub("/stub/chat?Channel=" + channel)).getAsJsonObject().getAsJsonArray("Listeners"))
                    if (!uuid.getAsString().equals("other-side")) return true;
                return false;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }, WAIT));
    }

    /** Publishes a message (a MessageBO's JSON) on a channel of the chat stub. */
    void say(String channel, JsonElement message) throws PubNubException {
        if (pubnub == null) listen("QuickHealthNobody");
        pubnub.publish().channel(channel).message(message).sync();
    }

    /** A MessageBO as ChatClient publishes it (only its exposed fields). */
    static JsonElement wire(MessageBO message) {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJsonTree(message);
    }

    static <T> T as(JsonElement json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    /** Waits for a message heard with this key and value. */
    JsonObject hear(String key, String value) {
        device.runUntil(() -> heardWith(key, value) != null, WAIT);
        JsonObject m = heardWith(key, value);
        assertNotNull("heard " + key + "=" + value + " in " + heard, m);
        return m;
    }

    private JsonObject heardWith(String key, String value) {
        for (JsonObject m : heard) if (m.has(key) && !m.get(key).isJsonNull() && m.get(key).getAsString().equals(value)) return m;
        return null;
    }
}
