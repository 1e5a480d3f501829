/*
 * Expands or collapses course rows in the shared symptom list and records which course is current.
 * Tapping the current course flips its expansion. Tapping another course expands it at once and
 * collapses the previously current one 300 ms later.
 */
package zenlemex

import zenlemex.ZenleMexCourseSelectionViewModel as CourseSelectionViewModel
import kotlinx.coroutines.delay
import app.onboarding.SymptomSelectionModel

internal class ToggleCourseCoroutine(
    private val viewModel: CourseSelectionViewModel,
    private val courseId: String,
) {

    suspend fun invoke() {
        val list = viewModel.mutableSymptoms
        if (viewModel.currentDomain == courseId) {
            val isExpanded =
                (
                    list.first {
                        it is SymptomSelectionModel.SymptomSelectionCourseDataModel &&
                            it.courseName == courseId
                    } as
                        SymptomSelectionModel.SymptomSelectionCourseDataModel
                ).isExpanded
            val index =
                list.indexOfFirst {
                    it is SymptomSelectionModel.SymptomSelectionCourseDataModel &&
                        it.courseName == courseId
                }
            list[index] = (list[index] as? SymptomSelectionModel.SymptomSelectionCourseDataModel)?.withExpanded(!isExpanded) ?: return
            viewModel.currentDomain = courseId
        } else {
            var index: Int
            var data: SymptomSelectionModel.SymptomSelectionCourseDataModel?
            index =
                list.indexOfFirst {
                    it is SymptomSelectionModel.SymptomSelectionCourseDataModel &&
                        it.courseName == courseId
                }
            list[index] = (list[index] as? SymptomSelectionModel.SymptomSelectionCourseDataModel)?.withExpanded(true) ?: run {
                viewModel.currentDomain = courseId
                return
            }
            // An empty currentDomain means no course was open, so nothing needs collapsing.
            if (viewModel.currentDomain.isNotEmpty()) {
                index =
                    list.indexOfFirst {
                        it is SymptomSelectionModel.SymptomSelectionCourseDataModel &&
                            it.courseName == viewModel.currentDomain
                    }
                // The collapsed copy is built before the delay, so any change made to that row
                // while suspended is replaced by this copy.
                data =
                    (list[index] as? SymptomSelectionModel.SymptomSelectionCourseDataModel)?.withExpanded(false) ?: run {
                        viewModel.currentDomain = courseId
                        return
                    }
                // The list can change while this call is suspended, so the row's index is looked
                // up again instead of reusing index.
                delay(300)
                val index1 =
                    list.indexOfFirst {
                        it is SymptomSelectionModel.SymptomSelectionCourseDataModel &&
                            it.courseName == viewModel.currentDomain
                    }
                list[index1] = data
            }
            // This is recorded only after the previous course has been collapsed, because the
            // lookups above use the old value.
            viewModel.currentDomain = courseId
        }
    }
}
