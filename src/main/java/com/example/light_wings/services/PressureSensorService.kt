/*
 * Runs a foreground service that reads the barometer, takes the first reading of each session as a
 * ground reference, and turns later readings into relative altitude. Each reading passes through
 * onSensorChanged into calculateAltitude and then checkFlightPhase, which switches between ground
 * and flight with a gap between its two thresholds and counts landings. Results go out as local
 * broadcasts and as updates to one notification. Flight mode, landing count and reference pressure
 * are kept in a preferences DataStore. On start, the service waits for the stored state to load,
 * then resets it for a new session.
 */
package com.example.light_wings.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.IBinder
import android.os.PowerManager
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.example.light_wings.MainActivity
import com.example.light_wings.R
import java.util.Locale
import kotlin.math.abs
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * One preferences DataStore per process, under the file name "flight_state"; the service reads and
 * writes it through the internal keys in the companion object.
 */
val Context.flightStateDataStore by preferencesDataStore(name = "flight_state")

class PressureSensorService : Service(), SensorEventListener {

    private lateinit var sensorManager: SensorManager
    // Stays null on devices without a barometer; onCreate and onStartCommand both check it and
    // stop the service early.
    private var pressureSensor: Sensor? = null
    // Stays null if onCreate returned early, which is why acquireWakeLock handles a null lock
    // separately.
    private var wakeLock: PowerManager.WakeLock? = null

    // Held as a Double in memory but stored as a Float, so a value restored from the DataStore can
    // differ from the one measured in its lower digits.
    private var referencePressureHpa: Double? = null
    private var isReferencePressureSet = false
    private var isInFlightMode = false
    private var landingsCount = 0
    // Gates notification updates and answers status requests; set on a successful start and
    // cleared on stop or a failed foreground start.
    private var isServiceCurrentlyActive = false

    // Because the parent is a SupervisorJob, a failing save or broadcast coroutine does not cancel
    // its siblings; onDestroy cancels them all together.
    private val serviceJob = SupervisorJob()
    private val serviceScope = CoroutineScope(Dispatchers.IO + serviceJob)
    // Handle of the startup load; start and status-request coroutines join it, so a late load
    // cannot overwrite the values they reset or report.
    private var loadJob: Job? = null

    companion object {
        private const val TAG = "PressureSensorService"
        private const val NOTIFICATION_CHANNEL_ID = "PressureSensorChannel"
        private const val NOTIFICATION_ID = 123

        const val ACTION_STOP_SERVICE = "com.example.light_wings.ACTION_STOP_SERVICE"
        const val ACTION_START_SERVICE = "com.example.light_wings.ACTION_START_SERVICE"
        const val ACTION_ALTITUDE_UPDATE = "com.example.light_wings.ACTION_ALTITUDE_UPDATE"
        const val ACTION_LANDING_COUNT_UPDATE = "com.example.light_wings.ACTION_LANDING_COUNT_UPDATE"
        const val ACTION_SERVICE_STATUS_UPDATE = "com.example.light_wings.ACTION_SERVICE_STATUS_UPDATE"
        const val ACTION_REQUEST_SERVICE_STATUS = "com.example.light_wings.ACTION_REQUEST_SERVICE_STATUS"

        const val EXTRA_ALTITUDE_VALUE = "extra_altitude_value"
        const val EXTRA_LANDINGS_COUNT = "extra_landings_count"
        const val EXTRA_SERVICE_IS_ACTIVE = "extra_service_is_active"
        const val EXTRA_CURRENT_PRESSURE_VALUE = "extra_current_pressure_value"

        internal val IS_IN_FLIGHT_MODE_KEY = booleanPreferencesKey("is_in_flight_mode")
        internal val LANDINGS_COUNT_SERVICE_KEY = intPreferencesKey("landings_count_service")
        internal val REFERENCE_PRESSURE_SERVICE_KEY = floatPreferencesKey("reference_pressure_service_float")

        private const val GAS_CONSTANT_DRY_AIR_J_PER_KG_K = 287.058
        private const val GRAVITATIONAL_ACCELERATION_M_PER_S2 = 9.80665
        private const val STANDARD_TEMPERATURE_KELVIN = 288.15
        private const val LAPSE_RATE_KELVIN_PER_METER = 0.0065
        private const val SEA_LEVEL_STANDARD_PRESSURE_HPA = 1013.25
        private const val FLIGHT_MODE_ALTITUDE_THRESHOLD_METERS = 100.0
        private const val LANDING_ALTITUDE_THRESHOLD_METERS = 50.0
        private const val SIGNIFICANT_PRESSURE_CHANGE_HPA = 0.05f

        /**
         * Kept in the companion object, so it is shared by every instance and outlives a
         * re-created service within the same process. It serves both as the change filter and as
         * the last pressure reported on status requests.
         */
        private var lastSignificantPressureValueHpa = 0f
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before the sensor check so that onDestroy can still call unregisterListener
        // after an early return.
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE)
        if (pressureSensor == null) {
            Log.e(TAG, "Pressure sensor not available on this device.")
            // Returning here leaves the wake lock null and creates no notification channel;
            // onStartCommand then stops again on every command.
            stopSelf()
            return
        }
        wakeLock = (getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "LightWings::PressureWakeLock"
        )
        createNotificationChannel()
        Log.d(TAG, "Service onCreate")
        // Runs on the IO dispatcher, so it can still be in progress when the first command
        // arrives.
        loadJob = serviceScope.launch { loadInitialFlightState() }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(TAG, "onStartCommand received action: ${intent?.action}")
        if (pressureSensor == null) {
            Log.e(TAG, "Pressure sensor not available. Service cannot start/stop.")
            isServiceCurrentlyActive = false
            sendServiceStatusUpdate()
            stopSelf()
            // Not sticky, so the system does not re-create a service that cannot work.
            return START_NOT_STICKY
        }
        when (intent?.action) {
            ACTION_STOP_SERVICE -> {
                Log.d(TAG, "Stopping pressure sensor service...")
                stopServiceInternalWithMessage("Altitude measurement stopped.")
            }
            ACTION_START_SERVICE -> {
                if (isServiceCurrentlyActive) {
                    Log.d(TAG, "Service is already active.")
                    sendServiceStatusUpdate()
                    // A second start keeps the running session intact and only re-sends the
                    // status, so a repeated start does not reset the landing count.
                    return START_STICKY
                }
                Log.d(TAG, "Starting pressure sensor service...")
                // Set before the listener is registered so sensor-driven notification updates are
                // not suppressed by updateNotificationText. A failed foreground start clears it.
                isServiceCurrentlyActive = true
                startForegroundServiceWithNotification("Initializing pressure sensor...")
                if (!isServiceCurrentlyActive) return START_NOT_STICKY
                // The reset and the listener registration run after the stored state has loaded.
                // Without the join, loadInitialFlightState could finish later and bring back the
                // previous session's reference and landings.
                serviceScope.launch {
                    loadJob?.join()
                    isReferencePressureSet = false
                    referencePressureHpa = null
                    isInFlightMode = false
                    landingsCount = 0
                    // Cleared so that the first reading of the new session always sets a fresh
                    // reference.
                    lastSignificantPressureValueHpa = 0f
                    saveFlightState()
                    sendLandingCountUpdate()
                    sendServiceStatusUpdate()
                    pressureSensor?.let {
                        val success = sensorManager.registerListener(this@PressureSensorService, it, SensorManager.SENSOR_DELAY_UI)
                        Log.d(TAG, "Sensor Listener registered: $success with SENSOR_DELAY_UI")
                        if (!success) {
                            Log.e(TAG, "Sensor Listener could not be registered!")
                            stopServiceInternalWithMessage("Error: Sensor not available.")
                        }
                    } ?: run {
                        Log.e(TAG, "PressureSensor is null when trying to register listener.")
                        stopServiceInternalWithMessage("Error: Pressure sensor not initialized.")
                    }
                }
                // Runs right away, before the coroutine has registered the listener.
                acquireWakeLock()
            }
            ACTION_REQUEST_SERVICE_STATUS -> {
                serviceScope.launch {
                    loadJob?.join()
                    Log.d(TAG, "Service status requested. Active: $isServiceCurrentlyActive, RefSet: $isReferencePressureSet, RefP: $referencePressureHpa")
                    sendServiceStatusUpdate()
                    if (referencePressureHpa != null) {
                        // The altitude is the last reported pressure against the reference; if no
                        // reading has arrived since loading, that pressure equals the stored
                        // reference and the altitude is 0.
                        val altitude = if (isReferencePressureSet) calculateAltitude(lastSignificantPressureValueHpa.toDouble(), referencePressureHpa!!) else 0.0
                        sendAltitudeUpdate(altitude.toFloat(), lastSignificantPressureValueHpa)
                    } else {
                        sendAltitudeUpdate(0f, 0f)
                    }
                    sendLandingCountUpdate()
                }
            }
            else -> {
                // A sticky restart by the system delivers a null intent to a new instance whose
                // flag is false, so it ends up here and stops.
                Log.w(TAG, "Unknown or no action received: ${intent?.action}")
                if (!isServiceCurrentlyActive) {
                    Log.d(TAG, "Service not active and received unknown action. Stopping self.")
                    stopSelf()
                }
            }
        }
        return START_STICKY
    }

    private fun startForegroundServiceWithNotification(text: String) {
        val notification = createNotification(text)
        try {
            // If this throws, the catch clears the active flag, which the caller checks right
            // after this call.
            startForeground(NOTIFICATION_ID, notification)
            Log.d(TAG, "Service started in foreground.")
        } catch (e: Exception) {
            Log.e(TAG, "Error starting foreground service: ${e.message}", e)
            isServiceCurrentlyActive = false
            sendServiceStatusUpdate()
            stopSelf()
        }
    }

    private fun stopServiceInternalWithMessage(notificationMessage: String) {
        Log.d(TAG, "stopServiceInternalWithMessage called with: $notificationMessage")
        // Unregistering is done synchronously so that no reading can arrive after the flag below
        // is cleared.
        sensorManager.unregisterListener(this)
        Log.d(TAG, "Sensor Listener unregistered.")
        releaseWakeLock()
        // The state is saved only when a session was actually running, so a stop request while
        // idle leaves the stored values alone.
        val wasActive = isServiceCurrentlyActive
        isServiceCurrentlyActive = false

        serviceScope.launch {
            if (wasActive) {
                saveFlightState()
            }
            sendServiceStatusUpdate()
            delay(200)
            // A start within the delay has begun a new session, which keeps the service.
            if (isServiceCurrentlyActive) return@launch
            Log.d(TAG, "Stopping foreground with notification: $notificationMessage")
            stopForeground(Service.STOP_FOREGROUND_REMOVE)
            // The foreground notification is already removed, so this posts a standalone one, which
            // the user can dismiss. It gets through only because the message contains "stopped" or
            // "Error"; other stop texts would be suppressed.
            updateNotificationText(notificationMessage)
            Log.d(TAG, "Service self-stopping.")
            stopSelf()
        }
    }

    private fun acquireWakeLock() {
        if (wakeLock?.isHeld == false) {
            // The timeout is 6 × 60 × 60 × 1000 = 21,600,000 ms, six hours, after which the system
            // releases the lock even if the service keeps running.
            wakeLock?.acquire(6 * 60 * 60 * 1000L)
            Log.d(TAG, "WakeLock acquired.")
        } else if (wakeLock == null) {
            Log.w(TAG, "WakeLock is null, cannot acquire.")
        } else {
            Log.d(TAG, "WakeLock already held.")
        }
    }

    private fun releaseWakeLock() {
        if (wakeLock?.isHeld == true) {
            wakeLock?.release()
            Log.d(TAG, "WakeLock released.")
        }
    }

    override fun onSensorChanged(event: SensorEvent?) {
        // Null events are ignored; the listener is registered only for the pressure sensor, and
        // the type check below guards against anything else.
        event ?: return
        if (event.sensor?.type == Sensor.TYPE_PRESSURE) {
            val currentPressureHpa = event.values[0]

            // Readings within 0.05 hPa of the last kept one are dropped, but only once a reference
            // exists. For example, with 1000.00 kept, 1000.03 is ignored while 1000.06 goes
            // through. This keeps broadcasts and notification updates down.
            if (abs(currentPressureHpa - lastSignificantPressureValueHpa) < SIGNIFICANT_PRESSURE_CHANGE_HPA && isReferencePressureSet) {
                return
            }
            lastSignificantPressureValueHpa = currentPressureHpa

            val pressureHpaDouble = currentPressureHpa.toDouble()

            if (!isReferencePressureSet) {
                // The first reading that passes becomes the zero point, and every later altitude
                // is measured from it.
                referencePressureHpa = pressureHpaDouble
                isReferencePressureSet = true
                // The reference is written on its own, because checkFlightPhase saves only on a
                // ground or flight change.
                serviceScope.launch {
                    this@PressureSensorService.flightStateDataStore.edit {
                        it[REFERENCE_PRESSURE_SERVICE_KEY] = referencePressureHpa!!.toFloat()
                    }
                }
                val formattedRefPressure = String.format(Locale.US, "%.2f", referencePressureHpa)
                updateNotificationText("Ref. P: $formattedRefPressure hPa. Landings: $landingsCount")
                // The reference reading is, by definition, at altitude 0.
                sendAltitudeUpdate(0f, currentPressureHpa)
                Log.d(TAG, "Reference pressure set: $referencePressureHpa hPa")
            } else {
                referencePressureHpa?.let { refP ->
                    val currentAltitudeMeters = calculateAltitude(pressureHpaDouble, refP)
                    val formattedAltitude = String.format(Locale.US, "%.1f", currentAltitudeMeters)
                    sendAltitudeUpdate(currentAltitudeMeters.toFloat(), currentPressureHpa)
                    checkFlightPhase(currentAltitudeMeters, formattedAltitude)
                }
            }
        }
    }

    // Returns metres above the reference; a lower current pressure gives a positive value.
    // Example: reference 1013.25 hPa gives 0 m, and current 1000 hPa gives about 110.9 m, so the
    // difference is about +110.9 m.
    private fun calculateAltitude(currentPressureHpa: Double, referencePressureHpa: Double): Double {
        if (referencePressureHpa <= 0.0) return 0.0
        return pressureToAltitudeISA(currentPressureHpa) - pressureToAltitudeISA(referencePressureHpa)
    }

    private fun pressureToAltitudeISA(pressureHpa: Double): Double {
        // Non-positive pressure maps to 0 so that the power term is never applied to zero or a
        // negative ratio.
        if (pressureHpa <= 0.0) return 0.0
        // With 1000 hPa the ratio is 0.986923, raised to the power it is 0.997499, and 44330.77 ×
        // 0.002501 ≈ 110.9 m.
        return 44330.77 * (1.0 - (pressureHpa / SEA_LEVEL_STANDARD_PRESSURE_HPA).pow(0.190263))
    }

    // Flight mode starts above 100 m and ends only below 50 m, so readings between the two keep
    // the current state. For example, 120 m enters flight, 70 m stays in flight, and 40 m records
    // landing number one.
    private fun checkFlightPhase(currentAltitudeMeters: Double, formattedAltitude: String) {
        val previouslyInFlight = isInFlightMode

        if (currentAltitudeMeters > FLIGHT_MODE_ALTITUDE_THRESHOLD_METERS) {
            isInFlightMode = true
            // The notification is updated here only on entry; while in flight, later readings are
            // handled by the in-flight branch.
            if (!previouslyInFlight) {
                Log.i(TAG, "Entered flight mode. Altitude: $formattedAltitude m")
                updateNotificationText("In flight. Alt: ${formattedAltitude}m. Landings: $landingsCount")
            }
        } else if (currentAltitudeMeters < LANDING_ALTITUDE_THRESHOLD_METERS && previouslyInFlight) {
            isInFlightMode = false
            // A landing is counted only on the change from flight to ground, so staying low never
            // adds more landings.
            landingsCount++
            Log.i(TAG, "Landed. Altitude: $formattedAltitude m. Landings: $landingsCount")
            updateNotificationText("Landed. Alt: ${formattedAltitude}m. Landings: $landingsCount")
            sendLandingCountUpdate()
        } else if (isInFlightMode) {
            updateNotificationText("In flight. Alt: ${formattedAltitude}m. Landings: $landingsCount")
        } else {
            updateNotificationText("${referencePressureHpa?.let { "Ref.P: ${String.format(Locale.US, "%.2f", it)} hPa. "} ?: ""}On ground. Alt: ${formattedAltitude}m. Landings: $landingsCount")
        }

        // Saved only on a phase change; since each landing is also a change, the new landing count
        // is saved with it.
        if (previouslyInFlight != isInFlightMode) {
            serviceScope.launch { saveFlightState() }
        }
    }

    // Writes all fields in one edit transaction. The reference key is written only when a
    // reference exists, so a null reference does not remove a stored value.
    internal suspend fun saveFlightState() {
        this.flightStateDataStore.edit { prefs ->
            prefs[IS_IN_FLIGHT_MODE_KEY] = isInFlightMode
            prefs[LANDINGS_COUNT_SERVICE_KEY] = landingsCount
            referencePressureHpa?.let { prefs[REFERENCE_PRESSURE_SERVICE_KEY] = it.toFloat() }
            Log.d(TAG, "Flight state saved: InFlight=$isInFlightMode, Landings=$landingsCount, RefP=${referencePressureHpa?.toFloat()}")
        }
    }

    private suspend fun loadInitialFlightState() {
        // Reads one snapshot of the stored preferences and stops collecting.
        val prefs = this.flightStateDataStore.data.first()
        isInFlightMode = prefs[IS_IN_FLIGHT_MODE_KEY] ?: false
        landingsCount = prefs[LANDINGS_COUNT_SERVICE_KEY] ?: 0
        val refPressureFloat = prefs[REFERENCE_PRESSURE_SERVICE_KEY]
        if (refPressureFloat != null) {
            referencePressureHpa = refPressureFloat.toDouble()
            isReferencePressureSet = true
            // Seeding the filter with the reference makes a status request report 0 m until a new
            // reading arrives.
            lastSignificantPressureValueHpa = refPressureFloat
        } else {
            isReferencePressureSet = false
            referencePressureHpa = null
        }
        Log.d(TAG, "Initial flight state loaded: InFlight=$isInFlightMode, Landings=$landingsCount, RefP=$referencePressureHpa, RefPSet=$isReferencePressureSet")

        // The notification and broadcasts are refreshed only if a start command already marked the
        // session active while the load was running.
        if(isServiceCurrentlyActive) {
            val statusText = when {
                isInFlightMode -> "In flight"
                isReferencePressureSet -> "On ground"
                else -> "Initializing"
            }
            val altText = if (isReferencePressureSet && referencePressureHpa != null) {
                val currentAltitude = calculateAltitude(lastSignificantPressureValueHpa.toDouble(), referencePressureHpa!!)
                "Alt: ${String.format(Locale.US, "%.1f", currentAltitude)}m. "
            }else if (isReferencePressureSet) {
                "Alt: N/A. "
            }
            else {
                ""
            }
            val refPressureText = referencePressureHpa?.let { "Ref.P: ${String.format(Locale.US, "%.2f", it)} hPa. " } ?: ""
            // Example with a reference of 1000 hPa, on the ground and no landings: "Ref.P: 1000.00
            // hPa. On ground. Alt: 0.0m.  Landings: 0".
            updateNotificationText("$refPressureText$statusText. $altText Landings: $landingsCount")
            sendLandingCountUpdate()
            sendServiceStatusUpdate()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        Log.d(TAG, "Sensor accuracy changed for ${sensor?.name}: $accuracy")
        // Low or unreliable accuracy is only logged; readings are still used.
        if (accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE || accuracy == SensorManager.SENSOR_STATUS_ACCURACY_LOW) {
            Log.w(TAG, "Pressure sensor accuracy is low or unreliable: $accuracy")
        }
    }

    private fun createNotificationChannel() {
        val channel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            "Pressure Sensor Service Channel",
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            description = "Notification channel for Light Wings pressure sensor service."
            setSound(null, null)
            enableVibration(false)
        }
        // Creating a channel that already exists is harmless, so this can run on each onCreate.
        getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        Log.d(TAG, "Notification channel created.")
    }

    private fun createNotification(text: String): Notification {
        val notificationIntent = Intent(this, MainActivity::class.java).apply {
            // With these flags, tapping the notification brings an existing MainActivity to the
            // front instead of stacking a new copy.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        val pendingIntent = PendingIntent.getActivity(
            this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        return NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
            .setContentTitle("Light Wings Altitude")
            .setContentText(text)
            .setSmallIcon(R.drawable.ic_wings_notification)
            .setContentIntent(pendingIntent)
            .setOnlyAlertOnce(true)
            .setOngoing(isServiceCurrentlyActive)
            .build()
    }

    internal fun updateNotificationText(text: String) {
        // Пока сервис не активен, показываем только сообщения об остановке и ошибках
        if (!isServiceCurrentlyActive && !text.contains("stopped", ignoreCase = true) && !text.contains("Error", ignoreCase = true)) {
            Log.d(TAG, "Service not marked as active, suppressing notification update: $text")
            return
        }
        // Each update rebuilds the whole notification under the fixed id, which replaces the one
        // already shown.
        val notification = createNotification(text)
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(NOTIFICATION_ID, notification) // Используем NOTIFICATION_ID для обновления существующего
    }

    private fun sendAltitudeUpdate(altitude: Float, currentPressure: Float) {
        val intent = Intent(ACTION_ALTITUDE_UPDATE).apply {
            putExtra(EXTRA_ALTITUDE_VALUE, altitude)
            putExtra(EXTRA_CURRENT_PRESSURE_VALUE, currentPressure)
        }
        // Local broadcasts reach only receivers in this app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    private fun sendLandingCountUpdate() {
        val intent = Intent(ACTION_LANDING_COUNT_UPDATE).apply {
            // Sends the current in-memory count, which may not have been saved yet.
            putExtra(EXTRA_LANDINGS_COUNT, landingsCount)
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        Log.d(TAG, "Landing count update sent: $landingsCount")
    }

    internal fun sendServiceStatusUpdate() {
        val intent = Intent(ACTION_SERVICE_STATUS_UPDATE).apply {
            // The flag is read when the intent is built, so a broadcast sent after a delay reports
            // the state at that moment.
            putExtra(EXTRA_SERVICE_IS_ACTIVE, isServiceCurrentlyActive)
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        Log.d(TAG, "Service status update sent: Active = $isServiceCurrentlyActive")
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "Service onDestroy called.")
        // Called even if no listener was registered; sensorManager is always set by then because
        // onCreate assigns it first.
        sensorManager.unregisterListener(this)
        releaseWakeLock()
        // Also cancels a pending stop coroutine in its 200 ms delay, along with any unfinished
        // save.
        serviceJob.cancel()
        Log.d(TAG, "Service resources cleaned up in onDestroy.")
    }
}
