/*
 * Shows a live guide from the device's location to the nearest of four fixed waypoints and then on
 * to EDVK. onResume either starts fused location updates or asks for location permission, and
 * onPause stops them. Each fix goes through the callback built in onViewCreated into updateUI,
 * which fills the bound views. updateUI keeps two fields across fixes: the chosen waypoint and
 * whether the leg to EDVK has begun. The client and callback must exist before onResume starts
 * updates, which the fragment lifecycle ensures by calling onViewCreated first.
 */
package com.example.light_wings.ui.homecoming

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.example.light_wings.databinding.FragmentHomecomingBinding
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import java.util.Locale

class HomecomingFragment : Fragment() {

    private var _binding: FragmentHomecomingBinding? = null
    /**
     * The binding is valid only between onCreateView and onDestroyView; reading it outside that
     * span throws a NullPointerException.
     */
    private val binding get() = _binding!!

    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var locationCallback: LocationCallback

    // EDVK Coordinates
    private val edvkLat = 51.4083
    private val edvkLon = 9.3775

    // PMP Coordinates
    data class Waypoint(val name: String, val lat: Double, val lon: Double)

    private val pmps = listOf(
        Waypoint("November 1", 51.501667, 9.301667),
        Waypoint("Echo 1", 51.500000, 9.545000),
        Waypoint("Sierra 1", 51.340000, 9.561667),
        Waypoint("Whiskey 1", 51.378333, 9.218333)
    )

    /**
     * Null until the first fix, then set once and never reset, so later fixes keep this first
     * choice even if another waypoint becomes closer.
     */
    private var targetWaypoint: Waypoint? = null
    /**
     * Set to true once the device comes within 500 m of the waypoint, and nothing in this class
     * sets it back to false.
     */
    private var isHeadingToEdvk = false

    /**
     * Must be registered before the fragment is created, hence at construction. Android 12 and
     * later ignore a request for precise location without approximate location.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grants ->
            if (grants[Manifest.permission.ACCESS_FINE_LOCATION] == true) {
                // Only a fine-location grant starts updates; on denial nothing runs until the next
                // onResume, which asks again.
                startLocationUpdates()
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHomecomingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())

        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // A result can carry several fixes; each is drawn in order, so the last one stays
                // on screen.
                for (location in locationResult.locations) {
                    updateUI(location)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (checkPermissions()) {
            startLocationUpdates()
        } else {
            requestPermissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume so location updates run only while the fragment is in the
        // foreground.
        stopLocationUpdates()
    }

    private fun checkPermissions(): Boolean {
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    private fun startLocationUpdates() {
        // Asks for high-accuracy fixes every 1000 ms, accepts them as often as every 500 ms, and
        // caps batching delay at 1000 ms.
        val locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000)
            .setWaitForAccurateLocation(false)
            .setMinUpdateIntervalMillis(500)
            .setMaxUpdateDelayMillis(1000)
            .build()

        fusedLocationClient.requestLocationUpdates(
            locationRequest,
            locationCallback,
            Looper.getMainLooper()
        )
    }

    private fun stopLocationUpdates() {
        // Touching an unset lateinit property throws, so removal is skipped unless both the client
        // and the callback exist.
        if (::fusedLocationClient.isInitialized && ::locationCallback.isInitialized) {
            fusedLocationClient.removeLocationUpdates(locationCallback)
        }
    }

    private fun updateUI(location: Location) {
        val lat = location.latitude
        val lon = location.longitude
        // Use speed and bearing. Speed is in m/s.
        val speedMs = location.speed
        
        // Without a bearing the course is taken as 0, so the track reads 000° and the arrow turns
        // relative to north.
        val bearing = if (location.hasBearing()) location.bearing else 0.0f // Explicit Float
        
        // 1. Determine Target
        if (targetWaypoint == null) {
            // Find closest PMP
            targetWaypoint = pmps.minByOrNull { wp ->
                val results = FloatArray(1)
                // Writes the distance in metres into results[0], which minByOrNull then compares.
                Location.distanceBetween(lat, lon, wp.lat, wp.lon, results)
                results[0]
            }
        }

        // Stops drawing if no waypoint could be chosen.
        val currentTarget = targetWaypoint ?: return

        // 2. Check if we reached PMP and should switch to EDVK
        val destLat = if (isHeadingToEdvk) edvkLat else currentTarget.lat
        val destLon = if (isHeadingToEdvk) edvkLon else currentTarget.lon
        
        val distToDest = FloatArray(1)
        Location.distanceBetween(lat, lon, destLat, destLon, distToDest)

        // Threshold to switch PMP -> EDVK (500 m)
        if (!isHeadingToEdvk && distToDest[0] < 500) {
            isHeadingToEdvk = true
            // Recalculate immediately
            Location.distanceBetween(lat, lon, edvkLat, edvkLon, distToDest)
        }
        
        // Re-evaluate destination after potential switch
        val finalLat = if (isHeadingToEdvk) edvkLat else currentTarget.lat
        val finalLon = if (isHeadingToEdvk) edvkLon else currentTarget.lon
        val finalName = if (isHeadingToEdvk) "EDVK Kassel-Calden" else currentTarget.name

        binding.textTargetName.text = finalName

        // 3. Calculate Bearing and Distance using Location API directly
        val targetLocation = Location("").apply {
            latitude = finalLat
            longitude = finalLon
        }
        
        val bearingToTarget = location.bearingTo(targetLocation) // Degrees from True North (-180 to 180)
        val distMeters = location.distanceTo(targetLocation)
        // One nautical mile is 1852 m, so 9260 m gives 5.0 NM.
        val distNM = distMeters / 1852.0

        // 4. Update UI
        // Bearing Text
        binding.textBearingToTarget.text = String.format(Locale.US, "%03.0f°", (bearingToTarget + 360) % 360)
        
        // Arrow Rotation
        // bearingToTarget is relative to North. Bearing (course) is relative to North.
        // Relative bearing = Target Bearing - Current Course
        var relativeBearing = bearingToTarget - bearing
        
        // Normalize to -180 .. 180
        while (relativeBearing > 180) relativeBearing -= 360
        // Example: a target at −170 with a course of 350 gives −520, which becomes −160, so the
        // arrow turns 160° left.
        while (relativeBearing < -180) relativeBearing += 360
        
        // View rotation is in degrees clockwise, so a positive value points the arrow to the right
        // of the course.
        binding.imageArrow.rotation = relativeBearing

        // Distance
        binding.textDistance.text = String.format(Locale.US, "%.1f NM", distNM)

        // Track (Course)
        binding.textTrack.text = String.format(Locale.US, "%03d°", ((bearing + 360) % 360).toInt())

        // Speed (GS)
        val gsKnots = speedMs * 1.94384
        // One metre per second is 1.94384 knots, so 50 m/s gives 97.19, shown as "97 kt".
        binding.textGs.text = String.format(Locale.US, "%.0f kt", gsKnots)

        // ETE as minutes:seconds
        if (speedMs > 1) { // Avoid division by zero / crazy numbers when stopped
            // Example: 9260 m at 50 m/s is 185.2 s, cut to 185, shown as "03:05".
            val timeSeconds = (distMeters / speedMs).toLong()
            val minutes = timeSeconds / 60
            val seconds = timeSeconds % 60
            binding.textEte.text = String.format(Locale.US, "%02d:%02d", minutes, seconds)
        } else {
            binding.textEte.text = "--:--"
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the binding does not outlive the view.
        _binding = null
    }
}
