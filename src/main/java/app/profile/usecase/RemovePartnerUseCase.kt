/*
 * Removes the partner via LinkedAccountRepository; the repository's Result is returned unchanged,
 * and a thrown exception is logged and wrapped in Result.Error instead of propagating.
 */
package app.profile.usecase

import android.content.Context
import app.profile.repository.LinkedAccountRepository
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Result

class RemovePartnerUseCase(private val linkedAccountRepository: LinkedAccountRepository) {
    suspend fun removePartner(context: Context): Result<*> {
        return try {
            linkedAccountRepository.removePartner(context)
        } catch (e: Exception) {
            LogHelper.e(LogHelper.makeLogTag("RemovePartnerUseCase"), e.message.toString())
            Result.Error(e)
        }
    }
}
