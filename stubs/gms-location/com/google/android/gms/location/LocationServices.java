// Stand-in for Google Play services' fused location provider, fed by
// android.location.LocationManager's GPS provider.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
