/*
 * Four optional text fields read from JSON; every field is a String, so implementing Serializable
 * lets the whole object go through Java serialization.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SimplifiedDeepLinkResponsePayload(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("subtitle")
    var subtitle: String? = null,
    @SerializedName("body")
    var body: String? = null,
    @SerializedName("cta")
    var cta: String? = null
) : Serializable
