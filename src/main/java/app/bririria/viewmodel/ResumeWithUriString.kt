/*
 * Resumes a String?-typed coroutine with the text of the Uri it receives, and if that throws, logs
 * under the repository's tag and resumes with null instead.
 */
package app.bririria.viewmodel

import android.net.Uri
import com.dorrino.b2b.utils.LogHelper
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ResumeWithUriString(private val continuation: Continuation<String?>, private val repository: DynamicActivityRepository) :
    Function1<Uri, Unit> {

    override fun invoke(p1: Uri) {
        try {
            val url = p1.toString()
            continuation.resume(url)
        } catch (e: Exception) {
            LogHelper.e(repository.logTag, e)
            continuation.resume(null)
        }
    }
}
