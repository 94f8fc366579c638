package com.example.light_wings.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Id 0 marks a new row: insert turns 0 into NULL so SQLite assigns the id. Times and Hobbs
 * readings are kept as text.
 */
@Entity(tableName = "flights")
data class Flight(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val date: String,           // e.g., "10.03.2026"
    val startTime: String,      // e.g., "14:30"
    val landingTime: String,    // e.g., "16:26"
    val blockTime: String,      // e.g., "1:56"
    val landings: Int,          // e.g., 1
    val startICAO: String = "EDVK",
    val destinationICAO: String = "EDVK", // Destination airport
    val startHobbs: String = "",  // e.g., "12500.5"
    val endHobbs: String = "",
    val aircraftRegistration: String = "D-MPWG" // Will default to MPWG but editable per flight
)
