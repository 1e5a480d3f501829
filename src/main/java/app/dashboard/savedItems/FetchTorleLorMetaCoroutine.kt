/*
 * Fetches metadata for every slug from the Firestore mini_courses collection, running one query
 * per slug concurrently on the IO dispatcher. Each query bridges the Task callbacks into a
 * suspension through TaskCompleteListener and TaskFailureListener. Non-null results go into
 * torleLorMetadataCache, and then the caller's continuation is resumed with true.
 */
package app.dashboard.savedItems

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import com.dorrino.b2b.components.libraryExperiment.model.TorleLorMetadata
import com.google.android.gms.tasks.Task
import library.viewmodel.TaskCompleteListener
import library.viewmodel.TaskFailureListener

class FetchTorleLorMetaCoroutine(
    private val slugs: ArrayList<String>,
    private val viewModel: SavedItemsViewModel,
    private val continuation: Continuation<Boolean>
) {
    suspend fun invokeSuspend() = withContext(Dispatchers.IO) {
        TorleLorMetaLoader(viewModel, slugs, continuation).invokeSuspend(this)
    }

    class TorleLorMetaLoader(
        private val viewModel: SavedItemsViewModel,
        private val slugs: ArrayList<String>,
        private val continuation: Continuation<Boolean>
    ) {
        suspend fun invokeSuspend(scope: CoroutineScope) {
            // Each async runs in the withContext scope, so all queries start together. With three
            // slugs, three queries are in flight at once; an empty list skips straight to
            // resuming.
            val deferreds = slugs.map { slug -> scope.async { TorleLorSlugQuery(viewModel, slug).invokeSuspend() } }
            // awaitAll rethrows the first failure. In that case neither the cache update nor the
            // resume below runs.
            deferreds.awaitAll().filterNotNull().forEach { pair -> viewModel.torleLorMetadataCache[pair.first] = pair.second }
            continuation.resume(true)
        }

        class TorleLorSlugQuery(private val viewModel: SavedItemsViewModel, private val slug: String) {
            suspend fun invokeSuspend(): Pair<String, TorleLorMetadata>? {
                // The Task is cast to Task<Any?> so that both listeners can resume this same
                // continuation.
                val result = suspendCoroutine<Any?> { c ->
                    @Suppress("UNCHECKED_CAST")
                    (viewModel.repository.firestore
                        .collection("mini_courses")
                        .whereEqualTo("slug", slug)
                        .get() as Task<Any?>)
                        .addOnCompleteListener(TaskCompleteListener(c, 1))
                        .addOnFailureListener(TaskFailureListener(c, 1))
                }
                // TaskCompleteListener kind 1 resumes with (slug, metadata) or null.
                @Suppress("UNCHECKED_CAST")
                return result as Pair<String, TorleLorMetadata>?
            }
        }
    }
}
