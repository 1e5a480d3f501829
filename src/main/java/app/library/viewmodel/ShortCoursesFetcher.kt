/*
 * Builds the short-course chips and course cards from the signed-in user's mini courses, keeping
 * only courses whose domain has metadata in the view model's map. Chips are deduplicated, sorted
 * by topic id and appended on the main thread, while courses are sorted by library rank. If the
 * user's current course name matches a chip case-insensitively, that chip is selected for both the
 * short-courses and course-page views in separate coroutines. Any exception is logged, and items
 * already appended stay in place.
 */
package app.library.viewmodel

import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.components.libraryExperiment.model.TorleLorMetadata
import com.dorrino.b2b.model.TorleLor
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Class that is responsible for fetching short courses (AKA mini courses) from the firebase cache and helps populate Chips & Short courses UI cards.
 */
class ShortCoursesFetcher(private val viewModel: LibraryComposeViewModel) {
    suspend fun fetch() {
        try {
            val miniCourses = FirebaseSingleton.user?.miniCourses
            // Collect chips
            val chipsUnique = HashSet<String>()
            val mapped = ArrayList<Pair<TorleLor, TorleLorMetadata>>()
            miniCourses?.forEach { course ->
                val meta = viewModel.torleLorMap[course.domain] ?: return@forEach
                meta.chips?.filterNotNull()?.let { chipsUnique.addAll(it) }
                mapped.add(course to meta)
            }
            val sortedChips = ArrayList(chipsUnique)
            if (sortedChips.size > 1) sortedChips.sortBy { viewModel.topicIdFromName(it) }
            // Update chips list on the main thread
            withContext(Dispatchers.Main) {
                viewModel.chips.addAll(sortedChips)
            }
            // sortBy is stable, so courses with equal libraryRank keep the user's order.
            if (mapped.size > 1) mapped.sortBy { it.second.libraryRank }
            viewModel.miniCourses.addAll(mapped)

            FirebaseSingleton.user?.currentCourseName?.let { current ->
                val normalizedCurrent = viewModel.contentHelper.normalizeChip(current)
                // This searches the whole chips list, so chips added before this fetch can match
                // too.
                val resolved = viewModel.chips.firstOrNull {
                    it.lowercase(Locale.ENGLISH) == normalizedCurrent.lowercase(Locale.ENGLISH)
                }
                resolved?.let {
                    viewModel.viewModelScope.launch(Dispatchers.Default) {
                        viewModel.shortCoursesChipSelected(it, true)
                    }
                    viewModel.viewModelScope.launch(Dispatchers.Default) {
                        viewModel.coursePageChipSelected(it, true)
                    }
                }
            }
            viewModel.shortCoursesEmpty.value = viewModel.miniCourses.isEmpty()
        } catch (e: Exception) {
            LogHelper.e(viewModel.logTag, e)
        }
    }
}

/** The view model's short-course fetch, run by [ShortCoursesFetcher]. */
internal suspend fun LibraryComposeViewModel.fetchShortCourses() = ShortCoursesFetcher(this).fetch()
