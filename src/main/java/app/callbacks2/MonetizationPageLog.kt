package app.callbacks2

import android.os.Bundle
import app.analytics.AnalyticsHelper
import app.data.AnalyticsLogger
import app.monetization.MonetizationNavigator

/**
 * Logs that the selling screen is being opened on [page] (TaggedRunnable kind 1 calls it just before
 * MonetizationNavigator.launch), as the event "monetization_page_open" with the page's name.
 */
fun AnalyticsLogger.Companion.log(page: MonetizationNavigator.MonetizationDestination) {
    AnalyticsHelper.logEvent("monetization_page_open", Bundle().apply { putString("page", page.name.lowercase()) })
}
