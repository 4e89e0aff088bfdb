package app.com.d_doctor;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.Scanner;

import app.com.d_doctor.items.UserBO;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;
import stubs.host.Device;
import stubs.server.StubServer;

import static org.junit.Assert.assertTrue;

/**
 * Base of the job tests: the stub server on its port, fresh for each test, and a device that has
 * just been switched on.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected static final long WAIT = 20000;
    protected Device device;

    @Before
    public void switchOn() throws IOException {
        if (!listening()) StubServer.start();
        stub("/stub/reset");
        device = new Device();
    }

    /** Calls the stub server's own endpoints (reset, state, the pharmacy's side) and returns its answer. */
    protected static String stub(String pathAndQuery) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServer.port() + pathAndQuery).openConnection();
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    /** Stores the session that a log-in as this account leaves behind, as the app does. */
    protected static UserBO storeSession(String email) throws IOException {
        UserBO user = new Gson().fromJson(stub("/api/Login?Email=" + email + "&Password=secret1"), UserBO.class);
        UserSharedPreference.saveIsUserLoggedIn(true);
        UserSharedPreference.saveUserToken(user.getToken());
        UserSharedPreference.saveUserBO(user);
        return user;
    }

    protected static View view(Activity activity, int id) {
        View v = activity.findViewById(id);
        assertTrue("view " + activity.getResources().getResourceEntryName(id) + " on " + activity, v != null);
        return v;
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    protected void tap(Activity activity, int id) {
        view(activity, id).performClick();
        device.run(100);
    }

    private static boolean listening() {
        try (Socket ignored = new Socket("127.0.0.1", StubServer.port())) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
