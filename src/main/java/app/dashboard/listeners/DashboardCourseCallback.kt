/*
 * Receives course-API callbacks for the dashboard activity. On completion it refreshes watch
 * history and dismisses the bottom sheet, whatever the success flag says. On error it shows a
 * failure toast and also dismisses the sheet. The audio-download and notification callbacks do
 * nothing.
 */
package app.dashboard.listeners

import com.dorrino.b2b.R
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.utils.CourseApiUtil
import com.dorrino.b2b.utils.Extensions.toast

class DashboardCourseCallback(val activity: V3DashboardActivityNew) : CourseApiUtil.CourseApiUtilInterface {
    override fun audioDownloadComplete() {
    }

    override fun courseApiComplete(isSuccessful: Boolean) {
        activity.mainViewModel?.refreshWatchHistory()
        activity.bottomSheet?.dismiss()
    }

    override fun errorLoadingData(error: Exception) {
        activity.toast(activity.getString(R.string.restore_progress_failed_state))
        activity.bottomSheet?.dismiss()
    }

    override fun notificationFetchComplete(isSuccessful: Boolean) {}
}
