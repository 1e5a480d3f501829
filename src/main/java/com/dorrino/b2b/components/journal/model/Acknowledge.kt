/*
 * Holds a title, subtitle, feelings entries and cta string read from snake_case JSON keys.
 */
package com.dorrino.b2b.components.journal.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * All defaults give a no-argument constructor, so missing keys stay empty.
 */
@Serializable
data class Acknowledge(
    @SerializedName("title")
    var title: String = "",
    @SerializedName("sub_title")
    var subTitle: String = "",
    @SerializedName("feelings_list")
    var feelingsList: ArrayList<FeelingsList> = arrayListOf(),
    @SerializedName("cta")
    var cta: String = ""
)
