/*
 * Bridges a Retrofit call to a suspended coroutine by resuming the given continuation with a
 * DeactivationStatus. On success, the JSON body is read into a formatted deactivate date and an
 * allowed upcoming session count. A network failure, an error status or a parse exception resumes
 * with an empty date and zero, so the waiting caller gets a fallback value instead of an
 * exception.
 */
package b2b.offboarding.deactivation

import com.google.gson.JsonObject
import app.zendenor.RecommendedActivityRepository
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CancellableContinuation
import app.deactivation.DeactivationStatus
import org.json.JSONObject
import kotlin.coroutines.resume

class DeactivationCallback(
    val continuation: CancellableContinuation<DeactivationStatus>,
    val dateFormatter: RecommendedActivityRepository,
    ): CustomRetrofitCallback<JsonObject> {
    override fun onFailure(call: retrofit2.Call<JsonObject>, t: Throwable) {
        if (continuation.isActive) {
            LogHelper.e(dateFormatter.logTag, t.message ?: "Failure");
            continuation.resume(DeactivationStatus("", 0))
        }
    }

    override fun onResponse(call: retrofit2.Call<JsonObject>, response: retrofit2.Response<JsonObject>) {
        super.onResponse(call, response)
        // Nothing is done once the continuation is cancelled or already resumed, since a second
        // resume would throw.
        if (!continuation.isActive) return

        if (response.raw().isSuccessful) {
            // A null body becomes the text "null", which JSONObject rejects, so that case reaches
            // the catch fallback.
            val res = response.body().toString()
            try {
                val json = JSONObject(res)
                val deactivateDate = if (json.has("deactivate_date"))
                    RecommendedActivityRepository.formatEndOfDay(dateFormatter, json.getString("deactivate_date"))
                else
                    ""

                continuation.resume(
                    DeactivationStatus(
                        deactivateDate,
                        json.optInt("upcoming_sessions_allowed_count", 0)
                    )
                )
            } catch (ex: Exception) {
                LogHelper.e(ex)
                continuation.resume(DeactivationStatus("", 0))
            }
        } else {
            LogHelper.e(dateFormatter.logTag, "error: ${response.errorBody()?.string()}")
            continuation.resume(DeactivationStatus("", 0))
        }
    }
}
