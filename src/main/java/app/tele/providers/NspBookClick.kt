/*
 * Handles the booking click on a tentative next-session card. When the card has a provider UUID
 * and a session id, it packs the suggestion (provider type, slot, mode, date, optional clinic and
 * a Base64 JSON package) into a NEXT_SESSION bundle for the consultation flow, then logs a
 * prompt-click event. Without a tentative card or those ids it emits an empty bundle to the web
 * flow. Exceptions are logged, not thrown.
 */
package app.tele.providers

import android.os.Bundle
import android.util.Base64
import app.analytics.AnalyticsHelper
import app.dashboard.course.CalendarUtils
import app.listeners5.TeleRedirectType
import com.dorrino.b2b.utils.LogHelper

suspend fun TeleEntryPointVariantGViewModel.NspBookClick() {
    try {
        val nspCardData = upcomingSessionState.value.takeIf {
            it?.status == "tentative"
        }
        // A null isTherapist counts as psychiatrist, both in the launch bundle and in the event's
        // flow.
        val isNspTherapist = nspCardData?.isTherapist == true
        val therapistId = nspCardData?.providerUUID
        val sessionId = nspCardData?.id
        if (nspCardData != null && therapistId != null && sessionId != null) {
            val packageJson = lazyTeleAssigned.value.toJson(nspCardData.packageNSP)
            // NO_WRAP keeps the encoded package free of line breaks.
            val encodedPackageDetails =
                Base64.encodeToString(packageJson.toByteArray(), Base64.NO_WRAP)

            val launchData = Bundle().apply {
                putString("providerType", if (isNspTherapist) "therapist" else "psychiatrist")
                putString("providerUUID", therapistId)
                putInt("suggestedBooking", sessionId)
                putString("nspType", nspCardData.nspType?.label)
                // A missing count defaults to 1 in the launch bundle, while the analytics event
                // omits session_count in that case.
                putInt("nspCount", nspCardData.nspCount ?: 1)
                putString("slot", nspCardData.nspSlot)
                putString("mode", nspCardData.nspMode)
                putString("date", nspCardData.nspDate)
                nspCardData.clinicDetails?.id?.let {
                    putInt("clinicId", it.toInt())
                }
                putString("package", encodedPackageDetails)
                putSerializable("telecommuncation_redirect", TeleRedirectType.NEXT_SESSION)
            }
            showConsultationFlow.emit(launchData)

            AnalyticsHelper.logEvent(
                "next_session_prompt_click",
                Bundle().apply {
                    putString("source", "home_screen")
                    putString("variant", "g")
                    putString("flow", if (isNspTherapist) "therapy" else "psychiatry")
                    putString("provider_name", nspCardData.providerName.trim())
                    putString("provider_uuid", nspCardData.providerUUID)
                    putString("user_type", if (isB2bUser) "b2b" else "b2c")
                    // Only the second element of the parsed pair is logged as the local date.
                    putString("suggested_date_local", CalendarUtils.parseToUtcAndIst(nspCardData.dateTime).second)
                    putString("suggested_mode", nspCardData.sessionType)
                    putString("suggested_slot_local", nspCardData.nspSlot)
                }
                    .apply {
                        nspCardData.nspType?.let {
                            putString("nsp_type", it.label)
                        }
                    }
                    .apply {
                        nspCardData.nspCount?.let {
                            putInt("session_count", it)
                        }
                    }
            )
        } else {
            launchTelePwaFlow.emit(Bundle())
        }
    } catch (e: Exception) {
        LogHelper.e(logTag, e)
    }
}
