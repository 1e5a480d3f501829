/*
 * Sends date of birth, first name, last name, email and city id, in that order, to
 * updatePersonalDetails and returns its Result. Exceptions are logged with their message and
 * returned as Result.Error.
 */
package app.profile.usecase

import app.profile.repository.PersonalDetailRepository
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Result

class UpdatePasswordUseCase(private val personalDetailRepository: PersonalDetailRepository) {
    suspend fun updatePassword(dob: String, firstName: String, lastName: String, emailId: String, cityId : String): Result<*> {
        return try {
            personalDetailRepository.updatePersonalDetails(dob, firstName, lastName, emailId, cityId)
        } catch (e: Exception) {
            LogHelper.e(LogHelper.makeLogTag("UpdatePasswordUseCase"), e.message.toString())
            Result.Error(e)
        }
    }
}
