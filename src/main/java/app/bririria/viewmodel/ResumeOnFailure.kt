/*
 * Turns a task failure into a null result: the exception is logged with the repository's log tag
 * and the suspended coroutine resumes with null instead of an exception.
 */
package app.bririria.viewmodel

import com.google.android.gms.tasks.OnFailureListener
import com.dorrino.b2b.utils.LogHelper
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ResumeOnFailure(private val continuation: Continuation<Any?>, private val repository: DynamicActivityRepository) :
    OnFailureListener {

    override fun onFailure(e: Exception) {
        LogHelper.e(repository.logTag, e)
        continuation.resume(null)
    }
}
