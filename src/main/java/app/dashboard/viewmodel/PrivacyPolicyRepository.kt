/*
 * Supplies the log tag shared by the privacy policy callbacks, formats policy update dates, and
 * starts the consent status fetch that PrivacyConsentStatusCallback completes.
 */
package app.dashboard.viewmodel

import app.dashboard.course.CalendarUtils
import app.di.ServiceLocator
import app.network.api.MiscApi
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.suspendCancellableCoroutine

class PrivacyPolicyRepository {

    val logTag = LogHelper.makeLogTag("PrivacyPolicyRepository")

    companion object {
        // Takes seconds and multiplies them by 1000 for CalendarUtils. The result is the day
        // number with CalendarUtils.ordinalSuffix appended, a space, the full month name, a comma
        // and the year.
        fun formatUpdateDate(repository: PrivacyPolicyRepository, timeInSeconds: Long): String =
            CalendarUtils().let { c ->
                c.formatMillis(timeInSeconds * 1000, "d").let { day ->
                    day + CalendarUtils.ordinalSuffix(day.toInt()) + " " +
                            c.formatMillis(timeInSeconds * 1000, "MMMM") + ", " +
                            c.formatMillis(timeInSeconds * 1000, "yyyy")
                }
            }
    }

    /**
     * Suspends until the callback resumes. The parsed data is written to ApplicationPersistence
     * before a successful resume with true.
     */
    suspend fun fetchConsentStatus(): Boolean =
        suspendCancellableCoroutine { continuation ->
            ServiceLocator.getService(MiscApi::class.java)
                .getMiscResource("https://api.wellbeing.example/v1/customers/privacy_policy_consent_status_v2")
                .enqueue(PrivacyConsentStatusCallback(continuation, this@PrivacyPolicyRepository))
        }
}
