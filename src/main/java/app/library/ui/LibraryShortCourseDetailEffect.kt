/*
 * Prepares a short-course detail screen. It stores the selected domain and detail on both view
 * models, derives progress from the signed-in user's matching mini-course plan, and passes that
 * plan to the short-course view model. It then launches two collectors in the receiver scope. One
 * turns template activity results into analytics, completion marking, gamification points and list
 * updates. The other hides the premium badge once the subscription flow emits true. Both
 * collectors run until the receiver scope is cancelled.
 */
package app.library.ui

import android.app.Activity.RESULT_OK
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.model.GamificationModel
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import app.analytics.AnalyticsHelper
import app.library.viewmodel.LibraryComposeViewModel
import course.LibraryRoute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.viewmodel.LibraryShortCoursesViewModel

fun CoroutineScope.LibraryShortCourseDetailEffect(
    viewModel: LibraryComposeViewModel,
    torleLorDetail: LibraryRoute.LibraryShortCourseDetail,
    libraryViewModel: LibraryShortCoursesViewModel,
    isVisibleState: MutableState<Boolean>
) {
    val screenState = viewModel
    screenState.selectedDomain = torleLorDetail.mcDomain
    libraryViewModel.selectedTorleLor = torleLorDetail
    // The plan is only looked up when the detail has a domain, the user is loaded and one of the
    // user's mini courses shares that domain.
    torleLorDetail.mcDomain?.let { domain ->
        FirebaseSingleton.user?.miniCourses?.find { it.domain == domain }?.let { torleLor ->
            torleLor.plan?.let { plan ->
                // Number of leading completed days, kept within the last index of the plan
                libraryViewModel.torleLorProgress = plan.takeWhile { it.isCompleted }.size
                    .let { if (plan.size <= it) it - 1 else it }
                // updateDayPlans is launched on the main dispatcher in the view model's scope, so
                // it may run after saveDayPlanList below has already been called.
                libraryViewModel.viewModelScope.launch(Dispatchers.Main) {
                    libraryViewModel.updateDayPlans(plan)
                }
                libraryViewModel.saveDayPlanList(false, plan)
            }
        }
    }
    launch {
        // Each result event builds its analytics bundle from the view model's state at the moment
        // the result arrives, not from the state when this effect started.
        screenState.templateActivityResultFlow.collect { event ->
            try {
                val params = Bundle().apply {
                    putString("torleLor", libraryViewModel.selectedTorleLor?.shortCourseName)
                    putString("activity_id", libraryViewModel.currentDay?.content_id)
                    putInt("activity_position", libraryViewModel.currentPosition)
                    putString("torleLor_chip", libraryViewModel.selectedTorleLor?.chip)
                    // With no selected detail, the list position is logged as 0 and paid_torleLor
                    // as false.
                    putInt("torleLor_position_in_list", libraryViewModel.selectedTorleLor?.position ?: 0)
                    putInt("torleLor_progress", libraryViewModel.torleLorProgress)
                    putString("source", "lib_short_course")
                    putBoolean("paid_torleLor", libraryViewModel.selectedTorleLor?.isPaid ?: false)
                    putBoolean("isTopicalCourse", false)

                    putString("status_of_activity_when_clicked", libraryViewModel.status)
                    putString("source", "lib_short_course")

                    AnalyticsHelper.addActivityParams(
                        this,
                        libraryViewModel.currentDay?.content_label,
                        null,
                        FirebaseSingleton.user?.currentCourseName,
                        false,
                        false
                    )
                }

                // Only a day that is not yet completed is flipped. This means a repeated OK result
                // for the same day awards no further gamification points and sends no further user
                // update.
                if (event.resultCode == RESULT_OK) {
                    FirebaseSingleton.user?.miniCourses?.find { it.domain == libraryViewModel.selectedTorleLor?.mcDomain }
                        ?.plan?.find { it.content_id == libraryViewModel.currentDay?.content_id }
                        ?.let {
                            if (!it.isCompleted) {
                                it.isCompleted = true
                                GamificationModel(
                                    5,
                                    "dashboard_daily_task",
                                    libraryViewModel.selectedTorleLor?.course
                                ).let { model -> FirebaseSingleton.addUserGamificationPointsToFirebase(model) }
                                FirebaseSingleton.updateUserOnFirebase()
                            }
                        }
                    // The index is taken now, and the matching entry is later replaced on the main
                    // dispatcher by a copy with isFeedbackEnabled set. If no entry matches, the
                    // list is left untouched.
                    libraryViewModel.mutableEvents.indexOfFirst { it.dayModel.content_id == libraryViewModel.currentDay?.content_id }
                        .takeIf { it != -1 }?.let {
                            libraryViewModel.viewModelScope.launch(Dispatchers.Main) {
                                libraryViewModel.mutableEvents[it] = libraryViewModel.events[it].copy(
                                    isFeedbackEnabled = true
                                )
                            }
                        }
                    // After the finish event, onActivityResult is launched with isActivity false
                    // and no url.
                    AnalyticsHelper.logEvent("mini_activity_finish", params)
                    libraryViewModel.viewModelScope.launch {
                        libraryViewModel.onActivityResult(
                            isActivity = false,
                            url = null
                        )
                    }
                } else {
                    AnalyticsHelper.logEvent("mini_activity_incomplete", params)
                }
            } catch (e: Exception) {
                // Catching inside the collect lambda means a failure while handling one event is
                // only logged, and the collector keeps receiving later events.
                LogHelper.e(libraryViewModel.logTag, e)
            }
        }
    }
    launch {
        // Only a true emission acts, and only while the badge is shown. A later false emission
        // never turns the badge back on.
        screenState.subscriptionStatusFlow.collect { isVisible ->
            if (isVisible && isVisibleState.value) {
                isVisibleState.value = false
            }
        }
    }
}
