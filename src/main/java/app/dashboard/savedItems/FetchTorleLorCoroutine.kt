/*
 * Fills the view model's torleLorCache on the IO dispatcher. The entries come from
 * FirebaseSingleton.user's miniCourses whose domain appears in userSlugs. Completion is signalled
 * by resuming the caller-supplied continuation.
 */
package app.dashboard.savedItems

import com.dorrino.b2b.model.TorleLor
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchTorleLorCoroutine(
    private val viewModel: SavedItemsViewModel,
    private val userSlugs: ArrayList<String>,
    private val continuation: Continuation<Boolean>
) {
    suspend fun invokeSuspend() {
        withContext(Dispatchers.IO) {
            UserTorleLorMapper(viewModel, userSlugs, continuation).invokeSuspend()
        }
    }

    class UserTorleLorMapper(
        private val viewModel: SavedItemsViewModel,
        private val userSlugs: ArrayList<String>,
        private val continuation: Continuation<Boolean>
    ) {
        suspend fun invokeSuspend() {
            // A hash set makes each membership check constant time, and duplicate slugs collapse
            // into one entry.
            val slugsSet = userSlugs.toHashSet()

            // The block resumes synchronously, so it returns at once. If it throws, it resumes
            // with null, the let is skipped and the cache is left unchanged.
            suspendCoroutine<HashMap<String, TorleLor>?> { c ->
                try {
                    val map = hashMapOf<String, TorleLor>()
                    // If user or miniCourses is null, the map stays empty. When a domain repeats,
                    // the last matching course wins.
                    FirebaseSingleton.user?.miniCourses?.forEach { mc -> if (slugsSet.contains(mc.domain) && mc.domain != null) map[mc.domain!!] = mc }
                    c.resume(map)
                } catch (e: Exception) { LogHelper.e(viewModel.repository.logTag, e); c.resume(null) }
            }?.let { result ->
                result.keys.forEach { key -> viewModel.torleLorCache[key] = result[key] }
            }
            // The caller is resumed with true on both paths, including after a logged failure.
            continuation.resume(true)
        }
    }
}
