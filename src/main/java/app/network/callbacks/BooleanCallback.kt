package app.network.callbacks

import com.google.gson.JsonObject as o_2
import com.dorrino.b2b.utils.CustomRetrofitCallback
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation

/**
 * Errors are collapsed to false without logging; true means only a successful HTTP status.
 */
class BooleanCallback(@JvmField val continuation: Continuation<Boolean>) : CustomRetrofitCallback<o_2> {
    override fun onFailure(call: Call<o_2>, t: Throwable) {
        continuation.resumeWith(Result.success(false))
    }

    override fun onResponse(call: Call<o_2>, response: Response<o_2>) {
        super.onResponse(call, response)
        if(response.raw().isSuccessful)continuation.resumeWith(Result.success(true))
        else continuation.resumeWith(Result.success(false))
    }
}
