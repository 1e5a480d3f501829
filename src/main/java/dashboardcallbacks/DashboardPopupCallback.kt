package dashboardcallbacks

import app.uimodel.DashboardEventType
import app.uimodel.NavigationData
import app.uimodel.NavigationTarget
import com.dorrino.b2b.components.inAppFunneling.model.PopupItemModel
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment

/**
 * Kind 0: the survey is due, so the survey prompt is offered. Kind 1: a campaign popup to show.
 * Any other kind: a popup was dismissed, so the next queued one shows.
 */
class DashboardPopupCallback(private val fragment: V3DashboardFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val content = (value as SingleUseEvent<*>?)?.getContentIfNotHandled() ?: return
        when (kind) {
            0 -> if (content == true) {
                fragment.dashboardCommonViewModel?.showFeedbackPopup(
                    NavigationData(NavigationTarget.NAV_SURVEY, startActivityForResultLauncherType = DashboardEventType.SURVEY_LAUNCHER)
                )
            }
            1 -> fragment.popupViewModel?.showPopup(content as PopupItemModel)
            else -> fragment.popupViewModel?.showNextPopup()
        }
    }
}
