/*
 * Logs the failed Firestore task's exception under the repository's tag and resumes the shared
 * continuation with null. The isActive check skips the resume when the complete listener has
 * already resumed it.
 */
package app.zendenor

import com.google.android.gms.tasks.OnFailureListener
import com.dorrino.b2b.components.zendeNor.model.RecommendedActivityModel
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class ContentFetchFailureListener(
    private val continuation: CancellableContinuation<Pair<List<RecommendedActivityModel>, List<String>>?>,
    private val repository: RecommendedActivityRepository
) : OnFailureListener {

    override fun onFailure(exception: Exception) {
        LogHelper.e(repository.logTag, "on failure listener fetch learning hub content $exception")
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }
}
