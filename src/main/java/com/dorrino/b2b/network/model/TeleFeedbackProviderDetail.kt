package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * All fields are nullable with null defaults, so an absent JSON key leaves that property null.
 */
data class TeleFeedbackProviderDetail(
    @b_2("id")
    var id: Int? = null,
    @b_2("name")
    var name: String? = null,
    @b_2("uuid")
    var uuid: String? = null,
    @b_2("provider_type")
    var providerType: String? = null
)
