/*
 * Resolves a suspended coroutine with free self-care access details, or null. On success the Gson
 * body is turned back into text and parsed with org.json. Its "data" object is then mapped with
 * Gson into FreeSelfCareAccessResponse. Transport failures and error statuses resume null.
 */
package app.repository2

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dorrino.b2b.network.model.FreeSelfCareAccessResponse
import com.dorrino.b2b.utils.CustomRetrofitCallback
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class FreeAccessDetailsCallback(val continuation: Continuation<FreeSelfCareAccessResponse?>, val repository: DeepLinkRepository) : CustomRetrofitCallback<JsonObject?> {
    override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
        continuation.resume(null)
    }

    override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
        super.onResponse(call, response)
        if (response.isSuccessful) {
            response.body()?.toString()?.let {
                // A body such as {"data":{"link":…,"code":"X"}} yields a response object, while
                // {"data":{"code":"X"}} without "link" resumes null.
                JSONObject(it).optJSONObject("data")?.let { data ->
                    if (data.has("link")) {
                        continuation.resume(Gson().fromJson(data.toString(), FreeSelfCareAccessResponse::class.java))
                    } else {
                        continuation.resume(null)
                    }
                }
            }
        } else {
            continuation.resume(null)
        }
    }
}
