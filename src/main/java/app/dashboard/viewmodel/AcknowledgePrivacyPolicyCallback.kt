/*
 * Turns the reply to the privacy policy acknowledgement request into a Boolean for the suspended
 * caller, and marks consent as given locally in every outcome. Failures, error responses and
 * exceptions resume with false. Only a successful response resumes with true. Each resume first
 * checks isActive, so a caller that was cancelled is not resumed.
 */
package app.dashboard.viewmodel

import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Response

class AcknowledgePrivacyPolicyCallback(
    private val continuation: CancellableContinuation<Boolean>,
    private val repository: PrivacyPolicyRepository
) : CustomRetrofitCallback<com.google.gson.JsonObject> {

    override fun onFailure(p0: Call<com.google.gson.JsonObject>, p1: Throwable) {
        LogHelper.e(
            repository.logTag,
            "https://api.wellbeing.example/v1/customers/acknowledge_privacy_policy_v2",
            p1.message.toString()
        )
        // Consent is stored locally whatever the server answers
        ApplicationPersistence
            .getInstance()
            .setBooleanValue("privacy_policy_consent_status", true)

        // false makes UpdatePrivacyPolicyStatusCoroutine emit its error event instead of
        // navigating.
        if (continuation.isActive) continuation.resumeWith(Result.success(false))
    }

    override fun onResponse(call: Call<com.google.gson.JsonObject>, response: Response<com.google.gson.JsonObject>) {
        super.onResponse(call, response)
        try {
            if (response.isSuccessful) {
                ApplicationPersistence
                    .getInstance()
                    .setBooleanValue("privacy_policy_consent_status", true)
            } else {
                ApplicationPersistence.getInstance().setBooleanValue("privacy_policy_consent_status", true)
                // Consent is stored before the error body is read. If reading it throws, the catch
                // below runs with consent already set.
                LogHelper.e(
                    repository.logTag,
                    "https://api.wellbeing.example/v1/customers/acknowledge_privacy_policy_v2",
                    response.errorBody()?.string().toString()
                )
            }

            // This runs for both branches, so the caller gets whether the status code was
            // successful, even though consent was stored either way.
            if (continuation.isActive) continuation.resumeWith(Result.success(response.isSuccessful))

        } catch (e: Exception) {
            LogHelper.e(
                repository.logTag,
                "https://api.wellbeing.example/v1/customers/acknowledge_privacy_policy_v2",
                e
            )
            // The catch stores consent only while the caller can still be resumed.
            if (continuation.isActive) {
                ApplicationPersistence
                    .getInstance()
                    .setBooleanValue("privacy_policy_consent_status", true)
                continuation.resumeWith(Result.success(false))
            }
        }
    }
}
