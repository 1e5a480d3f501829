package com.dorrino.b2b.components.analytics.otherAnalytics.model

import android.os.Bundle

/**
 * An analytics event ready to send: its name, its parameters, and whether it goes to the app's
 * custom analytics instead of Firebase.
 */
class AnalyticsAsyncModel(
    val event: String,
    val bundle: Bundle?,
    val onCustomAnalytics: Boolean
)
