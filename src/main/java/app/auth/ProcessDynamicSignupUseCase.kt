/*
 * Activates a code taken from a stored signup link and reports the outcome to analytics. If the
 * link is missing, or the user is verified and not a patient, it does not parse the link and
 * instead waits for the subscription fetch and returns that fetch's Boolean. The repository call
 * runs on the IO dispatcher. On success with an info page, it saves a simplified payload as JSON
 * and clears the stored link. Although the declared return type is Any?, every path returns a
 * Boolean, and any exception is logged and gives false.
 */
package app.auth

import app.analytics.AnalyticsHelper
import app.repository2.DeepLinkRepository
import app.repository2.DeeplinkCodeActivationRepository
import android.net.Uri
import android.os.Bundle
import com.google.gson.Gson
import com.dorrino.b2b.network.model.DeeplinkCodeResponse
import com.dorrino.b2b.network.model.toSimplifiedDeepLinkResponsePayload
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ProcessDynamicSignupUseCase(
    val sessionManagerInstance: SessionManager,
    val deeplinkCodeActivationRepository: DeeplinkCodeActivationRepository,
    val freeSelfCareAccessRepository: DeepLinkRepository,
    val gson: Gson
) {
    val logTag = LogHelper.makeLogTag("ProcessDynamicSignupUC")
    suspend fun processDynamicSignup() : Any?{
        try {
            val intentUrl = ApplicationPersistence.getInstance().getStringValue("dynamic_signup_link")

            // With a non-blank link, only patients or unverified users reach code parsing; a
            // verified user of any other type goes straight to the subscription fetch.
            val userType = sessionManagerInstance.getStringValue("userType")
            val isVerified = sessionManagerInstance.getBooleanValue("is_verified")

            // Check the URL conditions
            if (intentUrl.isBlank() || (userType != "patient" && isVerified)) {
                return fetchSubscriptionData()
            }

            // The code is the first path segment, cut at the first '&'
            val code = Uri.parse(intentUrl).pathSegments?.getOrNull(0)?.substringBefore("&")

            // Check if the code is valid and not blank
            if (code.isNullOrBlank()) {
                // For a link ending in /ABC&x=1, the code is "ABC"; a link with no path segments
                // gives null and ends here.
                return fetchSubscriptionData()
            }

            // Activate the deep link code
            val deepLinkResponse: DeeplinkCodeResponse? = withContext(Dispatchers.IO) {
                // A null response is not an error here; it falls into the failure branch below.
                deeplinkCodeActivationRepository.activateDeeplinkCode(code)
            }

            // Prepare bundle for analytics
            val bundle = Bundle().apply {
                putString("code", code)
                putString("url", intentUrl)
            }

            // Handle deep link response
            if (deepLinkResponse != null && deepLinkResponse.payload?.showInfoPage == true) {
                // Save the simplified payload for the subscription UI
                val uiData = deepLinkResponse.payload?.toSimplifiedDeepLinkResponsePayload()
                val uiDataJson = gson.toJson(uiData)
                ApplicationPersistence.getInstance().setStringValue("dynamic_sub_ui", uiDataJson)
                bundle.putBoolean("success", true)

                // Reset any subscription preferences
                ApplicationPersistence.getInstance().resetSubscriptionPrefs(true)
                ApplicationPersistence.getInstance().setStringValue("ip_pr_coupon_code", "")
                // Clearing the link means the next call sees it blank and goes to the subscription
                // fetch; on the failure branch the link is kept, so a later call tries the code
                // again.
                ApplicationPersistence.getInstance().setStringValue("dynamic_signup_link", "")

            } else {
                bundle.putBoolean("success", false)
                // Error text is recorded only when the payload's showError flag is true.
                val errorMessage = deepLinkResponse?.payload?.errorText?.takeIf { deepLinkResponse?.payload?.showError == true }
                errorMessage?.let { bundle.putString("errorMessage ", it) }
            }

            AnalyticsHelper.logEvent("deeplink_check", bundle)

            // True means the link was handled, not that the code was accepted; a rejected code
            // also returns true.
            return true // Successfully processed
        } catch (error: Exception) {
            LogHelper.e(logTag, error)
            return false // Failed to process
        }
    }

    /**
     * Suspends until the listener answers, then resumes with the Boolean it delivers.
     */
    private suspend fun fetchSubscriptionData() = suspendCoroutine<Boolean> { continuation ->
        // The fetch reports false when billing could not be asked and true once it answered.
        SubscriptionPersistence.fetchData(SubscriptionPersistence.SubscriptionInitialiseListener { answered ->
            continuation.resume(answered)
        })
    }
}
