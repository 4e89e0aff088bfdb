/*
 * The program's start on this machine: does a device's part and nothing more. It starts the stub
 * server (or uses the one already listening), launches the manifest's launcher activity under
 * Robolectric, lets the main looper run until the splash has routed on, prints the screen reached
 * and saves its picture. Run it with: mvn -q test -Dtest=StartApp
 */
package stubs.host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws IOException {
        StubServer server = listening(StubServer.port()) ? null : StubServer.start(StubServer.port());
        try {
            Device device = new Device();
            Activity splash = device.launch();
            device.runUntil(() -> device.top() != splash, 20000);
            device.run(1000);
            Activity screen = device.top();
            File png = save(screen, new File("target/start-screen.png"));
            System.out.println("Screen reached: " + screen.getClass().getSimpleName() + " (picture: " + png.getAbsolutePath() + ")");
        } finally {
            if (server != null) server.stop();
        }
    }

    /** Draws the screen's window into a PNG file. */
    public static File save(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static boolean listening(int port) {
        try (Socket ignored = new Socket("127.0.0.1", port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
