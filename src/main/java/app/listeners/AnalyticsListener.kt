package app.listeners

import android.os.Bundle

/** Receives analytics events as their parameter bundles. */
fun interface AnalyticsListener {
    fun onEvent(bundle: Bundle?)
}
