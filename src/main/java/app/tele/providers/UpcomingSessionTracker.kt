/*
 * Emits an empty bundle to showConsultationFlow, then reads the view model's upcoming session
 * state and logs one analytics event describing it. The flow label is derived from the card type
 * and psychiatrist id. Subscription, domain and user type come from shared singletons and the view
 * model. Any exception is logged under the view model's tag instead of propagating.
 */
package app.tele.providers

import android.os.Bundle
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.network.model.UpcomingSessionCardType
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.LogHelper

class UpcomingSessionTracker(
    private val viewModel: TeleEntryPointVariantGViewModel
) {
    suspend fun track() {
        try {
            // This emission happens before the null check, so it fires even when no upcoming
            // session exists.
            this.viewModel.showConsultationFlow.emit(Bundle())
            // Without session state, nothing is logged after the emission.
            val upcomingSessionDisplayModel = viewModel.upcomingSessionState.value ?: return
            val assessmentCardTypes = arrayOf(
                UpcomingSessionCardType.PSYCHOMETRIC_ASSESSMENT,
                UpcomingSessionCardType.PSYCHOMETRIC_ASSESSMENT_DIVA
            )
            // Example: a PSYCHOMETRIC_ASSESSMENT_DIVA card with a psychiatristId still yields
            // "assessment"; a non-assessment card without one yields "therapy".
            val upcomingSessionCardType = viewModel.upcomingSessionState.value?.upcomingSessionCardType
            // Assessment cards take precedence over psychiatry and therapy sessions.
            val flow = if (assessmentCardTypes.contains(
                    upcomingSessionCardType
                )
            ) "assessment" else if (upcomingSessionDisplayModel.psychiatristId != null) "psychiatry" else "therapy"
            AnalyticsHelper.logEvent(
                "therapy_psychiatry_upcoming_session_info",
                Bundle().apply {
                    putString("flow", flow)
                    putString("source", "home_screen")
                    putString(
                        "provider_name",
                        upcomingSessionDisplayModel.providerName.trim()
                    )
                    putString("provider_uuid", upcomingSessionDisplayModel.providerUUID)
                    putString(
                        "subscription_status",
                        if (SubscriptionPersistence.subscriptionEnabled) "active" else "inactive"
                    )
                    putString("domain", FirebaseSingleton.user?.currentCourseName)
                    putString("session_type", upcomingSessionDisplayModel.sessionType)
                    putString("user_type", if (viewModel.isB2bUser) "b2b" else "b2c")
                }
            )
        } catch (e: Exception) {
            // Failures from either the emission or the logging end up here, so track itself does
            // not throw an Exception.
            LogHelper.e(this.viewModel.logTag, e)
        }
    }
}
