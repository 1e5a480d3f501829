/*
 * Loads the gender list through PersonalDetailRepository with the given Context. It returns the
 * repository's Result, or a Result.Error wrapping any exception that is thrown.
 */
package app.profile.usecase

import android.content.Context
import app.profile.repository.PersonalDetailRepository
import com.dorrino.b2b.utils.Result

class FetchGenderListUseCase(private val personalDetailRepository: PersonalDetailRepository) {
    suspend fun fetchGenderList(context: Context): Result<*> {
        return try {
            personalDetailRepository.fetchGenders(context)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
