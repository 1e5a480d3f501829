/*
 * Wraps a callback in a function object, so it can be passed anywhere a () -> Unit is expected;
 * invoking it runs the callback for every kind.
 */
package app.ui.actions

import androidx.core.os.bundleOf
import app.analytics.AnalyticsHelper

/** Forwards the call to [callback]; [kind] tells which screen action it stands for. */
class ActionRelay(
  private val callback: () -> Unit,
  private val kind: Int,
) : () -> Unit {
  override operator fun invoke() {
    when (kind) {
      0 -> {
        callback()
      }
      1 -> {
        // Only kind 1 logs this analytics event, and it is logged before the callback runs.
        AnalyticsHelper.logEvent("therapy_psychiatry_book_session_click", bundleOf("source" to "provider_switch_accept"))
        callback()
      }
      2 -> {
        callback()
      }
      3 -> {
        callback()
      }
      4 -> {
        callback()
      }
      5 -> {
        callback()
      }
      6 -> {
        callback()
      }
      else -> {
        callback()
      }
    }
  }
}
