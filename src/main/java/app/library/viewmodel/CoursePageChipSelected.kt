/*
 * Filters miniCourses to those tagged with the chosen chip and rebuilds coursePageItems from them.
 * Reselecting the current chip returns early, so no event is logged. Otherwise the list is swapped
 * on the main dispatcher and an analytics event follows. Any exception is logged rather than
 * thrown.
 */
package app.library.viewmodel

import app.analytics.AnalyticsHelper
import android.os.Bundle
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import course.ShortCourseModel

suspend fun LibraryComposeViewModel.coursePageChipSelected(
    chip: String,
    changeExpand: Boolean
) {
    try {
        if (_selectedCoursePageChip.value == chip) return
        _selectedCoursePageChip.value = chip
        val previouslyExpandedIndices = HashSet<Int>()
        coursePageItems.forEachIndexed { index, shortCourseModel ->
            if (shortCourseModel.isExpanded) {
                previouslyExpandedIndices.add(index)
            }
        }
        // Forces the first match to open.
        if (changeExpand) {
            previouslyExpandedIndices.add(0)
        }
        val updatedCourses = ArrayList<ShortCourseModel>()

        var count = 0
        miniCourses.forEachIndexed { index, torleLor ->
            val (_, metadata) = torleLor
            if (metadata?.chips?.contains(chip) == true) {
                // Expansion carries over by position, not by course: if old items 0 and 2 were
                // expanded, the first and third matches open.
                updatedCourses.add(toCourseUiModel(torleLor, previouslyExpandedIndices.contains(count)))
                count++
            }
        }
        withContext(Dispatchers.Main) {
            coursePageItems.clear()
            coursePageItems.addAll(updatedCourses)
        }
        AnalyticsHelper.logEvent("lib_course_chip_click", Bundle().apply {
            putString("torleLor_chip", chip)
            putString("source_of_action", "course_list_view")
        })
    } catch (e: Exception) {
        LogHelper.e(logTag, e)
    }
}
