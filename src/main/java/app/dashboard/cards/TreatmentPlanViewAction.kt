/*
 * Click handler for the treatment plan card on the tele dashboard. Unless the card was already
 * shown, it marks the plan as viewed through the view model and asks the view model to open the
 * tele PWA at the treatment plan redirect. It then logs a plan view event. The viewed call is
 * launched in the view model scope and not awaited, so the launch and the event follow at once.
 */
package app.dashboard.cards

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsHelper
import app.listeners5.TeleRedirectType
import app.tele.providers.markTreatmentPlanAsViewed
import com.dorrino.b2b.network.model.TreatmentPlanData
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.launch

class TreatmentPlanViewAction(
    private val alreadyShown: Boolean,
    private val plan: TreatmentPlanData,
    private val owner: TeleEntryPointVariantGDashboardFragment,
) : () -> Unit {

    override fun invoke() {
        val variantGDashboardFragment = owner
        val treatmentPlanData = plan
        // An already shown card returns before any step, including analytics.
        if (alreadyShown) return
        val str = treatmentPlanData.id
        // With a null plan id the plan is not marked viewed, but the PWA launch below still runs,
        // with a null treatment_plan_id.
        if (str != null) {
            variantGDashboardFragment.viewModel?.let { v3DashboardViewModel ->
                try {
                    v3DashboardViewModel.viewModelScope.launch {
                        v3DashboardViewModel.markTreatmentPlanAsViewed(str)
                    }
                } catch (e: Exception) {
                    LogHelper.e(
                        v3DashboardViewModel.logTag,
                        e
                    )
                }
            }
        }
        variantGDashboardFragment.viewModel?.let {
            it.setLaunchTelePwa(
                Bundle().apply {
                    putSerializable(
                        "telecommuncation_redirect",
                        TeleRedirectType.TREATMENT_PLAN
                    )
                    putString("treatment_plan_id", treatmentPlanData.id)
                }
            )
        }
        AnalyticsHelper.logEvent(
            "therapy_psychiatry_plan_view",
            bundleOf("source" to "home_screen").apply {
                putString(
                    "flow",
                    if (treatmentPlanData.providerDetails?.usertype == "psychiatrist") "psychiatry" else "therapy"
                )
                putString("document_type", treatmentPlanData.documentType)
                putString("document_title", treatmentPlanData.title)
                // Null parts are interpolated as text, so a firstname "A" with a null lastname
                // logs "A null", and missing details log "null null".
                putString(
                    "provider_name",
                    "${treatmentPlanData.providerDetails?.firstname} ${treatmentPlanData.providerDetails?.lastname}"
                )
                // A null uuid also becomes the string "null" rather than a missing value.
                putString(
                    "provider_uuid",
                    treatmentPlanData.providerDetails?.uuid.toString()
                )
                // treatment_plan_count is 0 when totalTreatmentPlansSent is null.
                putInt(
                    "treatment_plan_count",
                    treatmentPlanData.totalTreatmentPlansSent ?: 0
                )
                putString("plan_version", "latest")
                putString("variant", "g")
                putInt(
                    "completed_session_count",
                    variantGDashboardFragment.viewModel?.pendingToolStep ?: 0
                )
                putString(
                    "user_type",
                    if (variantGDashboardFragment.viewModel?.isB2bUser == true) "b2b" else "b2c"
                )
            }
        )
    }
}
