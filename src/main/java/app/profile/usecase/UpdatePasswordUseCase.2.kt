/*
 * Hands the password change to PasswordRepository and returns its Result unchanged. Any Exception
 * thrown on the way is logged and turned into Result.Error.
 */
package app.profile.usecase

import android.content.Context
import app.profile.repository.PasswordRepository
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Result

class UpdatePasswordUseCase2(
    private val passwordRepository: PasswordRepository
) {

    suspend fun execute(
        newPassword: String,
        confirmPassword: String,
        isLogOutChecked: Boolean,
        dialogText: String,
        ctx: Context
    ): Result<*> {
        return try {
            // The arguments are positional and three of them are Strings, so reordering parameters
            // here or in updatePassword would swap values without a compile error.
            passwordRepository.updatePassword(
                newPassword,
                confirmPassword,
                isLogOutChecked,
                dialogText,
                ctx
            )
        } catch (e: Exception) {
            // When the exception has no message, e.message.toString() logs the text null.
            LogHelper.e(
                LogHelper.makeLogTag("UpdatePasswordUseCase"),
                e.message.toString()
            )
            Result.Error(e)
        }
    }
}
