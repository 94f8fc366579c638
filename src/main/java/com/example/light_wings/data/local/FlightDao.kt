package com.example.light_wings.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface FlightDao {
    /**
     * No conflict strategy, so inserting an existing nonzero id aborts.
     */
    @Insert
    suspend fun insert(flight: Flight)

    // This Flow automatically updates the UI list if the database changes
    @Query("SELECT * FROM flights ORDER BY id DESC")
    fun getAllFlights(): Flow<List<Flight>>

    /**
     * An unknown id deletes nothing and raises no error.
     */
    @Query("DELETE FROM flights WHERE id = :flightId")
    suspend fun deleteById(flightId: Int)

    @Query("DELETE FROM flights")
    suspend fun deleteAll()
}
