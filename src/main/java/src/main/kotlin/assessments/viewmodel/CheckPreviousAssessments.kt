/*
 * Marks the assessment as finished when the course with the given id already has a suggested plan.
 * In that case it also restores the first saved assessment as the response.
 */
package assessments.viewmodel

import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.utils.logError
import kotlinx.coroutines.launch

fun ExptInitialAssessmentViewModel.checkPreviousAssessments(courseByIdId:String) {
    viewModelScope.launch {
        val course = dataLazy.value.getCourseById(courseByIdId) ?: return@launch
        isFinished = course.planSuggested.isNotEmpty()
        if (isFinished && course.assessments.isNotEmpty()) {
            response = course.assessments[0]
            // This only runs when the course has a plan and at least one saved assessment. An
            // unknown course id leaves every field unchanged.
            questionIndex = 1
        }

        logError(logTag) {
            "Assessment: isFinished $isFinished"
        }
    }
}
