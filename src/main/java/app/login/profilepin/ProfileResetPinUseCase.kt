package app.login.profilepin

import app.login.OtpRepository
import com.dorrino.b2b.components.login.model.profilePIN.ValidateProfilePinOTPRequestModel
import com.dorrino.b2b.utils.Result

/** Checks the OTP sent for a forgotten profile PIN of the given secondary customer. */
class ProfileResetPinUseCase(private val otpRepository: OtpRepository) {
    suspend fun execute(secondaryCustomerId: Int, otp: String): Result<*> =
        otpRepository.validatePinResetOtp(ValidateProfilePinOTPRequestModel(secondaryCustomerId, otp)) as Result<*>
}
