package com.example.light_wings.ui.notam

import com.google.gson.annotations.SerializedName

// Wurzelstruktur der NOTAM-Antwort
data class NotamResponse(
    @SerializedName("data")
    val data: NotamDataWrapper? // Wrapper, um ein zusätzliches Level in der JSON-Struktur darzustellen
)
