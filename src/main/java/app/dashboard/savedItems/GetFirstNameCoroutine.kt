/*
 * Reads the saved first name from the session, cleans it up, and publishes it to lazyPlanState's
 * value.
 */
package app.dashboard.savedItems

import com.dorrino.b2b.components.dashboard.experiment.viewmodel.NotV4DashboardViewModel
import com.dorrino.b2b.utils.SessionManager
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun NotV4DashboardViewModel.getFirstName() {
    val liveData = lazyPlanState.value
    val firstName = suspendCancellableCoroutine<String> { appLoggingUtilsActivity ->
        try {
            val currentFirstName = SessionManager.getInstance().getStringValue("firstName")
            // The stored value may be the literal text "null"
            if (!currentFirstName.trim().equals("null")) {
                appLoggingUtilsActivity.resume(SessionManager.getInstance().getStringValue("firstName"))
            } else {
                appLoggingUtilsActivity.resume("")
            }
        } catch (e: Exception) {
            appLoggingUtilsActivity.resume("")
        }
    }
    liveData.value = firstName
}
