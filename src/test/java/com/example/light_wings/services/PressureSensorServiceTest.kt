/*
 * Robolectric tests drive the pressure-sensor foreground service and check what it reports:
 * altitude, landing-count and status broadcasts, the foreground notification and the flight state
 * kept in DataStore. Each test starts the service through Robolectric's service controller,
 * because started services are not run for the test. It then feeds pressure values through the
 * shadow sensor manager and idles the main looper so that broadcasts and notifications arrive. A
 * local broadcast receiver, registered before each test, appends every report to the three lists.
 * The assertions then read those lists in the order the service sent them.
 */
package com.example.light_wings.services

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.example.light_wings.MainActivity
import com.example.light_wings.R
import com.example.light_wings.idleUntil
import com.google.android.material.navigation.NavigationView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class PressureSensorServiceTest {

    /**
     * Application, sensor manager and the three lists are shared by the helpers; the lists keep
     * every broadcast value in arrival order.
     */
    private val app: Application = RuntimeEnvironment.getApplication()
    private val sensorManager = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val altitudes = mutableListOf<Float>()
    private val landings = mutableListOf<Int>()
    private val active = mutableListOf<Boolean>()

    @Before
    fun setUp() {
        // Cleared first so that a landing count or reference pressure stored by an earlier test
        // cannot be restored by this test's service.
        runBlocking { app.flightStateDataStore.edit { it.clear() } }
        val filter = IntentFilter().apply {
            addAction(PressureSensorService.ACTION_ALTITUDE_UPDATE)
            addAction(PressureSensorService.ACTION_LANDING_COUNT_UPDATE)
            addAction(PressureSensorService.ACTION_SERVICE_STATUS_UPDATE)
        }
        // One receiver takes all three actions; each value goes to the list for its action.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                // The defaults NaN, -1 and false only show up when an extra is missing, and any
                // such value would break the list comparisons.
                when (intent.action) {
                    PressureSensorService.ACTION_ALTITUDE_UPDATE -> altitudes += intent.getFloatExtra(PressureSensorService.EXTRA_ALTITUDE_VALUE, Float.NaN)
                    PressureSensorService.ACTION_LANDING_COUNT_UPDATE -> landings += intent.getIntExtra(PressureSensorService.EXTRA_LANDINGS_COUNT, -1)
                    else -> active += intent.getBooleanExtra(PressureSensorService.EXTRA_SERVICE_IS_ACTIVE, false)
                }
            }
        }, filter)
    }

    /**
     * Polls the condition while idling, for at most 10 000 ms.
     */
    private fun waitFor(what: String, condition: () -> Boolean) = idleUntil(what, 10_000, condition)

    private fun intent(action: String) = Intent(app, PressureSensorService::class.java).setAction(action)

    /**
     * Creates the service and delivers the intent once with flags 0 and start id 1, returning the
     * live instance for later commands.
     */
    private fun run(started: Intent) = Robolectric.buildService(PressureSensorService::class.java, started).create().startCommand(0, 1).get()

    /**
     * A pressure sensor must exist before start, otherwise the service stops itself, as the last
     * test shows.
     */
    private fun startMeasuring(): PressureSensorService {
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PRESSURE))
        val service = run(intent(PressureSensorService.ACTION_START_SERVICE))
        waitFor("sensor listener") { shadowOf(sensorManager).hasListener(service) }
        // Starting reports a landing count of 0 and active true; the lists are cleared so tests
        // compare only what follows.
        assertEquals(listOf(0, true), listOf(landings.last(), active.last()))
        landings.clear()
        active.clear()
        return service
    }

    private fun read(hPa: Float) {
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE)
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(floatArrayOf(hPa)).build())
        // Idling the main looper delivers the broadcasts and notification updates that the reading
        // caused before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun notifications(): List<Notification> = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    private fun notificationText() = notifications().single().extras.getCharSequence(Notification.EXTRA_TEXT).toString()

    @Test
    fun pressureButtonMeasuresAltitudeAndCountsLandingsOnScreen() {
        // Location and notification permissions are granted up front so the screen does not stop
        // at a permission request before the button can start the service.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PRESSURE))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_blockzeit, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val button = activity.findViewById<Button>(R.id.togglePressureButton)
        val altitudeText = activity.findViewById<TextView>(R.id.pressureTextView)
        val landingsText = activity.findViewById<TextView>(R.id.landingsCountTextView)
        val sensorInfo = activity.findViewById<View>(R.id.sensor_info_layout)
        assertEquals(app.getString(R.string.start_pressure_measurement), button.text.toString())

        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The button only records a startService call; the first recorded start intent with the
        // start action is taken from the queue and run by hand.
        val started = generateSequence { shadowOf(app).nextStartedService }.first { it.action == PressureSensorService.ACTION_START_SERVICE }
        val service = run(started)
        waitFor("measuring") { button.text.toString() == app.getString(R.string.stop_pressure_measurement) && shadowOf(sensorManager).hasListener(service) }
        assertEquals(View.VISIBLE, sensorInfo.visibility)

        read(1013.25f)
        // The first reading becomes the reference, so the screen shows 0 for it.
        waitFor("reference") { altitudeText.text.toString() == app.getString(R.string.current_altitude_format, 0f) }
        read(1001.25f)
        // 1013.25 to 1001.25 hPa, a fall of 12 hPa, is shown as 100.4 m.
        waitFor("climb") { altitudeText.text.toString() == app.getString(R.string.current_altitude_format, 100.4f) }
        read(1012f)
        // 1012 hPa after the climb is low enough to count one landing.
        waitFor("landing") { landingsText.text.toString() == app.getString(R.string.landings_count_format, 1) }

        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The stop intent goes to the same running service as start id 2, as the system would
        // deliver it.
        service.onStartCommand(shadowOf(app).nextStartedService.also { assertEquals(PressureSensorService.ACTION_STOP_SERVICE, it.action) }, 0, 2)
        waitFor("stopped") { button.text.toString() == app.getString(R.string.start_pressure_measurement) }
        assertEquals(app.getString(R.string.current_altitude_not_available), altitudeText.text.toString())
        assertEquals(View.VISIBLE, sensorInfo.visibility)
    }

    @Test
    fun firstReadingIsReferenceSmallChangesDropAndHysteresisCountsLandings() {
        // Notification texts change with the phase: reference only, on ground, in flight, landed.
        val service = startMeasuring()
        read(1013.25f)
        assertEquals(listOf(0f), altitudes)
        assertEquals("Ref. P: 1013.25 hPa. Landings: 0", notificationText())
        assertEquals(R.drawable.ic_wings_notification, notifications().single().smallIcon.resId)
        assertTrue(shadowOf(service).lastForegroundNotification != null)

        read(1013.22f) // under 0.05 hPa from the last accepted reading: dropped
        read(1006.25f) // 58.4 m without having been above 100 m: still on ground
        assertEquals("Ref.P: 1013.25 hPa. On ground. Alt: 58.4m. Landings: 0", notificationText())
        read(1010.25f) // below 50 m without a flight: no landing
        read(1001.25f)
        // The climb to 100.4 m is what switches the state to in flight; 58.4 m earlier did not.
        assertEquals(100.4f, altitudes.last(), 0.05f)
        assertEquals("In flight. Alt: 100.4m. Landings: 0", notificationText())
        read(1006.25f) // between 50 and 100 m: still in flight
        assertEquals("In flight. Alt: 58.4m. Landings: 0", notificationText())
        read(1010.25f)
        assertEquals("Landed. Alt: 25.0m. Landings: 1", notificationText())
        // Seven readings give six altitudes because the 1013.22 reading was dropped; values are
        // rounded to one decimal before comparing.
        assertEquals(listOf(0f, 58.4f, 25f, 100.4f, 58.4f, 25f), altitudes.map { Math.round(it * 10) / 10f })
        assertEquals(listOf(1), landings)
    }

    @Test
    fun stopKeepsTheStateThatANewServiceRestores() {
        val service = startMeasuring()
        read(1013.25f)
        read(1001.25f)
        read(1010.25f)
        // Reference 1013.25, climb to 100.4 m, then 25 m, so one landing is stored before
        // stopping.
        service.onStartCommand(intent(PressureSensorService.ACTION_STOP_SERVICE), 0, 2)
        assertFalse(shadowOf(sensorManager).hasListener(service))
        waitFor("self stop") { shadowOf(service).isStoppedBySelf }
        assertEquals(listOf(false), active)
        assertTrue(shadowOf(service).isForegroundStopped)
        assertEquals("Altitude measurement stopped.", notificationText())
        // The stored landing count and reference pressure are what a later service instance
        // restores.
        val stored = runBlocking { app.flightStateDataStore.data.first() }
        assertEquals(1, stored[PressureSensorService.LANDINGS_COUNT_SERVICE_KEY])
        assertEquals(1013.25f, stored[PressureSensorService.REFERENCE_PRESSURE_SERVICE_KEY])

        landings.clear()
        // A new service given only the status request answers from DataStore: one landing,
        // inactive.
        run(intent(PressureSensorService.ACTION_REQUEST_SERVICE_STATUS))
        waitFor("status report") { landings.isNotEmpty() }
        assertEquals(listOf(1), landings)
        assertEquals(false, active.last())
    }

    @Test
    fun withoutPressureSensorTheServiceReportsInactiveAndStops() {
        // With no pressure sensor added, starting ends at once with one inactive report and no
        // foreground notification.
        val service = run(intent(PressureSensorService.ACTION_START_SERVICE))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false), active)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertNull(shadowOf(service).lastForegroundNotification)
    }
}
