/*
 * UploadSnapshotHandler attaches this to the download URL task; on failure it logs with the
 * repository's tag and resumes the coroutine with null, so no key-URL pair comes back.
 */
package app.bririria.viewmodel

import com.google.android.gms.tasks.OnFailureListener
import com.dorrino.b2b.utils.LogHelper
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ResumeOnUploadFailure(private val continuation: Continuation<Any?>, private val repository: DynamicActivityRepository) :
    OnFailureListener {

    override fun onFailure(e: Exception) {
        LogHelper.e(repository.logTag, e)
        continuation.resume(null)
    }
}
