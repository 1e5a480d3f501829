/*
 * Removes the saved pin: hides the dialog, shows a toast, logs lock_remove_yes, deletes both
 * stored keys and zeroes failure counters before emitting a dialog event.
 */
package app.lock

import android.app.Application
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.getAnalyticsBundle

internal suspend fun LockViewModel.removePin() {
    _showRemovePinDialog.value = false
    Utils.showCustomToast(getApplication<Application>().applicationContext, "Your security pin has been removed!")
    fireAnalytics("lock_remove_yes", getAnalyticsBundle())
    val persistence = pinManager.persistence
    persistence.deleteKey("user_lock_code")
    persistence.deleteKey("user_lock_code_set_at")
    val attemptsPersistence = pinManager.persistence
    // Zeroed counters mean a pin set later starts with no recorded failures.
    attemptsPersistence.setIntValue("lock_failed_attempts", 0)
    attemptsPersistence.setLongValue("lock_failed_time", 0L)
    _dialogEvents.emit(Unit)
}
