/*
 * Loads progress for a list of activities in parallel on the IO dispatcher and posts a map from
 * activity id to started and completed flags to answerStates.
 */
package library.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

suspend fun AllTopPicksViewModel.fetchCompletionStatusForActivities(
    activityIds: ArrayList<String>,
    userId: String
) {
    withContext(Dispatchers.IO) {
        // One async fetch runs per id at the same time, and awaitAll fails if any of them throws.
        val answerDeferredList = activityIds.map { id ->
            async { repository.fetchUserProgressById(userId, id) }
        }
        // Null results are dropped, so their ids are missing from the map; a null progress gives
        // started true, because null != 0L, and completed false.
        val answerResultsList = answerDeferredList.awaitAll().filterNotNull()
        // Maps each activity id to (started, completed)
        val answerMap = HashMap(answerResultsList
            .associateBy(
                { it.first },
                { Pair(it.second?.startDate != 0L, it.second?.isCompleted == true) }))
        // postValue lets this background coroutine hand the map to observers.
        answerStates.postValue(answerMap)
    }
}
