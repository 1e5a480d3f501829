package app.dashboard.savedItems

import com.dorrino.b2b.components.dashboard.experiment.viewmodel.NotV4DashboardViewModel
import com.dorrino.b2b.model.TemplateModel
import kotlin.jvm.internal.Ref

/**
 * The content of a day of the one mini-course CheckForOtherAssetsCoroutine checks (its domain
 * pass) arrived: its audio is registered for offline download as CourseContentCallback does for
 * every course.
 */
class AudioDownloadCallback(
    kind: Int,
    isAssetDownloading: Ref.BooleanRef,
    viewModel: NotV4DashboardViewModel
) : (Boolean, TemplateModel?) -> Unit by CourseContentCallback(kind, isAssetDownloading, viewModel)
