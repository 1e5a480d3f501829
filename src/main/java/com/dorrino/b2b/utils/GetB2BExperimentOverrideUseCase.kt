/*
 * Wraps an enqueued Retrofit request for the organization's experiment overrides in
 * suspendCoroutine, so invoke suspends until it can resume with a (success, overrides) pair.
 * Patient sessions skip the network and get (true, null). Other users get a map from experiment
 * name to value on a 2xx response. They get (false, null) on an error response, a network failure
 * or an exception while the request is being started.
 */
package com.dorrino.b2b.utils

import com.dorrino.b2b.model.OrganizationExperimentOverrideData
import app.network.api.AuthApi
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GetB2BExperimentOverrideUseCase {
    private val TAG = LogHelper.makeLogTag("GetB2BExperimentOverrideUC")
    /**
     * Each branch resumes the continuation once; a second resume would throw
     * IllegalStateException.
     */
    suspend operator fun invoke(retrofitService: AuthApi): Pair<Boolean, HashMap<String, String>?> = suspendCoroutine { cont ->
        try {
            if (SessionManager.getInstance().getStringValue("userType") == "patient") {
                cont.resume(Pair(true, null))
            } else {
                val apiResponseCallback =
                    object : CustomRetrofitCallback<OrganizationExperimentOverrideData> {
                        override fun onResponse(
                            call: Call<OrganizationExperimentOverrideData>,
                            response: Response<OrganizationExperimentOverrideData>
                        ) {
                            if (response.raw().isSuccessful) {
                                super.onResponse(call, response)
                                val map = hashMapOf<String, String>()
                                // A null body, data or list still yields (true, empty map). A
                                // repeated experimentName keeps the last value, so x=a followed by
                                // x=b leaves x=b.
                                response.body()?.data?.list?.forEach { element ->
                                    map[element.experimentName] = element.experimentValue
                                }
                                cont.resume(Pair(true, map))
                            } else
                                cont.resume(Pair(false, null))
                        }

                        override fun onFailure(call: Call<OrganizationExperimentOverrideData>, t: Throwable) {
                            cont.resume(Pair(false, null))
                        }
                    }
                retrofitService.getExperimentOverrides("https://api.wellbeing-app.example/v1/org/org-offering").enqueue(apiResponseCallback)
            }
        } catch (e: Exception) {
            LogHelper.e(TAG, e)
            cont.resume(Pair(false, null))
        }
    }
}
