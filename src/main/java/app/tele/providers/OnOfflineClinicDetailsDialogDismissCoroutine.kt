/*
 * Clears the clinic details on display, then logs a location-close event with the same fields as
 * the view-location event. There is no try/catch here, so an exception reaches the caller's
 * coroutine.
 */
package app.tele.providers

import android.os.Bundle
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.network.model.TeleConsultationUpcomingSessionDisplayModel
import com.dorrino.b2b.network.model.UpcomingSessionCardType
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.persistence.SubscriptionPersistence

internal suspend fun TeleEntryPointVariantGViewModel.onOfflineClinicDetailsDialogDismissCoroutine() {
    // This is cleared first and unconditionally. The dialog state resets even when the session
    // state is not the display model and no event is logged.
    clinicDetailsState.value = null
    val data1 = upcomingSessionState.value as? TeleConsultationUpcomingSessionDisplayModel ?: return
    // For example, a PSYCHOMETRIC_ASSESSMENT_DIVA card with psychiatristId set is logged as
    // "assessment", not "psychiatry".
    val flow = when {
        (upcomingSessionState.value as? TeleConsultationUpcomingSessionDisplayModel)?.upcomingSessionCardType in arrayOf(
            UpcomingSessionCardType.PSYCHOMETRIC_ASSESSMENT,
            UpcomingSessionCardType.PSYCHOMETRIC_ASSESSMENT_DIVA,
        ) -> "assessment"
        data1.psychiatristId != null -> "psychiatry"
        else -> "therapy"
    }
    AnalyticsHelper.logEvent(
        "therapy_psychiatry_location_close",
        Bundle().apply {
            putString("flow", flow)
            putString("source", "home_screen")
            putString("provider_name", data1.providerName.trim())
            putString("provider_uuid", data1.providerUUID)
            putString("subscription_status", if (SubscriptionPersistence.subscriptionEnabled) "active" else "inactive")
            // With no current user the domain is stored as null.
            putString("domain", FirebaseSingleton.user?.currentCourseName)
            putString("session_mode", data1.sessionType)
            putString("user_type", if (isB2bUser) "b2b" else "b2c")
            data1.clinicDetails?.id?.let { putInt("centre_id", it.toInt()) }
            data1.clinicDetails?.centreName?.let { putString("centre_location", it) }
            data1.clinicDetails?.centreType?.let { putString("centre_type", it) }
        },
    )
}
