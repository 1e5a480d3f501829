/*
 * Loads completed sessions from the repository into completedSessionsList and suspends the caller
 * until the load succeeds or fails. The repository call runs on the IO dispatcher inside a job
 * launched on viewModelScope. The caller resumes with true for a non-null response, and with false
 * for a null response or an exception.
 */
package app.tele.providers

import androidx.lifecycle.viewModelScope
import app.tele.providers.TeleEntryPointVariantGViewModel
import com.dorrino.b2b.utils.LogHelper
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

private suspend fun TeleEntryPointVariantGViewModel.fetchCompletedSessions() {
    suspendCancellableCoroutine<Boolean> { continuation ->
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val response = repository.getCompletedSessions(1, 20, "completed")
                    if (response != null) {
                        // The list is cleared first, so a reload replaces earlier results instead
                        // of appending to them.
                        completedSessionsList.clear()
                        completedSessionsList.addAll(response.data)
                        // pendingToolStep takes the number of sessions just loaded; for example, 7
                        // sessions set it to 7.
                        pendingToolStep = response.data.size
                        continuation.resume(value = true)
                    } else {
                        continuation.resume(value = false)
                    }
                }
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
                // isActive is false once the continuation has been resumed or cancelled, so this
                // check avoids resuming it a second time.
                continuation.takeIf { it.isActive }?.resume(value = false)
            }
        }
    }
}
