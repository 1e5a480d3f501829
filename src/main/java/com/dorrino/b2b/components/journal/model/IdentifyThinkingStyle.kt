package com.dorrino.b2b.components.journal.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * The thought template's step where the user names the thinking styles behind a thought: its
 * heading, the explanation (HTML, one point a line) and the styles to pick from.
 */
@Serializable
data class IdentifyThinkingStyle(
    @SerializedName("title")
    var title: String = "",
    @SerializedName("description")
    var description: String = "",
    @SerializedName("thinking_list")
    var thinkingList: ArrayList<ThinkingList> = arrayListOf()
)
