/*
 * Logs lock_code_match analytics, then emits Unit on the dialog event flow.
 */
package app.lock

import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.getAnalyticsBundle

internal suspend fun LockViewModel.onLoginScreenOtpEntered() {
    fireAnalytics("lock_code_match", getAnalyticsBundle())
    _dialogEvents.emit(Unit)
}
