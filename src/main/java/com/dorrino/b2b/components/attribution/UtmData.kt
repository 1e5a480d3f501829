/*
 * Holds five UTM text fields; all default to empty, giving a no-argument constructor.
 */
package com.dorrino.b2b.components.attribution

data class UtmData(
        var utm_medium: String = "",
        var utm_source: String = "",
        var utm_campaign: String = "",
        var utm_content: String = "",
        var utm_term: String = ""
    )
