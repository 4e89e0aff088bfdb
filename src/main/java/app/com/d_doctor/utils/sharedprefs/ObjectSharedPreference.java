package app.com.d_doctor.utils.sharedprefs;

import com.google.gson.Gson;

public class ObjectSharedPreference {

    /**
     * 
     * @param object to be saved
     * @param key of the saved object
     * Save object using Gson
     */
    public static void saveObject(Object object, String key) {
        Gson gson = new Gson();
        // A null object becomes the JSON text "null", and reading that back yields null.
        String str = gson.toJson(object);
        SharedPref.save(key, str);
    }

    /**
     * 
     * @param objectType to obtained
     * @param key of object to obtain
     * @return object obtained from shared preference or null
     * Obtain object using Gson
     */
    public static <GenericClass> GenericClass getObject(Class<GenericClass> objectType, String key) {
        String object = SharedPref.read(key, null);
        // Null means nothing is stored. Malformed stored text makes Gson throw instead.
        if (object != null) {
            return new Gson().fromJson(object, objectType);
        }
        return null;
    }
}
