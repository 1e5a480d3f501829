/*
 * Receives the outcome of an earlier step for one course. On success it starts loading that
 * course's English content into the activity through a TemplateResultCallback. On failure, or on
 * any exception, it shows an error toast and finishes the activity.
 */
package app.callbacks7

import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.fetchCourseContent
import com.dorrino.b2b.utils.fetchCourseContentV3

class CourseContentFetchCallback(
    val activity: TemplateActivity,
    val courseId: String
) : Function2<Boolean, Boolean, Unit> {

    override fun invoke(isSuccess: Boolean, v2: Boolean) {
        try {
            // Only the failure branch dismisses the progress dialog here, because on success
            // TemplateResultCallback dismisses it when the content arrives.
            if (isSuccess) {
                // v2 content and this specific course are served through the V3 fetch
                if (v2 || courseId == "LPcS8Cvjb1DVjYnlZhA6") {
                    fetchCourseContentV3("en", courseId, TemplateResultCallback(activity, 0))
                } else {
                    fetchCourseContent("en", courseId, TemplateResultCallback(activity, 0))
                }
            } else {
                activity.progressDialog?.dismiss()
                Utils.showCustomToast(activity, "Something went wrong")
                activity.finish()
            }
        } catch (e: Exception) {
            Utils.showCustomToast(activity, "Something went wrong")
            activity.finish()
            LogHelper.e(activity.tag, "error in content_bank", e)
        }
    }

}
