/*
 * Holds a journal thought entry as four nested sections, each defaulting to a fresh empty instance
 * so the model can be built before any data arrives.
 */
package com.dorrino.b2b.components.journal.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class JournalThoughtModel(

    @SerializedName("situation")
    var situation: Situation = Situation(),
    @SerializedName("acknowledge")
    var acknowledge: Acknowledge = Acknowledge(),
    @SerializedName("describe")
    var describe: Describe = Describe(),
    @SerializedName("identify_thinking_style")
    var identifyThinkingStyle: IdentifyThinkingStyle = IdentifyThinkingStyle()
) {
}
