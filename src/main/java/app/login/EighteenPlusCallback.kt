/*
 * Turns the answer to the mark-eighteen-plus request into a Boolean for the coroutine suspended in
 * markEighteenPlus: a successful HTTP status resumes it with true, and anything else resumes it
 * with false.
 */
package app.login

import com.google.gson.JsonObject
import com.dorrino.b2b.utils.CustomRetrofitCallback
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class EighteenPlusCallback(
    private val continuation: Continuation<Boolean>
) : CustomRetrofitCallback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        super.onResponse(call, response)
        continuation.resume(response.isSuccessful)
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        // A transport failure becomes false rather than an exception thrown to the caller.
        continuation.resume(false)
    }
}
