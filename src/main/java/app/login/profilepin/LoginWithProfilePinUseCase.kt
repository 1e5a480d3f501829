/*
 * Builds a PIN login request and passes it to the profile PIN repository. A null PIN, a null reply
 * or any thrown exception becomes Result.Error.
 */
package app.login.profilepin

import app.login.ProfilePinRepository
import com.dorrino.b2b.components.login.model.profilePIN.LoginPinRequestModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Result

internal class LoginWithProfilePinUseCase(private val repository: ProfilePinRepository) {
    suspend fun loginWithPin(pin: Int?, userId: String?): Result<*> {
        return with(pin) {
            try {
                if (this != null) {
                    // A null userId throws here and is caught below, so it also ends as an error
                    // result.
                    val requestModel = LoginPinRequestModel(userId!!, this)
                    repository.loginWithPin(requestModel) ?: Result.Error()
                } else
                    Result.Error()
            } catch (e: Exception) {
                LogHelper.e(LogHelper.makeLogTag("LoginWithProfilePinUseCase"), e.message.toString())
                Result.Error(e)
            }
        }
    }
}
