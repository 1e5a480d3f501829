/*
 * Logs a failed task's exception under the repository's log tag, then resumes the waiting
 * continuation with null so the suspended caller goes on without a result.
 */
package app.bririria.viewmodel

import com.google.android.gms.tasks.OnFailureListener
import com.dorrino.b2b.utils.LogHelper
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class UploadFailureListener(
        val continuation: Continuation<String?>,
        val repository: DynamicActivityRepository
)  : OnFailureListener {

    override fun onFailure(exception: Exception) {
        LogHelper.e(repository.logTag, exception)
        continuation.resume(null)
    }
}
