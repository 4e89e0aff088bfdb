/*
 * Reports whether the device has an active network that is also connected. Having no active
 * network counts as offline, which ChatTest relies on when it sets the active network to null.
 */
package com.app.pubnubmodule.utills;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utilities {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
