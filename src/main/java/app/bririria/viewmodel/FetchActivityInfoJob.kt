/*
 * Requests the activity's course content in English and hands the result to a
 * CourseContentCallback bound to this activity and view model.
 */
package app.bririria.viewmodel

import com.dorrino.b2b.utils.fetchCourseContentV3

class FetchActivityInfoJob(private val activityId: String, private val viewModel: NewDynamicActivityViewModel) {
    suspend fun run() {
        fetchCourseContentV3(
            "en", activityId, CourseContentCallback(
                viewModel, activityId
            )
        )
    }
}
