package app.com.d_doctor.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

public class AddressLookupUtils {

    /**
     * The first address line Android's Geocoder finds for the point, or "" when it finds none.
     */
    public static String getAddressFromLocation(Context context, double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Looks the point's address up off the main thread, then shows it in the view.
     */
    public static void showAddress(final Context context, final double latitude, final double longitude, final TextView view) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                return getAddressFromLocation(context, latitude, longitude);
            }

            @Override
            protected void onPostExecute(String address) {
                view.setText(address);
            }
        }.execute();
    }
}
