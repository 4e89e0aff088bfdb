package app.com.d_doctor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import app.com.d_doctor.R;
import app.com.d_doctor.utils.sharedprefs.AppSharedPrefs;
import app.com.d_doctor.utils.sharedprefs.SharedPref;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;

import com.app.pubnubmodule.utills.Utilities;

import java.util.Calendar;

public class Utils {

    /**
     * Request code of the location settings screen opened by showGPSDiabledDialog.
     */
    private static final int GPS_SETTINGS_REQUEST_CODE = 1;

    /**
     * The whole Authorization header value of the signed-in user.
     */
    public static String getAccessToken() {
        return "bearer " + UserSharedPreference.readUserToken().getAccess_token();
    }

    /**
     * The push token saved by AppSharedPrefs.saveRegToken, or "".
     */
    public static String getRegToken() {
        return SharedPref.read(AppSharedPrefs.PREFS_FILE, AppSharedPrefs.REG_TOKEN, "");
    }

    public static boolean hasInternetConnection(Context context) {
        return Utilities.isNetworkAvailable(context);
    }

    /**
     * Asks to turn the location provider on; Yes opens the location settings for result
     * GPS_SETTINGS_REQUEST_CODE.
     */
    public static void showGPSDiabledDialog(final Context context) {
        AlertOP.showAlert(context, "", context.getString(R.string.gps_disabled), -1, R.color.black,
                context.getString(R.string.yes), context.getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity) context).startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                                GPS_SETTINGS_REQUEST_CODE);
                    }
                });
    }

    /**
     * Age in whole years of a birth date whose month is 0-based, as text.
     */
    public static String getAge(int year, int month, int day) {
        return String.valueOf(ageInYears(year, month, day));
    }

    /**
     * Age in whole years of a birth date whose month is 1-based (as written in "yyyy-M-d").
     */
    public static int getAgenumber(int year, int month, int day) {
        return ageInYears(year, month - 1, day);
    }

    private static int ageInYears(int year, int month, int day) {
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - year;
        if (today.get(Calendar.MONTH) < month
                || (today.get(Calendar.MONTH) == month && today.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return age;
    }

    /**
     * "10:30 PM" -> "10:30 pm".
     */
    public static String converAMPMtosmall(String time) {
        return time.replace("AM", "am").replace("PM", "pm");
    }
}
