package com.example.light_wings.ui.notam

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

// Wrapper for the GeoJSON items from the API response.
@Keep
data class NotamDataWrapper(
    @SerializedName("geojson")
    val items: List<NotamItem>?
)
