package app.api.callbacks

import com.google.gson.JsonObject as o_2
import kotlin.coroutines.Continuation as i_2
import retrofit2.Call as c_2
import retrofit2.Response as y_2
import com.dorrino.b2b.utils.CustomRetrofitCallback
import kotlin.coroutines.resume

class BooleanResponseCallback(private val continuation: i_2<Boolean>) :
    CustomRetrofitCallback<o_2> {
    override fun onFailure(call: c_2<o_2>, t: Throwable) {
        // A network failure resumes the caller with false.
        continuation.resume(false)
    }

    override fun onResponse(
        call: c_2<o_2>,
        response: y_2<o_2>,
    ) {
        super.onResponse(call, response)
        // The continuation resumes with true only when this check passes; other responses do not
        // resume it here.
        if (response.isSuccessful) {
            continuation.resume(true)
        }
    }
}
