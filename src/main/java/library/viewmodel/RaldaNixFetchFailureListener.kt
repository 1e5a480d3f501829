package library.viewmodel

import com.google.android.gms.tasks.OnFailureListener
import com.dorrino.b2b.utils.LogHelper
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// Logs a failed learning hub fetch and resumes the waiting call with null.
class RaldaNixFetchFailureListener(
    private val continuation: Continuation<Any?>,
    private val viewModel: LibraryRepository
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        LogHelper.e(
            viewModel.logTag,
            "on failure listener fetch learning hub content $exception"
        )
        // Resuming with null lets the suspended fetch finish instead of hanging; a second resume
        // on the same continuation throws.
        continuation.resume(null)
    }
}
