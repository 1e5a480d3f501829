/*
 * Fetches the linked-account list from LinkedAccountRepository and narrows its Result to a
 * nullable LinkedAccountsResponse.
 */
package app.profile.usecase

import android.content.Context
import app.profile.repository.LinkedAccountRepository
import com.dorrino.b2b.components.profileRevamp.model.linkedAccount.LinkedAccountsResponse
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Result

class FetchLinkedAccountDataUseCase(private val linkedAccountRepository: LinkedAccountRepository) {
    suspend fun fetchLinkedAccountData(
        context: Context,
        onError: (String) -> Unit
    ): LinkedAccountsResponse? {
        // Every failure path yields null: an Error also reports its message through onError,
        // Loading returns null silently, and any thrown exception, including a ClassCastException
        // from the cast of result.data, is only logged.
        return try {
            when (val result = linkedAccountRepository.getLinkedAccounts(context)) {
                is Result.Success -> {
                    result.data as LinkedAccountsResponse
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
            LogHelper.e(LogHelper.makeLogTag("FetchLinkedAccountDataUseCase"), e.message.toString())
            null
        }
    }
}
