/*
 * Saves the address screen state through ProfileRepository2.updateProfileInfo, returning its
 * Result as is; any exception is logged with its message and returned as Result.Error.
 */
package app.profile.usecase

import com.dorrino.b2b.components.profileRevamp.model.AddressScreenState
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Result
import app.profile.repository.ProfileRepository2

class UpdateAddressUseCase(private val addressRepository: ProfileRepository2) {
    suspend fun updateAddress(address: AddressScreenState): Result<*> {
        return try {
            addressRepository.updateProfileInfo(address)
        } catch (e: Exception) {
            LogHelper.e(LogHelper.makeLogTag("UpdateAddressUseCase"), e.message.toString())
            Result.Error(e)
        }
    }
}
