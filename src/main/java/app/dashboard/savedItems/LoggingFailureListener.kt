/*
 * Logs the exception under the log tag of its source and resumes the waiting continuation with
 * null. kind selects the cast of source: 0 means ConcernIconMapper, and any other value means
 * LibraryRepository.
 */
package app.dashboard.savedItems

import com.google.android.gms.tasks.OnFailureListener
import com.dorrino.b2b.utils.LogHelper
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import library.viewmodel.LibraryRepository
import app.dashboard.savedItems.InsightsContentBuilder as ConcernIconMapper

class LoggingFailureListener(
    private val source: Any,
    private val continuation: Continuation<Any?>,
    private val kind: Int,
) : OnFailureListener {

    override fun onFailure(exception: Exception) {
        // A source whose type does not match kind fails the cast before logging or resuming.
        when (kind) {
            0 -> {
                val mapper = source as ConcernIconMapper
                LogHelper.e(mapper.logTag, exception)
                continuation.resume(null)
                Unit
            }
            else -> {
                val repo = source as LibraryRepository
                LogHelper.e(repo.logTag, exception)
                continuation.resume(null)
                Unit
            }
        }
    }
}
