// Stand-in for Google Play services' fused location provider, fed by
// android.location.LocationManager's GPS provider.
package com.google.android.gms.location;

public final class Priority {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
}
