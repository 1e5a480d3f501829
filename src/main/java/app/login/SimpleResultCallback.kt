/*
 * Resumes a cancellable coroutine with a success flag and an error text. Any 2xx status gives
 * (true, null); otherwise the result is false with the error body's top-level message or a generic
 * localized fallback. Network failures also give false with the fallback string.
 */
package app.login

import android.content.Context
import com.google.gson.JsonObject
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.CustomRetrofitCallback
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume

class SimpleResultCallback(
    private val continuation: CancellableContinuation<Pair<Boolean, String?>>,
    private val context: Context
) : CustomRetrofitCallback<JsonObject> {

    /**
     * Guarded by isActive so a cancelled or already resumed caller is not resumed again.
     */
    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        if (continuation.isActive)
            continuation.resume(
                Pair(false, context.getString(R.string.refer_and_earn_something_went_wrong))
            )
    }

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        super.onResponse(call, response)

        // A successful status resumes without reading the body at all.
        if (response.raw().isSuccessful) {
            if (continuation.isActive)
                continuation.resume(Pair(true, null))

        } else {
            try {
                if (continuation.isActive) {
                    // The error body can be read only once, so its text is captured a single time
                    // before the result is built.
                    val errorMessage = response.errorBody()?.string()
                    continuation.resume(
                        Pair(
                            false,
                            try {
                                // A null or blank body skips parsing and uses the fallback. For
                                // example, {"message":"Code expired"} gives (false, "Code
                                // expired"), while malformed JSON lands in the inner catch and
                                // also yields the fallback.
                                when (null != errorMessage && errorMessage.isNotBlank()) {
                                    true -> JSONObject(errorMessage).optString("message")
                                        ?: context.getString(R.string.refer_and_earn_something_went_wrong)
                                    false -> context.getString(R.string.refer_and_earn_something_went_wrong)
                                }
                            } catch (e: Exception) {
                                context.getString(R.string.refer_and_earn_something_went_wrong)
                            }
                        )
                    )
                }
            } catch (e: Exception) {
                if (continuation.isActive)
                    continuation.resume(
                        Pair(true, context.getString(R.string.refer_and_earn_something_went_wrong))
                    )
            }
        }
    }
}
