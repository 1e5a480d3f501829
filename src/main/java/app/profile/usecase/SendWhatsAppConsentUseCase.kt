/*
 * Posts the user's WhatsApp consent choice through NetworkRepository and logs an analytics event
 * with the outcome.
 */
package app.profile.usecase

import android.content.Context
import android.os.Bundle
import app.analytics.AnalyticsHelper
import app.profile.repository.NetworkRepository
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Result

class SendWhatsAppConsentUseCase(private val whatsAppConsentRepository: NetworkRepository) {
    val logTag = LogHelper.makeLogTag(SendWhatsAppConsentUseCase::class.java)

    suspend fun sendWhatsAppConsent(
        consent: Boolean,
        context: Context
    ): Result<Boolean> {
        return try {
            // true is sent as "yes" and false as "ignore"; the reply is matched against the string
            // "success", and any other reply still returns Success(false), so Result.Error only
            // appears when the call throws.
            when (val response =
                whatsAppConsentRepository.postWhatsAppConsent(consent = if (consent) "yes" else "ignore", context)) {
                "success" -> {
                    val status = true
                    fireWhatsAppConsentAnalytics(status)
                    Result.Success(status)
                }
                else -> {
                    val status = false
                    fireWhatsAppConsentAnalytics(status)
                    Result.Success(status)
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e.message.toString())
            Result.Error(e)
        }
    }

    /**
     * Sends whatsapp_consent_click with fixed source, info and event_source values plus the
     * status, and runs for both reply branches before the Result is returned.
     */
    private fun fireWhatsAppConsentAnalytics(status: Boolean) {
        val bundle = Bundle()
        bundle.putString("source", "profile_section")
        bundle.putString("info", "phone")
        bundle.putBoolean("status", status)
        bundle.putString("event_source", "android")
        AnalyticsHelper.logEvent("whatsapp_consent_click", bundle)
    }
}
