/*
 * Handles the consent status reply. It parses the JSON body and stores the consent flag, the
 * policy type, and the policy text with its date placeholders filled in. It then resumes the
 * waiting fetchConsentStatus with whether the call succeeded. The stored policy type is what
 * UpdatePrivacyPolicyStatusCoroutine later sends back when the user accepts. A failure or
 * exception resumes with false, and every resume checks isActive first.
 */
package app.dashboard.viewmodel

import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

class PrivacyConsentStatusCallback(
    private val continuation: CancellableContinuation<Boolean>,
    private val repository: PrivacyPolicyRepository
) : CustomRetrofitCallback<com.google.gson.JsonObject> {

    override fun onFailure(p0: Call<com.google.gson.JsonObject>, p1: Throwable) {
        LogHelper.e(
            repository.logTag,
            "https://api.wellbeing.example/v1/customers/privacy_policy_consent_status_v2",
            p1.message.toString()
        )
        if (continuation.isActive) continuation.resumeWith(Result.success(false))
    }

    override fun onResponse(call: Call<com.google.gson.JsonObject>, response: Response<com.google.gson.JsonObject>) {
        super.onResponse(call, response)
        try {
            if (response.isSuccessful) {
                // The Gson body is turned back into text and parsed with org.json. A null body
                // gives the text "null", which the parser rejects, so the catch resumes with
                // false.
                val dataObject = JSONObject(response.body().toString())

                // Check explicit boolean consent status
                val isConsented = dataObject.optJSONObject("data")?.optBoolean("privacy_policy_consent_status")
                // optBoolean yields false when the key is missing. So null here only means the
                // data object itself is absent, and in that case the stored flag is left
                // unchanged.
                if (isConsented != null) {
                    ApplicationPersistence
                        .getInstance()
                        .setBooleanValue("privacy_policy_consent_status", isConsented)
                }

                // Consent already given: nothing more to store
                if (isConsented == true && continuation.isActive) {
                    continuation.resumeWith(Result.success(true))
                    return
                }

                dataObject.optJSONObject("data")?.optString("policy_type")?.let { policyType ->
                    ApplicationPersistence.getInstance().setStringValue("privacy_policy_consent_status_type", policyType)
                }

                var privacyPolicyBody: String? = dataObject.optJSONObject("data")
                    ?.optJSONObject("modal_info")?.optString("mobile_body")

                val variables = dataObject.optJSONObject("data")
                    ?.optJSONObject("modal_info")
                    ?.optJSONObject("mobile_variables")

                // Each variable key K replaces the placeholder <K> in the body with a bold
                // formatted date. For example, key start_time holding 1700000000 seconds turns
                // <start_time> into <b>, then formatUpdateDate(repository, 1700000000), then </b>.
                // A body without that placeholder is left as it is.
                variables?.keys()?.forEach { key ->
                    val replacement = "<$key>"
                    privacyPolicyBody = privacyPolicyBody?.replace(
                        oldValue = replacement,
                        newValue = "<b>${PrivacyPolicyRepository.formatUpdateDate(repository, variables.optLong(key))}</b>",
                        ignoreCase = false
                    )
                }

                ApplicationPersistence.getInstance().apply {
                    setStringValue("privacy_policy_consent_status_text", privacyPolicyBody)
                    // The raw start_time seconds are kept as the update date. With no variables
                    // object, this is 0.
                    setLongValue("privacy_policy_update_date", variables?.optLong("start_time") ?: 0L)
                }
            } else {
                LogHelper.e(
                    repository.logTag,
                    "https://api.wellbeing.example/v1/customers/privacy_policy_consent_status_v2",
                    response.errorBody()?.string().toString()
                )
            }

            // Both successful and error responses reach here.
            if (continuation.isActive) continuation.resumeWith(Result.success(response.isSuccessful))

        } catch (e: Exception) {
            LogHelper.e(
                repository.logTag,
                "https://api.wellbeing.example/v1/customers/privacy_policy_consent_status_v2",
                e
            )
            if (continuation.isActive) continuation.resumeWith(Result.success(false))
        }
    }
}
