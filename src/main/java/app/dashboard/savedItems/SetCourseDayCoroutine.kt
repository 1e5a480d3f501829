/*
 * Advances the current course's day counter once per day and syncs the user to Firebase after each
 * change.
 */
package app.dashboard.savedItems

import com.dorrino.b2b.components.dashboard.experiment.viewmodel.NotV4DashboardViewModel
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.Utils

internal suspend fun NotV4DashboardViewModel.setCourseDay() {
    val myCurrentCourse = lazyCourseUtil.value.currentCourse
    if (myCurrentCourse != null) {
        // For example, if the open date is yesterday's timestamp, it becomes today's and day 4
        // becomes day 5.
        if (myCurrentCourse.courseOpenDate < Utils.getTodayTimeInSeconds()) {
            myCurrentCourse.courseOpenDate = Utils.getTodayTimeInSeconds()
            myCurrentCourse.courseOpenDay = myCurrentCourse.courseOpenDay + 1
            FirebaseSingleton.updateUserOnFirebase()
        } else if (myCurrentCourse.courseOpenDay == 0L) {
            myCurrentCourse.courseOpenDay = myCurrentCourse.courseOpenDay + 1
            FirebaseSingleton.updateUserOnFirebase()
        }
    }
}
