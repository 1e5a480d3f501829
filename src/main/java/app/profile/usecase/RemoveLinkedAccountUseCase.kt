/*
 * Unlinks the account with the given id through LinkedAccountRepository, passing the repository's
 * Result straight back and converting any thrown exception into a logged Result.Error so callers
 * always get a Result.
 */
package app.profile.usecase

import android.content.Context
import app.profile.repository.LinkedAccountRepository
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Result

class RemoveLinkedAccountUseCase(private val linkedAccountRepository: LinkedAccountRepository) {
    suspend fun removeLinkedAccount(context: Context, accountId: Int): Result<*> {
        return try {
            linkedAccountRepository.unlinkAccount(context, accountId)
        } catch (e: Exception) {
            LogHelper.e(LogHelper.makeLogTag("RemoveLinkedAccountUseCase"), e.message.toString())
            Result.Error(e)
        }
    }
}
