/*
 * Asks ProfileRepository whether a given profile-update config type is enabled and reduces the
 * answer to a Boolean.
 */
package app.profile.usecase

import android.content.Context
import app.profile.repository.ProfileRepository
import com.dorrino.b2b.components.profileRevamp.model.ProfileUpdateConfigResponseModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Result

class FetchProfileUpdateConfigUseCase(private val profileRevampRepository: ProfileRepository) {
    suspend fun fetchProfileUpdateConfig(context: Context, configType: String): Boolean {
        // Only a Success whose response holds a non-null data.status can return true; Error,
        // Loading, a null data or status, and any exception, including a failed cast, all give
        // false.
        return try {
            when (val response = profileRevampRepository.getProfileUpdateConfig(context, configType = configType)) {
                is Result.Success -> {
                    (response.data as ProfileUpdateConfigResponseModel).data?.status ?: false
                }

                is Result.Error -> {
                    false
                }

                is Result.Loading -> {
                    false
                }
            }
        } catch (e: Exception) {
            LogHelper.e(LogHelper.makeLogTag("FetchProfileUpdateConfigUseCase"), e.message.toString())
            false
        }
    }
}
