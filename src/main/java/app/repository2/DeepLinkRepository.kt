/*
 * Decides whether the current user gets free self-care access, and fetches or claims that access.
 * isEligibleForFreeAccess first checks three locally stored conditions. Only when all three pass
 * does it call the network: first a completed-sessions query through HasCustomerSessionCallback,
 * then fetchFreeAccessDetails through FreeAccessDetailsCallback. Each network step wraps an
 * enqueued Retrofit call in suspendCoroutine and turns failures into false or null rather than
 * throwing. handleSelfcarePackSmClaim reuses fetchFreeAccessDetails and passes the resulting code
 * to DeeplinkCodeActivationRepository.
 */
package app.repository2

import app.di.ServiceLocator
import app.network.ApiService
import com.dorrino.b2b.network.model.FreeSelfCareAccessResponse
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SessionManager
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class DeepLinkRepository {
    val logTag: String = LogHelper.makeLogTag("DeepLinkRepository")

    suspend fun isEligibleForFreeAccess(): FreeSelfCareAccessResponse? {
        // When no userType is stored, the default "patient" is used, so a missing value counts as
        // a lead patient.
        val isLeadPatient = SessionManager.getStoredValueOf("userType", "patient") == "patient"
        val isSubscriptionExpired = SubscriptionPersistence.getSubscriptionState() == "SUBSCRIPTION_EXPIRED"
        // True only when the user's appConfig holds "web_to_app_coupon" with the Boolean value
        // true; a null user, a missing key or any other value gives false.
        val hasCouponExpired = FirebaseSingleton.user?.run {
            if (appConfig?.containsKey("web_to_app_coupon") == true) {
                FirebaseSingleton.user?.appConfig?.get("web_to_app_coupon") == true
            } else false
        } == true
        if (isLeadPatient && !hasCouponExpired && !isSubscriptionExpired) {
            // Asks for page 1 of up to 10 sessions with status "completed"; the callback resolves
            // true when at least one comes back.
            val hasSessions = suspendCoroutine<Boolean> { continuation ->
                try {
                    ServiceLocator.get(ApiService::class.java).getCustomerSessions(
                        "https://api.wellness.example/v1/customer_sessions",
                        1,
                        10,
                        "completed"
                    ).enqueue(HasCustomerSessionCallback(continuation, this))
                } catch (e: Exception) {
                    // A failed service lookup or enqueue resumes false, so the check ends as "not
                    // eligible" instead of throwing to the caller.
                    LogHelper.e(logTag, e)
                    continuation.resume(false)
                }
            }
            if (hasSessions) {
                return fetchFreeAccessDetails()
            }
        }
        // Null covers both an ineligible user and any failure along the way, so callers cannot
        // tell the two apart.
        return null
    }

    suspend fun fetchFreeAccessDetails(): FreeSelfCareAccessResponse? {
        return suspendCoroutine { continuation ->
            try {
                ServiceLocator.get(ApiService::class.java).getFreeAccessDetails(
                    "https://api.wellness.example/v1/mobile/subscription_infos/self_care_access_plus_details",
                    "android"
                ).enqueue(FreeAccessDetailsCallback(continuation, this))
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
                continuation.resume(null)
            }
        }
    }

    /**
     * Claims the free self-care pack the user was found eligible for at sign-in (the
     * "sc_free_access_config_pending" flag): the free-access details are fetched again and their
     * code is activated like a sign-up deep link's code (the first path segment of the link, cut
     * at the first "&", when no code is given). Runs in the background; nothing is claimed when
     * no details or code come back.
     */
    fun handleSelfcarePackSmClaim() {
        // A new scope is created on every call and is not tied to any lifecycle, so the caller
        // returns at once and errors are only logged.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val details = fetchFreeAccessDetails() ?: return@launch
                // A blank code falls back to the link, for example a link path "/ABC12&src=mail"
                // gives the first segment "ABC12&src=mail", cut to "ABC12".
                val code = details.code?.takeIf { it.isNotBlank() }
                    ?: details.link?.let { Uri.parse(it).pathSegments?.getOrNull(0)?.substringBefore("&") }
                if (!code.isNullOrBlank()) {
                    DeeplinkCodeActivationRepository().activateDeeplinkCode(code)
                }
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        }
    }
}
