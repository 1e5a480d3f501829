/*
 * Resets a PIN with an OTP. A non-null PIN is sent with the user id and OTP to the profile PIN
 * repository. A missing PIN, a null reply or an exception returns Result.Error.
 */
package app.login.profilepin

import app.login.ProfilePinRepository
import com.dorrino.b2b.components.login.model.profilePIN.ResetPinWithOTPRequestModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Result

internal class ResetProfilePinWithOtpUseCase(private val repository: ProfilePinRepository) {
    suspend fun resetPinWithOtp(pin: Int?, userId: String?, otp: String?): Result<*> {
        return with(pin) {
            try {
                if (this != null) {
                    // Unlike the login and set-PIN cases, userId and otp are passed on unchecked,
                    // even when null.
                    val requestModel = ResetPinWithOTPRequestModel(this, userId, otp)
                    repository.resetPinWithOtp(
                        model = requestModel
                    ) ?: Result.Error()
                } else
                    Result.Error()
            } catch (e: Exception) {
                LogHelper.e(
                    LogHelper.makeLogTag("ResetProfilePinWithOTPUseCase"),
                    e.message.toString()
                )
                Result.Error(e)
            }
        }
    }
}
