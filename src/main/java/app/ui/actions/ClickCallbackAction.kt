/*
 * Wraps an optional callback with an integer kind. Invoking it runs the callback, and only kind 3
 * first logs an analytics event.
 */
package app.ui.actions

import app.analytics.AnalyticsHelper

class ClickCallbackAction(@JvmField val callback: (() -> Unit)?, @JvmField val kind: Int) : () -> Unit {
    override fun invoke() {
        when (this.kind) {
            0 -> this.callback!!.invoke()
            1 -> {
                // Only kind 1 tolerates a null callback, doing nothing. Every other kind uses !!
                // and throws NullPointerException.
                if (callback != null) {
                    this.callback.invoke()
                }
            }

            2 -> this.callback!!.invoke()
            3 -> {
                AnalyticsHelper.logEvent("onboarding_activity_dismissal_click", null)
                this.callback!!.invoke()
            }

            4 -> this.callback!!.invoke()
            5 -> this.callback!!.invoke()
            6 -> this.callback!!.invoke()
            7 -> this.callback!!.invoke()
            8 -> this.callback!!.invoke()
            else -> this.callback!!.invoke()
        }
    }
}
