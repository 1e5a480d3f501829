/*
 * Collects suggested plan records for up to six fixed course topics into the view model's
 * suggestedActivityCache, then signals completion through the supplied continuation. Each index of
 * topicSets holds the content ids wanted for one topic. A non-empty set triggers a course lookup
 * by name, and only those planSuggested records of that course whose content_id is in the set are
 * cached. The work runs on the IO dispatcher, and the continuation is resumed only after all six
 * topics have been processed, so the caller can read the cache once it resumes.
 */
package app.dashboard.savedItems

import com.dorrino.b2b.persistence.FirebaseSingleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * topicSets must hold at least six sets, since indices 0 through 5 are read directly; the index
 * fixes the topic: 0 sleep, 1 stress, 2 worry, 3 depression, 4 anger, 5 happiness.
 */
class FetchSuggestedPlanItems(
    private val continuation: Continuation<Boolean>,
    private val topicSets: Array<HashSet<String>>,
    private val viewModel: SavedItemsViewModel
) {

    suspend fun invoke() {
        withContext(Dispatchers.IO) {

            val firebaseSingleton = FirebaseSingleton

            // An empty set skips the course lookup, so nothing is cached for that topic.
            if(topicSets[0].isNotEmpty()) {
                val topic = "sleep"
                // A missing course or a null planSuggested list leaves the cache untouched for
                // this topic and raises no error.
                viewModel.courseUtil.getCourseByName(topic)?.let { course ->
                    course.planSuggested?.let { suggested ->
                        for (record in suggested) {
                            if (record.content_id != null) {
                                if (topicSets[0].contains(record.content_id!!)) {
                                    // Keys are prefixed, so content id 42 is stored as
                                    // "suggested_42"; a later matching record with the same id, in
                                    // this topic or a later one, overwrites the earlier entry.
                                    viewModel.suggestedActivityCache["suggested_${record.content_id!!}"] = record
                                }
                            }
                        }
                    }
                }
            }

            if(topicSets[1].isNotEmpty()) {
                val topic = "stress"
                viewModel.courseUtil.getCourseByName(topic)?.let { course ->
                    course.planSuggested?.let { suggested ->
                        for (record in suggested) {
                            if (record.content_id != null) {
                                if (topicSets[1].contains(record.content_id!!)) {
                                    viewModel.suggestedActivityCache["suggested_${record.content_id!!}"] = record
                                }
                            }
                        }
                    }
                }
            }

            if(topicSets[2].isNotEmpty()) {
                val topic = "worry"
                viewModel.courseUtil.getCourseByName(topic)?.let { course ->
                    course.planSuggested?.let { suggested ->
                        for (record in suggested) {
                            if (record.content_id != null) {
                                if (topicSets[2].contains(record.content_id!!)) {
                                    viewModel.suggestedActivityCache["suggested_${record.content_id!!}"] = record
                                }
                            }
                        }
                    }
                }
            }

            if(topicSets[3].isNotEmpty()) {
                val topic = "depression"
                viewModel.courseUtil.getCourseByName(topic)?.let { course ->
                    course.planSuggested?.let { suggested ->
                        for (record in suggested) {
                            if (record.content_id != null) {
                                if (topicSets[3].contains(record.content_id!!)) {
                                    viewModel.suggestedActivityCache["suggested_${record.content_id!!}"] = record
                                }
                            }
                        }
                    }
                }
            }

            if(topicSets[4].isNotEmpty()) {
                val topic = "anger"
                viewModel.courseUtil.getCourseByName(topic)?.let { course ->
                    course.planSuggested?.let { suggested ->
                        for (record in suggested) {
                            if (record.content_id != null) {
                                if (topicSets[4].contains(record.content_id!!)) {
                                    viewModel.suggestedActivityCache["suggested_${record.content_id!!}"] = record
                                }
                            }
                        }
                    }
                }
            }

            if(topicSets[5].isNotEmpty()) {
                val topic = "happiness"
                viewModel.courseUtil.getCourseByName(topic)?.let { course ->
                    course.planSuggested?.let { suggested ->
                        for (record in suggested) {
                            if (record.content_id != null) {
                                if (topicSets[5].contains(record.content_id!!)) {
                                    viewModel.suggestedActivityCache["suggested_${record.content_id!!}"] = record
                                }
                            }
                        }
                    }
                }
            }

            // Always resumes with true, whether or not any record matched, so the value marks
            // completion rather than finding anything.
            continuation.resume(true)

        }
    }

}
