/*
 * Gson model holding the core NOTAM data of one item's properties.
 */
package com.example.light_wings.ui.notam

import com.google.gson.annotations.SerializedName

data class NotamProperties(
    @SerializedName("coreNOTAMData")
    val coreNOTAMData: CoreNotamData?
)
