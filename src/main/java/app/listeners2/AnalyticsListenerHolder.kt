package app.listeners2

import app.listeners.AnalyticsListener

/** Something that hands its analytics events on to [analyticsListener]. */
interface AnalyticsListenerHolder {
    val analyticsListener: AnalyticsListener
}
