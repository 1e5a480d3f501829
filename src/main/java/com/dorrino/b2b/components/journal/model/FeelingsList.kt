package com.dorrino.b2b.components.journal.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * One group of feelings in the thought template's acknowledge step: its heading and the feelings
 * offered under it. Absent keys decode to empty values.
 */
@Serializable
data class FeelingsList(
    @SerializedName("title")
    var title: String = "",
    @SerializedName("feelings")
    var feelings: ArrayList<Feelings> = arrayListOf()
)
