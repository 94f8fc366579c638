package com.example.light_wings.ui.logbook

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.example.light_wings.data.local.Flight
import com.example.light_wings.data.repository.FlightRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The repository comes only through this constructor, so Hilt must be able to supply a
 * FlightRepository.
 */
@HiltViewModel // Tells Hilt to provide dependencies for this ViewModel
class LogbookViewModel @Inject constructor(
    // Hilt injects a repository for Flight entities.
    private val flightRepository: FlightRepository
) : ViewModel() {

    // LiveData to hold and observe the list of flights.
    // The UI (Fragment/Activity) will observe this to display flight data.
    // 'asLiveData()' converts the Flow from the repository into LiveData,
    // suitable for UI observation in the main thread.
    val flights: LiveData<List<Flight>> = flightRepository.getAllFlights().asLiveData()

    /**
     * Deletes a specific flight entry from the database.
     * @param flightId The id of the flight to be deleted.
     */
    fun deleteFlight(flightId: Int) {
        // Launch a coroutine in the ViewModel's scope for the delete operation.
        // 'viewModelScope' automatically cancels coroutines if the ViewModel is cleared,
        // preventing memory leaks.
        viewModelScope.launch {
            // The launched Job is dropped, so callers cannot tell when the deletion ends, and an
            // exception here is not caught.
            flightRepository.deleteFlightById(flightId)
        }
    }

    /**
     * Deletes all flight entries from the database.
     * Useful for a "clear logbook" feature.
     */
    fun deleteAllFlights() {
        // Like deleteFlight, this is not awaited, so a read made right after it may still see the
        // old rows.
        viewModelScope.launch {
            flightRepository.deleteAllFlights()
        }
    }
}
