package com.dorrino.b2b.components.journal.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * The journal's question template: the list of questions one is picked from each day. The empty
 * default lets a missing or empty template still deserialize.
 */
@Serializable
data class JournalQuestionModel(
    @SerializedName("questions")
    var questions: ArrayList<Questions> = arrayListOf()
)
