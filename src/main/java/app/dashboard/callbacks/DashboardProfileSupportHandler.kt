/*
 * Applies a value from the dashboard by kind. Kind 0 writes a profile model's name into the card
 * subtitle and its creation date into the title. Any other kind sends the user to email support
 * when the given address equals a fixed one, and to voice-call support otherwise.
 */
package app.dashboard.callbacks

import com.dorrino.b2b.components.dashboard.model.DashboardProfileInfoModel
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment

class DashboardProfileSupportHandler(
    private val fragment: V3DashboardFragment,
    private val kind: Int,
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val profileInfo = value as DashboardProfileInfoModel
                // The binding is read with safe calls, so a value that arrives after the view is
                // gone is dropped without error.
                fragment.binding?.cardItem?.subtitle?.text = profileInfo.nameText
                fragment.binding?.cardItem?.title?.text = profileInfo.createdAtDate
            }
            else -> {
                val email = value as String
                if (email == "support@helpdesk.example") {
                    fragment.supportRoutingUtil.routeToEmailSupport(fragment.requireActivity())
                } else {
                    fragment.supportRoutingUtil.routeToVoiceCallSupport(fragment.requireActivity())
                }
            }
        }
    }
}
