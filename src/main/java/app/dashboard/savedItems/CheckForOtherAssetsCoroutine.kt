/*
 * Requests English course content for each plan entry of the user's mini course matching domain,
 * or of every mini course when domain is null, then starts the app's asset download if a flag is
 * set. Each pass shares one Ref.BooleanRef among its callbacks and reads it right after the loop,
 * so only a callback that sets it before that read can start the download.
 */
package app.dashboard.savedItems

import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.components.dashboard.experiment.viewmodel.NotV4DashboardViewModel
import com.dorrino.b2b.model.CourseDayModelV1
import com.dorrino.b2b.model.TorleLor
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.fetchCourseContent
import kotlin.jvm.internal.Ref

class CheckForOtherAssetsCoroutine(
    private val domain: String?,
    private val viewModel: NotV4DashboardViewModel
) {
    fun startChecks() {
        try {
            if (domain != null) {
                // If the user, the course list or a matching course is missing, nothing is fetched
                // and the flag stays false.
                val domainItem: TorleLor? =
                    FirebaseSingleton.user?.miniCourses?.firstOrNull { it.domain == domain }
                val isAssetDownloading = Ref.BooleanRef()

                domainItem?.plan?.forEach { courseContent: CourseDayModelV1 ->
                    fetchCourseContent(
                        "en",
                        courseContent.content_id!!,
                        AudioDownloadCallback(0, isAssetDownloading, viewModel)
                    )
                }


                if (isAssetDownloading.element)
                    MyApplication.Companion.getInstance().startAssetDownload()
            } else {
                val isAssetDownloading = Ref.BooleanRef()
                val miniCourses = FirebaseSingleton.user?.miniCourses ?: emptyList()
                miniCourses.forEach { torleLorObject ->
                    torleLorObject.plan.forEach { courseContent: CourseDayModelV1 ->
                        fetchCourseContent(
                            "en",
                            courseContent.content_id!!,
                            CourseContentCallback(0, isAssetDownloading, viewModel)
                        )
                    }
                }
                if (isAssetDownloading.element)
                    MyApplication.Companion.getInstance().startAssetDownload()
            }
        } catch (e: Exception) {
            // A null content_id throws at !! and ends up here, skipping the remaining entries of
            // that pass.
            LogHelper.e(viewModel.logTag, e)
        }
    }
}
