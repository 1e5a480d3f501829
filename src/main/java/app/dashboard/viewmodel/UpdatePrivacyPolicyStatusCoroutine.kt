/*
 * Sends the user's in-app acceptance of the privacy policy, then routes the view model to
 * navigation or to an error. acceptedFlow is true while the request runs and false after the
 * event. The policy type sent is the one PrivacyConsentStatusCallback stored, so the consent
 * status fetch needs to have run first.
 */
package app.dashboard.viewmodel

import app.di.ServiceLocator
import app.network.api.MiscApi
import com.dorrino.b2b.persistence.ApplicationPersistence
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class UpdatePrivacyPolicyStatusCoroutine(
    private val viewModel: PrivacyPolicyViewModel
) {
    suspend fun invokeSuspend() {
        viewModel.acceptedFlow.run {
            value = true
            val policyType = ApplicationPersistence.getInstance().getStringValue("privacy_policy_consent_status_type")
            val repository = viewModel.lazyPolicyText.value
            // AcknowledgePrivacyPolicyCallback stores consent locally in any case and resumes with
            // true only for a successful response.
            val result: Boolean = suspendCancellableCoroutine { continuation ->
                val requestBody = JSONObject().apply {
                    put("method_type", "in_app")
                    put("policy_type", policyType)
                }.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
                ServiceLocator.getService(MiscApi::class.java)
                    .postMiscBody(
                        "https://api.wellbeing.example/v1/customers/acknowledge_privacy_policy_v2",
                        requestBody
                    )
                    .enqueue(AcknowledgePrivacyPolicyCallback(continuation, repository))
            }
            if (result) {
                viewModel.navigationEvents.emit(Unit)
            } else {
                viewModel.errorEvents.emit(Unit)
            }
            // If the coroutine is cancelled while suspended, suspendCancellableCoroutine throws
            // and this reset is skipped.
            value = false
        }
    }
}
