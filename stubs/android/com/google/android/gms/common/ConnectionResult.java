// Stand-in for Google Play services' ConnectionResult: the stand-in GoogleApiClient always connects, so
// this type is only named by OnConnectionFailedListener.
package com.google.android.gms.common;

public class ConnectionResult {
}
