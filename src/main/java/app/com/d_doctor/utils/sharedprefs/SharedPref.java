package app.com.d_doctor.utils.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.com.d_doctor.App;

/**
 * Every method goes through App.context, so it must be set before the first call. Keys from the
 * default-file methods all share one preference file.
 */
public class SharedPref {

    /**
     * Clear all data saved in shared preference
     */
    public static void clearCache() { 
        // Only the default file is wiped. Files written through the fileName overloads are kept.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.context).edit();
        editor.clear();
        // commit writes synchronously on the calling thread, and its success flag is ignored, so a
        // failed write goes unnoticed.
        editor.commit();
    }

    /**
     * 
     * @param key of the stored value
     * @param defaultValue in case no value is stored
     * @return String value or default string
     * Retrieved saved String data from shared preference 
     */
    public static String read(String key, String defaultValue) { 
        SharedPreferences prefs =  PreferenceManager.getDefaultSharedPreferences(App.context);
        // Each typed getter throws ClassCastException if the key holds another type. For example,
        // save(k, 5) stores an int, and read(k, 5L) then throws.
        return prefs.getString(key, defaultValue);
       
    }

    /**
     * 
     * @param key of the value to be stored
     * @param value the value to be stored
     * Store or overwrite String value of given key
     */
    public static void save(String key, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 
     * @param key of the stored value
     * @param defaultValue in case no value is stored
     * Retrieved saved Integer data from shared preference 
     */
    public static int read(String key, int defaultValue) {
        // A literal 0 picks this overload, while 0L, 0f and false pick the long, float and boolean
        // ones.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.context);
        return prefs.getInt(key, defaultValue);
    }

    /**
     * 
     * @param key of the value to be stored 
     * @param value the value to be stored
     * Store or overwrite Integer value of given key
     */
    public static void save(String key, int value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.context).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * 
     * @param key of the stored value
     * @param defaultValue in case no value is stored
     * Retrieved saved Boolean data from shared preference 
     */
    public static boolean read(String key, boolean defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.context);
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * 
     * @param key of the value to be stored
     * @param value the value to be stored
     * Store or overwrite Boolean value of given key
     */
    public static void save(String key, boolean value) { 
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 
     * @param key of the stored value
     * @param defaultValue in case no value is stored
     * Retrieved saved Long data from shared preference 
     */
    public static long read(String key, long defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.context);
        return prefs.getLong(key, defaultValue);
    }

    /**
     * 
     * @param key of the value to be stored
     * @param value the value to be stored
     * Store or overwrite Long value of given key
     */
    public static void save(String key, long value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.context).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * 
     * @param key of the stored value
     * @param defaultValue in case no value is stored
     * Retrieved saved Float data from shared preference 
     */
    public static float read(String key, float defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.context);
        return prefs.getFloat(key, defaultValue);
    }

    /**
     * 
     * @param key of the value to be stored
     * @param value the value to be stored
     * Store or overwrite Float value of given key
     */
    public static void save(String key, float value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.context).edit();
        editor.putFloat(key, value);
        editor.commit();
    }


    /**
     * 
     * @param fileName of preference file
     * @param key of the value to be stored
     * @param value the value to be stored
     * Store or overwrite String value of given key in specific file
     */
    public static void save(String fileName, String key, String value) { 
        // This file is separate from the default one, so equal keys here and there do not collide.
        SharedPreferences prefs = App.context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();

    }

    /**
     * 
     * @param fileName of preference file
     * @param key of the stored value
     * @param defaultValue in case no value is stored
     * @return String value or default string
     * Retrieve saved String data by key and file 
     */
    public static String read(String fileName, String key, String defaultValue) { 
        SharedPreferences prefs = App.context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        String retval = prefs.getString(key, defaultValue); 
        return retval;
    }
}
