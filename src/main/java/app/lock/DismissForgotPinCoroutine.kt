/*
 * Clears the forgot-pin dialog flag, then logs a lock_remove_no analytics event; nothing is
 * emitted.
 */
package app.lock

import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.getAnalyticsBundle

internal fun LockViewModel.dismissForgotPin() {
    _showForgotPinDialog.value = false
    fireAnalytics("lock_remove_no", getAnalyticsBundle())
}
