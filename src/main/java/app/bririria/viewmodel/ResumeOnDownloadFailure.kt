/*
 * Logs a failed Play Services task's exception under the repository's log tag, then resumes the
 * waiting coroutine with null instead of throwing, so the caller sees no result.
 */
package app.bririria.viewmodel

import com.google.android.gms.tasks.OnFailureListener
import com.dorrino.b2b.utils.LogHelper
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ResumeOnDownloadFailure(private val continuation: Continuation<Any?>, private val repository: DynamicActivityRepository) :
    OnFailureListener {

    override fun onFailure(e: Exception) {
        LogHelper.e(repository.logTag, e)
        continuation.resume(null)
    }
}
