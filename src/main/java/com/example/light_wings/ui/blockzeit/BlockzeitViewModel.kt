/*
 * Backs a block-time screen. It turns two counter readings into a block time, a start time, a
 * landing time and a date, all in UTC, and keeps those values and the form inputs in a preferences
 * DataStore. It also writes finished flights to the logbook through the repository. A pressure
 * sensor service reports altitude, landing counts and its own running status as local broadcasts.
 * The landing count flows through one LiveData whose permanent observer refreshes the display text
 * and persists the count. Every screen change is a copy of a single BlockzeitUiState, which init
 * creates before anything else.
 */
package com.example.light_wings.ui.blockzeit

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.example.light_wings.R
import com.example.light_wings.data.local.Flight
import com.example.light_wings.data.repository.FlightRepository
import com.example.light_wings.services.PressureSensorService

import dagger.hilt.android.lifecycle.HiltViewModel

import java.io.IOException
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import javax.inject.Inject

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

import kotlin.math.round

/**
 * Declared at top level so the delegate yields one DataStore for the file per process; a second
 * DataStore opened on the same file name would fail at runtime.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "blockzeit_settings")

@HiltViewModel // Hilt-Annotation
class BlockzeitViewModel @Inject constructor(
    application: Application, // Application wird von Hilt injiziert
    private val flightRepository: FlightRepository // FlightRepository wird von Hilt injiziert
) : AndroidViewModel(application) {

    private val app = application
    // Stays null until registerSensorDataReceiver creates it; onCleared unregisters it and sets it
    // back to null.
    private var sensorDataReceiver: BroadcastReceiver? = null

    private val dataStore: DataStore<Preferences> = application.dataStore

    // Keys für DataStore
    private object PreferencesKeys {
        val START_ICAO = stringPreferencesKey("start_icao")
        val DEST_ICAO = stringPreferencesKey("dest_icao")
        val AIRCRAFT_REGISTRATION = stringPreferencesKey("aircraft_registration")
        val START_COUNTER = stringPreferencesKey("start_counter")
        val END_COUNTER = stringPreferencesKey("end_counter")
        val ELAPSED_TIME_SECONDS = longPreferencesKey("elapsed_time_seconds")
        val START_TIMESTAMP_UTC = longPreferencesKey("start_timestamp_utc")
        val LANDING_TIMESTAMP_UTC = longPreferencesKey("landing_timestamp_utc")
        val LANDINGS_COUNT_BLOCKZEIT = intPreferencesKey("landings_count_blockzeit")
    }

    // Every update elsewhere goes through _uiState.value?.copy, so it silently does nothing while
    // this is null; init sets it before any update can run.
    private val _uiState = MutableLiveData<BlockzeitUiState>()
    val uiState: LiveData<BlockzeitUiState> = _uiState

    // Null until the first altitude broadcast that carries a real number.
    private val _currentAltitude = MutableLiveData<Float?>()
    val currentAltitude: LiveData<Float?> = _currentAltitude

    // Set only from the service's status broadcasts or after a failed start intent. The start and
    // stop methods read it as their guard.
    private val _isPressureServiceActive = MutableLiveData(false)
    val isPressureServiceActive: LiveData<Boolean> = _isPressureServiceActive

    // No initial value: observeForever would hand the observer a 0 at once, and it would write
    // that over the stored count before the load reads it. The first value comes from the load.
    private val _landingsCount = MutableLiveData<Int>()
    val landingsCount: LiveData<Int> = _landingsCount

    // Runs on the main thread for every new count, whether the value comes from the load, the
    // receiver or elsewhere. It refreshes the display text, then persists the count, so a count
    // from the service survives a restart.
    private val landingsCountObserver = Observer<Int> { count ->
        Log.d("BlockzeitVM", "_landingsCount Observer: count = $count.")
        val formattedLandingsText: String = getLandingsCountDisplayString(count)

        // Setting the state only when the text differs avoids sending the same state to the UI
        // again.
        if (_uiState.value?.landingsCountDisplay != formattedLandingsText) {
            _uiState.value = _uiState.value?.copy(landingsCountDisplay = formattedLandingsText)
            Log.d("BlockzeitVM", "UIState landingsCountDisplay aktualisiert auf: $formattedLandingsText")
        }

        viewModelScope.launch {
            try {
                // The read and the write happen inside one edit transaction. The value from the
                // load equals the stored one, so it causes no write.
                dataStore.edit { pref ->
                    val currentDsValue = pref[PreferencesKeys.LANDINGS_COUNT_BLOCKZEIT]
                    if (currentDsValue == null || currentDsValue != count) {
                        pref[PreferencesKeys.LANDINGS_COUNT_BLOCKZEIT] = count
                        Log.d("BlockzeitVM", "$count Landungen im DataStore gespeichert (aus _landingsCount Observer).")
                    }
                }
            } catch (e: IOException) {
                Log.e("BlockzeitVM", "Fehler beim Speichern der Landungen aus _landingsCount Observer", e)
            }
        }
    }

    init {
        // This must run before the first count reaches the observer below, which copies _uiState
        // and would otherwise find it still null.
        _uiState.value = BlockzeitUiState(
            landingsCountDisplay = getLandingsCountDisplayString(0)
        )
        // A permanent observer is used because the ViewModel has no lifecycle owner; onCleared
        // must remove it.
        _landingsCount.observeForever(landingsCountObserver)
        loadInitialBlockzeitData()
        // The receiver is registered before the status request below, so the service's reply
        // broadcast finds a listener.
        registerSensorDataReceiver()
        requestServiceStatusUpdate()
    }

    private fun loadInitialBlockzeitData() {
        viewModelScope.launch {
            Log.d("BlockzeitVM", "loadInitialBlockzeitData gestartet.")
            // On a read error, the catch logs it and sets an error, then ends the flow without
            // emitting. firstOrNull then returns null, and every value below falls back to its
            // default.
            val preferences = dataStore.data
                .catch { exception ->
                    Log.e("BlockzeitVM", "Fehler beim Laden der gespeicherten Daten.", exception)
                    _uiState.postValue(_uiState.value?.copy(
                        validationError = "Fehler beim Laden der gespeicherten Daten."
                    ))
                }
                .firstOrNull()

            // A null here, from a missing key or a failed read, means zero landings.
            val loadedLandingsCount = preferences?.get(PreferencesKeys.LANDINGS_COUNT_BLOCKZEIT) ?: 0
            Log.d("BlockzeitVM", "Geladene Landungen aus DataStore: $loadedLandingsCount")

            // _landingsCount has no initial value, so the first load always posts. The else branch
            // runs only if the receiver already set the same count before this read finished.
            if (_landingsCount.value == null || _landingsCount.value != loadedLandingsCount) {
                _landingsCount.postValue(loadedLandingsCount)
            } else {
                val formattedLandingsText = getLandingsCountDisplayString(loadedLandingsCount)
                if (_uiState.value?.landingsCountDisplay != formattedLandingsText) {
                    _uiState.postValue(_uiState.value?.copy(landingsCountDisplay = formattedLandingsText))
                }
            }

            // These fixed fallbacks apply only when nothing has been stored yet; logbook saves and
            // registration edits store new values.
            val initialStartIcao = preferences?.get(PreferencesKeys.START_ICAO) ?: "EDVK"
            val initialDestIcao = preferences?.get(PreferencesKeys.DEST_ICAO) ?: "EDVK"
            val initialAircraftReg = preferences?.get(PreferencesKeys.AIRCRAFT_REGISTRATION) ?: "D-MPWG"
            val initialStartCounter = preferences?.get(PreferencesKeys.START_COUNTER) ?: ""
            val initialEndCounter = preferences?.get(PreferencesKeys.END_COUNTER) ?: ""

            val savedElapsedSeconds = preferences?.get(PreferencesKeys.ELAPSED_TIME_SECONDS)
            val savedStartTimestamp = preferences?.get(PreferencesKeys.START_TIMESTAMP_UTC)
            val savedLandingTimestamp = preferences?.get(PreferencesKeys.LANDING_TIMESTAMP_UTC)

            val elapsedTimeDisplay: String
            val startTimeDisplay: String
            val landingTimeDisplay: String
            val dateDisplay: String

            // Stored seconds are shown as hours and whole minutes, with leftover seconds dropped.
            // For example, 4680 s gives 1 h and 1080 s left, which is 18 min, so the display is
            // "01:18".
            if (savedElapsedSeconds != null && savedElapsedSeconds > 0) {
                val hours = savedElapsedSeconds / 3600
                val minutes = (savedElapsedSeconds % 3600) / 60
                elapsedTimeDisplay = String.format(Locale.getDefault(), "%02d:%02d", hours, minutes)
            } else if (initialStartCounter.isNotBlank() && initialEndCounter.isNotBlank()){
                elapsedTimeDisplay = ""
            } else {
                // No counters at all shows the placeholder text from resources.
                elapsedTimeDisplay = app.getString(R.string.initial_time_display)
            }

            if (savedStartTimestamp != null && savedStartTimestamp > 0) {
                // The date is the UTC day, like the times.
                val startZonedDateTime = Instant.ofEpochMilli(savedStartTimestamp).atOffset(ZoneOffset.UTC)
                startTimeDisplay = formatTime(startZonedDateTime)
                dateDisplay = formatDate(Date(savedStartTimestamp))
            } else {
                startTimeDisplay = ""
                dateDisplay = ""
            }

            if (savedLandingTimestamp != null && savedLandingTimestamp > 0) {
                landingTimeDisplay = formatTime(Instant.ofEpochMilli(savedLandingTimestamp).atOffset(ZoneOffset.UTC))
            } else {
                landingTimeDisplay = ""
            }

            // The fallback is only for safety, since init has already set a state.
            val currentStateCopy = _uiState.value ?: BlockzeitUiState()

            // The count posted above reaches the state only after this copy, so the landings text
            // is built from the loaded count.
            _uiState.postValue(
                currentStateCopy.copy(
                    startIcao = initialStartIcao,
                    destIcao = initialDestIcao,
                    aircraftRegistration = initialAircraftReg,
                    startCounter = initialStartCounter,
                    endCounter = initialEndCounter,
                    elapsedTimeDisplay = elapsedTimeDisplay,
                    startTimeDisplay = startTimeDisplay,
                    landingTimeDisplay = landingTimeDisplay,
                    dateDisplay = dateDisplay,
                    landingsCountDisplay = getLandingsCountDisplayString(loadedLandingsCount)
                )
            )
            Log.d("BlockzeitVM", "loadInitialBlockzeitData abgeschlossen. UI State: ${_uiState.value}")
        }
    }

    // Checks run in this order: a blank field, then non-numeric text, then negative values, then
    // an end not above the start. Each failure sets its own message and stops before anything is
    // saved. Equal counters are rejected, so a block time of zero cannot be stored.
    fun calculateAndSaveBlockzeit(startCounterStr: String, endCounterStr: String) {
        // An earlier error is cleared first, so a successful run leaves no stale message behind.
        _uiState.value = _uiState.value?.copy(validationError = null)

        val start = startCounterStr.toDoubleOrNull()
        val end = endCounterStr.toDoubleOrNull()

        // The empty check runs after parsing but is tested first, so an empty field reports the
        // empty-input error rather than the numeric one. Text of only spaces is not empty, fails
        // parsing and gets the numeric error.
        if (startCounterStr.isEmpty() || endCounterStr.isEmpty()) {
            _uiState.value = _uiState.value?.copy(validationError = app.getString(R.string.error_empty_inputs))
            return
        }
        if (start == null || end == null) {
            _uiState.value = _uiState.value?.copy(validationError = app.getString(R.string.error_invalid_numeric))
            return
        }
        if (start < 0 || end < 0) {
            _uiState.value = _uiState.value?.copy(validationError = app.getString(R.string.error_negative_values))
            return
        }
        if (end <= start) {
            _uiState.value = _uiState.value?.copy(validationError = app.getString(R.string.error_end_before_start))
            return
        }

        // The counter difference is taken as hours. For example, start 1234.5 and end 1235.8 give
        // 1.3.
        val diffTotalHours = end - start
        // Rounded to whole seconds, so a restore shows the minutes shown here: 1.3 h is 4680 s.
        val elapsedSeconds = round(diffTotalHours * 3600).toLong()
        // The block time is rounded to whole minutes. For example, 1.25 h shows as "01:15" and
        // 1.995 h as "02:00".
        val totalMinutes = round(diffTotalHours * 60).toLong()
        val displayHours = totalMinutes / 60
        val displayMinutes = totalMinutes % 60
        val elapsedTimeDisplay = String.format(Locale.getDefault(), "%02d:%02d", displayHours, displayMinutes)

        // A single instant serves as the landing time and as the base for the start time, so the
        // two cannot drift apart.
        val nowInstant = Instant.now()
        val landingZonedTime = nowInstant.atOffset(ZoneOffset.UTC)
        val landingTimeDisplay = formatTime(landingZonedTime)
        // The start is placed back from now by the counter difference. With 1.3 h, that is now
        // minus 4,680,000 ms.
        val startTimestampCalc = nowInstant.toEpochMilli() - (diffTotalHours * 3600 * 1000).toLong()
        val startZonedTime = Instant.ofEpochMilli(startTimestampCalc).atOffset(ZoneOffset.UTC)
        val startTimeDisplay = formatTime(startZonedTime)
        val dateDisplay = formatDate(Date(startTimestampCalc))
        // The count is read now, on the caller's thread, before the coroutine starts.
        val currentLandingsCount = _landingsCount.value ?: 0

        // The screen is updated only after the edit succeeds. If the write fails with an
        // IOException, only an error is shown and the old times stay visible.
        viewModelScope.launch {
            try {
                dataStore.edit { pref ->
                    pref[PreferencesKeys.START_COUNTER] = startCounterStr
                    pref[PreferencesKeys.END_COUNTER] = endCounterStr
                    pref[PreferencesKeys.ELAPSED_TIME_SECONDS] = elapsedSeconds
                    pref[PreferencesKeys.START_TIMESTAMP_UTC] = startTimestampCalc
                    pref[PreferencesKeys.LANDING_TIMESTAMP_UTC] = nowInstant.toEpochMilli()
                    val dsLandings = pref[PreferencesKeys.LANDINGS_COUNT_BLOCKZEIT]
                    // The count is written only when it differs from the stored one, as the
                    // observer does.
                    if (dsLandings == null || dsLandings != currentLandingsCount) {
                        pref[PreferencesKeys.LANDINGS_COUNT_BLOCKZEIT] = currentLandingsCount
                    }
                }
                // viewModelScope runs on the main dispatcher, which is why setValue can be used
                // here inside the coroutine.
                _uiState.value = _uiState.value?.copy(
                    startCounter = startCounterStr,
                    endCounter = endCounterStr,
                    elapsedTimeDisplay = elapsedTimeDisplay,
                    startTimeDisplay = startTimeDisplay,
                    landingTimeDisplay = landingTimeDisplay,
                    dateDisplay = dateDisplay
                )
                Log.d("BlockzeitVM", "Blockzeit und Landungen ($currentLandingsCount) gespeichert.")
            } catch (e: IOException) {
                Log.e("BlockzeitVM", "Fehler beim Speichern der Blockzeit", e)
                _uiState.value = _uiState.value?.copy(
                    validationError = app.getString(R.string.error_saving_data)
                )
            }
        }
    }

    // Uses the times from the last calculation or restore held in the state. The ICAO codes and
    // the registration come from the caller.
    fun saveFlightToLogbook(startIcao: String, destIcao: String, aircraftRegistration: String) {
        // Nothing happens at all if no state exists yet.
        val currentState = _uiState.value ?: return
        // All four fields must be set. A swap clears them, so after a swap a flight can only be
        // logged once the time has been calculated again.
        if (currentState.dateDisplay.isBlank() || currentState.startTimeDisplay.isBlank() || currentState.landingTimeDisplay.isBlank() || currentState.elapsedTimeDisplay.isBlank()) {
            _uiState.value = _uiState.value?.copy(validationError = "error_no_flight_data_to_save")
            return
        }
        // A positive count is used as it is. Zero or no count is logged as one landing.
        val flightLandingsCount = if ((_landingsCount.value ?: 0) > 0) _landingsCount.value ?: 1 else 1

        viewModelScope.launch {
            try {
                val newFlight = Flight(
                    date = currentState.dateDisplay,
                    startTime = currentState.startTimeDisplay,
                    landingTime = currentState.landingTimeDisplay,
                    blockTime = currentState.elapsedTimeDisplay,
                    landings = flightLandingsCount,
                    startICAO = startIcao,
                    destinationICAO = destIcao,
                    startHobbs = currentState.startCounter,
                    endHobbs = currentState.endCounter,
                    aircraftRegistration = aircraftRegistration
                )
                // The route and the registration are stored only after the insert succeeds; if it
                // throws, neither is written. Any exception is caught, and the error is posted to
                // the UI.
                flightRepository.insertFlight(newFlight) // Verwendet das injizierte Repository
                dataStore.edit { prefs ->
                    prefs[PreferencesKeys.START_ICAO] = startIcao
                    prefs[PreferencesKeys.DEST_ICAO] = destIcao
                    prefs[PreferencesKeys.AIRCRAFT_REGISTRATION] = aircraftRegistration
                }
                Log.d("BlockzeitVM", "Flug im Flugbuch gespeichert: $newFlight")
            } catch (e: Exception) {
                Log.e("BlockzeitVM", "Fehler beim Speichern im Flugbuch", e)
                _uiState.postValue(_uiState.value?.copy(validationError = app.getString(R.string.error_saving_flight_logbook)))
            }
        }
    }

    // Prepares the next leg. The old end reading becomes the new start, and the new end is that
    // reading plus 1.0. For example, "1235.8" becomes start "1235.8" and end "1236.8".
    fun swapAndSaveValues(currentStartCounter: String, currentEndCounter: String) {
        _uiState.value = _uiState.value?.copy(validationError = null)
        val newStartCounter = currentEndCounter
        val endCounterDouble = currentEndCounter.toDoubleOrNull()
        val newEndCounter: String = if (endCounterDouble != null) {
            String.format(Locale.US, "%.1f", endCounterDouble + 1.0)
        } else {
            // Text that is not a number stops the method with an error, and nothing is saved. An
            // empty end makes both counters empty.
            if (currentEndCounter.isNotEmpty()) {
                _uiState.value = _uiState.value?.copy(validationError = app.getString(R.string.error_invalid_numeric_end_counter_swap))
                return
            }
            currentEndCounter
        }
        viewModelScope.launch {
            try {
                dataStore.edit { preferences ->
                    preferences[PreferencesKeys.START_COUNTER] = newStartCounter
                    preferences[PreferencesKeys.END_COUNTER] = newEndCounter
                }
                // The computed times are cleared because they belong to the previous leg. This
                // also blocks logging until a new calculation is done.
                _uiState.value = _uiState.value?.copy(
                    startCounter = newStartCounter,
                    endCounter = newEndCounter,
                    elapsedTimeDisplay = "",
                    startTimeDisplay = "",
                    landingTimeDisplay = "",
                    dateDisplay = ""
                )
                Log.d("BlockzeitVM", "Swap-Werte gespeichert.")
            } catch (e: IOException) {
                Log.e("BlockzeitVM", "Fehler beim Speichern der Swap-Werte", e)
                _uiState.value = _uiState.value?.copy(validationError = app.getString(R.string.error_saving_swap_data))
            }
        }
    }

    // Gives "HH:MM UTC" from the offset's hour and minute, so callers must pass a UTC offset for
    // the time to be UTC.
    private fun formatTime(odt: OffsetDateTime): String = String.format(Locale.getDefault(), "%02d:%02d UTC", odt.hour, odt.minute)
    // A new formatter is built on every call and set to UTC, so the date matches the UTC times
    // shown next to it.
    private fun formatDate(date: Date): String = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

    // The counter and ICAO change handlers only update the in-memory state. Counters are persisted
    // by the calculate and swap methods, and the ICAO codes by the logbook save.
    fun onStartCounterChanged(text: String) {
        if (_uiState.value?.startCounter != text) _uiState.value = _uiState.value?.copy(startCounter = text)
    }

    fun onEndCounterChanged(text: String) {
        if (_uiState.value?.endCounter != text) _uiState.value = _uiState.value?.copy(endCounter = text)
    }

    fun onStartIcaoChanged(text: String) {
        if (_uiState.value?.startIcao != text) _uiState.value = _uiState.value?.copy(startIcao = text)
    }

    fun onDestIcaoChanged(text: String) {
        if (_uiState.value?.destIcao != text) _uiState.value = _uiState.value?.copy(destIcao = text)
    }

    // The registration is the one field that is persisted on every change, not only when a flight
    // is logged.
    fun onAircraftRegistrationChanged(text: String) {
        if (_uiState.value?.aircraftRegistration != text) {
            _uiState.value = _uiState.value?.copy(aircraftRegistration = text)
            viewModelScope.launch {
                try {
                    dataStore.edit { it[PreferencesKeys.AIRCRAFT_REGISTRATION] = text }
                    Log.d("BlockzeitVM", "Kennung $text im DataStore aktualisiert.")
                } catch (e: IOException) {
                    Log.e("BlockzeitVM", "Fehler beim Speichern der Kennung", e)
                }
            }
        }
    }

    // The flag does not turn true here. It waits for the service's status broadcast, so calling
    // this twice in a row before that broadcast sends two start intents.
    fun startAltitudeSensing() {
        Log.d("ViewModel", "startAltitudeSensing() aufgerufen.")
        if (_isPressureServiceActive.value == true) {
            Log.d("ViewModel", "PressureSensorService ist bereits aktiv.")
            return
        }
        val intent = Intent(getApplication(), PressureSensorService::class.java)
        intent.action = PressureSensorService.ACTION_START_SERVICE
        try {
            // startService can throw, for example when the platform forbids starting a service
            // while the app is in the background. The flag is then forced to false.
            getApplication<Application>().startService(intent)
            Log.d("ViewModel", "Start-Intent für PressureSensorService gesendet.")
        } catch (e: Exception) {
            Log.e("ViewModel", "Fehler beim Senden des Start-Intents", e)
            _uiState.postValue(_uiState.value?.copy(validationError = app.getString(R.string.error_starting_altitude_service)))
            if (_isPressureServiceActive.value != false) _isPressureServiceActive.postValue(false)
        }
    }

    // The flag starts out false, so this returns early until a status broadcast has reported the
    // service as active.
    fun stopAltitudeSensing() {
        Log.d("ViewModel", "stopAltitudeSensing() aufgerufen.")
        if (_isPressureServiceActive.value == false) {
            Log.d("ViewModel", "PressureSensorService ist nicht aktiv.")
            return
        }
        val intent = Intent(getApplication(), PressureSensorService::class.java)
        intent.action = PressureSensorService.ACTION_STOP_SERVICE
        try {
            getApplication<Application>().startService(intent)
            Log.d("ViewModel", "Stopp-Intent für PressureSensorService gesendet.")
        } catch (e: Exception) {
            Log.e("ViewModel", "Fehler beim Senden des Stopp-Intents", e)
        }
    }

    // The null check means only one receiver is ever registered for this ViewModel.
    private fun registerSensorDataReceiver() {
        if (sensorDataReceiver == null) {
            sensorDataReceiver = object : BroadcastReceiver() {
                // LocalBroadcastManager delivers on the main thread, which is why setValue is used
                // throughout this receiver.
                override fun onReceive(context: Context?, intent: Intent?) {
                    when (intent?.action) {
                        PressureSensorService.ACTION_ALTITUDE_UPDATE -> {
                            // NaN is the marker for a missing extra, so such updates are ignored.
                            val altitude = intent.getFloatExtra(PressureSensorService.EXTRA_ALTITUDE_VALUE, Float.NaN)
                            if (!altitude.isNaN() && _currentAltitude.value != altitude) {
                                _currentAltitude.value = altitude
                            }
                        }
                        PressureSensorService.ACTION_LANDING_COUNT_UPDATE -> {
                            // A value of -1 marks a missing count and is ignored. Any other new
                            // value goes into _landingsCount, whose observer shows it and persists
                            // it.
                            val landingsVomService = intent.getIntExtra(PressureSensorService.EXTRA_LANDINGS_COUNT, -1)
                            if (landingsVomService != -1) {
                                if ((_landingsCount.value == null) || (_landingsCount.value != landingsVomService)) {
                                    Log.d("ViewModelReceiver", "LandingsCount vom Service: $landingsVomService. Vorher: ${_landingsCount.value}")
                                    _landingsCount.value = landingsVomService
                                }
                            }
                        }
                        PressureSensorService.ACTION_SERVICE_STATUS_UPDATE -> {
                            // A missing extra is read as inactive.
                            val isActive = intent.getBooleanExtra(PressureSensorService.EXTRA_SERVICE_IS_ACTIVE, false)
                            if (_isPressureServiceActive.value != isActive) {
                                _isPressureServiceActive.value = isActive
                                Log.d("ViewModelReceiver", "Service-Status geändert: Aktiv = $isActive")
                            }
                            if (!isActive) {
                                Log.d("ViewModelReceiver", "Service gestoppt. Letzte Landezahl: ${_landingsCount.value}")
                            }
                        }
                    }
                }
            }
            val intentFilter = IntentFilter().apply {
                addAction(PressureSensorService.ACTION_ALTITUDE_UPDATE)
                addAction(PressureSensorService.ACTION_LANDING_COUNT_UPDATE)
                addAction(PressureSensorService.ACTION_SERVICE_STATUS_UPDATE)
            }
            LocalBroadcastManager.getInstance(getApplication()).registerReceiver(sensorDataReceiver!!, intentFilter)
            Log.d("ViewModel", "SensorDataReceiver registriert.")
        }
    }

    // The service is expected to answer with a status broadcast, which the receiver turns into the
    // active flag. If sending the request fails, the flag is set to false.
    private fun requestServiceStatusUpdate() {
        val intent = Intent(getApplication(), PressureSensorService::class.java)
        intent.action = PressureSensorService.ACTION_REQUEST_SERVICE_STATUS
        try {
            getApplication<Application>().startService(intent)
            Log.d("ViewModel", "Service-Status-Update angefordert.")
        } catch (e: Exception) {
            Log.e("ViewModel", "Fehler beim Anfordern des Service-Status-Updates", e)
            if (_isPressureServiceActive.value != false) _isPressureServiceActive.postValue(false)
        }
    }

    // Lets the UI dismiss a message once it has been shown; it does nothing when no error is set.
    fun clearValidationError() {
        if (_uiState.value?.validationError != null) {
            _uiState.value = _uiState.value?.copy(validationError = null)
        }
    }

    // Formatiert den Text der Landungen für die UI
    fun getLandingsCountDisplayString(count: Int): String {
        // The count is filled into a format string from resources.
        return app.getString(R.string.landings_count_format, count)
    }

    override fun onCleared() {
        super.onCleared()
        // A permanent observer is not removed automatically, so it must be removed here; otherwise
        // it would keep this ViewModel referenced.
        _landingsCount.removeObserver(landingsCountObserver)
        sensorDataReceiver?.let {
            LocalBroadcastManager.getInstance(getApplication()).unregisterReceiver(it)
            sensorDataReceiver = null
        }
        Log.d("BlockzeitVM", "ViewModel onCleared.")
    }
}
