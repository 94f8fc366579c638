package com.example.light_wings.ui.notam

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

// Eine Übersetzung eines NOTAM (coreNOTAMData.notamTranslation)
@Keep
data class NotamTranslationItem(
    @SerializedName("type")
    val type: String?,
    @SerializedName("simpleText")
    val simpleText: String?
)
