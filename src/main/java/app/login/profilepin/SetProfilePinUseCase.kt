/*
 * Sets a new profile PIN through the profile PIN repository. It returns Result.Error when the PIN
 * is null, the repository returns null or anything throws.
 */
package app.login.profilepin

import app.login.ProfilePinRepository
import com.dorrino.b2b.components.login.model.profilePIN.SetPinRequestModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Result

internal class SetProfilePinUseCase(private val repository: ProfilePinRepository) {
    suspend fun setPin(pin: Int?, userId: String?): Result<*> {
        return with(pin) {
            try {
                if (this != null) {
                    val requestModel =
                        SetPinRequestModel(this, userId!!)
                    repository.setPin(model = requestModel) ?: Result.Error()
                } else
                    Result.Error()
            } catch (e: Exception) {
                LogHelper.e(LogHelper.makeLogTag("SetProfilePinUseCase"), e.message.toString())
                Result.Error(e)
            }
        }
    }
}
