/*
 * Sends profile PIN requests (login with PIN, reset with OTP, set PIN) and suspends each caller
 * until the Retrofit callback resumes it with a Result. Every method enqueues through the lazily
 * built apiService and hands its continuation to a callback class, passing this repository along.
 * If building or enqueuing the call throws, the method resumes with Result.Error itself.
 */
package app.login

import com.dorrino.b2b.components.login.model.profilePIN.LoginPinRequestModel
import com.dorrino.b2b.components.login.model.profilePIN.ResetPinWithOTPRequestModel
import com.dorrino.b2b.components.login.model.profilePIN.SetPinRequestModel
import app.network.ApiClient
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Result
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class ProfilePinRepository {

    val tag = LogHelper.makeLogTag("ProfilePinRepository")

    /**
     * Built on the first access of value, then reused by all three methods.
     */
    val apiService = lazy {
        ApiClient.create(ProfilePinApi::class.java)
    }

    suspend fun loginWithPin(model: LoginPinRequestModel): Result<*> {
        // The type is Any, so the caller gets Result<*> and must check which concrete Result it
        // receives.
        return awaitResult<Any> { continuation ->
            try {
                apiService.value
                    .post(url = "https://api.wellness.example/v1/customers/profiles/sessions", postBody = model)
                    .enqueue(PinVerifyCallback(continuation, this))
            } catch (e: Exception) {
                LogHelper.e(tag, e)
                // isActive is false once the continuation has been resumed or cancelled, so this
                // catch does not resume it a second time.
                if (continuation.isActive) continuation.resume(Result.Error(e))
            }
        }
    }

    suspend fun resetPinWithOtp(model: ResetPinWithOTPRequestModel): Result<Boolean> {
        return awaitResult { continuation ->
            try {
                apiService.value
                    .put(url = "https://api.wellness.example/v1/customers/profiles/reset_pin", putBody = model)
                    .enqueue(ValidateStatusCallback(continuation, this))
            } catch (e: Exception) {
                LogHelper.e(tag, e)
                if (continuation.isActive) continuation.resume(Result.Error(e))
            }
        }
    }

    suspend fun setPin(model: SetPinRequestModel): Result<Boolean> {
        return awaitResult { continuation ->
            try {
                apiService.value
                    .postSetPin(url = "https://api.wellness.example/v1/customers/profiles/set_pin", postBody = model)
                    .enqueue(SimpleSuccessCallback(continuation, this))
            } catch (e: Exception) {
                LogHelper.e(tag, e)
                if (continuation.isActive) continuation.resume(Result.Error(e))
            }
        }
    }

    /** The callbacks resume with a Result of the caller's type; this names that type. */
    @Suppress("UNCHECKED_CAST")
    private suspend inline fun <T> awaitResult(crossinline block: (CancellableContinuation<Any>) -> Unit): Result<T> =
        suspendCancellableCoroutine<Any> { block(it) } as Result<T>
}
