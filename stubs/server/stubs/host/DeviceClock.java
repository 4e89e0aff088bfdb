/*
 * Stands in for the device's SystemClock.sleep where Robolectric's differs. On a device it blocks
 * the calling thread for that long; Robolectric's paused clock instead moves the shared clock on at
 * once, so a worker thread that paces itself with it (the waiting screen's progress circle) spins
 * and rushes the main looper's time on by minutes. Off the main thread a sleep here blocks for real
 * time, interrupts deferred as SystemClock.sleep defers them; on the main thread it stays Robolectric's.
 * Registered in src/test/resources/robolectric.properties.
 */
package stubs.host;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class DeviceClock extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long millis) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ShadowPausedSystemClock.sleep(millis);
            return;
        }
        long end = System.nanoTime() + millis * 1_000_000;
        boolean interrupted = false;
        for (long left; (left = end - System.nanoTime()) > 0; ) {
            try {
                Thread.sleep(left / 1_000_000, (int) (left % 1_000_000));
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) Thread.currentThread().interrupt();
    }
}
