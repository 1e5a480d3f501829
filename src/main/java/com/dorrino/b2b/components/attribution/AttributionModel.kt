/*
 * Groups UTM and marketing fields with a creation timestamp in milliseconds, a source label and a
 * consumed flag.
 */
package com.dorrino.b2b.components.attribution

import com.google.firebase.database.PropertyName
import java.util.Calendar

data class AttributionModel(
    var utm_data: UtmData = UtmData(),
    var marketing_data: MarketingData = MarketingData(),
    var timestamp: Long = Calendar.getInstance().timeInMillis,
    var added_by: String = "ANDROID_APP",
    @get:PropertyName("is_consumed")
    @set:PropertyName("is_consumed")
    var is_consumed: Boolean = false
)
