/*
 * Fetches partner details through LinkedAccountRepository and unwraps the Result into a nullable
 * PartnerDetailResponse, with error text handed to the caller's callback.
 */
package app.profile.usecase

import android.content.Context
import app.profile.repository.LinkedAccountRepository
import com.dorrino.b2b.components.profileRevamp.model.linkedAccount.PartnerDetailResponse
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Result

class FetchPartnerDetailsUseCase(private val linkedAccountRepository: LinkedAccountRepository) {
    suspend fun fetchPartnerDetails(
        context: Context,
        onError: (String) -> Unit
    ): PartnerDetailResponse? {
        // A null return means no data: Error invokes onError with getErrorMessage(context) first,
        // Loading gives null without a callback, and exceptions, such as a failed cast of
        // result.data, are logged but never reach onError.
        return try {
            when (val result = linkedAccountRepository.getPartnerDetails(context)) {
                is Result.Success -> {
                    result.data as PartnerDetailResponse
                }

                is Result.Error -> {
                    onError(result.getErrorMessage(context))
                    null
                }

                is Result.Loading -> {
                    null
                }
            }
        } catch (e: Exception) {
            LogHelper.e(LogHelper.makeLogTag("FetchPartnerDetailsUseCase"), e.message.toString())
            null
        }
    }
}
