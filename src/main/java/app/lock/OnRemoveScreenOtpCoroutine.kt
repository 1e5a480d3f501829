/*
 * Logs lock_code_match, then raises the remove-pin dialog flag instead of emitting an event.
 */
package app.lock

import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.getAnalyticsBundle

internal fun LockViewModel.onRemoveScreenOtpEntered() {
    fireAnalytics("lock_code_match", getAnalyticsBundle())
    _showRemovePinDialog.value = true
}
