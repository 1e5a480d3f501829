/*
 * Reads the string entries of the response's data array and resumes a waiting coroutine with them.
 * Transport failures, non-success statuses and parse errors all resume with an empty list, so the
 * caller sees the same result as for an empty array.
 */
package app.network.callbacks

import com.google.gson.JsonObject
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import session.SessionStore
import kotlin.coroutines.Continuation

class StringListCallback(@JvmField val context: SessionStore, @JvmField val continuation: Continuation<ArrayList<String>>) : CustomRetrofitCallback<JsonObject> {

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        LogHelper.e(context.logTag, t)
        continuation.resumeWith(Result.success(ArrayList()))
    }

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        super.onResponse(call, response)
        if (response.raw().isSuccessful) {
            try {
                response.body()?.let {
                    // getJSONArray throws when data is missing or not an array. The catch below
                    // turns that into an empty list.
                    val jsonArr = JSONObject(it.toString()).getJSONArray("data")
                    val list = ArrayList<String>()
                    for (i in 0 until jsonArr.length()) {
                        // Elements other than strings are skipped. For example, ["a", 1, "b"]
                        // gives [a, b].
                        jsonArr.get(i).let { element ->
                            if (element is String) list.add(element)
                        }
                    }
                    continuation.resumeWith(Result.success(list))
                }
            } catch (e: Exception) {
                LogHelper.e(context.logTag, e)
                // Partial results are dropped. Any exception yields an empty list.
                continuation.resumeWith(Result.success(ArrayList()))
            }
        } else {
            continuation.resumeWith(Result.success(ArrayList()))
        }
    }
}
