package com.example.light_wings.ui.blockzeit

/**
 * validationError holds a message or a string resource name; null means no error.
 */
data class BlockzeitUiState(
    val startIcao: String = "",
    val destIcao: String = "",
    val aircraftRegistration: String = "",
    val startCounter: String = "",
    val endCounter: String = "",
    val elapsedTimeDisplay: String = "",
    val startTimeDisplay: String = "",
    val landingTimeDisplay: String = "",
    val dateDisplay: String = "",
    val landingsCountDisplay: String = "",
    val validationError: String? = null
)
