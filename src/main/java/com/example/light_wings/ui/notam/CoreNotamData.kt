package com.example.light_wings.ui.notam

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection, so shrinking must keep them, and either one may be null.
 */
@Keep
data class CoreNotamData(
    @SerializedName("notam")
    val notam: NotamDetails?, // Dies ist das Objekt, das die Hauptdetails enthält
    @SerializedName("notamTranslation") // Übersetzungen, falls vorhanden
    val notamTranslation: List<NotamTranslationItem>?
)
