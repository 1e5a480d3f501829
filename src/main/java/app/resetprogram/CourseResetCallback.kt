/*
 * Bridges a Retrofit course-reset call into a suspending caller by resuming the given continuation
 * with true for a successful HTTP response and false when the call fails.
 */
package app.resetprogram

import com.dorrino.b2b.network.model.CourseResetResult
import com.dorrino.b2b.utils.CustomRetrofitCallback
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class CourseResetCallback(
    val continuation: Continuation<Boolean>
) : CustomRetrofitCallback<CourseResetResult> {
    override fun onFailure(call: Call<CourseResetResult>, t: Throwable) {
        continuation.resume(false)
    }

    override fun onResponse(call: Call<CourseResetResult>, response: Response<CourseResetResult>) {
        super.onResponse(call, response)
        // A response outside the successful status range also resumes with false; the body is not
        // inspected.
        continuation.resume(response.isSuccessful)
    }
}
