/*
 * Handles a book-session click on an assigned provider card. It finds the provider, asks the UI to
 * open the consultation flow at the provider-booking step, and then logs a booking-click event.
 */
package app.tele.providers

import android.os.Bundle
import app.analytics.AnalyticsHelper
import app.listeners5.TeleRedirectType
import com.dorrino.b2b.utils.LogHelper

internal suspend fun TeleEntryPointVariantGViewModel.onProviderBookClickCoroutine(
    uuid: String?,
    providerHomeDisplayType: String?,
) {
    try {
        // The uuid and the provider type must both match. If nothing matches, the function returns
        // with nothing emitted or logged.
        val data = providerAssignedList
            .find { it.uuid == uuid && it.providerType == providerHomeDisplayType }
            ?: return
        showConsultationFlow.emit(
            Bundle().apply {
                putSerializable("telecommuncation_redirect", TeleRedirectType.PROVIDER_BOOK)
                putString("uuid", uuid)
                // Any type other than "psychiatrist" counts as therapy, so a "couple_therapist"
                // gets both isTherapy and isCouples set to true.
                putBoolean("isTherapy", data.providerType != "psychiatrist")
                putBoolean("isCouples", data.providerType == "couple_therapist")
            },
        )
        AnalyticsHelper.logEvent(
            "therapy_psychiatry_book_session_click",
            Bundle().apply {
                putString("flow", if (data.providerType != "psychiatrist") "therapy" else "psychiatry")
                putString("provider_name", (data.firstname + " " + data.lastname).trim())
                putString("provider_uuid", data.uuid)
                putString("provider_type", data.providerType)
                putString("source", "home_screen")
                // The position is one-based and comes from assignedProvidersEvents, not
                // providerAssignedList. A uuid missing there gives indexOfFirst -1, which is
                // logged as 0.
                putInt(
                    "position",
                    assignedProvidersEvents.indexOfFirst { p -> p.uuid == uuid } + 1,
                )
                putString("user_type", if (isB2bUser) "b2b" else "b2c")
                putInt("completed_session_count", completedSessionsList.size)
            },
        )
    } catch (e: Exception) {
        LogHelper.e(logTag, e)
    }
}
