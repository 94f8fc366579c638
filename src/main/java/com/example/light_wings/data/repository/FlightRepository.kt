/*
 * Injected singleton that forwards each flight read and write straight to the FlightDao and
 * exposes the flight list as a Flow.
 */
package com.example.light_wings.data.repository

import com.example.light_wings.data.local.Flight
import com.example.light_wings.data.local.FlightDao
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class FlightRepository @Inject constructor(private val flightDao: FlightDao) {

    /**
     * This is not suspending, because the caller collects the returned Flow.
     */
    fun getAllFlights(): Flow<List<Flight>> = flightDao.getAllFlights()

    suspend fun insertFlight(flight: Flight) {
        flightDao.insert(flight)
    }

    /**
     * How a missing id is handled is left to the DAO.
     */
    suspend fun deleteFlightById(flightId: Int) {
        flightDao.deleteById(flightId)
    }

    suspend fun deleteAllFlights() {
        flightDao.deleteAll()
    }
}
