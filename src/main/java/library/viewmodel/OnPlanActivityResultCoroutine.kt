/*
 * After a plan activity returns, marks the current day's content complete for the selected mini
 * course. It then waits 300 ms, and if the second-unique-short-course feedback is still
 * unconsumed, checks it in a new coroutine. It stops early when the course, its domain or the
 * day's content id is missing.
 */
package library.viewmodel

import androidx.lifecycle.viewModelScope
import feedback.FeedbackTriggerManager
import feedback.FeedbackType
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun LibraryShortCoursesViewModel.onPlanActivityResultCoroutine() {
    val mc = this.selectedTorleLor ?: return
    val domain = mc.mcDomain ?: return
    val contentId = this.currentDay?.content_id ?: return
    val contentLabel = this.currentDay?.content_label!!
    val mc2 = this.selectedTorleLor
    val isPaid = mc2?.isPaid ?: false

    this.updateTorleLorCompletion(
        contentId,
        contentLabel,
        domain,
        !isPaid
    )

    delay(300L)

    if (!FeedbackTriggerManager.isConsumed(FeedbackType.SECOND_UNIQUE_SHORT_COURSE_STARTED)) {
        viewModelScope.launch {
            checkAndShowShortCourseSecondUniqueActivityFeedback(domain)
        }
    }
}
