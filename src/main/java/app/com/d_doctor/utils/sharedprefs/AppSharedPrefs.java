package app.com.d_doctor.utils.sharedprefs;

/**
 * Device values kept in their own preference file, so SharedPref.clearCache at logout keeps them.
 */
public class AppSharedPrefs {

    public static final String PREFS_FILE = "AppPrefs";
    public static final String REG_TOKEN = "RegToken";

    public static void saveRegToken(String token) {
        SharedPref.save(PREFS_FILE, REG_TOKEN, token);
    }
}
