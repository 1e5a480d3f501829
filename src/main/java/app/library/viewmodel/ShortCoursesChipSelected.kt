/*
 * Rebuilds shortCourses from the first three miniCourses tagged with the chosen chip. Reselecting
 * the current chip returns early. Otherwise the list is swapped on the main dispatcher and an
 * analytics event with a main-screen source follows. Any exception is logged rather than thrown.
 */
package app.library.viewmodel

import app.analytics.AnalyticsHelper
import android.os.Bundle
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import course.ShortCourseModel

suspend fun LibraryComposeViewModel.shortCoursesChipSelected(
    chip: String,
    changeExpand: Boolean
) {
    try {
        if (_selectedShortCourseChip.value == chip) return
        _selectedShortCourseChip.value = chip
        val previouslyExpandedIndices = HashSet<Int>()
        shortCourses.forEachIndexed { index, shortCourseModel ->
            if (shortCourseModel.isExpanded) {
                previouslyExpandedIndices.add(index)
            }
        }
        if (changeExpand) {
            previouslyExpandedIndices.add(0)
        }
        val updatedCourses = ArrayList<ShortCourseModel>()
        var count = 0
        for (i in miniCourses.indices) {
            // Stops after three matches, so with five tagged courses only the first three appear.
            if (count == 3) break
            val (_, metadata) = miniCourses[i]
            if (metadata?.chips?.contains(chip) == true) {
                // Expansion follows position in the filtered list: if the old second item was
                // expanded, the new second match opens.
                updatedCourses.add(toCourseUiModel(miniCourses[i], previouslyExpandedIndices.contains(count)))
                count++
            }
        }
        withContext(Dispatchers.Main) {
            shortCourses.clear()
            shortCourses.addAll(updatedCourses)
        }
        AnalyticsHelper.logEvent("lib_course_chip_click", Bundle().apply {
            putString("torleLor_chip", chip)
            putString("source_of_action", "lib_main_screen")
        })
    } catch (e: Exception) {
        LogHelper.e(logTag, e)
    }
}
