package app.dashboard.savedItems

import com.dorrino.b2b.components.dashboard.experiment.viewmodel.NotV4DashboardViewModel
import com.dorrino.b2b.model.OfflineAsset
import com.dorrino.b2b.model.TemplateModel
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.LogHelper
import kotlin.jvm.internal.Ref

/**
 * The content of one mini-course day arrived (fetchCourseContent, kind 0 from
 * CheckForOtherAssetsCoroutine): every audio its screens name (a param ending in "audio_url") that
 * the device does not know yet is added to the offline assets, and [isAssetDownloading] is set so
 * the pass starts the asset download. A failed or empty load adds nothing.
 */
class CourseContentCallback(
    private val kind: Int,
    private val isAssetDownloading: Ref.BooleanRef,
    private val viewModel: NotV4DashboardViewModel
) : (Boolean, TemplateModel?) -> Unit {

    override fun invoke(success: Boolean, template: TemplateModel?) {
        if (!success || template == null) return
        try {
            val persistence = ApplicationPersistence.getInstance()
            val known = persistence.getOfflineAssetsMap()
            val assets = persistence.getOfflineAssets()
            var added = false
            for (screen in template.template) {
                for ((key, value) in screen.params) {
                    val url = value as? String ?: continue
                    if (!key.endsWith("audio_url") || url.isBlank() || known.containsKey(url)) continue
                    if (assets.any { it.fileUrl == url }) continue
                    assets.add(OfflineAsset("course-all", "audio", url))
                    added = true
                }
            }
            if (added) {
                persistence.setOfflineAssets(assets)
                isAssetDownloading.element = true
            }
        } catch (e: Exception) {
            LogHelper.e(viewModel.logTag, e)
        }
    }
}
