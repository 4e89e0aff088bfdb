/*
 * Holds the string keys for values stored in the default shared preferences. Only UserAccountID is
 * final; the others can be reassigned.
 */
package app.com.d_doctor.utils.sharedprefs;

public class KeysSharedPrefs {

    public static final String UserAccountID = "UserAccountID";
    public static String USER_LAT = "UserLAT";
    public static String USER_LNG = "UserLNG";
    public static String USER_INFO_KEY = "UserInfo";
    public static String APP_SETTINGS = "AppSettings";
}
