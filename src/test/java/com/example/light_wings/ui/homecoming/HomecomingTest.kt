/*
 * Robolectric tests for the homecoming screen, which guides the pilot to the nearest reporting
 * point and later to the airfield. Each test opens the screen from the navigation drawer,
 * optionally with fine location granted. It then simulates GPS fixes through the shadow location
 * manager and reads target name, bearing, distance, track, ground speed, time en route and the
 * arrow's rotation. Fixes carry an advancing clock so that each one is newer than the last.
 */
package com.example.light_wings.ui.homecoming

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import com.example.light_wings.MainActivity
import com.example.light_wings.R
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class HomecomingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()
    /**
     * Fix time in ms, raised by 2000 for each fix; the nanosecond clock is derived from the same
     * value.
     */
    private var clock = 1_000_000L

    private fun open(granted: Boolean = true) {
        // When not granted, the screen asks for permission and shows no target.
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_homecoming, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Feeds a GPS fix through the location manager, two seconds after the last (beyond the 1 s interval). */
    private fun fly(lat: Double, lon: Double, speed: Float, course: Float): Location {
        clock += 2000
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lon; this.speed = speed; bearing = course
            time = clock; elapsedRealtimeNanos = clock * 1_000_000
        }
        shadowOf(locationManager).simulateLocation(fix)
        shadowOf(Looper.getMainLooper()).idle()
        return fix
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    private fun arrow() = activity.findViewById<ImageView>(R.id.image_arrow).rotation
    private fun target() = text(R.id.text_target_name)
    private fun place(lat: Double, lon: Double) = Location("").apply { latitude = lat; longitude = lon }

    @Test
    fun fixesGuideToTheNearestPmp() {
        open()
        // 40 m/s over ground is shown as 78 kt, about 5.75 km to the point is 3.1 NM, and 5.75 km
        // at 40 m/s is about 143 s, shown as 02:23.
        val fix = fly(51.45, 9.30, 40f, 10f)
        assertEquals("November 1", target())
        assertEquals("001°", text(R.id.text_bearing_to_target))
        // The arrow is the bearing to the target minus the course.
        assertEquals(fix.bearingTo(place(51.501667, 9.301667)) - 10f, arrow(), 0.01f)
        assertEquals("3.1 NM", text(R.id.text_distance))
        assertEquals("010°", text(R.id.text_track))
        assertEquals("78 kt", text(R.id.text_gs))
        assertEquals("02:23", text(R.id.text_ete))
    }

    @Test
    fun nearestPmpIsKeptUntilWithin500mThenEdvkForGood() {
        open()
        // Whiskey 1 is the nearest point at the first fix and becomes the target.
        fly(51.38, 9.30, 50f, 270f)
        assertEquals("Whiskey 1", target())
        // Now nearer Sierra 1 than Whiskey 1: the first pick stays.
        fly(51.34, 9.50, 50f, 270f)
        assertEquals("Whiskey 1", target())
        assertEquals("10.8 NM", text(R.id.text_distance))
        // About 320 m from the point is inside 500 m, so guidance switches to the airfield.
        fly(51.380, 9.222, 50f, 270f) // about 320 m from Whiskey 1
        assertEquals("EDVK Kassel-Calden", target())
        assertEquals("6.1 NM", text(R.id.text_distance))
        // Back at the first position the airfield stays the target and the point is not picked
        // again.
        fly(51.38, 9.30, 50f, 270f)
        assertEquals("EDVK Kassel-Calden", target())
    }

    @Test
    fun arrowTurnsTheShortWayAndNoEteBelow1MeterPerSecond() {
        open()
        // 1 m/s shows 2 kt and no time en route.
        val fix = fly(51.45, 9.30, 1f, 350f)
        val toPmp = fix.bearingTo(place(51.501667, 9.301667))
        // A bearing of about 1° minus a course of 350° is −349°, so 360° is added to turn the
        // short way.
        assertEquals(toPmp - 350f + 360f, arrow(), 0.01f)
        assertEquals("--:--", text(R.id.text_ete))
        assertEquals("2 kt", text(R.id.text_gs))
        fly(51.45, 9.30, 0f, 190f)
        // At 0 m/s the arrow still follows the course and no time en route is shown.
        assertEquals(toPmp - 190f + 360f, arrow(), 0.01f)
        assertEquals("--:--", text(R.id.text_ete))
        fly(51.45, 9.30, 1.5f, 180f)
        // 1° − 180° is −179°, already the short way, so nothing is added.
        assertEquals(toPmp - 180f, arrow(), 0.01f)
        // About 5.75 km at 1.5 m/s is 3833 s, shown as 63:53.
        assertEquals("63:53", text(R.id.text_ete))
    }

    @Test
    fun asksForLocationThenUpdatesRunOnlyWhileResumed() {
        open(granted = false)
        // Android 12 and later require approximate location to be requested alongside precise.
        val request = shadowOf(activity).lastRequestedPermission
        // Precise location is asked for together with approximate, as Android 12 and later require.
        assertArrayEquals(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), request.requestedPermissions)
        fly(51.45, 9.30, 50f, 10f)
        // Without permission the fix is ignored and the target stays "--".
        assertEquals("--", target())

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The result is passed by hand since no permission dialog is answered here; updates begin
        // only after it.
        @Suppress("DEPRECATION")
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        fly(51.45, 9.30, 50f, 10f)
        assertEquals("November 1", target())

        // While paused no updates arrive, so the track still shows the earlier 010°.
        controller.pause()
        fly(51.45, 9.30, 50f, 90f)
        assertEquals("010°", text(R.id.text_track))
        controller.resume()
        fly(51.45, 9.30, 50f, 90f)
        assertEquals("090°", text(R.id.text_track))
    }
}
