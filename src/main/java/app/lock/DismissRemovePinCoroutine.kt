/*
 * Hides the remove-pin dialog, logs lock_remove_no, then emits a dialog event once the flag is
 * already cleared.
 */
package app.lock

import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.getAnalyticsBundle

internal suspend fun LockViewModel.dismissRemovePin() {
    _showRemovePinDialog.value = false
    fireAnalytics("lock_remove_no", getAnalyticsBundle())
    _dialogEvents.emit(Unit)
}
