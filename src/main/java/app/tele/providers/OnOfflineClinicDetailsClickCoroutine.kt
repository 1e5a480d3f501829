/*
 * When the upcoming session is offline and has clinic details, publishes those details to
 * clinicDetailsState for display and logs a view-location analytics event. The event describes the
 * flow, the provider, the subscription, the user type and the clinic. Any exception is caught and
 * logged under logTag, not thrown.
 */
package app.tele.providers

import android.os.Bundle
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.network.model.TeleConsultationUpcomingSessionDisplayModel
import com.dorrino.b2b.network.model.UpcomingSessionCardType
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.LogHelper

internal suspend fun TeleEntryPointVariantGViewModel.onOfflineClinicDetailsClickCoroutine() {
    try {
        // Returns without any change unless the state is the display model with sessionType
        // "offline". Null clinicDetails also returns, so no event is logged.
        val data = (upcomingSessionState.value as? TeleConsultationUpcomingSessionDisplayModel)
            ?.takeIf { it.sessionType == "offline" }
            ?: return
        clinicDetailsState.value = data.clinicDetails ?: return

        val data1 = upcomingSessionState.value as? TeleConsultationUpcomingSessionDisplayModel ?: return
        // A psychometric assessment card type wins even when psychiatristId is set. Otherwise a
        // non-null psychiatristId gives "psychiatry", and everything else gives "therapy".
        val flow = when {
            (upcomingSessionState.value as? TeleConsultationUpcomingSessionDisplayModel)?.upcomingSessionCardType in arrayOf(
                UpcomingSessionCardType.PSYCHOMETRIC_ASSESSMENT,
                UpcomingSessionCardType.PSYCHOMETRIC_ASSESSMENT_DIVA,
            ) -> "assessment"
            data1.psychiatristId != null -> "psychiatry"
            else -> "therapy"
        }
        AnalyticsHelper.logEvent(
            "therapy_psychiatry_view_location",
            Bundle().apply {
                putString("flow", flow)
                putString("source", "home_screen")
                putString("provider_name", data1.providerName.trim())
                putString("provider_uuid", data1.providerUUID)
                putString("subscription_status", if (SubscriptionPersistence.subscriptionEnabled) "active" else "inactive")
                putString("domain", FirebaseSingleton.user?.currentCourseName)
                putString("session_mode", data1.sessionType)
                putString("user_type", if (isB2bUser) "b2b" else "b2c")
                // Each clinic field is added only when it is non-null. The id is converted with
                // toInt before it is stored as an Int extra.
                data1.clinicDetails?.id?.let { putInt("centre_id", it.toInt()) }
                data1.clinicDetails?.centreName?.let { putString("centre_location", it) }
                data1.clinicDetails?.centreType?.let { putString("centre_type", it) }
            },
        )
    } catch (e: Exception) {
        LogHelper.e(logTag, e)
    }
}
