/*
 * Resolves a suspended coroutine with whether the customer has any sessions. The result is true
 * only when a successful response's "data" array holds at least one element. Failures and error
 * statuses resume false.
 */
package app.repository2

import com.google.gson.JsonObject
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class HasCustomerSessionCallback(val continuation: Continuation<Boolean>, val repository: DeepLinkRepository) : CustomRetrofitCallback<JsonObject?> {
    override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
        continuation.resume(false)
    }

    override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
        super.onResponse(call, response)
        if (response.isSuccessful) {
            // A missing "data" key or a non-array value throws from getJSONArray; it is logged and
            // the result becomes false.
            try {
                response.body()?.toString()?.let {
                    // For example {"data":[]} gives false and {"data":[{…}]} gives true.
                    continuation.resume(JSONObject(it).getJSONArray("data").length() > 0)
                }
            } catch (e: Exception) {
                LogHelper.e(repository.logTag, e)
                continuation.resume(false)
            }
        } else {
            continuation.resume(false)
        }
    }
}
