/*
 * Handles a join-session click. If a non-tentative upcoming session with an id exists, it emits a
 * JOIN_SESSION bundle carrying that id to the consultation flow; otherwise it emits an empty
 * bundle to the web flow and returns early. After the emit it logs a join event whose flow label,
 * provider fields and weekday come from the same upcoming-session state. Any exception, including
 * a date parse failure, is logged under the view model's tag rather than thrown.
 */
package app.tele.providers

import android.os.Bundle
import app.analytics.AnalyticsHelper
import app.listeners5.TeleRedirectType
import com.dorrino.b2b.network.model.UpcomingSessionCardType
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.LogHelper
import java.time.ZonedDateTime
import java.util.Calendar
import java.util.Date

suspend fun TeleEntryPointVariantGViewModel.JoinSessionClick() {
    try {
        // Tentative sessions count as absent here; NspBookClick picks them up instead.
        val upcomingSessionCard = upcomingSessionState.value.takeUnless {
            it?.status == "tentative"
        }
        val upcomingSessionId = upcomingSessionCard?.id

        if (upcomingSessionId == null) {
            // Nothing to join: open the web consultation flow and skip the join event
            launchTelePwaFlow.emit(Bundle())
            return
        } else {
            val launchData = Bundle().apply {
                putSerializable("telecommuncation_redirect", TeleRedirectType.JOIN_SESSION)
                putInt("sessionId", upcomingSessionId)
            }
            showConsultationFlow.emit(launchData)
        }
        val upcomingSessionData = upcomingSessionState.value ?: return
        // Assessment card types are checked first, so an assessment that also has a psychiatristId
        // is still labelled assessment.
        val specialCourseType = if (upcomingSessionState.value?.upcomingSessionCardType in arrayOf(
                UpcomingSessionCardType.PSYCHOMETRIC_ASSESSMENT,
                UpcomingSessionCardType.PSYCHOMETRIC_ASSESSMENT_DIVA
            )
        ) {
            "assessment"
        } else if (upcomingSessionData.psychiatristId != null) {
            "psychiatry"
        } else {
            "therapy"
        }
        AnalyticsHelper.logEvent("therapy_psychiatry_join_session", Bundle().apply {
            putString("flow", specialCourseType)
            putString("source", "home_screen")
            putString("provider_name", upcomingSessionData.providerName.trim())
            putString("provider_uuid", upcomingSessionData.providerUUID)
            putString("subscription_status", if (SubscriptionPersistence.subscriptionEnabled) "active" else "inactive")
            putString("domain", FirebaseSingleton.user?.currentCourseName)
            putString("session_mode", upcomingSessionData.sessionType)
            putString("user_type", if (isB2bUser) "b2b" else "b2c")
            // ZonedDateTime.parse needs an ISO-8601 string with an offset. The instant is loaded
            // into a default-timezone Calendar, so the weekday is the device's local day, and
            // anything outside Sunday to Friday falls to saturday.
            putString("session_day",  when(Calendar.getInstance().also { val time = Date.from(ZonedDateTime.parse(upcomingSessionData.dateTime).toInstant()).time; it.timeInMillis = time }.get(Calendar.DAY_OF_WEEK)) {
                Calendar.SUNDAY -> "sunday"
                Calendar.MONDAY -> "monday"
                Calendar.TUESDAY -> "tuesday"
                Calendar.WEDNESDAY -> "wednesday"
                Calendar.THURSDAY -> "thursday"
                Calendar.FRIDAY -> "friday"
                else -> "saturday"
            })
        })
    } catch (e: Exception) {
        LogHelper.e(logTag, e)
    }
}
