/*
 * Bridges the subscription initialisation listener to a suspended caller. A failed initialisation
 * resumes it with false, while a successful one checks free self-care eligibility and resumes with
 * true only when the repository returns a result. The check runs in a new coroutine built on the
 * continuation's own context, on the Default dispatcher, with the repository call moved to IO. The
 * continuation is resumed from inside that coroutine.
 */
package app.auth

import android.os.Bundle
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.network.model.toSimplifiedDeepLinkResponsePayload
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.SessionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SubscriptionInitialiseCallback(
    private val continuation: Continuation<Boolean>,
    private val useCase: ProcessDynamicSignupUseCase
) : SubscriptionPersistence.SubscriptionInitialiseListener {
    override fun initialiseComplete(result: Boolean) {
        if (result) {
            CoroutineScope(continuation.context).launch(Dispatchers.Default) {
                val isEligible = withContext(Dispatchers.IO) {
                    useCase.freeSelfCareAccessRepository.isEligibleForFreeAccess()
                }
                 // A non-null eligibility result hides the self-care access screen, logs the popup
                 // analytics event, marks the free access config as pending and saves the payload
                 // for the dynamic subscription UI.
                 if (isEligible != null) {
                    ApplicationPersistence.getInstance().setBooleanValue("show_self_care_access_screen", false)
                    // Only a stored userType of patient is reported as b2c; anything else,
                    // including no value, is reported as b2b.
                    val isB2CFromOnboarding = SessionManager.getInstance().getStringValue("userType") == "patient"
                    AnalyticsHelper.logEvent("web_to_app_consult_popup_show", Bundle().apply {
                        putString("client_id", SessionManager.getInstance().getLongValue("userId").toString())
                        putString("user_type", if(isB2CFromOnboarding) "b2c" else "b2b")
                        // Missing counts are sent as zero.
                        putInt("remaining_subscription_days", isEligible.remainingSubscriptionDays ?: 0)
                        putBoolean("first_time_app_user", ApplicationPersistence.getInstance()
                            .getBooleanValue("is_first_time_app_user", false))
                        putInt("completed_session_count", isEligible.completedSessionsCount ?: 0)
                    })
                    ApplicationPersistence.getInstance().setBooleanValue("sc_free_access_config_pending", true)
                    val json =
                        useCase.gson.toJson(isEligible.payload?.toSimplifiedDeepLinkResponsePayload())
                    ApplicationPersistence.getInstance().setStringValue("dynamic_sub_ui", json)
                    continuation.resume(true)
                }
                else {
                    continuation.resume(false)
                }
            }
        } else {
            continuation.resume(false)
        }
    }
}
