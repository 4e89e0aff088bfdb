/*
 * Provides typed save and read helpers for user session state, each tied to a fixed preference
 * key. Flags, coordinates and the payment type go through SharedPref's primitive overloads. The
 * token, user and settings objects are stored as Gson JSON strings through ObjectSharedPreference,
 * so their reads return null until they are first saved. Every save commits synchronously.
 */
package app.com.d_doctor.utils.sharedprefs;

import app.com.d_doctor.items.AppSettingBO;
import app.com.d_doctor.items.TokenBO;
import app.com.d_doctor.items.UserBO;

public class UserSharedPreference {

    private static final String IS_USER_LOGIN = "isUserLogin";
    private static final String IS_USER_ACTIVE = "isUserActive";
    /**
     * Used as the key by readPaymentType and savePaymentType. Its text differs from
     * KeysSharedPrefs.UserAccountID, so the two never share an entry.
     */
    private static final String USER_ACCOUNT_ID = "AccountType";
    private static final String USER_TOKEN = "userToken";

    public static void saveIsUserLoggedIn(boolean isLoggedIn){
        SharedPref.save(IS_USER_LOGIN, isLoggedIn);
    }

    public static boolean readIsUserLoggedIn(){
        // Defaults to false, so a user reads as logged out until a value is saved.
        return SharedPref.read(IS_USER_LOGIN, false);
    }

    public static void saveIsUserActive(boolean isActive){
        SharedPref.save(IS_USER_ACTIVE, isActive);
    }

    public static boolean readIsUserActive(){
        return SharedPref.read(IS_USER_ACTIVE, false);
    }

    public static void saveUserToken(TokenBO tokenBO) {
        ObjectSharedPreference.saveObject(tokenBO, USER_TOKEN);
    }

    public static TokenBO readUserToken() {
        return ObjectSharedPreference.getObject(TokenBO.class, USER_TOKEN);
    }


    public static String readUserLat() {
        // Returns an empty string, not null, when no latitude has been saved.
        return SharedPref.read(KeysSharedPrefs.USER_LAT, "");
    }

    public static String readUserLng() {
        return SharedPref.read(KeysSharedPrefs.USER_LNG, "");
    }

    /**
     * Latitude and longitude are committed one after the other as two edits, not as a single edit.
     */
    public static void saveUserLocation(String userLat, String userLng) {
        SharedPref.save(KeysSharedPrefs.USER_LAT, userLat);
        SharedPref.save(KeysSharedPrefs.USER_LNG, userLng);
    }

    public static void saveUserBO(UserBO user) {
        ObjectSharedPreference.saveObject(user, KeysSharedPrefs.USER_INFO_KEY);
    }

    public static UserBO readUserBO() {
        return ObjectSharedPreference.getObject(UserBO.class, KeysSharedPrefs.USER_INFO_KEY);
    }

    public static void saveAppSettingsBO(AppSettingBO appsettingbo) {
        ObjectSharedPreference.saveObject(appsettingbo, KeysSharedPrefs.APP_SETTINGS);
    }

    public static AppSettingBO readAppSettingsBO() {
        return ObjectSharedPreference.getObject(AppSettingBO.class, KeysSharedPrefs.APP_SETTINGS);
    }

    public static int readPaymentType() {
        // Returns 0 when no payment type has been saved.
        return SharedPref.read(USER_ACCOUNT_ID, 0);
    }

    public static void savePaymentType(int accountType) {
         SharedPref.save(USER_ACCOUNT_ID, accountType);
    }
}
