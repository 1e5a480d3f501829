/*
 * Pairs the provider and the card of one feedback reply read from JSON.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

/**
 * Built without arguments, both parts start as empty objects rather than null.
 */
data class TeleFeedbackResponse(
    @SerializedName("provider")
    var provider: TeleFeedbackProviderDetail? = TeleFeedbackProviderDetail(),
    @SerializedName("card")
    var card: TeleFeedbackCardDetail? = TeleFeedbackCardDetail()
)
