package library.viewmodel

import com.google.android.gms.tasks.OnFailureListener
import com.dorrino.b2b.utils.LogHelper
import raldanix.RaldaNixRepository
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// Failure listener shared by two fetches: kind 0 logs for a LibraryRepository owner,
// any other kind logs for a RaldaNixRepository owner. Both resume with null.
class SwitchingFailureListener(
    private val owner: Any,
    private val continuation: Continuation<Any?>,
    private val kind: Int
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if kind 0 is paired with any other owner
                // type.
                LogHelper.e((owner as LibraryRepository).logTag, exception)
                continuation.resume(null)
            }
            else -> {
                LogHelper.e(
                    (owner as RaldaNixRepository).logTag,
                    "on failure listener fetch learning hub content $exception"
                )
                // Both branches resume with null so the waiting call ends either way.
                continuation.resume(null)
            }
        }
    }
}
