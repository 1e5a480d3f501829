package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

/**
 * Serializable so it can be passed inside an Intent or Bundle; every field may be absent.
 */
data class SimplifiedDeepLinkResponsePayload(
    @b_2("title")
    var title: String? = null,
    @b_2("subtitle")
    var subtitle: String? = null,
    @b_2("body")
    var body: String? = null,
    @b_2("cta")
    var cta: String? = null
) : Serializable
