package app.providers

import app.analytics.AnalyticsHelper

/**
 * Lazily hands out the analytics helper. kind tells the initialisers apart.
 */
class AnalyticsHelperInitializer(private val kind: Int) : () -> AnalyticsHelper {
    override fun invoke(): AnalyticsHelper = AnalyticsHelper
}
