/*
 * Holds a feedback card's heading and URL from JSON; both are mutable and null by default.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

data class TeleFeedbackCardDetail(
    @SerializedName("heading")
    var heading: String? = null,
    @SerializedName("url")
    var url: String? = null
)
