/*
 * Pairs a deep-link code and link with the Payload to show for it.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

data class DeeplinkCodeResponse(
    @SerializedName("payload")
    var payload: Payload? = Payload(),
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("link")
    var link: String? = null
)
