/*
 * Resumes a suspended Firestore query with its first document converted to
 * RecommendedActivityModel. A failed task, an empty result or an exception while reading the
 * result each resume the waiting coroutine with null instead. The repository is used only for its
 * log tag.
 */
package library.viewmodel

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.QuerySnapshot
import com.dorrino.b2b.components.zendeNor.model.RecommendedActivityModel
import com.dorrino.b2b.utils.LogHelper
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class RecommendedActivityTaskListener<TResult>(
    private val continuation: Continuation<RecommendedActivityModel?>,
    private val repository: LibraryRepository
) : OnCompleteListener<TResult?> {

    override fun onComplete(task: Task<TResult?>) {
        try {
            if (task.isSuccessful) {
                // The result is cast to QuerySnapshot. A result of another type throws, which ends
                // in the catch and resumes with null.
                val documents = (task.result as QuerySnapshot?)?.firstOrNull()
                val data = documents?.toObject(RecommendedActivityModel::class.java)
                continuation.resume(data)
            } else {
                continuation.resume(null)
            }
        } catch (error: Throwable) {
            LogHelper.e(repository.logTag, "exception in fetch learning hub content", error)
            continuation.resume(null)
        }
    }
}
