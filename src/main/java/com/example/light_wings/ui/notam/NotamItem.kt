package com.example.light_wings.ui.notam

import com.google.gson.annotations.SerializedName

// Enthält die Daten für ein einzelnes NOTAM
data class NotamItem(
    @SerializedName("id")
    val id: String?,
    @SerializedName("properties")
    val properties: NotamProperties?
)
