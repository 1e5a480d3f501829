/*
 * Starts the initial-assessment flow from the dashboard and logs it. The tele launch bundle is
 * sent to the host's view model only when that view model exists. Two analytics events are always
 * logged with the same parameters unless skipAction is set.
 */
package app.dashboard.cards

import android.os.Bundle
import androidx.core.os.bundleOf
import app.analytics.AnalyticsHelper
import app.listeners5.TeleRedirectType

internal class InitialAssessmentLambda(
    private val host: TeleEntryPointVariantGDashboardFragment,
    private val isTherapy: Boolean?,
    private val providerId: Int?,
    private val providerName: String?,
    private val providerUuid: String?,
    private val skipAction: Boolean,
) : Function0<Unit> {
    override operator fun invoke() {
        // With skipAction true, neither the launch nor the analytics happen.
        if (skipAction) {
            return
        }
        val viewModel2 = host.viewModel
        if (viewModel2 != null) {
            val bundle = Bundle()
            bundle.putSerializable("telecommuncation_redirect", TeleRedirectType.INITIAL_ASSESSMENT)
            bundle.putBoolean(
                "isTherapy",
                isTherapy == true
            )
            if (providerId != null) {
                bundle.putInt("providerId", providerId)
            }
            viewModel2.setLaunchTelePwa(bundle)
        }
        // The flow is null unless both providerName and isTherapy are non-null; for example,
        // isTherapy false with a name gives "psychiatry".
        val params = bundleOf(
            "flow" to (
                if (providerName != null && isTherapy != null) {
                    if (isTherapy == true) "therapy" else "psychiatry"
                } else null
            ),
            "tool_title" to "Initial Assessment" as Any?
        )
        params.putString("tool_type", "initial_assessment")
        params.putString("variant", "g")
        params.putString("source", "home_screen")
        params.putString("provider_name", providerName)
        params.putString("provider_uuid", providerUuid)
        val viewModel3 = host.viewModel
        params.putString(
            "user_type",
            if (viewModel3 != null && viewModel3.isB2bUser) "b2b" else "b2c"
        )
        AnalyticsHelper.logEvent("initial_assessment_click", params)
        AnalyticsHelper.logEvent("therapy_psychiatry_bse_start", params)
    }
}
