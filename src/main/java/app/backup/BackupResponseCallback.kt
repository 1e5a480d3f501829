/*
 * Turns the Retrofit callback for a backup request into a single resumption of a suspended
 * coroutine, which receives true, false or null.
 */
package app.backup

import com.dorrino.b2b.components.multiTracker.model.BackupResponse
import com.dorrino.b2b.utils.CustomRetrofitCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import retrofit2.Call
import retrofit2.Response

class BackupResponseCallback(
    private val continuation: Continuation<Boolean?>
) : CustomRetrofitCallback<BackupResponse> {

    override fun onFailure(call: Call<BackupResponse>, t: Throwable) {
        // A network failure resumes the caller with false instead of an exception.
        continuation.resume(false)
    }

    override fun onResponse(
        call: Call<BackupResponse>,
        response: Response<BackupResponse>
    ) {
        super.onResponse(call, response)

        if (response.raw().isSuccessful) {
            // A successful status with no body resumes with null, because the flag is read through
            // a safe call.
            continuation.resume(response.body()?.isDataBackup)
        } else {
            // Any non-successful HTTP status counts as false.
            continuation.resume(false)
        }
    }
}
