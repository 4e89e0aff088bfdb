package app.com.d_doctor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.JsonObject;
import com.google.gson.JsonElement;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

import app.com.d_doctor.items.UserBO;
import app.com.d_doctor.utils.Singleton;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;
import stubs.host.Device;
import stubs.server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        Singleton.getInstance().setFirstTime(true); // the app's memory of the location goes with its process
        Singleton.getInstance().setLatLng(null);
        device = new Device();
    }

    /** Library singletons outlive the test in this JVM: a fresh snackbar queue, and FileProvider roots of this test's storage. */
    @Before
    public void freshLibraries() throws ReflectiveOperationException {
        Field snackbars = Class.forName("android.support.design.widget.SnackbarManager").getDeclaredField("snackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Closes the screens, so that they leave the event bus, which outlives the test in this JVM. */
    @After
    public void switchOff() {
        while (device.top() != null) {
            device.top().finish();
            device.run(50);
        }
    }

    /** Calls the stub server's own endpoints (reset, state, the pharmacy's side) and returns its answer. */
    protected static String stub(String pathAndQuery) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServer.port() + pathAndQuery).openConnection();
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    /** The whole store of the stub server. */
    protected static JsonObject state() {
        try {
            return JsonParser.parseString(stub("/stub/state")).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The account as the server holds it, or null. */
    protected static JsonObject account(String email) {
        for (JsonElement u : state().getAsJsonArray("Users"))
            if (email.equals(u.getAsJsonObject().get("Email").getAsString())) return u.getAsJsonObject();
        return null;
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

    /** The message of the dialog on screen, or null when none shows. */
    protected static String alert() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView message = d == null || !d.isShowing() ? null : d.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** The text of the snackbar shown on the activity, or null. */
    protected static String snackbar(Activity activity) {
        TextView text = activity.findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** The screen shown in the dashboard's container. */
    protected static Fragment screen(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** A view of this screen, outside its view pagers first (their pages may use the same ids), else in a page. */
    protected static View on(Fragment screen, int id) {
        View v = outside(screen.getView(), id);
        if (v == null) v = screen.getView().findViewById(id);
        assertTrue("view " + screen.getResources().getResourceEntryName(id) + " on " + screen, v != null);
        return v;
    }

    private static View outside(View v, int id) {
        if (v.getId() == id) return v;
        if (!(v instanceof ViewGroup) || v instanceof ViewPager) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = outside(((ViewGroup) v).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    protected void tap(Fragment screen, int id) {
        on(screen, id).performClick();
        device.run(100);
    }

    protected void type(Fragment screen, int id, String text) {
        ((TextView) on(screen, id)).setText(text);
    }

    /** Swipes a list down to refresh it: the spinner shows and the layout's listener is told, as at a swipe's end. */
    protected void pullDown(View layout) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout) layout).setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        device.run(100);
    }

    /** A view of the popup (EasyPopup) on screen, or null. */
    protected static View popup(int id) {
        PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return shown == null || !shown.isShowing() ? null : shown.getContentView().findViewById(id);
    }

    /** Picks a date (month 1-12) in the date picker on screen and closes it, as the picker's OK does. */
    protected void pickDate(Activity activity, int year, int month, int day) {
        device.run(100);
        DatePickerDialog picker = null;
        for (android.app.Fragment f : activity.getFragmentManager().getFragments())
            if (f instanceof DatePickerDialog && f.isAdded() && !f.isRemoving()) picker = (DatePickerDialog) f;
        assertTrue("a date picker on screen", picker != null);
        picker.getOnDateSetListener().onDateSet(picker, year, month - 1, day);
        picker.dismiss();
        device.run(100);
    }

    /** The user allows what the activity asked for last; the permissions it asked for. */
    protected static String[] allowAsked(Activity activity) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertTrue("permissions asked for", asked != null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length]; // PERMISSION_GRANTED is 0
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        return asked.requestedPermissions;
    }

    /** The camera that takePhoto's device has. */
    protected String camera = PackageManager.FEATURE_CAMERA_FRONT;

    /**
     * Chooses the camera in the picture sheet on screen, on a device with that camera and with
     * the camera and storage allowed, and plays the camera app.
     */
    protected void takePhoto(FragmentActivity activity) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(activity.getPackageManager()).setSystemFeature(camera, true);
        activity.getSupportFragmentManager().findFragmentByTag("Settings Bottom Sheet").getView().findViewById(R.id.btnCamera).performClick();
        camera(activity);
    }

    /** The camera app: takes the one capture request, writes a picture where it asks and returns it. */
    protected void camera(Activity activity) throws IOException {
        ShadowActivity.IntentForResult capture = null;
        for (ShadowActivity.IntentForResult r; (r = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(r.intent.getAction())) continue;
            assertTrue("one capture request", capture == null);
            capture = r;
        }
        assertTrue("a capture request", capture != null);
        Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File picture = new File(Environment.getExternalStorageDirectory(), out.getLastPathSegment());
        picture.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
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
