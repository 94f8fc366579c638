/*
 * Loads NOTAMs through the repository, either for one airport code or for a fixed 30 NM radius
 * around EDVK, and publishes the result as three LiveData streams: a status, the item list and an
 * optional error text. Both public fetch methods pass a suspend request lambda to
 * performNotamFetch, which runs it in viewModelScope and maps the Retrofit response or exception
 * onto those streams. Only one query is tracked at a time, through fetchJob.
 */
package com.example.light_wings.ui.notam

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.light_wings.data.repository.NotamRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.HttpException
import retrofit2.Response

@HiltViewModel
class NotamViewModel @Inject constructor(
    private val repository: NotamRepository
) : ViewModel() {

    private val _status = MutableLiveData<NotamApiStatus>()
    val status: LiveData<NotamApiStatus> = _status

    private val _notams = MutableLiveData<List<NotamItem>>()
    val notams: LiveData<List<NotamItem>> = _notams

    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> = _errorMessage

    /**
     * Holds the running query so the next fetch can cancel it; it is null until the first fetch.
     */
    private var fetchJob: Job? = null

    /**
     * Startet die Abfrage für eine bestimmte Flughafenkennung (ICAO Code).
     * @param icaoCode Der zu suchende ICAO-Code.
     */
    fun fetchNotamsByIcao(icaoCode: String) {
        // Rejection happens before any request. For example, "ED" (2 characters) or "EDVKX" (5
        // characters) sets ERROR with an empty list and returns without touching fetchJob, so a
        // query already running is not cancelled.
        if (icaoCode.isBlank() || icaoCode.length < 3 || icaoCode.length > 4) {
            _status.value = NotamApiStatus.ERROR
            _errorMessage.value = "Bitte gib einen gültigen ICAO-Code ein (3-4 Zeichen)."
            _notams.value = emptyList()
            return
        }
        Log.d("NotamViewModel", "Starte ICAO-Abfrage für: $icaoCode")
        performNotamFetch("ICAO: $icaoCode") {
            // The code is uppercased only for the request. The log and query description keep the
            // input as typed, e.g. "edvk".
            repository.getNotamsForIcao(icaoCode.uppercase())
        }
    }

    /**
     * Startet die Abfrage für einen festgelegten Umkreis um EDVK (30NM).
     */
    fun fetchNotamsForEdvkRadius() {
        // Koordinaten für EDVK
        val edvkLatitude = 51.4066
        val edvkLongitude = 9.37722
        val edvkRadiusNM = 30
        Log.d("NotamViewModel", "Starte Umkreissuche für EDVK (Radius: 30NM)")
        performNotamFetch("Umfeld EDVK (30NM)") {
            repository.getNotamsForRadius(edvkLatitude, edvkLongitude, edvkRadiusNM)
        }
    }

    private fun performNotamFetch(
        queryDescription: String,
        apiRequest: suspend () -> Response<NotamResponse>
    ) {
        // viewModelScope runs on the main dispatcher, so the plain .value assignments below happen
        // on the main thread, as setValue requires. A new query cancels the one still running, so
        // a late answer to it can't replace the new query's results.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            // Each query starts with status LOADING, no error text and an empty list, until one of
            // the branches below sets the final state.
            _status.value = NotamApiStatus.LOADING
            _errorMessage.value = null
            _notams.value = emptyList() // Alte Liste löschen

            try {
                Log.d("NotamViewModel", "API-Anfrage für '$queryDescription' wird ausgeführt...")
                val response = apiRequest()

                if (response.isSuccessful) {
                    val notamItems = response.body()?.data?.items
                    // A successful response with a missing body, missing data or zero items counts
                    // as EMPTY, not DONE, and still sets a message in errorMessage.
                    if (notamItems != null && notamItems.isNotEmpty()) {
                        _notams.value = notamItems
                        _status.value = NotamApiStatus.DONE
                        Log.d("NotamViewModel", "${notamItems.size} NOTAMs für '$queryDescription' erfolgreich geladen.")
                    } else {
                        _notams.value = emptyList()
                        _status.value = NotamApiStatus.EMPTY
                        _errorMessage.value = "Keine NOTAMs für '$queryDescription' gefunden."
                        Log.d("NotamViewModel", "Keine NOTAMs für '$queryDescription'.")
                    }
                } else {
                    // The error body is read only for the log. The user sees just the HTTP code
                    // and reason phrase, e.g. "Fehler bei Abfrage: 404 (Not Found)".
                    val errorBodyString = response.errorBody()?.string() ?: "Keine Fehlerdetails"
                    _notams.value = emptyList()
                    _status.value = NotamApiStatus.ERROR
                    _errorMessage.value = "Fehler bei Abfrage: ${response.code()} (${response.message()})"
                    Log.e("NotamViewModel", "API Fehler: Code ${response.code()}, Body: $errorBodyString")
                }
            } catch (e: HttpException) {
                // Covers request lambdas that throw HttpException instead of returning a Response;
                // only the status code reaches the message.
                _notams.value = emptyList()
                _status.value = NotamApiStatus.ERROR
                _errorMessage.value = "Netzwerkfehler (HTTP): ${e.code()}"
            } catch (e: IOException) {
                // IOException covers connection failures and timeouts, reported with a generic
                // connectivity hint.
                _notams.value = emptyList()
                _status.value = NotamApiStatus.ERROR
                _errorMessage.value = "Netzwerkproblem. Bitte Internetverbindung prüfen."
            } catch (e: CancellationException) {
                // Cancellation must be rethrown before the generic Exception catch. Otherwise a
                // query cancelled by a newer one would set ERROR and overwrite the newer query's
                // state.
                throw e
            } catch (e: Exception) {
                _notams.value = emptyList()
                _status.value = NotamApiStatus.ERROR
                // localizedMessage can be null, in which case the text ends in "null".
                _errorMessage.value = "Unerwarteter Fehler: ${e.localizedMessage}"
            }
        }
    }

    /**
     * Only the text is cleared; status and list stay as they are, so an ERROR or EMPTY status
     * remains after the message is dismissed.
     */
    fun clearErrorMessage() {
        _errorMessage.value = null
    }

}
