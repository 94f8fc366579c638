/*
 * Declares the Room database with one Flight table, schema version 4, reached through flightDao.
 */
package com.example.light_wings.data.local

import androidx.room.Database
import androidx.room.RoomDatabase

// Die Datenbank-Klasse
@Database(entities = [Flight::class], version = 4, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun flightDao(): FlightDao
}
