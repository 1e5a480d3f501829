/*
 * Collects user progress from the repository pager, which is given progressFlow and a page size of
 * 200. Each emitted list is filtered and mapped into NotV4RecentModel entries that carry a
 * subtitle. The resulting list is then passed to GroupIntoDatesLogic in a separately launched
 * coroutine. Each emission is mapped from scratch; nothing is carried over between emissions here.
 */
package app.dashboard.savedItems

import app.dashboard.course.SubtitleFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FetchRecentLambda(private val viewModel: SavedItemsViewModel) {
    suspend operator fun invoke() {
        viewModel.repository.userProgressPager(
            viewModel.progressFlow,
            200
        )
            .collect {
                // A fresh formatter is built for every emitted list.
                val subtitleFormatter = SubtitleFormatter()
                val currentList =
                    it.mapNotNull { model ->
                        when {
                            // Returning null drops the entry, since mapNotNull skips it.
                            model.parentType == "suggested_activity" -> {
                                null
                            }

                            // A lastAccessedDate of 0 means the item was never opened, so it is
                            // left out.
                            model.lastAccessedDate == 0L -> {
                                null
                            }

                            // Mini courses are dropped only when their parent is top_picks; mini
                            // courses from other parents fall through to the else branch.
                            model.itemType == "mini_course" && model.parentType == "top_picks" -> {
                                null
                            }

                            model.itemType == "resource" -> {
                                // Resources need their content post to build the subtitle, and the
                                // id must be non-null or this line throws.
                                val raldaNixModel =
                                    viewModel.repository.fetchContentPost(
                                        model.id!!
                                    )
                                com.dorrino.b2b.components.dashboard.experiment.model.NotV4RecentModel(
                                    model
                                ).apply {
                                    // For example, a formatted post type "Video" and a duration "5
                                    // min" give "Video • 5 min".
                                    subText =
                                        subtitleFormatter.format(raldaNixModel?.post_type) + " \u2022 " + raldaNixModel?.duration
                                }
                            }

                            else -> {
                                com.dorrino.b2b.components.dashboard.experiment.model.NotV4RecentModel(
                                    model
                                ).apply {
                                    // Every other kept item gets the fixed subtitle "Activity".
                                    subText = "Activity"
                                }
                            }
                        }
                    }
                // Grouping runs in its own scope on the Default dispatcher, so collect moves on
                // without waiting for it. The list is copied into an ArrayList before it is handed
                // over.
                CoroutineScope(Dispatchers.Default).launch {
                    GroupIntoDatesLogic(viewModel, ArrayList(currentList)).invoke()
                }
            }
    }
}
