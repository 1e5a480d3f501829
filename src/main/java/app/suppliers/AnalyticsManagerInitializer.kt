package app.suppliers

import app.analytics.AnalyticsHelper

/**
 * Lazily hands out the analytics helper. kind tells the initialisers apart.
 */
class AnalyticsManagerInitializer(private val kind: Int) : () -> AnalyticsHelper {
    override fun invoke(): AnalyticsHelper = AnalyticsHelper
}
