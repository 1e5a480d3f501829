/*
 * Emits a plan activity result to planActivityResults. When shortCourseDay is 3, it also launches
 * the day-three feedback popup in its own coroutine, so the emit does not wait on it.
 */
package app.library.viewmodel

import androidx.activity.result.ActivityResult
import androidx.lifecycle.viewModelScope
import feedback.DeliveryMode
import feedback.FeedbackType
import kotlinx.coroutines.launch

internal suspend fun LibraryComposeViewModel.handlePlanActivityResult(result: ActivityResult) {
    if (shortCourseDay == 3) {
        viewModelScope.launch {
            showFeedbackPopupAction(
                FeedbackType.SHORT_COURSE_DAY_THREE_ACTIVITY_STARTED,
                DeliveryMode.IMMEDIATE,
            )
        }
    }
    planActivityResults.emit(result)
}
