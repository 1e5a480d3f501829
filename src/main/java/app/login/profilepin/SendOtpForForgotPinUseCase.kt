/*
 * Asks the OTP repository to send an OTP for resetting a forgotten PIN. It returns the
 * repository's result, or Result.Error when pin is -1 or the call throws.
 */
package app.login.profilepin

import app.login.OtpRepository
import com.dorrino.b2b.components.login.model.profilePIN.ForgotPinSendOTPRequestModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Result

internal class SendOtpForForgotPinUseCase(private val otpRepository: OtpRepository) {
    suspend fun sendOtpForForgotPin(pin: Int, whatsapp: Boolean): Result<*> {
        return try {
            if (pin != -1) {
                // WhatsApp delivery is requested with type "whatsapp"; otherwise an empty type is
                // sent.
                val via = if (whatsapp) "whatsapp" else ""
                val requestModel =
                    ForgotPinSendOTPRequestModel(
                        secondaryCustomerID = pin,
                        type = via
                    )
                otpRepository.sendPinResetOtp(requestModel) as Result<*>
            } else
                Result.Error()
        } catch (e: Exception) {
            LogHelper.e(LogHelper.makeLogTag("SendOTPForForgotPinUseCase"), e.message.toString())
            Result.Error(e)
        }
    }
}
