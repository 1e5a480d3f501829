/*
 * Starts one Firestore lookup per id, all running at once on the IO dispatcher. Each lookup
 * queries content_posts_new by document id and bridges the callback-based Task into a suspending
 * result. All results are awaited together before any cache writes. An empty id list leads
 * straight to the resume.
 */
package app.dashboard.savedItems

import com.dorrino.b2b.model.RaldaNixModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

/**
 * Loads content posts for the given ids in parallel into raldaNixCache, then resumes the caller
 * with true.
 */
class FetchResourcesLambda(
    private val viewModel: SavedItemsViewModel,
    private val ids: ArrayList<String>,
    private val continuation: Continuation<Boolean>
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            // Every async job is started before any is awaited, so the lookups overlap rather than
            // run one after another.
            val fetchJobs = ids.map { id ->
                async {
                    // The coroutine stays suspended until one of the listeners attached to the
                    // query's Task resumes cont.
                    suspendCoroutine<Pair<String, RaldaNixModel>?> { cont ->
                        @Suppress("UNCHECKED_CAST")
                        (viewModel.repository.firestore.collection(
                            "content_posts_new"
                        )
                            .where(
                                com.google.firebase.firestore.Filter.equalTo(
                                    com.google.firebase.firestore.FieldPath.documentId(),
                                    id
                                )
                            )
                            .get() as com.google.android.gms.tasks.Task<Any?>)
                            // Kind 0 resumes with (document id, resource) or null.
                            .addOnCompleteListener(
                                library.viewmodel.TaskCompleteListener2(
                                    cont,
                                    0
                                )
                            )
                            .addOnFailureListener(
                                @Suppress("UNCHECKED_CAST")
                                library.viewmodel.ResumeOnFailureListener(cont as Continuation<Any?>)
                            )
                    }
                }
            }
            // This waits for every lookup and keeps the results in the same order as ids.
            val results = fetchJobs.awaitAll()
            // Null results add no entry, so raldaNixCache can end up with fewer new entries than
            // there are ids.
            results.filterNotNull().forEach { (id, resource) ->
                viewModel.raldaNixCache[id] = resource
            }
            // The caller is resumed with true however many ids matched, including none.
            continuation.resume(true)
        }
    }
}
