/*
 * Sends a profile-config update built from false and the given onboardingVisited string, then
 * reduces the repository's Result to a Boolean. Loading and Error give false, and Success gives
 * its data cast to Boolean.
 */
package app.profile.usecase

import app.profile.repository.ProfileRepository
import com.dorrino.b2b.components.profileRevamp.model.ProfileUpdateConfigRequestModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Result

class UpdateProfileConfigUseCase(private val profileRevampRepository: ProfileRepository) {
    suspend fun updateProfileConfig(onboardingVisited : String): Boolean {
        try {
            return when (val response = profileRevampRepository.updateProfileConfig(ProfileUpdateConfigRequestModel(false,onboardingVisited))) {
                Result.Loading -> false
                is Result.Success -> {
                    // A non-Boolean or null payload makes this cast throw, and the catch below
                    // turns that into false.
                    response.data as Boolean
                }
                is Result.Error -> {
                    false
                }
            }
        } catch (e: Exception) {
            LogHelper.e(LogHelper.makeLogTag("UpdateProfileConfigUseCase"), e.message.toString())
            return false
        }
    }
}
