package app.profile.usecase

import app.profile.repository.PersonalDetailRepository
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Result

/**
 * Saves the personal details: date of birth and gender on the user, the other-gender text and the
 * pronouns on its meta info. A null date of birth leaves it unchanged. Exceptions become
 * Result.Error.
 */
class UpdatePersonalDetailsUseCase(private val personalDetailRepository: PersonalDetailRepository) {
    suspend operator fun invoke(
        dob: String?,
        gender: String,
        otherGender: String,
        pronoun: String,
        otherPronoun: String
    ): Result<Boolean> {
        return try {
            personalDetailRepository.updatePersonalDetails(dob, gender, otherGender, pronoun, otherPronoun)
        } catch (e: Exception) {
            LogHelper.e(LogHelper.makeLogTag("UpdatePersonalDetailsUseCase"), e.message.toString())
            Result.Error(e)
        }
    }
}
