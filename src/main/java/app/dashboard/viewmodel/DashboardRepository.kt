/*
 * Turns a callback-style organisation subscription request into a suspend function. The request is
 * enqueued with an OrganisationNameCallback, which later resumes the suspended coroutine with the
 * organisation logo or null, and logs under this repository's tag.
 */
package app.dashboard.viewmodel

import app.di.ServiceLocator
import app.network.api.AuthApi
import app.network.api.TeleconsultationApi
import com.dorrino.b2b.utils.LogHelper
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class DashboardRepository {

    val logTag = LogHelper.makeLogTag("B2BDashboardRepository")

    /** The tele-consultation service the provider details come from. */
    val api: TeleconsultationApi get() = ServiceLocator.get(TeleconsultationApi::class.java)
    /**
     * Suspends until a result arrives and returns the logo text, or null when the request fails or
     * the logo is blank.
     */
    suspend fun fetchAppVisibilityAndPackages(body: String): String? {
        return suspendCoroutine { continuation ->
            try {
                ServiceLocator.get(AuthApi::class.java).getOrgSubscription("https://api.service.example/v1/appvisibilityandorgpackages", body)
                    .enqueue(OrganisationNameCallback(this, continuation))
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
                continuation.resume(null)
            }
        }
    }
}
