// Stand-in for Google Play services' fused location provider, fed by
// android.location.LocationManager's GPS provider.
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
