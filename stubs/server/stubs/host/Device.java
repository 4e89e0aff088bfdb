/*
 * Stands in for the device under Robolectric: its launcher and activity manager. It starts the
 * manifest's launcher activity, starts each activity the app asks for, closes the finished ones,
 * and lets the main looper run as time passes (HTTP answers arrive there from other threads).
 * On the first launch its Google Play services issue the install's push token: the app's services
 * for Firebase's token event (com.google.firebase.INSTANCE_ID_EVENT) are started.
 */
package stubs.host;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public final class Device {
    private static final long STEP_MS = 50;
    private static final String TOKEN_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";
    private final List<ActivityController<? extends Activity>> tasks = new ArrayList<>();
    private final Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
    private boolean tokenIssued;

    public Device() {
        // Frames come as the device's clock runs: an animation takes its time instead of moving
        // the clock on by its whole length at once (Robolectric's unpaused choreographer).
        ShadowChoreographer.setPaused(true);
    }

    /** Starts the activity that the manifest names as launcher, as a home screen tap would. */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new IllegalStateException("no launcher activity in the manifest");
        main.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        Activity started = start(main);
        if (!tokenIssued) {
            tokenIssued = true;
            issuePushToken();
        }
        return started;
    }

    @SuppressWarnings("unchecked")
    private static void issuePushToken() {
        Intent event = new Intent(TOKEN_EVENT).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (ResolveInfo r : RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(event, 0)) {
            try {
                Robolectric.buildService((Class<? extends Service>) Class.forName(r.serviceInfo.name), event).create().startCommand(0, 1).destroy();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!tasks.isEmpty()) close(tasks.get(tasks.size() - 1));
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> below = tasks.isEmpty() ? null : tasks.get(tasks.size() - 1);
            if (below != null) below.pause();
            ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
            if (below != null) below.stop();
            tasks.add(c);
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay()); // its first frame: laid out, shown
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity top() {
        return tasks.isEmpty() ? null : tasks.get(tasks.size() - 1).get();
    }

    /** Lets the device run for the given time of its own clock. */
    public void run(long millis) {
        for (long t = 0; t < millis; t += STEP_MS) step();
    }

    /** Runs until the condition holds; false when it still fails after maxMillis of real time. */
    public boolean runUntil(BooleanSupplier condition, long maxMillis) {
        long end = System.currentTimeMillis() + maxMillis;
        while (System.currentTimeMillis() < end) {
            step();
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    /** Runs until an activity of that type is on top, and returns it. */
    public <T extends Activity> T waitFor(Class<T> type, long maxMillis) {
        runUntil(() -> type.isInstance(top()), maxMillis);
        return type.isInstance(top()) ? type.cast(top()) : null;
    }

    /** Turns the device: the activity on top is recreated for the other orientation, from its saved state. */
    public void rotate() {
        ActivityController<? extends Activity> c = tasks.get(tasks.size() - 1);
        Configuration turned = new Configuration(c.get().getResources().getConfiguration());
        turned.orientation = turned.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        c.configurationChange(turned);
        step();
    }

    public void back() {
        top().onBackPressed();
        step();
    }

    private void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
        if (top() != null) top().getWindow().getDecorView().draw(frame); // a frame: scrolls and animations advance in draw
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                System.out.println("Device: no activity here for " + next); // camera, settings, other apps
            } else {
                start(next);
            }
        }
        for (int i = tasks.size() - 1; i >= 0; i--) {
            if (tasks.get(i).get().isFinishing()) close(tasks.get(i));
        }
    }

    private void close(ActivityController<? extends Activity> c) {
        boolean wasTop = c == tasks.get(tasks.size() - 1);
        tasks.remove(c);
        if (wasTop) {
            c.pause();
            if (!tasks.isEmpty()) tasks.get(tasks.size() - 1).restart().resume();
        }
        c.stop().destroy();
    }
}
