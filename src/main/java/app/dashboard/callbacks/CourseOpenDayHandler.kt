/*
 * Branch 0 acts on a true event. It uses the banner view model's lazy CourseUtil to advance the
 * current course's open day and open date, and pushes the user to Firebase after each change. It
 * then launches a CourseOpenDayUpdateBlock on the IO dispatcher in the view model's scope, passing
 * the day and the user's course name. Any other branch only advances the popup queue.
 */
package app.dashboard.callbacks

import androidx.lifecycle.viewModelScope
import app.banner.CourseOpenDayUpdateBlock
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.CourseUtil
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Dashboard observer callbacks; branch 0 advances the current course's open day, any other branch shows the next popup.
internal class CourseOpenDayHandler(
    private val fragment: V3DashboardFragment,
    private val branch: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        val b = fragment
        when (branch) {
            0 -> {
                val event = value as SingleUseEvent<*>
                // Comparing with true skips null content and any content that is not Boolean true.
                if (event.getContentIfNotHandled() == true) {
                    val viewModel = b.bannerViewModel
                    if (viewModel != null) {
                        val courseUtilLazy = viewModel.lazyCourseUtil
                        try {
                            val currentCourse = (courseUtilLazy.value as CourseUtil).currentCourse
                            if (currentCourse != null) {
                                // Dates are compared in seconds. If the stored open date is before
                                // today's value, the date moves to today and the day rises by one.
                                // For example, day 3 opened yesterday becomes day 4 dated today.
                                if (currentCourse.courseOpenDate < Utils.getTodayTimeInSeconds()) {
                                    currentCourse.courseOpenDate = Utils.getTodayTimeInSeconds()
                                    currentCourse.courseOpenDay++
                                    FirebaseSingleton.updateUserOnFirebase()
                                } else if (currentCourse.courseOpenDay == 0L) {
                                    currentCourse.courseOpenDay++
                                    FirebaseSingleton.updateUserOnFirebase()
                                }
                            }
                        } catch (e: Exception) {
                            // Failures in the lookup or update are logged with the view model's
                            // tag, and the second step below still runs.
                            LogHelper.e(viewModel.logTag, e)
                        }
                        val user = FirebaseSingleton.user
                        if (user != null) {
                            val currentCourseName = user.currentCourseName
                            if (currentCourseName != null) {
                                val currentCourse = (courseUtilLazy.value as CourseUtil).currentCourse
                                if (currentCourse != null) {
                                    // The day is captured before the 0-to-1 correction below, so
                                    // if it is still 0 here the course ends at 1 while the block
                                    // receives 0.
                                    val courseOpenDay = currentCourse.courseOpenDay.toInt()
                                    if (courseOpenDay == 0) {
                                        (courseUtilLazy.value as CourseUtil).currentCourse?.courseOpenDay = 1L
                                        FirebaseSingleton.updateUserOnFirebase()
                                    }
                                    // viewModelScope is cancelled when the view model is cleared,
                                    // so the block stops with it.
                                    viewModel.viewModelScope.launch(
                                        Dispatchers.IO,
                                        block = CourseOpenDayUpdateBlock(courseOpenDay, currentCourseName, viewModel)
                                    )
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                val displayTrialsPopup = value as Boolean
                b.popupViewModel?.showNextPopup()
            }
        }
    }
}
