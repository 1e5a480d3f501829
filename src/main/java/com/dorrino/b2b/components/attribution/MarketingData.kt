/*
 * Holds five marketing text fields, each defaulting to empty, so a no-argument constructor exists.
 */
package com.dorrino.b2b.components.attribution

data class MarketingData(
        var marketing_activity: String = "",
        var marketing_channel: String = "",
        var marketing_campaign: String = "",
        var marketing_content: String = "",
        var marketing_term: String = ""
    )
