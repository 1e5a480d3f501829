package com.dorrino.b2b.utils

import android.os.Bundle
import app.analytics.AnalyticsHelper

/**
 * Sends an analytics event through the app's analytics (AnalyticsHelper.logEvent: attribution
 * keys, the preference store and Firebase Analytics).
 */
fun fireAnalytics(eventName: String, bundle: Bundle?) {
    AnalyticsHelper.logEvent(eventName, bundle)
}

/** The same as [fireAnalytics], with the event name as receiver: "event_name".fireAnalytics(bundle). */
@JvmName("fireAnalyticsEvent")
fun String.fireAnalytics(bundle: Bundle?) = fireAnalytics(this, bundle)

/**
 * A new event bundle that already says the event comes from the Android app; callers add the
 * event's own properties to it.
 */
fun getAnalyticsBundle(): Bundle = Bundle().apply {
    putString("event_source", "android")
}
