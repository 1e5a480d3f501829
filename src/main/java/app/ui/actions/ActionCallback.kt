/*
 * Wraps a no-argument action in a callable that runs it when invoked; kind only decides what
 * happens first, and only kind 4 records an analytics event, while every other value, including
 * any outside 0 to 8, just runs the action.
 */
package app.ui.actions

import app.analytics.AnalyticsHelper

class ActionCallback(
    val action: () -> Unit,
    val kind: Int,
):() -> Unit{
    override operator fun invoke() {
        when (kind){
            0 -> {
                action()
            }
            1 -> {
                action()
            }
            2 -> {
                action()
            }
            3 -> {
                action()
            }
            4 -> {
                // The event is logged before action() runs, so it is recorded even if the action
                // throws.
                AnalyticsHelper.logEvent("assmt_unavailable_proceed", null)
                action()
            }
            5 -> {
                action()
            }
            6 -> {
                action()
            }
            7 -> {
                action()
            }
            8 -> {
                action()
            }
            else -> {
                action()
            }
        }
    }
}
