/*
 * Resumes a waiting cancellable coroutine with whether the resend-email request got a success
 * status. Network failures are logged and resume with false.
 */
package app.network.callbacks

import com.google.gson.JsonObject
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Response
import session.SessionStore

class ResendEmailCallback(@JvmField val context: SessionStore, @JvmField val continuation: CancellableContinuation<Boolean>) : CustomRetrofitCallback<JsonObject> {
    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        LogHelper.e(context.logTag, "https://api.service.example/v1/b2b/email/resend", t)
        continuation.resumeWith(Result.success(false))
    }

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        // The coroutine is resumed before the base class handles the response, unlike the other
        // callbacks here, which call super first.
        if(response.raw().isSuccessful)continuation.resumeWith(Result.success(true))
        else continuation.resumeWith(Result.success(false))
        super.onResponse(call, response)
    }
}
