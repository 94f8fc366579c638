package com.example.light_wings.ui.notam

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

// Die Hauptdetails eines NOTAM (coreNOTAMData.notam)
@Keep
data class NotamDetails(
    @SerializedName("id")
    val id: String?,
    @SerializedName("number")
    val number: String?,
    @SerializedName("icaoLocation")
    val icaoLocation: String?,
    @SerializedName("text")
    val text: String?,
    @SerializedName("effectiveStart")
    val effectiveStart: String?,
    @SerializedName("effectiveEnd")
    val effectiveEnd: String?
)
