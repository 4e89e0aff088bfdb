package app.com.d_doctor;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the static helpers (SharedPref, WebServiceUtils, PubnubUtils).
 */
public class App extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
