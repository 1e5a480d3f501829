package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Both nested objects default to empty instances, not null, unless the payload sets them to null.
 */
data class TeleFeedbackResponse(
    @b_2("provider")
    var provider: TeleFeedbackProviderDetail? = TeleFeedbackProviderDetail(),
    @b_2("card")
    var card: TeleFeedbackCardDetail? = TeleFeedbackCardDetail()
)
