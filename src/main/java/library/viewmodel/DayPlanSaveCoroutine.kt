package library.viewmodel

import com.dorrino.b2b.model.CourseDayModelV1

/**
 * Records the days of a short course's plan [dayPlanList] in the library progress of the user
 * [uId]: each completed day, and with [courseStarted] the first day as well, as an opened
 * activity at its last access time.
 */
class DayPlanSaveCoroutine(
    private val courseStarted: Boolean,
    private val dayPlanList: ArrayList<CourseDayModelV1>,
    private val repository: LibraryRepository,
    private val uId: String,
) {
    suspend fun save() {
        if (uId.isEmpty()) return
        dayPlanList.forEachIndexed { index, day ->
            val contentId = day.content_id ?: return@forEachIndexed
            if (day.completed || (courseStarted && index == 0)) {
                repository.updateUserProgress(
                    contentId,
                    "activity",
                    day.content_label,
                    day.last_accessed_date,
                    true,
                    null,
                    null,
                    false
                )
            }
        }
    }
}
